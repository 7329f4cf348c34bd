/*
 * Lists Commission records in item_commission_list rows, showing the commission amount, the
 * registered account name with its middle masked, and the recharge time. The state view is cleared
 * on every bind, so a recycled row never shows leftover state text.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.Commission;

public class CommissionListAdapter extends RecyclerViewAdapter<Commission> {
    public CommissionListAdapter(RecyclerViewAdapter.AdapterListener<Commission> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<Commission> getViewHolder(View itemView, int viewType) {
        return new InfoTypeViewHolder(itemView);
    }

    @Override
    protected int getItemViewType(int position, Commission data) {
        return R.layout.item_commission_list;
    }


    private static class InfoTypeViewHolder extends ViewHolder<Commission> {

        private TextView tvTitle;
        private TextView tv_state;
        private TextView tv_money;
        private TextView tv_create_time;

        InfoTypeViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView
                    .findViewById(R.id.info_title);
            tv_state = itemView
                    .findViewById(R.id.tv_state);
            tv_money = itemView
                    .findViewById(R.id.tv_money);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);

        }

        @Override
        protected void onBind(Commission data, int position) {
            tv_state.setText("");
            String name = data.getR_driver_name();

            // Mask the middle part of the registered account; one of seven characters or fewer has
            // no middle left to mask and is shown as it is
            if (name != null && name.length() > 7) {
                // Keeps the first four and last three characters; for example, "abcdefghij"
                // becomes "abcd****hij". Because the length is at least 8, the kept parts never
                // overlap.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(name.substring(0, 4));
                stringBuilder.append("****");
                stringBuilder.append(name.substring(name.length() - 3));
                name = stringBuilder.toString();
            }

            // tv_money holds the account line and tvTitle holds the commission amount; a null name
            // is shown as "null" by %s.
            tv_money.setText(String.format("注册账号：%s", name));
            tvTitle.setText(String.format("赚取佣金：%s元",  data.getMoney()));
            tv_create_time.setText(String.format("充值时间：%s", data.getCreatetime()));

        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
