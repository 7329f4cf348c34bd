/*
 * Renders a list of Announcement items in item_order_list rows, with one view holder type for
 * every row. getViewHolder wraps each inflated row in InfoTypeViewHolder, whose constructor looks
 * up the four text views once. onBind then fills those views from the bound Announcement each time
 * a row is bound. The status view's text colour is picked from the message type code and set on
 * every bind, so a recycled row never keeps the previous item's colour.
 */
package com.evnenor.minervasubstitutedriving.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.Announcement;

public class AnnouncementListAdapter extends RecyclerViewAdapter<Announcement> {
    public AnnouncementListAdapter(RecyclerViewAdapter.AdapterListener<Announcement> listener) {
        super(listener);
    }

    @Override
    protected ViewHolder<Announcement> getViewHolder(View itemView, int viewType) {
        return new InfoTypeViewHolder(itemView);
    }

    @Override
    protected int getItemViewType(int position, Announcement data) {
        // Every row returns the same layout id, so the adapter has a single view type whatever the
        // position or data.
        return R.layout.item_order_list;
    }

    private static class InfoTypeViewHolder extends ViewHolder<Announcement> {

        private TextView tvTitle;
        private TextView tv_order_state;
        private TextView tv_start_address;
        private TextView tv_end_address;

        public InfoTypeViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView
                    .findViewById(R.id.info_title);
            tv_order_state = (TextView) itemView
                    .findViewById(R.id.tv_order_state);
            tv_start_address = (TextView) itemView
                    .findViewById(R.id.tv_start_address);
            tv_end_address = (TextView) itemView
                    .findViewById(R.id.tv_end_address);
        }

        @Override
        protected void onBind(Announcement data, int position) {

            tvTitle.setText(data.getTitle());
            // Status text colour depends on the message type
            int color = ContextCompat.getColor(mContext,R.color.colorAccent);
            switch (data.getMessagetype()){
                case 1:
                   break;
                case 2:
                    color = ContextCompat.getColor(mContext,R.color.red_500);
                    break;
                // Types 3, 4 and 6 all share textColorSecond, while 2 gets red_500 and 5 gets
                // textColorOrange.
                case 3:
                    color = ContextCompat.getColor(mContext,R.color.textColorSecond);
                    break;
                case 4:
                    color = ContextCompat.getColor(mContext,R.color.textColorSecond);
                    break;
                case 5:
                    color = ContextCompat.getColor(mContext,R.color.textColorOrange);
                    break;
                case 6:
                    color = ContextCompat.getColor(mContext,R.color.textColorSecond);
                    break;
            }
            tv_order_state.setTextColor(color);
            tv_order_state.setText(data.getMessagetypename());
            // The layout's address views are reused here: the start address view shows the user
            // name and the end address view shows the creation time string.
            tv_start_address.setText(data.getUser_name());
            tv_end_address.setText(data.getCreatetime());
        }

        @Override
        public boolean isNeedClick() {
            return true;
        }
    }
}
