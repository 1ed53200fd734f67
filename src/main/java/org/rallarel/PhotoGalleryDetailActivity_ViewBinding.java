/*
 * Looks up PhotoGalleryDetailActivity's pager and back button in a view tree. It stores the pager
 * in the activity's field and wires the button's debounced click to onImageBackClicked. unbind
 * clears the field and the listener, and a second unbind throws.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds PhotoGalleryDetailActivity's pager and back button.
 */
public class PhotoGalleryDetailActivity_ViewBinding implements Unbinder {
  private PhotoGalleryDetailActivity target;

  private View viewImageBack;

  @UiThread
  public PhotoGalleryDetailActivity_ViewBinding(PhotoGalleryDetailActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGalleryDetailActivity_ViewBinding(final PhotoGalleryDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a ViewPager, rather than leaving the field
    // null.
    target.photoViewPager = Utils.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'photoViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClicked'");
    // Kept so that unbind can remove the click listener later.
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
    PhotoGalleryDetailActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoViewPager = null;

    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
