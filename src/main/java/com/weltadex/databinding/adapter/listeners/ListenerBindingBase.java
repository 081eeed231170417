/*
 * Holds the listener and data fields that ListenerBinding's setters write; the constructor passes
 * the root view and local field count straight to ViewDataBinding.
 */
package com.weltadex.databinding.adapter.listeners;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ListenerBindingBase extends ViewDataBinding {
    protected View.OnClickListener mClickListener;
    protected View.OnLongClickListener mLongClickListener;
    protected View.OnCreateContextMenuListener mContextMenuListener;
    protected Object mData;

    protected ListenerBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount) {
        super(bindingComponent, root_, localFieldCount);
    }
}
