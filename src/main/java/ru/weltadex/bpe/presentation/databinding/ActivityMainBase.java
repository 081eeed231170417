/*
 * Base for the main screen binding. It holds the floating action button and list view found in the
 * layout, which are final and supplied by the subclass constructor. It also holds the
 * MainViewModel that ActivityMainBindingImpl sets and then reads on each rebind.
 */
package ru.weltadex.bpe.presentation.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.weltadex.bpe.presentation.viewmodel.MainViewModel;

public abstract class ActivityMainBase extends ViewDataBinding {
	public final FloatingActionButton fab;
	public final RecyclerView recyclerView;

	protected MainViewModel viewModel;

	protected ActivityMainBase(DataBindingComponent bindingComponent, View root, int localFieldCount, FloatingActionButton fab, RecyclerView recyclerView) {
		super(bindingComponent, root, localFieldCount);
		this.fab = fab;
		this.recyclerView = recyclerView;
	}
}
