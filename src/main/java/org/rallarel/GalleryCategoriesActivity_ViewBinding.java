/*
 * Fills a GalleryCategoriesActivity's annotated view fields from its layout and routes taps on the
 * back image and the two retry texts to its onImageBackClicked, onRetryNoInternetClick and
 * onRetryNoDataClick methods; unbind() clears both the fields and the listeners. It must be
 * created only after setContentView, because every lookup fails when its view is missing.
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

public class GalleryCategoriesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind() is caught.
   */
  private GalleryCategoriesActivity target;

  /**
   * Holds the back image view only so that unbind() can detach its listener.
   */
  private View view2131296371;

  /**
   * Holds the no-internet retry view only so that unbind() can detach its listener.
   */
  private View view2131296546;

  /**
   * Holds the no-data retry view only so that unbind() can detach its listener.
   */
  private View view2131296545;

  @UiThread
  public GalleryCategoriesActivity_ViewBinding(GalleryCategoriesActivity target) {
    // Uses the window's decor view as the root to search, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryCategoriesActivity_ViewBinding(final GalleryCategoriesActivity target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions appear in the error raised when an id is missing from source or has
    // the wrong view type.
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layout_no_internet, "field 'layoutNoInternet'", LinearLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.layoutGalleries = Utils.findRequiredViewAsType(source, R.id.layout_galleries, "field 'layoutGalleries'", FrameLayout.class);
    target.galleryLoader = Utils.findRequiredViewAsType(source, R.id.gallery_loader, "field 'galleryLoader'", ProgressBar.class);
    target.galleryRecyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_recycler_view, "field 'galleryRecyclerView'", RecyclerView.class);
    // The debouncing listener ignores a second tap that comes before it has reset, so the handler
    // does not run twice for a quick double tap.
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
    GalleryCategoriesActivity target = this.target;
    // Fails on a second call, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views once bindings are released.
    target.layoutNoInternet = null;
    target.layoutNoData = null;
    target.textTitle = null;
    target.layoutGalleries = null;
    target.galleryLoader = null;
    target.galleryRecyclerView = null;

    // Removes each listener, since it captures the activity, before forgetting the view.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
