/*
 * Binds MainViewModel to the main screen: the list adapter, the visibility of the views that
 * depend on whether there are items, and the add button's click listener. Setters and observable
 * changes only set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears
 * the bits under the lock, re-reads only the affected view model fields, re-registers observers on
 * the two observable fields and pushes the values to the views. invalidateAll in the constructor
 * makes the first pass set everything.
 */
package ru.weltadex.bpe.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.weltadex.bpe.presentation.adapter.ItemAdapter;
import ru.weltadex.bpe.presentation.bindings.BindingAdapters;
import ru.weltadex.bpe.presentation.viewmodel.MainViewModel;

public class ActivityMainBindingImpl extends ActivityMainBase {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	private final FrameLayout frameLayout;
	private final AppCompatTextView titleText;
	
	// Bits: 0x1 adapter, 0x2 hasItems, 0x4 view model, 0x8 all.
	private long mDirtyFlags = -1;
	
	public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
		// mapBindings finds 4 views; the casts below place the frame at index 0, the list at 1,
		// the title at 2 and the fab at 3.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Two observed fields, adapter and hasItems, match the onFieldChange cases 0 and 1.
		super(bindingComponent, root, 2
			, (FloatingActionButton) bindings[3]
			, (RecyclerView) bindings[1]
			);
		// The mapped views' tags are cleared once the views are found; the root is tagged
		// separately by setRootTag.
		this.fab.setTag(null);
		this.frameLayout = (FrameLayout) bindings[0];
		this.frameLayout.setTag(null);
		this.titleText = (AppCompatTextView) bindings[2];
		this.titleText.setTag(null);
		this.recyclerView.setTag(null);
		
		setRootTag(root);
		invalidateAll();
	}
	
	/**
	 * fieldId 0 means the whole observable changed. Any other property id returns false, so no
	 * rebind is scheduled.
	 */
	private boolean onChangeViewModelHasItems(ObservableBoolean viewModelHasItems, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelAdapter(ObservableField<ItemAdapter> viewModelAdapter, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Notifies id 2, the same id setVariable accepts; the views change only on the next
	 * executeBindings.
	 */
	public void setViewModel(MainViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			this.mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean processed = true;
		// Any other id returns false, telling the caller the variable does not belong to this
		// layout.
		if (2 == variableId) {
			setViewModel((MainViewModel) variable);
		}
		else {
			processed = false;
		}
		return processed;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// These local ids come from the updateRegistration calls in executeBindings: 0 for the
		// adapter and 1 for hasItems.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelAdapter((ObservableField<ItemAdapter>) object, fieldId);
			case 1 :
				return onChangeViewModelHasItems((ObservableBoolean) object, fieldId);
		}
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Reading and clearing the flags inside the lock means a change that arrives during
			// this pass sets bits for the next pass and is not lost.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		
		MainViewModel viewModel = this.viewModel;
		ItemAdapter viewModelAdapterGet = null;
		boolean viewModelHasItemsGet = false;
		boolean notViewModelHasItemsGet = false;
		View.OnClickListener viewModelAddClickListener = null;
		if((dirtyFlags & 0xfL) != 0) {
			// 0xd = adapter | view model | all, for example 0x1 + 0x4 + 0x8.
			if((dirtyFlags & 0xdL) != 0) {
				ObservableField<ItemAdapter> viewModelAdapter = null;
				if(viewModel != null) {
					viewModelAdapter = viewModel.adapter;
				}
				// Registering on every pass moves the observer to the current view model's field.
				// When the view model or the field is null, the observer is dropped.
				updateRegistration(0, viewModelAdapter);
				
				if(viewModelAdapter != null) {
					viewModelAdapterGet = viewModelAdapter.get();
				}
			}
			// 0xe = hasItems | view model | all.
			if((dirtyFlags & 0xeL) != 0) {
				ObservableBoolean viewModelHasItems = null;
				if(viewModel != null) {
					viewModelHasItems = viewModel.hasItems;
				}
				updateRegistration(1, viewModelHasItems);
				
				if(viewModelHasItems != null) {
					viewModelHasItemsGet = viewModelHasItems.get();
				}
				
				// The title shows when hasItems is false; fab and list follow hasItems itself.
				notViewModelHasItemsGet = !viewModelHasItemsGet;
			}
			// 0xc = view model | all. The listener is a plain field, not an observable, so only a
			// new view model or a full invalidation re-reads it.
			if((dirtyFlags & 0xcL) != 0) {
				if(viewModel != null) {
					viewModelAddClickListener = viewModel.addClickListener;
				}
			}
		}
		// With a null view model the fab gets a null listener, and hasItems is taken as false.
		if((dirtyFlags & 0xcL) != 0) {
			this.fab.setOnClickListener(viewModelAddClickListener);
		}
		if((dirtyFlags & 0xeL) != 0) {
			BindingAdapters.bindVisibility(this.fab, viewModelHasItemsGet);
			BindingAdapters.bindVisibility(this.titleText, notViewModelHasItemsGet);
			BindingAdapters.bindVisibility(this.recyclerView, viewModelHasItemsGet);
		}
		if((dirtyFlags & 0xdL) != 0) {
			// A null adapter detaches the current one from the list.
			this.recyclerView.setAdapter(viewModelAdapterGet);
		}
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// This assigns rather than ORs, because 0x8 alone already passes every mask in
			// executeBindings: 0xf, 0xd, 0xe and 0xc all contain it.
			this.mDirtyFlags = 0x8L;
		}
		requestRebind();
	}
}
