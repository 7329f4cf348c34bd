/*
 * Lists FlowRecord entries in item_flow_record_list rows. Each row shows the changed amount with a
 * 元 suffix as the title, the creation time, and the log type text. Every field is set on every
 * bind, so recycled rows show no leftover values.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.FlowRecord;

public class FlowRecordListAdapter extends RecyclerViewAdapter<FlowRecord> {
    public FlowRecordListAdapter(RecyclerViewAdapter.AdapterListener<FlowRecord> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<FlowRecord> getViewHolder(View itemView, int viewType) {
        return new InfoTypeViewHolder(itemView);
    }

    @Override
    protected int getItemViewType(int position, FlowRecord data) {
        return R.layout.item_flow_record_list;
    }


    private static class InfoTypeViewHolder extends ViewHolder<FlowRecord> {

        private TextView tvTitle;
        private TextView tv_state;
        private TextView tv_create_time;

        private InfoTypeViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView
                    .findViewById(R.id.info_title);
            tv_state = itemView
                    .findViewById(R.id.tv_state);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);

        }

        @Override
        protected void onBind(FlowRecord data, int position) {
            // String concatenation converts whatever getChangeMoney returns into text; for
            // example, 12.5 gives "12.5元".
            tvTitle.setText(String.valueOf(data.getChangeMoney()+"元"));
            tv_create_time.setText(data.getCreatetime());
            // The log type is shown as given, in the state view.
            tv_state.setText(data.getLogType());
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
