/*
 * Shows Reason entries in item_redio rows as their content text, with a checked or unchecked
 * payment icon on the left chosen from each item's selected flag. The icon reflects the flag at
 * bind time, so after the flag changes the row has to be bound again before the icon updates.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.Reason;

public class ExtraPriceListAdapter extends RecyclerViewAdapter<Reason> {
    public ExtraPriceListAdapter(RecyclerViewAdapter.AdapterListener<Reason> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<Reason> getViewHolder(View itemView, int viewType) {
        return new CouponsViewHolder(itemView);
    }

    @Override
    protected int getItemViewType(int position, Reason data) {
        return R.layout.item_redio;
    }


    private static class CouponsViewHolder extends ViewHolder<Reason> {
        private TextView rbBilling;

        public CouponsViewHolder(View itemView) {
            super(itemView);
            rbBilling = itemView.findViewById(R.id.rb_billing);
        }

        @Override
        protected void onBind(final Reason data, final int position) {
            rbBilling.setText(data.getContent());
            Drawable drawable;
            // Selected items get ic_payment_checked and all others get ic_payment_unchecked, so a
            // recycled row always shows the icon for its current item.
            if (data.isSelected()) {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.ic_payment_checked);
            } else {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.ic_payment_unchecked);
            }
            // Bounds must be set before setCompoundDrawables or nothing is drawn; the minimum size
            // keeps the icon at its natural dimensions.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rbBilling.setCompoundDrawables(drawable, null, null, null);
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
