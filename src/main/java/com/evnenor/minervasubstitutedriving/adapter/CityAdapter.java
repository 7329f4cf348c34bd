/*
 * Shows ProvinceInfo entries by name in item_sort rows, hiding the row's letter view on every
 * bind. The adapter-wide isCheck flag, set through isCheck(boolean), controls whether every row's
 * selection icon is visible. The flag is read in onBind, so rows already on screen only change
 * once they are bound again. MerchantViewHolder is an inner class so it can read that flag.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.ProvinceInfo;

public class CityAdapter extends RecyclerViewAdapter<ProvinceInfo> {
    public CityAdapter(RecyclerViewAdapter.AdapterListener<ProvinceInfo> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<ProvinceInfo> getViewHolder(View itemView, int viewType) {
        return new MerchantViewHolder(itemView);
    }

    /**
     * Defaults to false, so selection icons stay hidden until isCheck(true) is called.
     */
    private boolean isCheck;

    public void isCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    protected int getItemViewType(int position, ProvinceInfo data) {
        return R.layout.item_sort;
    }


    private class MerchantViewHolder extends ViewHolder<ProvinceInfo> {

        private AppCompatImageView mSelectView;
        private TextView tvName;
        private TextView tvLetter;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            mSelectView = itemView.findViewById(R.id.iv_select);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLetter = itemView.findViewById(R.id.tv_letter);
        }

        @Override
        protected void onBind(ProvinceInfo data, int position) {

            // The same flag applies to all rows, so either every row shows the icon or none does.
            if (isCheck) {
                mSelectView.setVisibility(View.VISIBLE);
            } else {
                mSelectView.setVisibility(View.GONE);
            }
            tvLetter.setVisibility(View.GONE);
            tvName.setText(data.getName());
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
