/*
 * Keeps the caller's source collection and a derived display list, items, that is filtered and
 * sorted off the main thread. setSource and setFilter each start a DiffTask on SerialExecutor with
 * a Snapshot of the source and the current items. On the main thread, the task stores the new list
 * in items through its ResultListener and then dispatches the diff to this adapter. getItemCount
 * and getItem read only items, so the old list stays visible until a task publishes.
 */
package com.weltadex.databinding.adapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

abstract public class DiffListAdapter<T, VH extends BindingViewHolder> extends BindingRecyclerAdapter<VH> {
    private ItemCallback<T> itemCallback;
    private PayloadProvider<T> payloadProvider;
    private Collection<T> source;
    /**
     * Null until the first task publishes, then replaced as a whole by each result list.
     */
    private ArrayList<T> items;
    private Filter<T> filter;
    private Comparator<T> comparator;
    private DiffListener diffListener;

    public interface Filter<T> {
        boolean apply(T item);
    }

    public interface PayloadProvider<T> {
        Object getChangePayload(T oldItem, T newItem);
    }

    public interface ItemCallback<T> {
        boolean areItemsTheSame(T oldItem, T newItem);
        boolean areContentsTheSame(T oldItem, T newItem);
    }

    public interface DiffListener {
        void onStart();
        void onPublishStart();
        void onPublishEnd();
    }

    public DiffListAdapter(ItemCallback<T> itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setFilter(Filter<T> filter) {
        this.filter = filter;
        // Without a source there is nothing to filter; the filter is only stored and used by the
        // next setSource.
        if (source != null) {
            new DiffTask<>(diffListener,
                    itemCallback,
                    comparator,
                    this.filter,
                    payloadProvider,
                    DiffListAdapter.this,
                    new DiffTask.ResultListener<T>() {
                        @Override
                        public void onResult(ArrayList<T> list) {
                            // Called on the main thread from onPostExecute, before the diff is
                            // dispatched to the adapter.
                            DiffListAdapter.this.items = list;
                        }
                    }).executeOnExecutor(SerialExecutor.SERIAL_EXECUTOR, new DiffTask.Snapshot(source, items));
        }
    }

    public void setSource(Collection<T> source) {
        this.source = source;
        // The Snapshot holds the source collection itself, not a copy, so changes made to it
        // before the background step reads it change what gets diffed.
        new DiffTask<>(diffListener,
                itemCallback,
                comparator,
                filter,
                payloadProvider,
                DiffListAdapter.this,
                new DiffTask.ResultListener<T>() {
                    @Override
                    public void onResult(ArrayList<T> list) {
                        DiffListAdapter.this.items = list;
                    }
                }).executeOnExecutor(SerialExecutor.SERIAL_EXECUTOR, new DiffTask.Snapshot(source, items));
    }

    public T getItem(int position) {
        // position must lie within items; an out-of-range value throws from ArrayList.get.
        return items == null ? null : items.get(position);
    }

    public Collection<T> getSource() {
        // The returned view is read-only, but changes to the underlying collection show through
        // it.
        return source == null
                ? null
                : Collections.unmodifiableCollection(source);
    }
}
