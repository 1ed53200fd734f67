/*
 * Connects VolunteerDashboardActivity to its layout by assigning its two text fields. It also
 * attaches debounced click listeners for logout, exit, add and view-list, each forwarding to the
 * matching activity method. The clicked views are kept in fields so unbind can detach the
 * listeners and null the activity's fields, which it allows only once.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VolunteerDashboardActivity_ViewBinding implements Unbinder {
  private VolunteerDashboardActivity target;

  private View view2131296536;

  private View view2131296375;

  private View view2131296400;

  private View view2131296416;

  @UiThread
  public VolunteerDashboardActivity_ViewBinding(VolunteerDashboardActivity target) {
    // Binds against the activity's decor view, so setContentView has to run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerDashboardActivity_ViewBinding(final VolunteerDashboardActivity target,
      View source) {
    this.target = target;

    View view;
    target.textLoggedUser = Utils.findRequiredViewAsType(source, R.id.text_logged_user, "field 'textLoggedUser'", TextView.class);
    // text_login_logout is both a bound field and a click target. It is looked up once and then
    // cast, with a description that names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.text_login_logout, "field 'textLoginLogout' and method 'onLoginLogoutClick'");
    target.textLoginLogout = Utils.castView(view, R.id.text_login_logout, "field 'textLoginLogout'", TextView.class);
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginLogoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_exit, "method 'onExitClick'");
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_workman, "method 'onAddWorkmanClick'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddWorkmanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_view_list_of_workman, "method 'onViewWorkmanClick'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewWorkmanClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerDashboardActivity target = this.target;
    // A second call throws instead of silently doing nothing, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLoggedUser = null;
    target.textLoginLogout = null;

    // Detaching each listener drops the reference from the view back to the activity.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
