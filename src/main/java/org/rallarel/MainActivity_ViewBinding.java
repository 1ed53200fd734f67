/*
 * Connects a MainActivity to its layout: looks up sixteen required views into the activity's
 * fields and attaches debounced click listeners that forward taps on nine views to the matching
 * activity methods. Two views, the city layout and the login/logout text, are both stored in a
 * field and given a handler. unbind clears every field and listener and throws if called twice, so
 * the activity must not use these fields after unbinding.
 */
package org.rallarel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private MainActivity target;

  /**
   * Each View field below holds one clicked view so unbind can detach its listener.
   */
  private View view2131296403;

  private View view2131296536;

  private View view2131296378;

  private View view2131296541;

  private View view2131296543;

  private View view2131296297;

  private View view2131296375;

  private View view2131296546;

  private View view2131296545;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the decor view, so setContentView must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.textCity = Utils.findRequiredViewAsType(source, R.id.text_city, "field 'textCity'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // One lookup serves both the field and the handler; castView then checks that the view is a
    // LinearLayout and throws if the layout declares another type.
    view = Utils.findRequiredView(source, R.id.layout_city, "field 'layoutCity' and method 'onLayoutCityClick'");
    target.layoutCity = Utils.castView(view, R.id.layout_city, "field 'layoutCity'", LinearLayout.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutCityClick();
      }
    });
    target.layoutCitySelection = Utils.findRequiredViewAsType(source, R.id.layout_city_selection, "field 'layoutCitySelection'", LinearLayout.class);
    // Stored as a plain View, so only its presence is checked, not its type.
    target.viewDropShadow = Utils.findRequiredView(source, R.id.view_drop_shadow, "field 'viewDropShadow'");
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    target.layoutCategories = Utils.findRequiredViewAsType(source, R.id.layout_categories, "field 'layoutCategories'", FrameLayout.class);
    target.categoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.categories_recycler_view, "field 'categoriesRecyclerView'", RecyclerView.class);
    target.categoriesLoader = Utils.findRequiredViewAsType(source, R.id.categories_loader, "field 'categoriesLoader'", ProgressBar.class);
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layout_no_internet, "field 'layoutNoInternet'", LinearLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.textLoggedUser = Utils.findRequiredViewAsType(source, R.id.text_logged_user, "field 'textLoggedUser'", TextView.class);
    target.textLoggedUserNav = Utils.findRequiredViewAsType(source, R.id.text_logged_user_nav, "field 'textLoggedUserNav'", TextView.class);
    // The same view is both kept in a field and given the handler, so the activity can change its
    // text while taps still reach onLoginLogoutClick.
    view = Utils.findRequiredView(source, R.id.text_login_logout, "field 'textLoginLogout' and method 'onLoginLogoutClick'");
    target.textLoginLogout = Utils.castView(view, R.id.text_login_logout, "field 'textLoginLogout'", TextView.class);
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginLogoutClick();
      }
    });
    target.cmsRecyclerView = Utils.findRequiredViewAsType(source, R.id.cms_recycler_view, "field 'cmsRecyclerView'", RecyclerView.class);
    target.cmsLoader = Utils.findRequiredViewAsType(source, R.id.cms_loader, "field 'cmsLoader'", ProgressBar.class);
    // From here on the views get handlers only; they are held in this binding, not in the
    // activity, so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.image_menu, "method 'onMenuClick'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_photo_gallery, "method 'onPhotoGalleryClick'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoGalleryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_press_release, "method 'onPressReleaseClick'");
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressReleaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_select_city, "method 'onButtonSelectCityClick'");
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSelectCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_exit, "method 'onExitClick'");
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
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
    MainActivity target = this.target;
    // Guards against a second unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds its views after unbind.
    target.textCity = null;
    target.drawerLayout = null;
    target.layoutCity = null;
    target.layoutCitySelection = null;
    target.viewDropShadow = null;
    target.parentLayout = null;
    target.layoutCategories = null;
    target.categoriesRecyclerView = null;
    target.categoriesLoader = null;
    target.layoutNoInternet = null;
    target.layoutNoData = null;
    target.textLoggedUser = null;
    target.textLoggedUserNav = null;
    target.textLoginLogout = null;
    target.cmsRecyclerView = null;
    target.cmsLoader = null;

    // Removing the listeners also drops the anonymous listener objects, which reference the
    // activity through the captured target.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
