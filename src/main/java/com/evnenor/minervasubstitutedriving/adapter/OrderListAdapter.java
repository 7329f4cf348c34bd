/*
 * Renders order rows: the order number as title, a status label whose text and color come from the
 * order status, the start and end addresses and the order time. The holder finds its five views
 * once, and onBind sets every one of them. That way a recycled row keeps nothing from the order it
 * showed before.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.OrderInfo;

@SuppressWarnings("ALL")
public class OrderListAdapter extends RecyclerViewAdapter<OrderInfo> {
    public OrderListAdapter(AdapterListener<OrderInfo> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<OrderInfo> getViewHolder(View view, int viewType) {
        return new InfoTypeViewHolder(view);
    }

    @Override
    protected int getItemViewType(int position, OrderInfo info) {
        return R.layout.item_order_list;
    }

    private static class InfoTypeViewHolder extends ViewHolder<OrderInfo> {

        private TextView tvTitle,
                tv_order_state,
                tv_start_address,
                tv_end_address, tv_date;

        public InfoTypeViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.info_title);
            tv_order_state = itemView.findViewById(R.id.tv_order_state);
            tv_start_address = itemView.findViewById(R.id.tv_start_address);
            tv_end_address = itemView.findViewById(R.id.tv_end_address);
            tv_date = itemView.findViewById(R.id.tv_date);
        }

        protected void onBind(OrderInfo info, int position) {
            tvTitle.setText(info.getOrderNo());
            // A status outside 1–6 keeps these defaults (empty text, accent color), since the
            // switch has no default branch.
            String stateMsg = "";
            int stateColor = ContextCompat.getColor(mContext, R.color.colorAccent);
            switch (info.getOrderstatus()) {
                case 1:
                    stateMsg = "未接单";
                    stateColor = ContextCompat.getColor(mContext, R.color.textColorRed);
                    break;
                case 2:
                    stateMsg = "已接单";
                    stateColor = ContextCompat.getColor(mContext, R.color.colorAccent);
                    break;
                case 3:
                    // Status 3 splits on the pay-status string. "1" shows the unpaid label in the
                    // price color. Any other value, including null, shows "￥" plus the amount, so
                    // a money value of 38 gives "￥38".
                    if ("1".equals(info.getPaystatus())) {
                        stateMsg = "未支付";
                        stateColor = ContextCompat.getColor(mContext, R.color.textColorPrice);
                    } else {
                        stateMsg = "￥" + info.getMoney();
                        stateColor = ContextCompat.getColor(mContext, R.color.colorIndexDark);
                    }
                    break;
                case 4:
                    stateMsg = "客户取消";
                    stateColor = ContextCompat.getColor(mContext, R.color.textColorSecond);
                    break;
                case 5:
                    stateMsg = "司机取消";
                    stateColor = ContextCompat.getColor(mContext, R.color.textColorOrange);
                    break;
                case 6:
                    stateMsg = "超时取消";
                    stateColor = ContextCompat.getColor(mContext, R.color.textColorSecond);
                    break;
            }
            tv_order_state.setTextColor(stateColor);
            tv_order_state.setText(stateMsg);
            // Only an exactly empty address is replaced by the "暂无" placeholder. Whitespace is
            // shown as it is, and a null address is passed through unchanged.
            tv_start_address.setText("".equals(info.getChufaaddress()) ? "暂无" : info.getChufaaddress());
            tv_end_address.setText("".equals(info.getMudiaddress()) ? "暂无" : info.getMudiaddress());
            tv_date.setText(info.getXiadantime());
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
