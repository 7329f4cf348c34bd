/*
 * Lists payment choices as rows, with an icon to the left of the choice name and a checked or
 * unchecked mark to the right of its value text. Each bind picks the mark from the item's selected
 * flag and the icon from the row position. It then sets both drawables' bounds by hand before
 * attaching them.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.BillingType;
import com.evnenor.minervasubstitutedriving.model.Reason;

@SuppressWarnings("ALL")
public class PayTypeAdapter extends RecyclerViewAdapter<Reason> {
    public PayTypeAdapter(AdapterListener<Reason> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<Reason> getViewHolder(View view, int viewType) {
        return new CouponsViewHolder(view);
    }

    @Override
    protected int getItemViewType(int position, Reason reason) {
        return R.layout.item_pay_redio;
    }

    private static class CouponsViewHolder extends ViewHolder<Reason> {
        private TextView rbBilling, tv_value;
        /**
         * The array is indexed by adapter position, so row 0 gets the first icon and row 1 the
         * second. Positions from 2 up fall outside this two-element array.
         */
        private int[] payTypeIcons = new int[]{R.drawable.icon_wx, R.drawable.icon_balance};

        public CouponsViewHolder(View itemView) {
            super(itemView);
            rbBilling = itemView.findViewById(R.id.rb_billing);
            tv_value = itemView.findViewById(R.id.tv_value);
        }

        protected void onBind(Reason reason, int position) {
            rbBilling.setText(reason.getChoseTypeName());
            Drawable drawable;
            if (reason.isSelected()) {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_payment_checked);
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_payment_unchecked);
            }
            tv_value.setText(reason.getContent());
            Drawable drawableLeft = mContext.getResources().getDrawable(payTypeIcons[position]);
            // setCompoundDrawables draws each drawable within its own bounds, so the bounds must
            // be set here. The top edge of 2 shifts the image down slightly.
            drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The icon is drawn at half its minimum size, so a 48×48 icon gets bounds (0, 2, 24,
            // 24).
            drawableLeft.setBounds(0, 2, drawableLeft.getMinimumWidth() / 2, drawableLeft.getMinimumHeight() / 2);
            rbBilling.setCompoundDrawables(drawableLeft, null, null, null);
            tv_value.setCompoundDrawables(null, null, drawable, null);
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }

    public interface onClickListener {
        void onClickButton(int viewId, int position, BillingType type);
    }
}
