/*
 * Wires an AddWorkmanActivity to its layout. The constructor looks up each required view under a
 * root view and stores the typed ones in the activity's fields. It also attaches click listeners
 * that forward to the activity's handler methods. Views that carry listeners are also kept in this
 * object so that unbind can detach them later. Construction has to happen after the activity's
 * content view is set, because every lookup is required. unbind may run once; a second call
 * throws.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddWorkmanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private AddWorkmanActivity target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind can remove that
   * listener; views bound only as fields need no such reference.
   */
  private View viewTextCategories;

  private View viewTextStateCity;

  private View viewTextLocation;

  private View viewTextImage;

  private View viewTextDocumentsImage;

  private View viewImageBack;

  private View viewButtonSubmitUser;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the activity's window
   * hierarchy can be found.
   */
  @UiThread
  public AddWorkmanActivity_ViewBinding(AddWorkmanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWorkmanActivity_ViewBinding(final AddWorkmanActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent. The description string names the field and method,
    // so that failure points at what the layout lacks. This one view serves both as the
    // textCategories field and as a click source.
    view = Utils.findRequiredView(source, R.id.text_categories, "field 'textCategories' and method 'onTextCategoriesClick'");
    target.textCategories = Utils.castView(view, R.id.text_categories, "field 'textCategories'", TextView.class);
    viewTextCategories = view;
    // The debouncing listener drops further clicks until the main thread runs its posted re-enable
    // step, so taps in one quick burst reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextCategoriesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_state_city, "field 'textStateCity' and method 'onTextStateCityClick'");
    target.textStateCity = Utils.castView(view, R.id.text_state_city, "field 'textStateCity'", TextView.class);
    viewTextStateCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextStateCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_location, "field 'textLocation' and method 'onTextLocationClick'");
    target.textLocation = Utils.castView(view, R.id.text_location, "field 'textLocation'", TextView.class);
    viewTextLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextLocationClick();
      }
    });
    // These views are only assigned to fields, with a type check that throws if the view found is
    // not of the declared class, e.g. an input_name that is not an EditText.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", EditText.class);
    target.inputMobile1 = Utils.findRequiredViewAsType(source, R.id.input_mobile_1, "field 'inputMobile1'", EditText.class);
    target.inputMobile2 = Utils.findRequiredViewAsType(source, R.id.input_mobile_2, "field 'inputMobile2'", EditText.class);
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", EditText.class);
    target.imageDoc1 = Utils.findRequiredViewAsType(source, R.id.image_doc_1, "field 'imageDoc1'", ImageView.class);
    target.imageDoc2 = Utils.findRequiredViewAsType(source, R.id.image_doc_2, "field 'imageDoc2'", ImageView.class);
    // text_image and the next three ids are bound only for clicks; the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.text_image, "method 'onTextImageClick'");
    viewTextImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_documents_image, "method 'onTextImageDocClick'");
    viewTextDocumentsImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextImageDocClick();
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
    view = Utils.findRequiredView(source, R.id.button_submit_user, "method 'onButtonSubmitUserClick'");
    viewButtonSubmitUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSubmitUserClick();
      }
    });
  }

  /**
   * Clears the activity's view fields and removes every listener this object attached, so the
   * released views and the listeners that capture the activity can be collected.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddWorkmanActivity target = this.target;
    // target is read and nulled before anything else, so a second call stops at this check instead
    // of reaching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCategories = null;
    target.textStateCity = null;
    target.textLocation = null;
    target.parentLayout = null;
    target.inputName = null;
    target.inputEmail = null;
    target.inputMobile1 = null;
    target.inputMobile2 = null;
    target.inputAddress = null;
    target.imageDoc1 = null;
    target.imageDoc2 = null;

    // Each listener is removed before its reference is dropped, so afterwards these views no
    // longer call into the activity.
    viewTextCategories.setOnClickListener(null);
    viewTextCategories = null;
    viewTextStateCity.setOnClickListener(null);
    viewTextStateCity = null;
    viewTextLocation.setOnClickListener(null);
    viewTextLocation = null;
    viewTextImage.setOnClickListener(null);
    viewTextImage = null;
    viewTextDocumentsImage.setOnClickListener(null);
    viewTextDocumentsImage = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewButtonSubmitUser.setOnClickListener(null);
    viewButtonSubmitUser = null;
  }
}
