/*
 * Maps layouts and layout tags to the binding classes for activity_main and view_item. A layout
 * resource id is first turned into a local number, 1 or 2, through layoutIds. The root view's tag
 * is then checked before ActivityMainBindingImpl or ViewItemBindingImpl is built. getLayoutId does
 * the reverse lookup from tag to layout, convertBrIdToString names the variable ids, and
 * collectDependencies adds the mappers of libraries whose layouts this mapper does not handle.
 */
package ru.weltadex.bpe.presentation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import com.weltadex.databinding.adapter.AdapterDataBinderMapper;

import ru.weltadex.bpe.presentation.databinding.ActivityMainBindingImpl;
import ru.weltadex.bpe.presentation.databinding.ViewItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
	/**
	 * SparseIntArray.get returns 0 for a missing key, so 0 means "not handled here" and the local
	 * numbers start at 1.
	 */
	private static final SparseIntArray layoutIds = new SparseIntArray(2);

	static {
		layoutIds.put(R.layout.activity_main, 1);
		layoutIds.put(R.layout.view_item, 2);
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent binderComponent, View view, int layoutId) {
		// Example: R.layout.view_item maps to 2 and takes the second case; an unknown layout id
		// gives 0, so the method returns null.
		int localizedLayoutId = layoutIds.get(layoutId);
		if (localizedLayoutId > 0) {
			final Object tag = view.getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch (localizedLayoutId) {
				case 1: {
					// The tag must match exactly; a view inflated from a layout with any other tag
					// throws IllegalArgumentException.
					if ("layout/activity_main_0".equals(tag)) {
						return new ActivityMainBindingImpl(binderComponent, view);
					}
					throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
				}
				case 2: {
					if ("layout/view_item_0".equals(tag)) {
						return new ViewItemBindingImpl(binderComponent, view);
					}
					throw new IllegalArgumentException("The tag for view_item is invalid. Received: " + tag);
				}
			}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent binderComponent, View[] views, int layoutId) {
		// No binding is ever built from a view array. A known layout only has its first view's tag
		// checked, and every path ends in null.
		if (views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = layoutIds.get(layoutId);
		if (localizedLayoutId > 0) {
			final Object tag = views[0].getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		if ("layout/activity_main_0".equals(tag)) {
			return R.layout.activity_main;
		}
		if ("layout/view_item_0".equals(tag)) {
			return R.layout.view_item;
		}
		// 0 means the tag belongs to no layout known here.
		return 0;
	}

	@Override
	public String convertBrIdToString(int localId) {
		// These ids line up with the bindings. For example, ActivityMainBindingImpl.setVariable
		// accepts 2 as its view model, and 2 is named viewModel here.
		switch (localId) {
			case 2: return "viewModel";
			case 3: return "contextMenuListener";
			case 4: return "clickListener";
		}
		return null;
	}

	@Override
	public List<DataBinderMapper> collectDependencies() {
		// The framework can ask these mappers for layouts from the base adapters module and the
		// adapter library, which this mapper answers with null.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		result.add(new AdapterDataBinderMapper());
		return result;
	}
}
