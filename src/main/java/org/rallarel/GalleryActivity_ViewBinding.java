/*
 * Fills a GalleryActivity's view fields from its layout and routes clicks on the back image and
 * the two retry texts to that activity's handler methods; unbind() later reverses both steps.
 * Every lookup here requires its view to exist, so the constructor must run after the activity's
 * content view has been set.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets it to null and checks it, so a second
   * unbind() is detected.
   */
  private GalleryActivity target;

  /**
   * Holds the back image view so that unbind() can remove the click listener set on it.
   */
  private View view2131296371;

  /**
   * Holds the view for retrying with no internet, kept only so its click listener can be removed
   * in unbind().
   */
  private View view2131296546;

  /**
   * Holds the view for retrying with no data, kept only so its click listener can be removed in
   * unbind().
   */
  private View view2131296545;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the id under source and casts it to the given class; the quoted text names
    // the field in the error raised when the view is absent or of another type.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layout_no_internet, "field 'layoutNoInternet'", LinearLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.layoutGalleries = Utils.findRequiredViewAsType(source, R.id.layout_galleries, "field 'layoutGalleries'", FrameLayout.class);
    target.galleryLoader = Utils.findRequiredViewAsType(source, R.id.gallery_loader, "field 'galleryLoader'", ProgressBar.class);
    target.galleryRecyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_recycler_view, "field 'galleryRecyclerView'", RecyclerView.class);
    // Click views are looked up without a cast; DebouncingOnClickListener drops clicks that arrive
    // before it re-enables itself after the previous one, so a rapid double tap does not run the
    // handler twice.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClicked'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClicked();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // The target is cleared below, so any later call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to the views once bindings are
    // released.
    target.textTitle = null;
    target.layoutNoInternet = null;
    target.layoutNoData = null;
    target.layoutGalleries = null;
    target.galleryLoader = null;
    target.galleryRecyclerView = null;

    // Each listener is an anonymous class holding the target, so it is removed before the view
    // reference is dropped.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
