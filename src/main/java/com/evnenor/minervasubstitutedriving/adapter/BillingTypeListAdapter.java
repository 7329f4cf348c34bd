/*
 * Lists BillingType templates in item_billing_type_list rows. Each row shows the template name, a
 * 默认 badge when isdefault is 1, a multi-line description built from every BillingTypeInfo in the
 * template's config list, and a waiting-fee line. Taps on the whole button layout report type 1
 * and taps on the right-hand view report type 2 through the adapter's listener, with the row
 * position and item. The listener is a static field, so setting it on one instance replaces it for
 * all instances.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BillingTypeInfo;
import com.evnenor.minervasubstitutedriving.model.BillingType;

public class BillingTypeListAdapter extends RecyclerViewAdapter<BillingType> {
    public BillingTypeListAdapter(RecyclerViewAdapter.AdapterListener<BillingType> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<BillingType> getViewHolder(View itemView, int viewType) {
        return new CouponsViewHolder(itemView);
    }

    @Override
    protected int getItemViewType(int position, BillingType data) {
        return R.layout.item_billing_type_list;
    }


    private static class CouponsViewHolder extends ViewHolder<BillingType> {
        LinearLayout layout_btn;
        private TextView rbBilling;
        private TextView rb_right;
        private TextView tv_default;
        private TextView tv_content;
        private TextView tv_time;

        CouponsViewHolder(View itemView) {
            super(itemView);
            layout_btn = itemView.findViewById(R.id.layout_btn);
            rbBilling = itemView.findViewById(R.id.rb_billing);
            rb_right = itemView.findViewById(R.id.rb_right);
            tv_default = itemView.findViewById(R.id.tv_default);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        @Override
        protected void onBind(final BillingType data, final int position) {
            rbBilling.setText(data.getTempname());
            // Both branches set the badge's visibility on every bind, so a recycled row cannot
            // show a stale badge. GONE also means the hidden badge takes no space.
            if (data.getIsdefault() == 1) {
                tv_default.setText("默认");
                tv_default.setVisibility(View.VISIBLE);
            } else {
                tv_default.setVisibility(View.GONE);
            }

            // Each config entry becomes one block "[qishitime-jieshutime]
            // \n起步价<qibuprice>元<qibukm>公里,超出后每<chaochukm>公里加收<chaochuprice>元". An empty config
            // list leaves the description empty.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < data.getConfig().size(); i++) {
                BillingTypeInfo billingTypeInfo = data.getConfig().get(i);
                stringBuilder.append("[");
                stringBuilder.append(billingTypeInfo.getQishitime());
                stringBuilder.append("-");
                stringBuilder.append(billingTypeInfo.getJieshutime());
                stringBuilder.append("] \n起步价");
                stringBuilder.append(billingTypeInfo.getQibuprice());
                stringBuilder.append("元");
                stringBuilder.append(billingTypeInfo.getQibukm());
                stringBuilder.append("公里,超出后每");
                stringBuilder.append(billingTypeInfo.getChaochukm());
                stringBuilder.append("公里加收");
                stringBuilder.append(billingTypeInfo.getChaochuprice());

                // Only the last block omits the trailing newline. Two config entries therefore
                // yield two blocks joined by a single \n, with no blank line at the end.
                if (data.getConfig().size() - 1 == i) {
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("元\n");
                }
            }
            tv_content.setText(stringBuilder.toString());
            // For example, waitfree 10, chaochuwait 5 and chaochuwaitprice 2 display as
            // "免费等待10分钟，超出后每5分钟收取2元".
            tv_time.setText(String.format("免费等待%s分钟，超出后每%s分钟收取%s元",data.getWaitfree(),data.getChaochuwait(),data.getChaochuwaitprice()));

            // The tap target for type 1 is the whole layout_btn container rather than only the
            // name view.
            layout_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClickButton(1, position, data);
                }
            });
            rb_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClickButton(2, position, data);
                }
            });

        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }

    private static onClickListener onClickListener;

    public void setBillingOnClickListener(onClickListener billingOnClickListener) {
        this.onClickListener = billingOnClickListener;
    }

    public interface onClickListener {
        void onClickButton(int type, int position, BillingType billing);
    }
}
