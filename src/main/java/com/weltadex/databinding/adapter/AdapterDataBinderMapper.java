/*
 * Maps layout ids and binding tags to generated ViewDataBinding objects for the single layout it
 * knows, db_variables. INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a local number.
 * getDataBinder checks the root view's tag against the expected tag string before building a
 * ListenerBinding, and getLayoutId does the reverse lookup from tag to id. convertBrIdToString
 * names the variable ids from Constants, and collectDependencies adds the base adapters mapper.
 */
package com.weltadex.databinding.adapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltadex.databinding.adapter.listeners.ListenerBinding;

import java.util.ArrayList;
import java.util.List;

public class AdapterDataBinderMapper extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is read
   * as not handled.
   */
  private static final int LAYOUT_DBVARIABLES = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
  
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutIds.db_variables, LAYOUT_DBVARIABLES);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: a layout id not in the table yields 0, so the method skips the switch and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DBVARIABLES: {
          // The tag has to match exactly; a db_variables view carrying any other tag throws
          // instead of returning null.
          if("layout/db_variables_0".equals(tag)) {
            return new ListenerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for db_variables is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(view == null || view.length == 0) {
        return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Any other tag, including null, yields 0.
    return "layout/db_variables_0".equals(tag) ? ResourceIds.LayoutIds.db_variables : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    switch(localId) {
      case Constants.longClickListener: return "longClickListener";
      case Constants.data: return "data";
      case Constants.contextMenuListener: return "contextMenuListener";
      case Constants.clickListener: return "clickListener";
    }
    // Ids not listed in Constants get null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
