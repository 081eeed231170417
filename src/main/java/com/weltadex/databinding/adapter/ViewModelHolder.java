/*
 * Pairs an inflated data binding with the view model it was created with. create is the only way
 * to build one because the constructor is private, and the view model has no setter, so it stays
 * the same for the holder's whole life.
 */
package com.weltadex.databinding.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public class ViewModelHolder<VM> extends BindingViewHolder<ViewDataBinding> {
    private VM viewModel;

    static <VM> ViewModelHolder<VM> create(VM viewModel, ViewGroup parent, int layout) {
        ViewDataBinding binding =inflate(layout, LayoutInflater.from(parent.getContext()), parent);
        return new ViewModelHolder<>(binding, viewModel);
    }

    public VM getViewModel() {
        return viewModel;
    }

    private ViewModelHolder(ViewDataBinding binding, VM viewModel) {
        super(binding);
        this.viewModel = viewModel;
    }
}
