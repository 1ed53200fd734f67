/*
 * Looks up RegistrationActivity's six views in a view tree and stores them in the activity's
 * fields. It wires debounced clicks on the register button and the back image to their handlers.
 * The two clickable views are kept so unbind can remove their listeners. unbind nulls every field
 * it set, and a second call throws.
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

/**
 * Binds RegistrationActivity's form, loader and response text, and its register and back clicks.
 */
public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  private View viewButtonRegister;

  private View viewImageBack;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has the wrong type. As a result, the handlers
    // never run with a null field.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.inputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'inputMobile'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    target.textRegistrationResponse = Utils.findRequiredViewAsType(source, R.id.text_registration_response, "field 'textRegistrationResponse'", TextView.class);
    // The local variable is reused for each click target in turn. Only the member fields keep the
    // views for unbind.
    view = Utils.findRequiredView(source, R.id.button_register, "method 'onButtonRegisterClick'");
    viewButtonRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClicked'");
    viewImageBack = view;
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
    RegistrationActivity target = this.target;
    // A second unbind fails here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to its views so the binding no longer holds them.
    target.parentLayout = null;
    target.inputName = null;
    target.inputMobile = null;
    target.inputPassword = null;
    target.layoutLoading = null;
    target.textRegistrationResponse = null;

    // Removing the listener stops a click after unbind from calling into the activity.
    viewButtonRegister.setOnClickListener(null);
    viewButtonRegister = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
