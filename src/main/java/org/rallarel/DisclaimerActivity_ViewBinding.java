/*
 * Binds DisclaimerActivity's checkbox and root layout to its fields and routes clicks on
 * text_continue to onContinueClick. The view reference kept here lets unbind detach that listener.
 * unbind also clears the fields and throws if called again.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DisclaimerActivity_ViewBinding implements Unbinder {
  private DisclaimerActivity target;

  private View viewTextContinue;

  /**
   * Uses the decor view as the search root; required lookups throw when an id is absent from the
   * layout.
   */
  @UiThread
  public DisclaimerActivity_ViewBinding(DisclaimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisclaimerActivity_ViewBinding(final DisclaimerActivity target, View source) {
    this.target = target;

    View view;
    target.checkTerms = Utils.findRequiredViewAsType(source, R.id.check_terms, "field 'checkTerms'", CheckBox.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.text_continue, "method 'onContinueClick'");
    viewTextContinue = view;
    // Debounced, so taps in a quick burst reach onContinueClick once rather than starting the next
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisclaimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkTerms = null;
    target.parentLayout = null;

    viewTextContinue.setOnClickListener(null);
    viewTextContinue = null;
  }
}
