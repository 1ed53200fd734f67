/*
 * Wires the customer and volunteer buttons of RoleSelectionActivity to onCustomerClick and
 * onVolunteerClick with debounced listeners. It sets no fields in the activity. unbind only
 * removes the two listeners and forgets the views, and a second unbind throws.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects the two role buttons of RoleSelectionActivity to their click handlers.
 */
public class RoleSelectionActivity_ViewBinding implements Unbinder {
  private RoleSelectionActivity target;

  private View viewButtonCustomer;

  private View viewButtonVolunteer;

  @UiThread
  public RoleSelectionActivity_ViewBinding(RoleSelectionActivity target) {
    // RoleSelectionActivity binds only after setting its layout, so both buttons exist under the
    // decor view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoleSelectionActivity_ViewBinding(final RoleSelectionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no customer button, so a missing id fails at bind time instead of
    // on click.
    view = Utils.findRequiredView(source, R.id.button_customer, "method 'onCustomerClick'");
    viewButtonCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_volunteer, "method 'onVolunteerClick'");
    viewButtonVolunteer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolunteerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks and clears the field directly, since the target is not used again here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewButtonCustomer.setOnClickListener(null);
    viewButtonCustomer = null;
    viewButtonVolunteer.setOnClickListener(null);
    viewButtonVolunteer = null;
  }
}
