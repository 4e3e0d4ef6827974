/*
 * Binds the search activity's delete button, key layout, key list and search view, and routes
 * delete-button clicks to the activity's onButtonClick. The button view is kept here so that
 * unbind can detach its listener after it nulls the activity's fields.
 */
package com.shop.Attendto.activity.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.SPSearchView;

public class SPSearchCommonActivity_ViewBinding<T extends SPSearchCommonActivity> implements Unbinder {
  protected T target;

  /**
   * Used only so unbind can remove the click listener.
   */
  private View deleteBtnView;

  public SPSearchCommonActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View and then cast to TextView for the field, so the
    // same view also gets the listener.
    view = finder.findRequiredView(source, R.id.search_delete_btn, "field 'deleteBtn' and method 'onButtonClick'");
    target.deleteBtn = finder.castView(view, R.id.search_delete_btn, "field 'deleteBtn'", TextView.class);
    deleteBtnView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a burst of taps calls
    // onButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.buttonGallery = finder.findRequiredViewAsType(source, R.id.search_key_layout, "field 'buttonGallery'", LinearLayout.class);
    target.searchKeyList = finder.findRequiredViewAsType(source, R.id.search_key_list, "field 'searchKeyList'", ListView.class);
    target.searchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SPSearchView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deleteBtn = null;
    target.buttonGallery = null;
    target.searchKeyList = null;
    target.searchView = null;

    // Detaching the listener stops the view from keeping the activity reachable through the
    // anonymous class.
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;

    this.target = null;
  }
}
