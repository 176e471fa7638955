/*
 * Binds the map and address list views from a layout source onto a LocationSelectFragment and
 * routes list item taps to its onSelectedLocation method. The returned unbinder later clears those
 * fields and the click listener. It may be run only once per binding.
 */
package com.torvivan.st.ui.setting.map;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.TextureMapView;
import com.torvivan.st.R;

public class LocationSelectFragment$$ViewBinder<T extends LocationSelectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is missing from the source
    // layout.
    view = finder.findRequiredView(source, R.id.map_select, "field 'mMapSelect'");
    target.mMapSelect = finder.castView(view, R.id.map_select, "field 'mMapSelect'");
    view = finder.findRequiredView(source, R.id.lv_addr_list, "field 'mLvAddrList' and method 'onSelectedLocation'");
    target.mLvAddrList = finder.castView(view, R.id.lv_addr_list, "field 'mLvAddrList'");
    // The list view is kept here so unbind can still detach the click listener after the target
    // field has been nulled.
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
      ) {
        // p2 is the tapped row's position in the adapter, passed straight to the fragment.
        target.onSelectedLocation(p2);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LocationSelectFragment> implements Unbinder {
    private T target;

    View listView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is cleared below after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMapSelect = null;
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      target.mLvAddrList = null;
    }
  }
}
