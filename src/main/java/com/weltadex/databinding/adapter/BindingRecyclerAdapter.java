/*
 * Base adapter that stores click, long-click and context-menu listeners and pushes all three into
 * every holder's binding as binding variables on each bind. The payload variant of
 * onBindViewHolder sets them, then hands off to the default RecyclerView path, which calls the
 * subclass's two-argument onBindViewHolder.
 */
package com.weltadex.databinding.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BindingRecyclerAdapter<VH extends BindingViewHolder> extends RecyclerView.Adapter<VH> {
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private View.OnCreateContextMenuListener contextMenuListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setContextMenuListener(View.OnCreateContextMenuListener contextMenuListener) {
        this.contextMenuListener = contextMenuListener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Set before super so the subclass bind already sees them; a listener changed later
        // reaches a row only when that row is bound again, and a null listener is passed through
        // as null.
        holder.binding.setVariable(Constants.clickListener, clickListener);
        holder.binding.setVariable(Constants.longClickListener, longClickListener);
        holder.binding.setVariable(Constants.contextMenuListener, contextMenuListener);
        super.onBindViewHolder(holder, position, payloads);
    }
}
