/*
 * Adapts two item lists plus the adapter's ItemCallback and PayloadProvider to DiffUtil.Callback,
 * which asks about positions and gets answers from comparing the items stored there. DiffTask
 * creates one per diff, with the adapter's previous list as old and the freshly filtered and
 * sorted list as new.
 */
package com.weltadex.databinding.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

class DiffCallback<T> extends DiffUtil.Callback {
    private List<T> oldItems;
    private List<T> newItems;
    private DiffListAdapter.ItemCallback<T> itemCallback;
    private DiffListAdapter.PayloadProvider<T> payloadProvider;

    DiffCallback(List<T> oldItems, List<T> newItems, DiffListAdapter.ItemCallback<T> itemCallback, DiffListAdapter.PayloadProvider<T> payloadProvider) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.itemCallback = itemCallback;
        this.payloadProvider = payloadProvider;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, as on the first diff when the adapter has no list yet, so
        // every new item is reported as inserted.
        return oldItems != null ? oldItems.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newItems != null ? newItems.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Without an ItemCallback no pair matches, so DiffUtil reports every old item removed and
        // every new one inserted.
        if (itemCallback == null)
            return false;
        T oldItem = oldItems.get(oldItemPosition);
        T newItem = newItems.get(newItemPosition);
        return itemCallback.areItemsTheSame(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (itemCallback == null)
            return false;
        T oldItem = oldItems.get(oldItemPosition);
        T newItem = newItems.get(newItemPosition);
        return itemCallback.areContentsTheSame(oldItem, newItem);
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Without a provider the DiffUtil default payload is used.
        if (payloadProvider == null)
            return super.getChangePayload(oldItemPosition, newItemPosition);
        else {
            T oldItem = oldItems.get(oldItemPosition);
            T newItem = newItems.get(newItemPosition);
            return payloadProvider.getChangePayload(oldItem, newItem);
        }
    }
}
