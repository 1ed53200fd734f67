/*
 * Wires a VolunteerLoginActivity to its layout. The constructor looks up five views by id and
 * stores them in the activity's fields. It then attaches debounced click listeners that send taps
 * on the back image and the login button to the activity's two handler methods. unbind clears
 * those fields and detaches both listeners, and it may run only once per binding.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VolunteerLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields. The first unbind sets it to null, which
   * is how a second call is detected.
   */
  private VolunteerLoginActivity target;

  /**
   * Kept so unbind can detach the back-image listener; view2131296295 below plays the same role
   * for the login button.
   */
  private View view2131296371;

  private View view2131296295;

  @UiThread
  public VolunteerLoginActivity_ViewBinding(VolunteerLoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerLoginActivity_ViewBinding(final VolunteerLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the member in that error.
    target.inputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'inputMobile'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    target.textLoginResponse = Utils.findRequiredViewAsType(source, R.id.text_login_response, "field 'textLoginResponse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClicked'");
    view2131296371 = view;
    // A debouncing listener ignores clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onButtonLoginClick'");
    view2131296295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerLoginActivity target = this.target;
    // Nulling target before the clearing steps means a repeated call throws here, before it
    // reaches the stored views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputMobile = null;
    target.inputPassword = null;
    target.parentLayout = null;
    target.layoutLoading = null;
    target.textLoginResponse = null;

    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296295.setOnClickListener(null);
    view2131296295 = null;
  }
}
