/*
 * Builds a new display list and its DiffUtil result in the background, then publishes both on the
 * main thread. onPreExecute tells the DiffListener it started. doInBackground unpacks the Snapshot
 * and calls computeDiff, which copies or filters the source, sorts it and diffs it against the old
 * list. onPostExecute hands the result to publishResults, and the results field carries the new
 * list between those two steps.
 */
package com.weltadex.databinding.adapter;

import android.os.AsyncTask;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

class DiffTask<T> extends AsyncTask {
    private DiffListAdapter.DiffListener listener;
    private DiffListAdapter.ItemCallback<T> itemCallback;
    private Comparator<T> comparator;
    private DiffListAdapter.Filter<T> filter;
    private ArrayList<T> results;
    private DiffListAdapter.PayloadProvider<T> payloadProvider;
    private RecyclerView.Adapter adapter;
    private ResultListener<T> resultListener;
    /**
     * Bundles the source collection and the adapter's current list into the single argument passed
     * to execute.
     */
    static class Snapshot<T> {
        private Collection<T> items;
        private ArrayList<T> list;

        Snapshot(Collection<T> items, ArrayList<T> list) {
            this.items = items;
            this.list = list;
        }

        Collection<T> getItems() {
            return items;
        }

        ArrayList<T> getList() {
            return list;
        }
    }

    DiffTask(
            DiffListAdapter.DiffListener listener,
            DiffListAdapter.ItemCallback<T> itemCallback,
            Comparator<T> comparator,
            DiffListAdapter.Filter<T> filter,
            DiffListAdapter.PayloadProvider<T> payloadProvider,
            RecyclerView.Adapter adapter,
            ResultListener<T> resultListener
    ) {
        this.listener = listener;
        this.itemCallback = itemCallback;
        this.comparator = comparator;
        this.filter = filter;
        this.payloadProvider = payloadProvider;
        this.adapter = adapter;
        this.resultListener = resultListener;
    }

    private static <T> ArrayList<T> filterItems(Collection<T> items, DiffListAdapter.Filter<T> filter) {
        ArrayList<T> filtered = new ArrayList<>();
        // Keeps the source's iteration order and drops every item for which filter.apply returns
        // false.
        for (T item: items)
            if (filter.apply(item))
                filtered.add(item);
        return filtered;
    }

    @SafeVarargs
    protected final DiffUtil.DiffResult computeDiff(Snapshot<T>... params) {
        Collection<T> items = params[0].getItems();
        ArrayList<T> oldList = params[0].getList();
        // Example: source [c, a, b] with a filter that rejects b and an alphabetical comparator
        // gives results [a, c], which is then diffed against the old list.
        results = (filter == null) ? new ArrayList<>(items) : filterItems(items, filter);
        if (comparator != null) Collections.sort(results, comparator);
        // detectMoves is true so reordering caused by the comparator is reported as moves rather
        // than removals and insertions.
        return DiffUtil.calculateDiff(new DiffCallback<>(oldList, results, itemCallback, payloadProvider), true);
    }

    protected void publishResults(DiffUtil.DiffResult result) {
        // onPublishStart fires before the adapter's list changes and onPublishEnd after all
        // updates are dispatched.
        if (listener != null)
            listener.onPublishStart();
        // resultListener runs before result.dispatchUpdatesTo(adapter), so the adapter already holds
        // the new list when that call runs.
        if (resultListener != null)
            resultListener.onResult(results);
        result.dispatchUpdatesTo(adapter);
        if (listener != null)
            listener.onPublishEnd();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on a worker thread; only the first argument is read.
        return computeDiff((Snapshot)params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the main thread, where adapter updates may be dispatched.
        publishResults((DiffUtil.DiffResult)o);
    }

    @Override
    protected void onPreExecute() {
        if (listener != null)
            listener.onStart();
    }

    public interface ResultListener<T> {
        void onResult(ArrayList<T> list);
    }
}
