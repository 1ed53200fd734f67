/*
 * Drives the customer side of the app through Robolectric against the shared backend from AppTest.
 * Each test starts at the role screen or at a single screen, taps views, and waits for replies
 * with await. It then checks texts, list counts, dialogs, Snackbars and drawn pictures. Helpers
 * open the home screen, optionally with a city already stored in preferences, search the city
 * dialog, pick a location in the providers list, run the drawer's slide and find the pager's
 * visible photo. Tests that take the backend down with setBackendDown bring it back with
 * setBackendUp before they go on.
 */
package org.rallarel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.rallarel.utils.Preferences;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer's browsing, from role selection on. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest extends AppTest {

    @Before
    public void acceptTerms() {
        Preferences.setBooleanPreference(RuntimeEnvironment.getApplication(), "is_app_launch_second_time", true);
    }

    /**
     * Taps Customer on a fresh role screen and starts the MainActivity it asked for. It then runs
     * the main thread until cities, categories and the drawer's information list have all loaded,
     * so callers can read the home screen without waiting again.
     */
    private static MainActivity openHome() {
        click(start(RoleSelectionActivity.class), R.id.button_customer);
        MainActivity home = startNext(MainActivity.class);
        await(() -> home.isCitiesLoaded && home.isCategoriesLoaded && home.cmsRecyclerView.getAdapter() != null);
        return home;
    }

    /**
     * Stores city id "1" and the city-selected flag before the home screen starts, so the home
     * opens with that city already chosen. The provider tests rely on what the backend serves for
     * this id, which their asserts show to be Pune.
     */
    private static MainActivity openHomeInPune() {
        Preferences.setBooleanPreference(RuntimeEnvironment.getApplication(), "is_city_selected", true);
        Preferences.setStringPreference(RuntimeEnvironment.getApplication(), "selected_city_id", "1");
        return openHome();
    }

    /** Runs the drawer's slide to its end, as the frames drawn by the screen would. */
    private static void settle(DrawerLayout drawer) {
        // Fifty frames of 20 ms move the clock one second in all. Each computeScroll call lets the
        // drawer move on to the new time, so isDrawerOpen is read only once the slide has ended.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /**
     * Types the keyword and reads back what the dialog shows. When the city list is hidden, it
     * returns the label's text. Otherwise it returns every row's city name, each followed by ";",
     * for example "Panaji, Goa;Margao, Goa;" for two rows. The trailing separator is part of the
     * expected strings.
     */
    private static String searchCities(Dialog dialog, String keyword) {
        ((EditText) dialog.findViewById(R.id.input_search)).setText(keyword);
        RecyclerView cities = dialog.findViewById(R.id.cities_recycler_view);
        // Per the asserts, "pu" hides the list and shows the search hint, and "xyz" hides it and
        // shows no_result_found.
        if (cities.getVisibility() != View.VISIBLE) {
            return ((TextView) dialog.findViewById(R.id.text_search_label)).getText().toString();
        }
        StringBuilder found = new StringBuilder();
        // row() lays the list out at 480 by 4000 before each lookup, so rows within that height
        // have a view holder to read.
        for (int i = 0; i < cities.getAdapter().getItemCount(); i++) {
            found.append(((TextView) row(cities, i).findViewById(R.id.text_city)).getText()).append(";");
        }
        return found.toString();
    }

    /**
     * First home launch with no city stored. The category panel stays hidden until a city is
     * picked, and the drawer opens by itself after a second. The search ignores case, so "GOA"
     * finds both Goa cities. Picking Nashik fills both panels, and a later launch keeps that city
     * and leaves the drawer shut.
     */
    @Test
    public void homeChoosesACityKeepsItAndShowsTheCategories() {
        MainActivity home = openHome();
        assertTrue(home.layoutCitySelection.isShown());
        assertFalse(home.layoutCategories.isShown());
        // The four categories are already loaded even though their panel is not shown yet.
        assertEquals(4, home.categoriesRecyclerView.getAdapter().getItemCount());

        // The drawer opens by itself a second after the first start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle(home.drawerLayout);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        home.drawerLayout.closeDrawers();

        click(home, R.id.button_select_city);
        Dialog dialog = latestDialog();
        // Two letters leave the list hidden, while three start the search.
        assertEquals(home.getString(R.string.search_hint), searchCities(dialog, "pu"));
        assertEquals("Pune, Maharashtra;", searchCities(dialog, "pun"));
        assertEquals("Panaji, Goa;Margao, Goa;", searchCities(dialog, "GOA"));
        assertEquals(home.getString(R.string.no_result_found), searchCities(dialog, "xyz"));
        // Only the typing matters here; the returned text is dropped. Row 1 of the "mah" results
        // is then clicked, and going by the asserts below it is Nashik.
        searchCities(dialog, "mah");
        click(row((RecyclerView) dialog.findViewById(R.id.cities_recycler_view), 1).findViewById(R.id.layout_city));

        assertFalse(dialog.isShowing());
        assertEquals("Nashik is selected as default city", snackbar(home));
        assertEquals("Nashik, Maharashtra", text(home, R.id.text_city));
        assertTrue(home.layoutCategories.isShown());
        assertEquals("Plumber", ((TextView) row(home.categoriesRecyclerView, 0).findViewById(R.id.text_category)).getText());

        // The next launch keeps the city and does not open the drawer again.
        MainActivity next = openHome();
        // openHome builds a new role screen and home within the same test, and the city picked in
        // the first home is still there.
        assertEquals("Nashik, Maharashtra", text(next, R.id.text_city));
        assertTrue(next.layoutCategories.isShown());
        // The same second plus settle opened the drawer on the first launch; here it must stay
        // shut.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle(next.drawerLayout);
        assertFalse(next.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    /**
     * Covers the home screen's two failure panels. With no network, a retry keeps the no-internet
     * panel. Once online with the backend unreachable, a retry swaps it for the no-data panel.
     * With the backend back, a retry from that panel loads cities and categories.
     */
    @Test
    public void homeWithoutConnectionOrBackendShowsItsPanelsAndRetries() {
        setOnline(false);
        click(start(RoleSelectionActivity.class), R.id.button_customer);
        MainActivity home = startNext(MainActivity.class);
        assertTrue(home.layoutNoInternet.isShown());

        // Retrying while still offline leaves the panel in place.
        click(home, R.id.text_retry_no_internet);
        assertTrue(home.layoutNoInternet.isShown());

        setOnline(true);
        // setBackendDown changes only the API base URL, so the connection check now passes while
        // every call fails.
        setBackendDown();
        click(home, R.id.text_retry_no_internet);
        // The no-internet panel is already gone right after the click. The no-data panel needs
        // await to run the main thread until the failed reply arrives.
        assertFalse(home.layoutNoInternet.isShown());
        await(() -> home.layoutNoData.isShown());
        // isCitiesLoaded stays false after a failed load; the later await waits for it to turn
        // true.
        assertFalse(home.isCitiesLoaded);

        setBackendUp();
        click(home, R.id.text_retry_no_data);
        // The retry click hides the no-data panel straight away, and the panel stays hidden once
        // the load succeeds.
        assertFalse(home.layoutNoData.isShown());
        await(() -> home.isCitiesLoaded && home.isCategoriesLoaded);
        assertFalse(home.layoutNoData.isShown());
    }

    /**
     * Opens the first category with Pune chosen. Each of the two provider rows joins the
     * provider's locations with ", " and adds the mobile on a new line. The first row must draw
     * the picture the backend serves. A location narrows the list to the one provider there, and a
     * location with none empties it.
     */
    @Test
    public void categoryListsItsProvidersInTheCityAndNarrowsThemByLocation() {
        MainActivity home = openHomeInPune();
        click(row(home.categoriesRecyclerView, 0).findViewById(R.id.layout_category));
        UsersActivity users = startNext(UsersActivity.class);
        assertEquals("Plumber", text(users, R.id.text_title));
        // pickLocation below needs the location list as well as the providers, and both arrive
        // from the backend.
        await(() -> users.usersRecyclerView.getAdapter() != null && users.isLocationsLoaded);

        assertEquals(2, users.usersRecyclerView.getAdapter().getItemCount());
        assertEquals("Kothrud\n9800000001", ((TextView) row(users.usersRecyclerView, 0).findViewById(R.id.text_location)).getText());
        assertEquals("Baner, Hadapsar\n9800000002", ((TextView) row(users.usersRecyclerView, 1).findViewById(R.id.text_location)).getText());
        // assertDrawn compares the drawable's size with the served file's size. It passes only
        // once that picture is in the view.
        assertDrawn(row(users.usersRecyclerView, 0).findViewById(R.id.image_user), "user/ravi.jpg");

        // A location narrows the list, by a provider's one location or by his list of them.
        assertEquals("Sunil More", pickLocation(users, "Hadapsar"));
        // Each pick filters the full list, not what the previous pick left. Kothrud finds Ravi
        // even after Hadapsar had left only Sunil.
        assertEquals("Ravi Patil", pickLocation(users, "Kothrud"));
        // Aundh matches no provider. The list has no adapter afterwards, so the helper returns
        // null, and the screen shows a Snackbar and makes the list INVISIBLE.
        assertNull(pickLocation(users, "Aundh"));
        assertEquals("No data available", snackbar(users));
        assertEquals(View.INVISIBLE, users.usersRecyclerView.getVisibility());
    }

    /** Picks a location in the dialog and gives the one provider left, or null where none is. */
    private static String pickLocation(UsersActivity users, String location) {
        // Opens the location dialog and clicks every row whose text equals the location exactly.
        // The assert after the loop checks that the screen took the pick.
        click(users, R.id.layout_location);
        RecyclerView locations = latestDialog().findViewById(R.id.locations_recycler_view);
        for (int i = 0; i < locations.getAdapter().getItemCount(); i++) {
            // row() measures and lays out the dialog's list on each call, so its rows can be found
            // without drawing the dialog.
            View row = row(locations, i);
            if (((TextView) row.findViewById(R.id.text_location)).getText().toString().equals(location)) {
                click(row.findViewById(R.id.layout_location));
            }
        }
        assertEquals(location, text(users, R.id.text_location));
        RecyclerView.Adapter<?> left = users.usersRecyclerView.getAdapter();
        if (left == null) {
            return null;
        }
        // A non-null adapter must hold exactly one provider, so this helper only suits locations
        // served for a single provider.
        assertEquals(1, left.getItemCount());
        return ((TextView) row(users.usersRecyclerView, 0).findViewById(R.id.text_user_name)).getText().toString();
    }

    /**
     * City "2" has no provider in category "3". The screen, started directly with a category id
     * and name as extras, shows the no-data panel and never gets an adapter.
     */
    @Test
    public void emptyProviderListShowsNoData() {
        Preferences.setStringPreference(RuntimeEnvironment.getApplication(), "selected_city_id", "2");
        UsersActivity users = start(UsersActivity.class, new Intent(RuntimeEnvironment.getApplication(), UsersActivity.class)
                .putExtra("categoryId", "3").putExtra("categoryName", "Carpenter"));
        await(() -> users.layoutNoData.isShown());
        assertNull(users.usersRecyclerView.getAdapter());
    }

    /**
     * Checks Ravi's details. His location is followed by his category on a new line, the blank
     * second mobile shows "n/a", and the state comes before the city. His picture and reviews are
     * shown. Tapping the first mobile starts a dial intent with a tel: URI, while tapping "n/a"
     * starts nothing. Sunil's details then join several locations and categories.
     */
    @Test
    public void providerDetailsShowTheFieldsReviewsAndDialTheNumber() {
        MainActivity home = openHomeInPune();
        click(row(home.categoriesRecyclerView, 0).findViewById(R.id.layout_category));
        UsersActivity users = startNext(UsersActivity.class);
        await(() -> users.usersRecyclerView.getAdapter() != null);

        click(row(users.usersRecyclerView, 0).findViewById(R.id.layout_user));
        UserDetailActivity ravi = startNext(UserDetailActivity.class);
        assertEquals("Ravi Patil", text(ravi, R.id.text_user_name));
        assertEquals("Kothrud\nPlumber", text(ravi, R.id.text_location));
        assertEquals("ravi@example.com", text(ravi, R.id.text_email));
        assertEquals("n/a", text(ravi, R.id.text_mobile_2));
        assertEquals("Maharashtra, Pune", text(ravi, R.id.text_state_city));
        assertDrawn(ravi.imageUser, "user/ravi.jpg");
        // The detail fields above are read without waiting, but the reviews list needs await.
        await(() -> ravi.reviewsRecyclerView.getAdapter() != null);
        assertEquals(ravi.getString(R.string.reviews), text(ravi, R.id.text_reviews_label));
        assertEquals("Priya Shah", ((TextView) row(ravi.reviewsRecyclerView, 0).findViewById(R.id.text_user_name)).getText());

        click(ravi, R.id.text_mobile_1);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000001", dial.getData().toString());
        click(ravi, R.id.text_mobile_2);
        // getNextStartedActivity removes each intent it returns, and the dial intent was already
        // taken. So null here means the "n/a" tap started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Blank fields show "n/a"; a list of locations and of categories is joined.
        click(row(users.usersRecyclerView, 1).findViewById(R.id.layout_user));
        // The provider list screen is still held in users, so its row 1 is clicked without going
        // back to it.
        UserDetailActivity sunil = startNext(UserDetailActivity.class);
        assertEquals("Baner, Hadapsar\nPlumber, Electrician", text(sunil, R.id.text_location));
        assertEquals("n/a", text(sunil, R.id.text_email));
        assertEquals("n/a", text(sunil, R.id.text_address));
        // A provider without reviews ends with the label set to no_review. The test waits for this
        // because it changes only after the reply.
        await(() -> text(sunil, R.id.text_reviews_label).equals(sunil.getString(R.string.no_review)));
    }

    /**
     * The second drawer entry opens CMSActivity titled "Terms of use". Its web view receives HTML
     * with that heading and a styled paragraph through loadDataWithBaseURL.
     */
    @Test
    public void drawerOpensAnInformationPage() {
        MainActivity home = openHome();
        // row() lays out the drawer's list even while the drawer is shut, so its entries can be
        // clicked.
        click(row(home.cmsRecyclerView, 1).findViewById(R.id.text_cms_title));
        CMSActivity page = startNext(CMSActivity.class);
        assertEquals("Terms of use", text(page, R.id.text_title));
        assertTrue(shadowOf(page.cmsWebView).getLastLoadDataWithBaseURL().data.contains("<h2>Terms of use</h2><p style=\"color:#37474f\">Providers"));
    }

    /**
     * Opens the photo gallery from the home screen. It lists two categories, and the first holds
     * three photos. Tapping the second photo opens the pager at index 1 with that picture drawn,
     * and the pager then moves to the last index.
     */
    @Test
    public void photoGalleryOpensACategoryAndAPhotoLarge() {
        MainActivity home = openHome();
        click(home, R.id.text_photo_gallery);
        GalleryCategoriesActivity categories = startNext(GalleryCategoriesActivity.class);
        assertEquals(home.getString(R.string.photo_gallery), text(categories, R.id.text_title));
        await(() -> categories.galleryRecyclerView.getAdapter() != null);
        assertEquals(2, categories.galleryRecyclerView.getAdapter().getItemCount());

        click(row(categories.galleryRecyclerView, 0).findViewById(R.id.layout_gallery));
        GalleryActivity photos = startNext(GalleryActivity.class);
        assertEquals("Training camp", text(photos, R.id.text_title));
        await(() -> photos.galleryRecyclerView.getAdapter() != null);
        assertEquals(3, photos.galleryRecyclerView.getAdapter().getItemCount());
        assertDrawn(row(photos.galleryRecyclerView, 1).findViewById(R.id.image_photo), "category/camp2.jpg");

        // Here the row view itself takes the click, not an inner layout as in the other lists.
        click(row(photos.galleryRecyclerView, 1));
        PhotoGalleryDetailActivity detail = startNext(PhotoGalleryDetailActivity.class);
        ViewPager pager = detail.photoViewPager;
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The pager's first child need not be the current page, hence shownPhoto.
        assertDrawn(shownPhoto(pager), "category/camp2.jpg");
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    /** The photo of the pager that is on screen. */
    private static ImageView shownPhoto(ViewPager pager) {
        // ViewPager keeps neighbouring pages as children too. The page on screen is the one whose
        // left edge equals scrollX: with pages W wide, item 1 sits at left W while scrollX is W.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no photo is on screen");
    }

    /**
     * Press releases use the same two screens with the press_release title. The first category
     * holds two photos, and tapping the first opens the pager at index 0 showing launch1.jpg.
     */
    @Test
    public void pressReleasesOpenACategoryAndAPhotoLarge() {
        MainActivity home = openHome();
        click(home, R.id.text_press_release);
        GalleryCategoriesActivity categories = startNext(GalleryCategoriesActivity.class);
        assertEquals(home.getString(R.string.press_release), text(categories, R.id.text_title));
        await(() -> categories.galleryRecyclerView.getAdapter() != null);

        click(row(categories.galleryRecyclerView, 0).findViewById(R.id.layout_gallery));
        GalleryActivity photos = startNext(GalleryActivity.class);
        await(() -> photos.galleryRecyclerView.getAdapter() != null);
        assertEquals(2, photos.galleryRecyclerView.getAdapter().getItemCount());
        assertDrawn(row(photos.galleryRecyclerView, 1).findViewById(R.id.image_photo), "category/launch2.jpg");

        click(row(photos.galleryRecyclerView, 0));
        PhotoGalleryDetailActivity detail = startNext(PhotoGalleryDetailActivity.class);
        assertEquals(2, detail.photoViewPager.getAdapter().getCount());
        assertEquals(0, detail.photoViewPager.getCurrentItem());
        assertDrawn(shownPhoto(detail.photoViewPager), "category/launch1.jpg");
    }

    /**
     * Starts GalleryActivity directly with type, category id and name as extras. With the backend
     * down it shows no-data, and its retry loads the one photo once the backend is back.
     */
    @Test
    public void galleryFailedLoadShowsNoDataAndItsRetryLoads() {
        // The base URL is changed before the screen starts, so its very first load fails.
        setBackendDown();
        GalleryActivity photos = start(GalleryActivity.class, new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("type", "photoGallery").putExtra("categoryId", "2").putExtra("categoryName", "Volunteers meet"));
        await(() -> photos.layoutNoData.isShown());

        setBackendUp();
        click(photos, R.id.text_retry_no_data);
        await(() -> photos.galleryRecyclerView.getAdapter() != null);
        assertEquals(1, photos.galleryRecyclerView.getAdapter().getItemCount());
    }

    /**
     * Exit finishes the home screen and starts the role screen again.
     */
    @Test
    public void exitReturnsToRoleSelection() {
        MainActivity home = openHome();
        click(home, R.id.image_exit);
        assertTrue(home.isFinishing());
        assertEquals(RoleSelectionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
