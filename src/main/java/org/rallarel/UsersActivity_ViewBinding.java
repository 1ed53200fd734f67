/*
 * Wires UsersActivity's view fields and click handlers to the views found under a given root view.
 * The constructor finds each required view by id and type, stores it in the matching activity
 * field, and sets debouncing click listeners that call the activity's handlers, keeping each
 * clicked view in its own field. unbind undoes this: it clears the activity's view fields, removes
 * each listener, drops the stored views, and throws if called again.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UsersActivity_ViewBinding implements Unbinder {
  private UsersActivity target;

  private View view2131296409;

  private View view2131296546;

  private View view2131296545;

  private View view2131296371;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * window.
   */
  @UiThread
  public UsersActivity_ViewBinding(UsersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsersActivity_ViewBinding(final UsersActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error thrown when the id is missing or the
    // view has another type.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layout_no_internet, "field 'layoutNoInternet'", LinearLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.usersLoader = Utils.findRequiredViewAsType(source, R.id.users_loader, "field 'usersLoader'", ProgressBar.class);
    target.usersRecyclerView = Utils.findRequiredViewAsType(source, R.id.users_recycler_view, "field 'usersRecyclerView'", RecyclerView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
    // Only the view is required here; the description names the handler method it will call.
    view = Utils.findRequiredView(source, R.id.layout_location, "method 'onLocationClick'");
    view2131296409 = view;
    // DebouncingOnClickListener ignores extra clicks that arrive right after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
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
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClicked'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersActivity target = this.target;
    // The target is cleared first, so this check turns a second unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.layoutNoInternet = null;
    target.layoutNoData = null;
    target.usersLoader = null;
    target.usersRecyclerView = null;
    target.parentLayout = null;
    target.textLocation = null;

    // Listeners are removed so these views no longer hold handlers that point back at the
    // activity.
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
