/*
 * Connects a WorkmanDetailActivity to its layout. The constructor finds eight views by id, assigns
 * them to the activity's fields, and sends debounced clicks on the back image to
 * onImageBackClicked. unbind nulls those fields and removes the listener. It may run only once per
 * binding, because a second call finds target already null and throws.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infinityandroid.roundedimageview.RoundedImageView;

public class WorkmanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind, which nulls it to mark the binding as cleared.
   */
  private WorkmanDetailActivity target;

  /**
   * Stored so unbind can remove the click listener it was given.
   */
  private View view2131296371;

  @UiThread
  public WorkmanDetailActivity_ViewBinding(WorkmanDetailActivity target) {
    // Searches from the decor view, so the content view must already be set or each required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkmanDetailActivity_ViewBinding(final WorkmanDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the message.
    target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_workman_name, "field 'textUsername'", TextView.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
    target.textMobile1 = Utils.findRequiredViewAsType(source, R.id.text_mobile_1, "field 'textMobile1'", TextView.class);
    target.textMobile2 = Utils.findRequiredViewAsType(source, R.id.text_mobile_2, "field 'textMobile2'", TextView.class);
    target.textEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'textEmail'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.textStateCity = Utils.findRequiredViewAsType(source, R.id.text_state_city, "field 'textStateCity'", TextView.class);
    // The layout's image_workman must be a RoundedImageView, or this type check fails.
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.image_workman, "field 'imageUser'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClicked'");
    view2131296371 = view;
    // Clicks that arrive before the debouncer re-enables are dropped, so a double tap finishes the
    // activity once.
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
    WorkmanDetailActivity target = this.target;
    // Checked before anything is cleared, so a repeated call fails here instead of dereferencing
    // the stored view, which is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textUsername = null;
    target.textLocation = null;
    target.textMobile1 = null;
    target.textMobile2 = null;
    target.textEmail = null;
    target.textAddress = null;
    target.textStateCity = null;
    target.imageUser = null;

    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
