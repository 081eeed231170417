/*
 * Binds one list row. The item view model's key and value observables go to the title and
 * subtitle, while the listeners and the view model itself go to the row's root layout. It uses the
 * same dirty-flag scheme as the main screen binding: setters and observable changes set bits, and
 * executeBindings consumes them and touches only the views whose bits are set. Variables are
 * matched by ids from the adapter library's Constants, so the list adapter can set them without
 * knowing this class.
 */
package ru.weltadex.bpe.presentation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.weltadex.databinding.adapter.Constants;

import ru.weltadex.bpe.presentation.viewmodel.ItemViewModel;

public class ViewItemBindingImpl extends ViewItemBase {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	private final LinearLayout rootLayout;

	// Bits: 0x1 title, 0x2 subtitle, 0x4 click listener, 0x8 context menu listener, 0x10 view model, 0x20 all.
	private long mDirtyFlags = -1;

	public ViewItemBindingImpl(DataBindingComponent bindingComponent, View root) {
		// The casts below place the root at index 0, the subtitle at 1 and the title at 2.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	private ViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 2 local fields: the key observable is registered as 0 and the value observable as 1.
		super(bindingComponent, root, 2
				, (AppCompatTextView) bindings[2]
				, (AppCompatTextView) bindings[1]
		);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.titleView.setTag(null);
		this.subtitleView.setTag(null);

		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Only a whole-field change (fieldId 0) marks the title dirty; any other id returns false and
	 * schedules nothing.
	 */
	private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		synchronized(this) {
			this.mDirtyFlags |= 0x4L;
		}
		// Only the flag is set here; the listener reaches the root layout during the next
		// executeBindings.
		notifyPropertyChanged(Constants.clickListener);
		super.requestRebind();
	}

	public void setContextMenuListener(View.OnCreateContextMenuListener contextMenuListener) {
		this.contextMenuListener = contextMenuListener;
		synchronized(this) {
			this.mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(Constants.contextMenuListener);
		super.requestRebind();
	}

	public void setViewModel(ItemViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			this.mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(Constants.data);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean processed = true;
		// The row's view model comes as the adapters' data variable; any other id returns false.
		if (Constants.clickListener == variableId) {
			setClickListener((View.OnClickListener) variable);
		} else
		if (Constants.contextMenuListener == variableId) {
			setContextMenuListener((View.OnCreateContextMenuListener) variable);
		} else
		if (Constants.data == variableId) {
			setViewModel((ItemViewModel) variable);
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
				return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
			case 1 :
				return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}

		View.OnClickListener clickListener = this.clickListener;
		View.OnCreateContextMenuListener contextMenuListener = this.contextMenuListener;
		ItemViewModel viewModel = this.viewModel;
		// 0x24 = click listener | all, so a new click listener or a full invalidation reassigns
		// it; 0x28 does the same for the context menu listener.
		boolean clickListenerFlags = (dirtyFlags & 0x24L ) != 0;
		boolean contextMenuFlags = (dirtyFlags & 0x28L) != 0;
		ObservableField<String> titleObservable = null;
		ObservableField<String> subtitleObservable = null;
		String viewModelTitleGet = null;
		String viewModelSubtitleGet = null;

		// 0x33 = title | subtitle | view model | all, so a change to the listeners alone skips
		// reading the observables.
		if((dirtyFlags & 0x33L) != 0) {

			// 0x31 = title | view model | all. Example: a value-only change sets 0x2, which fails
			// this test and leaves the title untouched.
			if((dirtyFlags & 0x31L) != 0) {
				if(viewModel != null) {
					titleObservable = viewModel.key;
				}
				// Registering even with null drops any observer left on a previous view model's
				// field, so the row stops reacting to its old item.
				updateRegistration(0, titleObservable);

				if(titleObservable != null) {
					viewModelTitleGet = titleObservable.get();
				}
			}
			if((dirtyFlags & 0x32L) != 0) {
				if(viewModel != null) {
					subtitleObservable = viewModel.value;
				}
				updateRegistration(1, subtitleObservable);

				if(subtitleObservable != null) {
					viewModelSubtitleGet = subtitleObservable.get();
				}
			}
		}
		if (clickListenerFlags) {
			this.rootLayout.setOnClickListener(clickListener);
		}
		if (contextMenuFlags) {
			this.rootLayout.setOnCreateContextMenuListener(contextMenuListener);
		}
		// 0x30 = view model | all. Tagging the root with the view model lets code that holds the
		// row view reach its item.
		if ((dirtyFlags & 0x30L) != 0) {
			this.rootLayout.setTag(viewModel);
		}
		if ((dirtyFlags & 0x31L) != 0) {
			// A null title, from a missing view model or key, is passed on to the text view as
			// null.
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
		}
		if ((dirtyFlags & 0x32L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGet);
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
			// 0x20 is part of every mask in executeBindings (0x24, 0x28, 0x30, 0x31, 0x32, 0x33),
			// so this one bit refreshes every view.
			this.mDirtyFlags = 0x20L;
		}
		requestRebind();
	}
}
