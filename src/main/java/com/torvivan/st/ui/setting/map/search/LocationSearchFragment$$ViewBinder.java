/*
 * Wires the search fragment's views and callbacks. bind looks up the result list, the search box,
 * the search button and the toolbar, stores them in the fragment's fields, and routes list taps,
 * text changes and button clicks to the fragment's handlers. The returned InnerUnbinder keeps the
 * views and the text watcher, so unbind can detach the same listeners and then clear the fields.
 * Unbinding works once; a second call throws.
 */
package com.torvivan.st.ui.setting.map.search;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;

public class LocationSearchFragment$$ViewBinder<T extends LocationSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names the field and method being bound, for the error raised when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'mLvSearchResult' and method 'onSearchItemClick'");
    target.mLvSearchResult = finder.castView(view, R.id.lv_search_result, "field 'mLvSearchResult'");
    unbinder.lvSearchResultView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the row position is passed on; the fragment resolves it against its own adapter.
          target.onSearchItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.et_toolbar_search, "field 'mEtToolbarSearch' and method 'onSearchTextChange'");
    target.mEtToolbarSearch = finder.castView(view, R.id.et_toolbar_search, "field 'mEtToolbarSearch'");
    unbinder.etToolbarSearchView = view;
    // The watcher is kept in the unbinder because removeTextChangedListener needs the same
    // instance that was added.
    unbinder.etToolbarSearchViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Fires on every edit, including setText calls that the fragment makes itself.
        target.onSearchTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etToolbarSearchViewTextWatcher);
    view = finder.findRequiredView(source, R.id.tv_toolbar_search, "field 'mTvToolbarSearch' and method 'onSearchEvent'");
    target.mTvToolbarSearch = finder.castView(view, R.id.tv_toolbar_search, "field 'mTvToolbarSearch'");
    unbinder.tvToolbarSearchView = view;
    // The debouncing listener collapses rapid repeated clicks into one call of onSearchEvent.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSearchEvent();
        }
      });
    // The toolbar gets only its field; the fragment sets up its navigation click.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the views and watcher needed to detach listeners after the
   * fragment's fields are cleared.
   */
  protected static class InnerUnbinder<T extends LocationSearchFragment> implements Unbinder {
    private T target;

    View lvSearchResultView;

    View etToolbarSearchView;

    TextWatcher etToolbarSearchViewTextWatcher;

    View tvToolbarSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a null target means the bindings were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached through the views held here, since the fragment's fields are nulled
     * as this goes on.
     */
    protected void unbind(T target) {
      ((AdapterView<?>) lvSearchResultView).setOnItemClickListener(null);
      target.mLvSearchResult = null;

      ((TextView) etToolbarSearchView).removeTextChangedListener(etToolbarSearchViewTextWatcher);
      target.mEtToolbarSearch = null;

      tvToolbarSearchView.setOnClickListener(null);
      target.mTvToolbarSearch = null;

      target.mToolbar = null;
    }
  }
}
