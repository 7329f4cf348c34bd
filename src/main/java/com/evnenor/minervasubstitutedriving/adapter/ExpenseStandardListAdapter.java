/*
 * Lists OrderPrice entries in item_expense_standard_list rows. Each row's title joins the label at
 * the same index in the expense_standard string array with the entry's time range. The info line
 * spells out the getQibukm, getQibuprice, getChaochukm and getChaochuprice values in one sentence.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.OrderPrice;

public class ExpenseStandardListAdapter extends RecyclerViewAdapter<OrderPrice> {
    public ExpenseStandardListAdapter(AdapterListener<OrderPrice> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<OrderPrice> getViewHolder(View itemView, int viewType) {
        return new InfoTypeViewHolder(itemView);
    }

    @Override
    protected int getItemViewType(int position, OrderPrice data) {
        return R.layout.item_expense_standard_list;
    }


    private static class InfoTypeViewHolder extends ViewHolder<OrderPrice> {

        private TextView tvTitle;
        private TextView tvInfo;

        public InfoTypeViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView
                    .findViewById(R.id.info_title);
            tvInfo = itemView.findViewById(R.id.tv_info);
        }

        @Override
        protected void onBind(OrderPrice data, int position) {
            // The label is picked by adapter position, so the list order must match the array's
            // order; for example, position 1 takes the second label and appends
            // "(qishitime-jieshutime)".
            tvTitle.setText(String.valueOf(mContext.getResources().getStringArray(R.array.expense_standard)[position] + "("+data.getQishitime()+"-"+data.getJieshutime()+")"));
            // For example, values 3, 20, 1 and 5 read "3公里起步价20元，超出后每1公里加收5元".
            tvInfo.setText(String.valueOf(data.getQibukm()+"公里起步价"+data.getQibuprice()+"元，超出后每"+data.getChaochukm()+"公里加收"+data.getChaochuprice()+"元"));
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
