/*
 * Connects a LoginActivity to its layout: the constructor looks up six required views into the
 * activity's fields and wires three clickable views to the activity's handlers through debounced
 * listeners. unbind reverses this by nulling those fields and detaching the listeners, and it can
 * run only once for each binding.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296414;

  private View view2131296295;

  private View view2131296371;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails at bind time rather than on later use.
    target.inputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'inputMobile'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    target.textLoginResponse = Utils.findRequiredViewAsType(source, R.id.text_login_response, "field 'textLoginResponse'", TextView.class);
    target.textCreateAccount = Utils.findRequiredViewAsType(source, R.id.text_create_account, "field 'textCreateAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sign_in_with_google, "method 'signInWithGoogle'");
    view2131296414 = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not launch two
    // sign-in intents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInWithGoogle();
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
    LoginActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputMobile = null;
    target.inputPassword = null;
    target.parentLayout = null;
    target.layoutLoading = null;
    target.textLoginResponse = null;
    target.textCreateAccount = null;

    // The clicked views are kept in fields only so their listeners can be removed here.
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296295.setOnClickListener(null);
    view2131296295 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
