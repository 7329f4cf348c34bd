/*
 * Shows a banner of advertisements passed in through the intent as a parcelable list. show() packs
 * the list, and initArgs unpacks it before initData feeds it to the banner. initWidgets sets a
 * click delegate that opens an item's link in the web view screen. The cancel button closes the
 * activity.
 */
package com.evnenor.minervasubstitutedriving.activities.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.activities.activity.WebViewActivity;
import com.evnenor.minervasubstitutedriving.base.NativeActivity;
import com.evnenor.minervasubstitutedriving.model.Advertising;
import com.evnenor.minervasubstitutedriving.utils.Constants;

import java.util.ArrayList;

/**
 * 广告页
 */

public class AdvertisingActivity extends NativeActivity {
    @BindView(R.id.banner_guide_content)
    BGABanner mContentBanner;


    /**
     * Ads from the "ADVERT_LIST" extra, read in initArgs and used in initData.
     */
    private ArrayList<Advertising> list;

    public static void show(Context context, ArrayList<Advertising> list) {
        Intent intent = new Intent(context, AdvertisingActivity.class);
        intent.putParcelableArrayListExtra("ADVERT_LIST", list);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // The list is read before the bundle is handed to the parent, whose result is returned as
        // this method's result.
        list = bundle.getParcelableArrayList("ADVERT_LIST");
        return super.initArgs(bundle);
    }

    @OnClick(R.id.cancel_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        mContentBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, @Nullable Object obj, int position) {
                Advertising advertising = (Advertising) obj;
                // Only an item with a non-null, non-empty href opens the web view; any other click
                // does nothing.
                if (advertising != null && advertising.getHref() != null && !"".equals(advertising.getHref())) {
                    WebViewActivity.show(mContext, advertising.getHref());
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Auto play is turned off for zero or one ad, since there is nothing to cycle to.
        if (list.size() <= 1) mContentBanner.setAutoPlayAble(false);
        else mContentBanner.setAutoPlayAble(true);

        mContentBanner.setData(list, null);
        mContentBanner.setAdapter(new BGABanner.Adapter<ImageView, Advertising>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, Advertising model, int position) {
                // Each page loads the ad's image URL into its ImageView using the shared request
                // options.
                Glide.with(mContext).load(model.getImgUrl()).apply(Constants.getOptions()).into(itemView);
            }
        });
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.dialog_banner;
    }
}
