/*
 * Connects UserDetailActivity's bound fields to views found under a root view and routes clicks on
 * the two mobile texts, the submit button and the back image to the activity's click methods. The
 * constructor fills every field at once and throws with a message naming the field or method when
 * a required view is missing or has the wrong type. The four clicked views are kept so unbind can
 * detach their listeners, and unbind clears all of them and may run only once.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infinityandroid.roundedimageview.RoundedImageView;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  /**
   * The four view fields hold the views that received click listeners; they are kept only so
   * unbind can detach them.
   */
  private View view2131296538;

  private View view2131296539;

  private View view2131296298;

  private View view2131296371;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView has inflated the
   * layout.
   */
  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUsername'", TextView.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener; the message names both so a failure
    // points at either use.
    view = Utils.findRequiredView(source, R.id.text_mobile_1, "field 'textMobile1' and method 'onTextMobile1Click'");
    target.textMobile1 = Utils.castView(view, R.id.text_mobile_1, "field 'textMobile1'", TextView.class);
    view2131296538 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextMobile1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_mobile_2, "field 'textMobile2' and method 'onTextMobile2Click'");
    target.textMobile2 = Utils.castView(view, R.id.text_mobile_2, "field 'textMobile2'", TextView.class);
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextMobile2Click();
      }
    });
    target.textEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'textEmail'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.textStateCity = Utils.findRequiredViewAsType(source, R.id.text_state_city, "field 'textStateCity'", TextView.class);
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'imageUser'", RoundedImageView.class);
    target.reviewsRecyclerView = Utils.findRequiredViewAsType(source, R.id.reviews_recycler_view, "field 'reviewsRecyclerView'", RecyclerView.class);
    target.textReviewLabel = Utils.findRequiredViewAsType(source, R.id.text_reviews_label, "field 'textReviewLabel'", TextView.class);
    target.textLoginLabel = Utils.findRequiredViewAsType(source, R.id.text_login_label, "field 'textLoginLabel'", TextView.class);
    target.layoutWriteReview = Utils.findRequiredViewAsType(source, R.id.layout_write_review, "field 'layoutWriteReview'", LinearLayout.class);
    target.reviewSubmitLoader = Utils.findRequiredViewAsType(source, R.id.review_submit_loader, "field 'reviewSubmitLoader'", ProgressBar.class);
    target.layoutReviewControls = Utils.findRequiredViewAsType(source, R.id.layout_review_controls, "field 'layoutReviewControls'", LinearLayout.class);
    target.inputReview = Utils.findRequiredViewAsType(source, R.id.input_review, "field 'inputReview'", EditText.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    target.textReviewSubmitLabel = Utils.findRequiredViewAsType(source, R.id.text_review_submit_label, "field 'textReviewSubmitLabel'", TextView.class);
    target.starRating = Utils.findRequiredViewAsType(source, R.id.star_rating, "field 'starRating'", RatingBar.class);
    // The submit button and the back image have no fields; only their listeners are set, and their
    // views are kept for unbind.
    view = Utils.findRequiredView(source, R.id.button_submit_review, "method 'onButtonSubmitReviewClick'");
    view2131296298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSubmitReviewClick();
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

  /**
   * target is nulled first, so a second call throws IllegalStateException. Clearing the listeners
   * drops the anonymous listeners that reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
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
    target.reviewsRecyclerView = null;
    target.textReviewLabel = null;
    target.textLoginLabel = null;
    target.layoutWriteReview = null;
    target.reviewSubmitLoader = null;
    target.layoutReviewControls = null;
    target.inputReview = null;
    target.parentLayout = null;
    target.textReviewSubmitLabel = null;
    target.starRating = null;

    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
