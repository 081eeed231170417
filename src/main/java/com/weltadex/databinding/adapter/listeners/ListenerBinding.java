/*
 * Binds a layout whose only mapped view is its root. The constructor maps that one view, clears
 * its tag, tags the root and marks everything dirty through invalidateAll, which asks the
 * framework for a rebind. setVariable routes each variable id from Constants to a typed setter,
 * and each setter stores into a field inherited from ListenerBindingBase. invalidateAll,
 * executeBindings and hasPendingBindings share mDirtyFlags under a lock on this object:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.weltadex.databinding.adapter.listeners;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltadex.databinding.adapter.Constants;

public class ListenerBinding extends ListenerBindingBase {
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll sets it to
     * 16; hasPendingBindings treats any nonzero value as pending.
     */
    private long mDirtyFlags = -1;
    private final View mboundView0;

    public ListenerBinding(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings is asked for 1 view, and with no includes and no id table only the root
        // lands in bindings[0].
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private ListenerBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Zero local fields means no observable is tracked, which matches onFieldChange returning
        // false.
        super(bindingComponent, root_, 0);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setContextMenuListener(View.OnCreateContextMenuListener contextMenuListener) {
        mContextMenuListener = contextMenuListener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    public void setData(Object data) {
        mData = data;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (Constants.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (Constants.contextMenuListener == variableId) {
            setContextMenuListener((View.OnCreateContextMenuListener) variable);
        } else if (Constants.longClickListener == variableId) {
            setLongClickListener((View.OnLongClickListener) variable);
        } else if (Constants.data != variableId) {
            return false;
        } else {
            setData(variable);
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locking on this orders the reset with invalidateAll and hasPendingBindings running on
        // other threads.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        // requestRebind is called after the lock is released.
        requestRebind();
    }
}
