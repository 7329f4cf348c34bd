/*
 * Shows province names with an optional selection icon, and finds the first row whose sort letters
 * start with a given letter so a caller can jump to that section. The holder is an inner,
 * non-static class because onBind reads the adapter's isCheck flag. That flag applies to every row
 * at once.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.ProvinceInfo;

@SuppressWarnings("ALL")
public class ProvinceAdapter extends RecyclerViewAdapter<ProvinceInfo> {
    private boolean isCheck;

    public ProvinceAdapter(AdapterListener<ProvinceInfo> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<ProvinceInfo> getViewHolder(View view, int viewType) {
        return new MerchantViewHolder(view);
    }

    /**
     * The change only affects later binds. Rows already on screen keep their old icon visibility
     * until they are bound again.
     */
    public void isCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Scans rows in order and returns the first index whose uppercased sort letters start with the
     * section char code. For example, section 'B' (66) matches sort letters "bj". Returns -1 when
     * nothing matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = getDataList().get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected int getItemViewType(int position, ProvinceInfo info) {
        return R.layout.item_sort;
    }

    private class MerchantViewHolder extends ViewHolder<ProvinceInfo> {
        private AppCompatImageView mSelectView;
        private TextView tvName,
                tvLetter;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            mSelectView = itemView.findViewById(R.id.iv_select);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLetter = itemView.findViewById(R.id.tv_letter);

        }

        protected void onBind(ProvinceInfo info, int position) {
            if (isCheck) {
                mSelectView.setVisibility(View.VISIBLE);
            } else {
                mSelectView.setVisibility(View.GONE);
            }
            // The letter header is hidden on every row.
            tvLetter.setVisibility(View.GONE);
            tvName.setText(info.getName());

        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
