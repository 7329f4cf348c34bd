/*
 * Shows a list of Vip entries in item_balance rows, each displaying the current price with a 元
 * suffix. Each row's background and price colour are switched on the entry's state flag: a
 * highlighted look when true and a greyed look when false. Both branches set both properties, so a
 * recycled row never keeps the other state's styling.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.Vip;

public class BalanceAdapter extends RecyclerViewAdapter<Vip> {

    public BalanceAdapter(AdapterListener<Vip> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<Vip> getViewHolder(View itemView, int viewType) {

        return new InfoTypeViewHolder(itemView);
    }

    @Override
    protected int getItemViewType(int position, Vip data) {
        return R.layout.item_balance;
    }


    private static class InfoTypeViewHolder extends ViewHolder<Vip> {
        private LinearLayout layoutBase;
        private TextView tvMoney;

        private InfoTypeViewHolder(View itemView) {
            super(itemView);
            layoutBase = itemView.findViewById(R.id.layout_base);
            tvMoney = itemView.findViewById(R.id.one_month_money);
        }

        @Override
        protected void onBind(Vip data, int position) {
            // For example, a current price of 30 displays as "30元"; the %s conversion turns a null
            // value into "null元".
            tvMoney.setText(String.format("%s元", data.getCurrentPrice()));
            // When the state is true, the row gets the btn_shape_radius_w background with
            // colorIndexDark text. Otherwise it gets btn_shape_radius_hui with textColorThird.
            if (data.getState()) {
                layoutBase.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_radius_w));
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.colorIndexDark));
            } else {
                layoutBase.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_radius_hui));
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.textColorThird));

            }
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
