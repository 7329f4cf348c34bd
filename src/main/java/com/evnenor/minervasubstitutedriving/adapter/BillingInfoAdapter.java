/*
 * Lists BillingTypeInfo entries in item_billing rows, showing a bracketed time range, a value in
 * 公里, a price in 元 and a combined km/price pair. Three of the row's text views report taps through
 * the adapter's onClickListener, each with its own type code (0, 1 or 2) plus the row position and
 * bound item. This lets the screen that set the listener tell which field was tapped. The listener
 * is registered on the adapter through setBillingInfoOnClickListener, and the view holder is an
 * inner, non-static class so it can reach that field.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BillingTypeInfo;

public class BillingInfoAdapter extends RecyclerViewAdapter<BillingTypeInfo> {
    public BillingInfoAdapter(RecyclerViewAdapter.AdapterListener<BillingTypeInfo> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<BillingTypeInfo> getViewHolder(View itemView, int viewType) {
        return new InfoTypeViewHolder(itemView);
    }

    @Override
    protected int getItemViewType(int position, BillingTypeInfo data) {
        return R.layout.item_billing;
    }


    private class InfoTypeViewHolder extends ViewHolder<BillingTypeInfo> {
        private TextView tvTime;
        private TextView tv_qblc;
        private TextView tv_qbj;
        private TextView tv_clcj;

        public InfoTypeViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tv_qblc = itemView.findViewById(R.id.tv_qblc);
            tv_qbj = itemView.findViewById(R.id.tv_qbj);
            tv_clcj = itemView.findViewById(R.id.tv_clcj);

        }

        @Override
        protected void onBind(final BillingTypeInfo data, final int position) {
            // For example, times 08:00 and 22:00 render as "[08:00-22:00]".
            tvTime.setText(String.format("[%s-%s]", data.getQishitime(), data.getJieshutime()));
            tv_qblc.setText(String.format("%s公里", data.getQibukm()));
            tv_qbj.setText(String.format("%s元", data.getQibuprice()));
            // Shows getChaochukm and getChaochuprice together as "<km>公里/<price>元"; for example, 5
            // and 10 give "5公里/10元".
            tv_clcj.setText(String.format("%s公里/%s元", data.getChaochukm(), data.getChaochuprice()));

            // Listeners are reassigned on every bind, so the captured position and data match the
            // item now shown in a recycled row.
            tv_qbj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClickButton(0, position, data);
                }
            });

            tv_qblc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClickButton(1, position, data);
                }
            });

            tv_clcj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClickButton(2, position, data);
                }
            });

        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }

    /**
     * Each adapter has its own listener. It must be set before any row is clicked.
     */
    private onClickListener onClickListener;

    public void setBillingInfoOnClickListener(onClickListener billingOnClickListener) {
        this.onClickListener = billingOnClickListener;
    }

    /**
     * Receives the tap type (0 for tv_qbj, 1 for tv_qblc, 2 for tv_clcj), the adapter position and
     * the bound item.
     */
    public interface onClickListener {
        void onClickButton(int type, int position, BillingTypeInfo billing);
    }
}
