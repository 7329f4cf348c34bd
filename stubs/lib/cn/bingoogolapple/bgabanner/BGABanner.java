// Stands in for BGABanner: a ViewPager of ImageView pages filled by the Adapter, taps go to the Delegate.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BGABanner extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;
    private final ViewPager pager;
    private List<?> models;
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (models != null && models.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size());
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
    }

    // The tips list is ignored here, while BGABanner shows the tip text of the current page; pages
    // are always plain ImageViews filled by the Adapter.
    public void setData(List<?> models, List<String> tips) {
        this.models = models;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView itemView = new ImageView(getContext());
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onBannerItemClick(BGABanner.this, itemView, models.get(position), position);
                        }
                    }
                });
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, itemView, models.get(position), position);
                }
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlayAble) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
