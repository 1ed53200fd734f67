/*
 * Connects a CMSActivity to its layout: three required views go into the activity's fields, and
 * the back image gets a click listener forwarding to onImageBackClicked. unbind clears those
 * fields and that listener, and may run only once.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CMSActivity_ViewBinding implements Unbinder {
  private CMSActivity target;

  private View viewImageBack;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public CMSActivity_ViewBinding(CMSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CMSActivity_ViewBinding(final CMSActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.cmsWebView = Utils.findRequiredViewAsType(source, R.id.cms_web_view, "field 'cmsWebView'", WebView.class);
    target.cmsLoader = Utils.findRequiredViewAsType(source, R.id.cms_loader, "field 'cmsLoader'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClicked'");
    viewImageBack = view;
    // The debouncing listener drops repeat clicks until the main thread runs its re-enable step,
    // so finish is requested once per burst of taps.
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
    CMSActivity target = this.target;
    // Repeat calls throw here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.cmsWebView = null;
    target.cmsLoader = null;

    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
