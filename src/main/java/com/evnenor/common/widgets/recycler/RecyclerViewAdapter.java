/*
 * A generic list adapter that keeps its own item list and leaves layout choice and binding to
 * subclasses. getItemViewType(position) asks the subclass for a layout id. onCreateViewHolder
 * inflates that id and gets a holder from getViewHolder, and onBindViewHolder stores the item and
 * its position in the holder before the holder's onBind runs. A click reports the item and
 * position saved at the last bind, so a recycled row reports what it currently shows.
 */
package com.evnenor.common.widgets.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * getItemViewType(int, T) returns the layout id that is inflated for the row. A row's click goes
 * to the listener only when its holder's isNeedClick returns true.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder<T>> {

    /**
     * The list is never replaced, only cleared and refilled, so the reference from getDataList
     * stays valid for the adapter's whole life.
     */
    private final List<T> mDataList = new ArrayList<>();
    private final AdapterListener<T> mListener;

    public RecyclerViewAdapter(AdapterListener<T> listener) {
        mListener = listener;
    }

    protected abstract ViewHolder<T> getViewHolder(View itemView, int viewType);

    protected abstract int getItemViewType(int position, T data);

    @Override
    public final int getItemViewType(int position) {
        return getItemViewType(position, mDataList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder<T> holder = getViewHolder(root, viewType);
        // Checked once, when the holder is created, and the listener goes on the root view, so a
        // later change to isNeedClick does not affect existing holders.
        if (holder.isNeedClick()) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, the tap is simply ignored.
                    if (mListener != null) {
                        mListener.onItemClick(holder, holder.mData, holder.mPosition);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<T> holder, int position) {
        holder.bind(mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The live list behind the adapter; call notifyDataSetChanged after changing it.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * A null collection leaves the list empty; either way every row is redrawn.
     */
    public void replace(Collection<T> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends and redraws every row; a null collection still triggers the redraw.
     */
    public void add(Collection<T> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
        /**
         * The item view's context, for subclasses to use in onBind.
         */
        protected Context mContext;
        private T mData;
        private int mPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
        }

        /**
         * Package-private, so only the adapter sets the data and position that clicks report.
         */
        void bind(T data, int position) {
            mData = data;
            mPosition = position;
            onBind(data, position);
        }

        protected abstract void onBind(T data, int position);

        public boolean isNeedClick() {
            return false;
        }
    }

    /**
     * Implementing this directly means writing both methods; AdapterListenerImpl lets a caller
     * override just one of them.
     */
    public interface AdapterListener<T> {
        void onItemClick(RecyclerViewAdapter.ViewHolder<T> holder, T data);

        void onItemClick(RecyclerViewAdapter.ViewHolder<T> holder, T data, int position);
    }

    /**
     * The adapter calls only the three-argument onItemClick; by default it forwards to the
     * two-argument one.
     */
    public static class AdapterListenerImpl<T> implements AdapterListener<T> {
        @Override
        public void onItemClick(RecyclerViewAdapter.ViewHolder<T> holder, T data) {
        }

        @Override
        public void onItemClick(RecyclerViewAdapter.ViewHolder<T> holder, T data, int position) {
            // Forwarding drops the position, so callers that only need the item override the
            // two-argument method.
            onItemClick(holder, data);
        }
    }
}
