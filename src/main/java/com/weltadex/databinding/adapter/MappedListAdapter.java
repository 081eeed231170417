/*
 * Adds per-row view models to DiffListAdapter. Each holder is created with a view model built by
 * reflection and a layout taken from layoutIds by view type. On each bind, the subclass fills that
 * view model from the item, and the view model is then set as the binding's data variable.
 * viewModels records which view model an item was last bound to and is pruned when a new source
 * arrives.
 */
package com.weltadex.databinding.adapter;

import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

abstract public class MappedListAdapter<M, VM> extends DiffListAdapter<M, ViewModelHolder<VM>> {
    private HashMap<M, VM> viewModels = new HashMap<>();
    private int[] layoutIds;

    public MappedListAdapter(ItemCallback<M> itemCallback, int ...layouts) {
        super(itemCallback);
        // Indexed by viewType; with the default getItemViewType, which returns 0, only the first
        // layout is used.
        layoutIds = layouts;
    }

    @Override
    public ViewModelHolder<VM> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewModelHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewModelHolder<VM> holder, int position) {
        bindViewModel(holder, position);
    }

    public void bindViewModel(ViewModelHolder<VM> holder, int position) {
        M item = getItem(position);
        VM viewModel = holder.getViewModel();
        // Holders are recycled, so an item keeps its entry after its holder moves on, and one view
        // model can be the value for several items.
        viewModels.put(item, viewModel);
        // bindItem runs before setVariable so the binding receives an already filled view model.
        bindItem(item, viewModel, position);
        holder.binding.setVariable(Constants.data, viewModel);
    }

    abstract protected void bindItem(M item, VM viewModel, int position);

    @Override
    public void setSource(Collection source) {
        // super.setSource only schedules the diff, so this pruning uses the new source while items
        // may still hold the old list.
        super.setSource(source);
        Collection<M> actualSrc = getSource();
        Set<M> outdatedItems = new HashSet<>(viewModels.keySet());
        // Example: keys {a, b} and new source {b, c} remove a and keep b; c gets an entry on its
        // first bind.
        outdatedItems.removeAll(actualSrc);
        for (M item: outdatedItems)
            viewModels.remove(item);
    }

    public ViewModelHolder<VM> createViewModelHolder(ViewGroup parent, int viewType) {
        return ViewModelHolder.create(createViewModel(viewType),
                parent,
                layoutIds[viewType]);
    }

    // Instantiates the subclass's second type argument through its no-arg constructor.
    protected VM createViewModel(int viewType) {
        try {
            // Works only when the runtime class directly extends MappedListAdapter with concrete
            // type arguments; any failure, such as a failed cast or no public no-arg constructor,
            // gives null, and viewType is not used.
            Class vmClass = (Class)((ParameterizedType)getClass()
                    .getGenericSuperclass())
                    .getActualTypeArguments()[1];
            return (VM)vmClass.getConstructor().newInstance();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
