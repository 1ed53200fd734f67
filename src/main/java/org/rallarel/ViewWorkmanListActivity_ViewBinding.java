/*
 * Connects ViewWorkmanListActivity to its layout. The constructor assigns the four view fields
 * from the given root and attaches click listeners that call the activity's back and retry
 * handlers, keeping each clicked view in a field. unbind reverses this once: it nulls the
 * activity's fields and detaches every listener.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewWorkmanListActivity_ViewBinding implements Unbinder {
  private ViewWorkmanListActivity target;

  private View view2131296371;

  private View view2131296546;

  private View view2131296545;

  /**
   * Uses the activity's decor view as the root, so the content view must already be set.
   */
  @UiThread
  public ViewWorkmanListActivity_ViewBinding(ViewWorkmanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewWorkmanListActivity_ViewBinding(final ViewWorkmanListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception if the id is absent or of the wrong type; the
    // description string names the field or method in that message.
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layout_no_internet, "field 'layoutNoInternet'", LinearLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.workmanLoader = Utils.findRequiredViewAsType(source, R.id.workman_loader, "field 'workmanLoader'", ProgressBar.class);
    target.workmanRecyclerView = Utils.findRequiredViewAsType(source, R.id.workman_recycler_view, "field 'workmanRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClicked'");
    view2131296371 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_retry_no_internet, "method 'onRetryNoInternetClick'");
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryNoInternetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_retry_no_data, "method 'onRetryNoDataClick'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryNoDataClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewWorkmanListActivity target = this.target;
    // Guards against a second unbind. target is cleared before the fields, so the binding no
    // longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNoInternet = null;
    target.layoutNoData = null;
    target.workmanLoader = null;
    target.workmanRecyclerView = null;

    // Listeners are removed so the kept views no longer hold callbacks that reach the activity.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
