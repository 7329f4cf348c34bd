/*
 * Shows BillingType templates in item_billing_type rows as a name with a payment icon drawn at its
 * left. The checked icon marks a template whose isdefault value is 1. Taps on the name report type
 * 1 and taps on the right-hand view report type 2 to the adapter's listener, along with the
 * position and item. The listener field is static, so it is shared by every BillingTypeAdapter
 * instance and the last one set applies to all of them.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.BillingType;

public class BillingTypeAdapter extends RecyclerViewAdapter<BillingType> {
    public BillingTypeAdapter(RecyclerViewAdapter.AdapterListener<BillingType> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<BillingType> getViewHolder(View itemView, int viewType) {
        return new CouponsViewHolder(itemView);
    }

    @Override
    protected int getItemViewType(int position, BillingType data) {
        return R.layout.item_billing_type;
    }


    private static class CouponsViewHolder extends ViewHolder<BillingType> {
        private TextView rbBilling;
        private TextView rb_right;

        public CouponsViewHolder(View itemView) {
            super(itemView);
            rbBilling = itemView.findViewById(R.id.rb_billing);
            rb_right = itemView.findViewById(R.id.rb_right);
        }

        @Override
        protected void onBind(final BillingType data, final int position) {
            rbBilling.setText(data.getTempname());
            Drawable drawable;
            // Any isdefault value other than 1, including 0, shows the unchecked icon.
            if (data.getIsdefault() == 1) {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.ic_payment_checked);
            } else {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.ic_payment_unchecked);
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // first set to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rbBilling.setCompoundDrawables(drawable, null, null, null);

            // Listeners are set again on each bind, so the captured position and data follow
            // whichever template the recycled row now shows.
            rbBilling.setOnClickListener(new View.OnClickListener() {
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
