/*
 * Base for a list row binding. It exposes the title and subtitle text views and holds the three
 * variables that ViewItemBindingImpl sets: a click listener, a context menu listener and the
 * ItemViewModel. The subclass reads these fields on each rebind and applies them to the row root
 * and the text views.
 */
package ru.weltadex.bpe.presentation.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.weltadex.bpe.presentation.viewmodel.ItemViewModel;

public abstract class ViewItemBase extends ViewDataBinding {
	public final AppCompatTextView titleView;
	public final AppCompatTextView subtitleView;

	protected View.OnClickListener clickListener;
	protected View.OnCreateContextMenuListener contextMenuListener;
	protected ItemViewModel viewModel;

	protected ViewItemBase(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatTextView titleView, AppCompatTextView subtitleView) {
		super(bindingComponent, root, localFieldCount);
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}
}
