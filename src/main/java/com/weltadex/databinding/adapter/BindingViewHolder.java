/*
 * Holds a data binding and uses its root view as the RecyclerView item view; subclasses build the
 * binding through the static inflate helper.
 */
package com.weltadex.databinding.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final T binding;

    protected BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    protected static ViewDataBinding inflate(int layout, LayoutInflater inflater, ViewGroup parent) {
        // attachToParent is false because RecyclerView adds item views itself, while passing
        // parent still gives the root its layout params.
        return DataBindingUtil.inflate(inflater, layout, parent, false, DataBindingUtil.getDefaultComponent());
    }
}
