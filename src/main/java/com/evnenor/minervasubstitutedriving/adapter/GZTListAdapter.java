/*
 * Shows one row per DataBean as an order-count and amount summary with a colored payment-type
 * label, reusing the order-list row layout. Each holder looks up its four text views once, and
 * onBind fills them from the bean. The start-address slot carries the amount here, and the
 * end-address slot is hidden because this data has no second line.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.DataBean;

@SuppressWarnings("ALL")
public class GZTListAdapter extends RecyclerViewAdapter<DataBean> {
    public GZTListAdapter(AdapterListener<DataBean> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<DataBean> getViewHolder(View view, int viewType) {
        return new InfoTypeViewHolder(view);
    }

    @Override
    protected int getItemViewType(int position, DataBean bean) {
        return R.layout.item_order_list;
    }

    private static class InfoTypeViewHolder extends ViewHolder<DataBean> {

        private TextView tvTitle,
                tv_order_state,
                tv_start_address,
                tv_end_address;

        public InfoTypeViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.info_title);
            tv_order_state = itemView.findViewById(R.id.tv_order_state);
            tv_start_address = itemView.findViewById(R.id.tv_start_address);
            tv_end_address = itemView.findViewById(R.id.tv_end_address);
        }

        protected void onBind(DataBean bean, int position) {
            // The title is the "订单数：" prefix followed by the count, so a count of 7 gives "订单数：7".
            tvTitle.setText(String.valueOf("订单数：" + String.valueOf(bean.getCount())));
            String stateMsg = null;
            int stateColor = 0;
            // Paytype 1 gives the accent color and the cash label, and 2 gives the secondary color
            // and the "other" label. Any other value, including 0, falls to the default branch,
            // which also uses the secondary color.
            switch (bean.getPaytype()) {
                case 1:
                    stateColor = ContextCompat.getColor(mContext, R.color.colorAccent);
                    stateMsg = "现金支付";
                    break;
                case 2:
                    stateColor = ContextCompat.getColor(mContext, R.color.textColorSecond);
                    stateMsg = "其他";
                    break;
                default:
                    stateColor = ContextCompat.getColor(mContext, R.color.textColorSecond);
                    stateMsg = "微信支付";
                    break;
            }
            tv_order_state.setTextColor(stateColor);
            tv_order_state.setText(stateMsg);
            // A money value of 25.5 renders as "订单金额：25.5元".
            tv_start_address.setText(String.valueOf("订单金额：" + bean.getMoney() + "元"));
            // The slot is hidden on every bind, so a recycled view never shows it.
            tv_end_address.setVisibility(View.GONE);
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
