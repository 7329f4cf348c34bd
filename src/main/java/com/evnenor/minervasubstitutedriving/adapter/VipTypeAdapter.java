/*
 * Shows membership plans as tiles with a duration title, the current price, and the original price
 * struck through. Each bind picks the tile background and title color from the plan's state flag.
 * A change to that flag therefore shows only after the row is bound again.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.Vip;

@SuppressWarnings("ALL")
public class VipTypeAdapter extends RecyclerViewAdapter<Vip> {
    public VipTypeAdapter(AdapterListener<Vip> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<Vip> getViewHolder(View view, int viewType) {
        return new InfoTypeViewHolder(view);
    }

    @Override
    protected int getItemViewType(int position, Vip vip) {
        return R.layout.item_vip_type;
    }

    private static class InfoTypeViewHolder extends ViewHolder<Vip> {

        private TextView tvTitle,
                tvMoney,
                tv_unit,
                one_info;
        private LinearLayout layoutBase;

        public InfoTypeViewHolder(View itemView) {
            super(itemView);
            layoutBase = itemView.findViewById(R.id.layout_base);
            tvTitle = itemView.findViewById(R.id.time);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tvMoney = itemView.findViewById(R.id.one_month_money);
            one_info = itemView.findViewById(R.id.one_info);
        }

        protected void onBind(Vip vip, int position) {
            tvTitle.setText(String.valueOf(vip.getTimecount() + vip.getTimeunit()));
            tvMoney.setText(String.valueOf(vip.getCurrentPrice()));
            // The original price gets a yuan suffix, while the current price is shown as a bare
            // number.
            one_info.setText(String.valueOf(vip.getOriginalPrice() + "元"));
            // A true state gives the white rounded background and the dark title color. False
            // gives the grey background and the third text color.
            if (vip.getState()) {
                layoutBase.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_radius_w));
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorIndexDark));
            } else {
                layoutBase.setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_radius_hui));
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.textColorThird));
            }
            // setFlags replaces all paint flags with only strike-through and anti-aliasing.
            // Repeating it on every bind of a recycled view therefore always leaves the same
            // result.
            one_info.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
