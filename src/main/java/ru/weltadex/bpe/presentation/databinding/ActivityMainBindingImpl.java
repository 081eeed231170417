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
	
	// Bits: 0x1 items, 0x2 loading, 0x4 view model, 0x8 all.
	private long mDirtyFlags = -1;
	
	public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Four views are mapped: 0 frame, 1 recycler, 2 title, 3 fab.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Two observed fields, items and loading, match the onFieldChange cases 0 and 1.
		super(bindingComponent, root, 2
			, (FloatingActionButton) bindings[3]
			, (RecyclerView) bindings[1]
			);
		this.fab.setTag(null);
		this.frameLayout = (FrameLayout) bindings[0];
		this.frameLayout.setTag(null);
		this.titleText = (AppCompatTextView) bindings[2];
		this.titleText.setTag(null);
		this.recyclerView.setTag(null);
		
		setRootTag(root);
		invalidateAll();
	}
	
	private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
		// Only fieldId 0 marks the field dirty; other ids are ignored and return false.
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelItems(ObservableField<ItemAdapter> ViewModelItems, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	
	public void setViewModel(MainViewModel Model) {
		this.viewModel = Model;
		synchronized(this) {
			this.mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean processed = true;
		// Variable id 2 is the only one this layout accepts; others return false.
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
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelItems((ObservableField<ItemAdapter>) object, fieldId);
			case 1 :
				return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
		}
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Flags are read and cleared under the lock so a change arriving during this pass
			// stays set for the next one.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		
		MainViewModel ViewModel = this.viewModel;
		ItemAdapter ViewModelItemsGet = null;
		boolean ViewModelLoadingB = false;
		boolean ViewModelLoadingBN = false;
		View.OnClickListener ViewModelFabClickListener = null;
		// 0xf: any bit at all.
		if((dirtyFlags & 0xfL) != 0) {
			// 0xd = items | view model | all, for example 0x1 + 0x4 + 0x8.
			if((dirtyFlags & 0xdL) != 0) {
				ObservableField<ItemAdapter> ViewModelItems = null;
				if(ViewModel != null) {
					ViewModelItems = ViewModel.navigator;
				}
				updateRegistration(0, ViewModelItems);
				
				if(ViewModelItems != null) {
					ViewModelItemsGet = ViewModelItems.get();
				}
			}
			// 0xe = loading | view model | all.
			if((dirtyFlags & 0xeL) != 0) {
				ObservableBoolean ViewModelLoading = null;
				if(ViewModel != null) {
					ViewModelLoading = ViewModel.loading;
				}
				updateRegistration(1, ViewModelLoading);
				
				if(ViewModelLoading != null) {
					ViewModelLoadingB = ViewModelLoading.get();
				}
				
				// The title shows when loading is false; fab and list follow loading itself.
				ViewModelLoadingBN = !ViewModelLoadingB;
			}
			// 0xc = view model | all; the click listener changes only with the view model.
			if((dirtyFlags & 0xcL) != 0) {
				if(ViewModel != null) {
					ViewModelFabClickListener = ViewModel.addClickListener;
				}
			}
		}
		if((dirtyFlags & 0xcL) != 0) {
			this.fab.setOnClickListener(ViewModelFabClickListener);
		}
		if((dirtyFlags & 0xeL) != 0) {
			BindingAdapters.bindVisibility(this.fab, ViewModelLoadingB);
			BindingAdapters.bindVisibility(this.titleText, ViewModelLoadingBN);
			BindingAdapters.bindVisibility(this.recyclerView, ViewModelLoadingB);
		}
		if((dirtyFlags & 0xdL) != 0) {
			this.recyclerView.setAdapter(ViewModelItemsGet);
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
			this.mDirtyFlags = 0x8L;
		}
		requestRebind();
	}
}
