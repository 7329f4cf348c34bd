/*
 * Lists withdrawal requests with their number, a status label, the amount and the request time.
 * The holder finds four text views once, and onBind sets all four each time. It builds the text
 * with String.format and chooses the status text and color from the numeric status.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.WithDrawDeposit;

@SuppressWarnings("ALL")
public class WithdrawDepositListAdapter extends RecyclerViewAdapter<WithDrawDeposit> {
    public WithdrawDepositListAdapter(AdapterListener<WithDrawDeposit> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<WithDrawDeposit> getViewHolder(View view, int viewType) {
        return new InfoTypeViewHolder(view);
    }

    @Override
    protected int getItemViewType(int position, WithDrawDeposit bean) {
        return R.layout.item_withdraw_deposit_list;
    }

    private static class InfoTypeViewHolder extends ViewHolder<WithDrawDeposit> {

        private TextView tvTitle,
        tv_state,
        tv_money,
        tv_create_time;

        InfoTypeViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.info_title);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
        }

        protected void onBind(WithDrawDeposit bean, int position) {
            tvTitle.setText(String.format("提现单号：%s", bean.getOrderNo()));
            String stateMsg = "";
            // Any status other than 1, 2 or 3 keeps this empty text and the accent color, since
            // the switch has no default branch.
            int stateColor = ContextCompat.getColor(mContext, R.color.colorAccent);
            // Status 1 (applied) shows in orange, 2 (credited) in the accent color, and 3 (failed)
            // in red.
            switch (bean.getStatus()) {
                case 1:
                    stateMsg = "已申请";
                    stateColor = ContextCompat.getColor(mContext, R.color.textColorOrange);
                    break;
                case 2:
                    stateMsg = "已到账";
                    stateColor = ContextCompat.getColor(mContext, R.color.colorAccent);
                    break;
                case 3:
                    stateMsg = "提现失败";
                    stateColor = ContextCompat.getColor(mContext, R.color.textColorRed);
                    break;
            }
            tv_state.setTextColor(stateColor);
            tv_state.setText(stateMsg);
            // %s renders the amount as text, so a money value of 100.5 shows as "提现金额：100.5". A
            // null value shows as "null".
            tv_money.setText(String.format("提现金额：%s", bean.getMoney()));
            tv_create_time.setText(String.format("申请时间：%s", bean.getCreatetime()));
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
