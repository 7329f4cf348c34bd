/*
 * Lists address search results, each row showing the place name and, under it, either its address
 * or, when the address is exactly empty, its city. The holder finds both text views once and sets
 * both on every bind.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.PositionEntity;

@SuppressWarnings("ALL")
public class SearchListAdapter extends RecyclerViewAdapter<PositionEntity> {
    public SearchListAdapter(AdapterListener<PositionEntity> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<PositionEntity> getViewHolder(View view, int viewType) {
        return new InfoTypeViewHolder(view);
    }

    @Override
    protected int getItemViewType(int position, PositionEntity entity) {
        return R.layout.item_search_address;
    }

    private static class InfoTypeViewHolder extends ViewHolder<PositionEntity> {

        private TextView tvName, tvInfo;

        public InfoTypeViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.name);
            tvInfo = itemView.findViewById(R.id.city);
        }

        protected void onBind(PositionEntity entity, int position) {
            tvName.setText(entity.getName());
            // Only the empty string triggers the city fallback. A null address is passed to
            // setText unchanged.
            if ("".equals(entity.getAddress())) {
                tvInfo.setText(entity.getCity());
            } else {
                tvInfo.setText(entity.getAddress());
            }
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
