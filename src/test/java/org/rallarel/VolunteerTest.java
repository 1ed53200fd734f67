/*
 * Drives the volunteer side against the shared backend. It covers login checks, keeping the login,
 * the dashboard's exit and confirmed logout, the add-workman form's checks and picture picks, the
 * image compressor and the workmen list. GalleryProvider answers the media and photos-app
 * authorities with one picture file, and the @Before writes that file as a 2400 by 1600 JPEG.
 * Picks go through choose, which opens the form's options and catches the started-for-result
 * intent. takePhoto or a gallery result then hands a picture back. The add-workman test finally
 * reads what the server stored from its workmen URL.
 */
package org.rallarel;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.rallarel.utils.ImageCompressor;
import org.rallarel.utils.Preferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The volunteer's login, dashboard, adding a workman and the workmen list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolunteerTest extends AppTest {

    /** The gallery app: its pictures are rows with a file path, or files it opens itself. */
    public static class GalleryProvider extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with one row holding the picture's absolute path in the DATA column,
         * whatever the uri, projection or selection. A missing file still gets a row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        /**
         * Opens the same file read-only for any uri; for a missing file ParcelFileDescriptor.open
         * throws FileNotFoundException.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Every uri is reported as a JPEG.
         */
        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Nothing can be written: insert returns null, and delete and update change no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void acceptTerms() throws IOException {
        Preferences.setBooleanPreference(RuntimeEnvironment.getApplication(), "is_app_launch_second_time", true);
        // mkdirs returns false when the folder already exists; only a missing folder would make
        // the write below fail.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        folder.mkdirs();
        GalleryProvider.picture = writePicture(new File(folder, "document.jpg"), 2400, 1600);
        Robolectric.buildContentProvider(GalleryProvider.class).create("media");
        Robolectric.buildContentProvider(GalleryProvider.class).create("com.google.android.apps.photos.content");
    }

    /**
     * Fills an ARGB bitmap of the given size with one colour and writes it as a JPEG at quality
     * 95. The compressor test expects 2400 by 1600 to come out as 600 by 400.
     */
    private static File writePicture(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Goes through the role screen's Volunteer button, so the login screen runs on the intent the
     * app itself built.
     */
    private static VolunteerLoginActivity openVolunteerLogin() {
        click(start(RoleSelectionActivity.class), R.id.button_volunteer);
        return startNext(VolunteerLoginActivity.class);
    }

    /**
     * A wrong password or a failed call never finishes the login screen, so the await would time
     * out after ten seconds.
     */
    private static VolunteerDashboardActivity logIn(String mobile, String password) {
        VolunteerLoginActivity login = openVolunteerLogin();
        setText(login, R.id.input_mobile, mobile);
        setText(login, R.id.input_password, password);
        click(login, R.id.button_login);
        await(login::isFinishing);
        return startNext(VolunteerDashboardActivity.class);
    }

    /**
     * Blank fields are checked in order, mobile before password, each with its own Snackbar. A
     * wrong password shows login_failed. The right one finishes the screen, stores user id "1" and
     * names the volunteer on the dashboard. A later login screen then finishes at once.
     */
    @Test
    public void volunteerLoginChecksStoresAndIsSkippedOnceLoggedIn() {
        VolunteerLoginActivity login = openVolunteerLogin();
        click(login, R.id.button_login);
        assertEquals("Enter your mobile", snackbar(login));
        setText(login, R.id.input_mobile, "9700000001");
        click(login, R.id.button_login);
        assertEquals("Enter your password", snackbar(login));
        setText(login, R.id.input_password, "wrong");
        click(login, R.id.button_login);
        // The failure text comes only with the backend's reply, so the test has to wait for it.
        await(() -> text(login, R.id.text_login_response).equals(login.getString(R.string.login_failed)));

        setText(login, R.id.input_password, "kiran123");
        click(login, R.id.button_login);
        await(login::isFinishing);
        assertEquals("1", Preferences.getStringPreference(login, "user_id_volunteer"));
        VolunteerDashboardActivity dashboard = startNext(VolunteerDashboardActivity.class);
        assertEquals("Logged in as Kiran Desai", text(dashboard, R.id.text_logged_user));

        VolunteerLoginActivity again = openVolunteerLogin();
        // With the login stored, a new login screen finishes itself and starts the dashboard
        // straight away.
        assertTrue(again.isFinishing());
        startNext(VolunteerDashboardActivity.class);
    }

    /**
     * Offline, the response text shows no_internet. With the backend down it shows server_error
     * after the failed call, and the screen stays open. Back finishes it and returns to the roles.
     */
    @Test
    public void volunteerLoginFailuresAndBack() {
        VolunteerLoginActivity login = openVolunteerLogin();
        setText(login, R.id.input_mobile, "9700000001");
        setText(login, R.id.input_password, "kiran123");
        setOnline(false);
        click(login, R.id.button_login);
        // The text is checked without waiting, so it comes from the connection check rather than
        // from a reply.
        assertEquals(login.getString(R.string.no_internet), text(login, R.id.text_login_response));

        setOnline(true);
        setBackendDown();
        click(login, R.id.button_login);
        await(() -> text(login, R.id.text_login_response).equals(login.getString(R.string.server_error)));
        assertFalse(login.isFinishing());

        click(login, R.id.image_back);
        assertTrue(login.isFinishing());
        startNext(RoleSelectionActivity.class);
    }

    /**
     * Exit returns to the role screen but keeps is_logged_in_volunteer true. Logout asks first:
     * the negative button keeps the login, and the positive one clears it and returns to the
     * roles. After that the login screen no longer skips itself.
     */
    @Test
    public void dashboardLogsOutAfterAskingAndExitsWithoutIt() {
        VolunteerDashboardActivity dashboard = logIn("9700000002", "meera123");
        assertEquals("Logged in as Meera Naik", text(dashboard, R.id.text_logged_user));
        click(dashboard, R.id.image_exit);
        assertTrue(dashboard.isFinishing());
        startNext(RoleSelectionActivity.class);
        assertTrue(Preferences.getBooleanPreference(dashboard, "is_logged_in_volunteer"));

        dashboard = start(VolunteerDashboardActivity.class);
        click(dashboard, R.id.text_login_logout);
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(Preferences.getBooleanPreference(dashboard, "is_logged_in_volunteer"));
        click(dashboard, R.id.text_login_logout);
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(Preferences.getBooleanPreference(dashboard, "is_logged_in_volunteer"));
        startNext(RoleSelectionActivity.class);
        assertFalse(openVolunteerLogin().isFinishing());
    }

    /**
     * Returns the Snackbar text, or null when none shows, so each validation message can be
     * compared.
     */
    private static String submit(AddWorkmanActivity form) {
        click(form, R.id.button_submit_user);
        return snackbar(form);
    }

    /** Ticks these rows of a multi-select dialog, then presses Select or Cancel. */
    private static void tick(int listId, boolean select, int... rows) {
        // Each row of these lists is itself a CheckBox, so it is ticked directly. Several
        // positions are ticked in the order given.
        Dialog dialog = latestDialog();
        RecyclerView list = dialog.findViewById(listId);
        for (int position : rows) {
            ((CheckBox) row(list, position)).setChecked(true);
        }
        click(dialog.findViewById(select ? R.id.text_select : R.id.text_cancel));
    }

    /** Opens the picture options from this control and picks Camera (0) or Gallery (1), once the storage permission is there. */
    private static ShadowActivity.IntentForResult choose(AddWorkmanActivity form, int control, int option) {
        // The option's position is passed as both position and id. getNextStartedActivityForResult
        // returns the request the form started for that option and removes it.
        click(form, control);
        ListView options = ((AlertDialog) latestDialog()).getListView();
        options.performItemClick(options.getChildAt(option), option, option);
        idle();
        return shadowOf(form).getNextStartedActivityForResult();
    }

    /** The camera app saves its photo where it was asked to, and hands back to the screen. */
    private static void takePhoto(Activity form, ShadowActivity.IntentForResult request) throws IOException {
        // Decodes the gallery picture and writes it as a JPEG to the EXTRA_OUTPUT uri the form put
        // in its request. It then delivers RESULT_OK with no data intent, so the form has to find
        // the photo through the uri it chose itself.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = form.getContentResolver().openOutputStream(output)) {
            BitmapFactory.decodeFile(GalleryProvider.picture.getPath()).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    /** Picks a picture through this control from the gallery or the camera. */
    private static void pickPicture(AddWorkmanActivity form, int control, int option, Uri galleryPicture) throws IOException {
        // Option 0 takes the camera path and ignores galleryPicture. Any other option must be an
        // ACTION_PICK request, and it gets galleryPicture back as the result's data.
        ShadowActivity.IntentForResult request = choose(form, control, option);
        if (option == 0) {
            takePhoto(form, request);
        } else {
            assertEquals(Intent.ACTION_PICK, request.intent.getAction());
            shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture));
        }
    }

    /** Picks a picture from the gallery and waits until its compression has ended, whatever it shows. */
    private static void pickPictureAndWait(AddWorkmanActivity form, int control, Uri galleryPicture) throws IOException {
        // Counts the AsyncTask pool's completed tasks before the pick and waits for the count to
        // grow. The wait therefore ends even when compression fails and no slot shows; any pool
        // task that completes after the pick ends it.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = tasks.getCompletedTaskCount();
        pickPicture(form, control, 1, galleryPicture);
        await(() -> tasks.getCompletedTaskCount() > done);
    }

    /** The device has a camera app. */
    private static void installCamera() {
        // Gives the package manager an activity with an IMAGE_CAPTURE filter. CATEGORY_DEFAULT is
        // added because implicit activity intents only resolve to filters that carry it.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /** Chooses the first city that the search finds. */
    private static void chooseCity(AddWorkmanActivity form, String search) {
        // Types the search and clicks row 0 of the results, so the search must put the wanted city
        // first.
        click(form, R.id.text_state_city);
        Dialog cities = latestDialog();
        ((EditText) cities.findViewById(R.id.input_search)).setText(search);
        click(row((RecyclerView) cities.findViewById(R.id.cities_recycler_view), 0).findViewById(R.id.layout_city));
    }

    /**
     * Walks the add-workman checks in their order: category, name, mobile 1, state and city,
     * location, document 1, document 2. Each check blocks the submit with its own Snackbar.
     * Pictures come from the camera and the gallery after a refused, then granted, storage
     * permission, with at most two documents. A submit clears name, mobile and pictures, and the
     * server and the workmen list then show the new workman.
     */
    @Test
    public void addWorkmanChecksTheFormInOrderAndSubmitsItWithBothPictures() throws IOException {
        VolunteerDashboardActivity dashboard = logIn("9700000001", "kiran123");
        click(dashboard, R.id.layout_add_workman);
        AddWorkmanActivity form = startNext(AddWorkmanActivity.class);
        // The form's checks need both lists loaded, and it flags each one.
        await(() -> form.isCategoriesLoaded && form.isCitiesLoaded);

        assertEquals("Select category", submit(form));
        click(form, R.id.text_categories);
        tick(R.id.categories_recycler_view, false, 0);
        // Cancel leaves the field empty.
        assertEquals("", text(form, R.id.text_categories));
        click(form, R.id.text_categories);
        tick(R.id.categories_recycler_view, true, 2);
        // One tick on row 2 yields "Plumber, Carpenter", so the tick made before Cancel still
        // counts.
        assertEquals("Plumber, Carpenter", text(form, R.id.text_categories));

        assertEquals("Enter name", submit(form));
        setText(form, R.id.input_name, "Ganesh Shinde");
        assertEquals("Enter mobile 1", submit(form));
        setText(form, R.id.input_mobile_1, "9600000099");
        assertEquals("Select state and city", submit(form));
        click(form, R.id.text_location);
        // The location dialog needs a chosen city; before one, the click only shows a Snackbar.
        assertEquals("Please select city and state first", snackbar(form));

        chooseCity(form, "nashik");
        // Locations load for each city after it is picked, so the dialog waits for
        // isLocationsLoaded.
        await(() -> form.isLocationsLoaded);
        click(form, R.id.text_location);
        tick(R.id.locations_recycler_view, true, 0);
        assertEquals("Panchavati", text(form, R.id.text_location));
        // Another city drops the locations picked in the earlier one; the search passes a city with no state.
        chooseCity(form, "pune");
        assertEquals("Pune, Maharashtra", text(form, R.id.text_state_city));
        assertEquals("", text(form, R.id.text_location));
        // The city is set, but its locations were dropped, so the location check fails again.
        assertEquals("Select location", submit(form));
        // isLocationsLoaded is still true from Nashik, so the wait is for the first location to
        // become Pune's Kothrud instead.
        await(() -> "Kothrud".equals(form.locations.get(0).getName()));
        click(form, R.id.text_location);
        tick(R.id.locations_recycler_view, true, 0, 1);
        assertEquals("Kothrud, Baner", text(form, R.id.text_location));
        assertEquals("Document image 1 is required", submit(form));

        // The first picture asks for the storage permission; refused, nothing is picked.
        click(form, R.id.text_documents_image);
        // The dialog's positive button leads to the storage permission request, checked on the
        // next line.
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED. The request is only recorded, so the refusal is
        // delivered by calling the form's callback directly.
        form.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("Storage permission was not granted", snackbar(form));
        // From here on the permission is granted, so clicking a picture control opens the Camera
        // and Gallery options.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The camera path needs an activity for IMAGE_CAPTURE.
        installCamera();
        pickPicture(form, R.id.text_documents_image, 0, null);
        await(() -> form.imageDoc1.isShown());
        assertEquals("Document image 2 is required", submit(form));
        pickPicture(form, R.id.text_documents_image, 1, Uri.parse("content://media/external/images/media/7"));
        await(() -> form.imageDoc2.isShown());
        click(form, R.id.text_documents_image);
        // A third document is refused before any options open.
        assertEquals("Only 2 images are allowed", snackbar(form));
        // Add picture takes the workman's own picture, which is no document.
        pickPictureAndWait(form, R.id.text_image, Uri.parse("content://media/external/images/media/10"));

        // Waits for the Success! dialog and presses OK; only then do the cleared fields below
        // hold.
        confirmSubmitted(form);
        assertEquals("", text(form, R.id.input_name));
        assertEquals("", text(form, R.id.input_mobile_1));
        assertFalse(form.imageDoc1.isShown());
        assertEquals("Plumber, Carpenter", text(form, R.id.text_categories));
        setText(form, R.id.input_name, "Next Workman");
        setText(form, R.id.input_mobile_1, "9600000098");
        // The submit goes straight to the document check, so state, city and location were kept as
        // well; only name, mobile and pictures were cleared.
        assertEquals("Document image 1 is required", submit(form));
        // A city with no state takes a workman too.
        chooseCity(form, "chandigarh");
        // isLocationsLoaded is still set, so this wait again watches the first location's name.
        await(() -> "Sector 17".equals(form.locations.get(0).getName()));
        click(form, R.id.text_location);
        tick(R.id.locations_recycler_view, true, 0);
        pickPicture(form, R.id.text_documents_image, 1, Uri.parse("content://media/external/images/media/11"));
        await(() -> form.imageDoc1.isShown());
        pickPicture(form, R.id.text_documents_image, 1, Uri.parse("content://media/external/images/media/12"));
        await(() -> form.imageDoc2.isShown());
        confirmSubmitted(form);

        // Volunteer "1" is the id the login stored.
        JsonObject stored = workmanOnServer("1", "Ganesh Shinde");
        assertEquals("Kothrud, Baner", stored.get("l_name").getAsString());
        assertEquals("Pune", stored.get("c_name").getAsString());
        // Both document entries are above zero and the picture name is not empty, so both
        // documents and the workman's picture reached the server.
        assertTrue(stored.getAsJsonArray("document_sizes").get(0).getAsInt() > 0);
        assertTrue(stored.getAsJsonArray("document_sizes").get(1).getAsInt() > 0);
        assertFalse(stored.get("user_img").getAsString().isEmpty());

        // The workmen list shows him beside the volunteer's earlier ones; a tap opens his details.
        click(dashboard, R.id.layout_view_list_of_workman);
        ViewWorkmanListActivity list = startNext(ViewWorkmanListActivity.class);
        await(() -> list.workmanRecyclerView.getAdapter() != null);
        // Row 0 is an earlier Active workman and row 1 is Ganesh, shown Inactive.
        assertEquals(3, list.workmanRecyclerView.getAdapter().getItemCount());
        assertEquals("Active", ((TextView) row(list.workmanRecyclerView, 0).findViewById(R.id.text_status)).getText());
        assertDrawn(row(list.workmanRecyclerView, 0).findViewById(R.id.image_user), "user/dattatray.jpg");
        android.view.View added = row(list.workmanRecyclerView, 1);
        assertEquals("Ganesh Shinde", ((TextView) added.findViewById(R.id.text_user_name)).getText());
        assertEquals("Plumber, Carpenter", ((TextView) added.findViewById(R.id.text_categories)).getText());
        assertEquals("Inactive", ((TextView) added.findViewById(R.id.text_status)).getText());
        // The list loads the new picture from user/ under the name the server stored.
        assertDrawn(added.findViewById(R.id.image_user), "user/" + stored.get("user_img").getAsString());
        click(added.findViewById(R.id.layout_user));
        // As on the customer side, blank fields show "n/a", and locations come before categories.
        WorkmanDetailActivity detail = startNext(WorkmanDetailActivity.class);
        assertEquals("Ganesh Shinde", text(detail, R.id.text_workman_name));
        assertEquals("Kothrud, Baner\nPlumber, Carpenter", text(detail, R.id.text_location));
        assertEquals("n/a", text(detail, R.id.text_email));
        assertEquals("Maharashtra, Pune", text(detail, R.id.text_state_city));
    }

    /** Submits the form, waits for the dialog that says it was taken, and presses its OK. */
    private static void confirmSubmitted(AddWorkmanActivity form) {
        // Finds the dialog by its title in the appcompat alertTitle view, since other dialogs from
        // the form's pickers may also exist. await runs until the reply brings it.
        click(form, R.id.button_submit_user);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "Success!".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString()));
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static JsonObject workmanOnServer(String volunteerId, String name) throws IOException {
        // Reads the volunteer's whole workmen reply at once through the \A delimiter. It returns
        // the first UserList entry whose user_name equals the name exactly and fails the test when
        // none does.
        try (Scanner in = new Scanner(new URL(backend.getUrl() + "workmen?v_id=" + volunteerId).openStream(), StandardCharsets.UTF_8.name())) {
            for (com.google.gson.JsonElement workman : JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonArray("UserList")) {
                if (workman.getAsJsonObject().get("user_name").getAsString().equals(name)) {
                    return workman.getAsJsonObject();
                }
            }
        }
        throw new AssertionError(name + " is not stored");
    }

    /**
     * A photos-app uri fills slot 1. Pointing the provider at a missing file makes the next pick
     * end with slot 2 hidden. Pointing it back lets a new pick fill slot 2, so the failed pick
     * took no slot.
     */
    @Test
    public void picturesFromThePhotosAppFillTheSlotsAndAnUnreadableOneIsDropped() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddWorkmanActivity form = start(AddWorkmanActivity.class);
        pickPicture(form, R.id.text_documents_image, 1, Uri.parse("content://com.google.android.apps.photos.content/-1/1/image/1"));
        await(() -> form.imageDoc1.isShown());

        // Now query still returns a row naming the missing path, while openFile throws
        // FileNotFoundException.
        GalleryProvider.picture = new File(GalleryProvider.picture.getParentFile(), "missing.jpg");
        pickPictureAndWait(form, R.id.text_documents_image, Uri.parse("content://media/external/images/media/8"));
        assertFalse(form.imageDoc2.isShown());

        GalleryProvider.picture = new File(GalleryProvider.picture.getParentFile(), "document.jpg");
        pickPicture(form, R.id.text_documents_image, 1, Uri.parse("content://media/external/images/media/9"));
        await(() -> form.imageDoc2.isShown());
    }

    /**
     * The camera request is caught before the screen is recreated, and the photo is delivered to
     * the new activity. The slot still fills, so what the form needs for the result survives
     * recreation.
     */
    @Test
    public void aCameraPictureFillsASlotAfterTheScreenWasRecreatedMeanwhile() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        installCamera();
        ActivityController<AddWorkmanActivity> screen = Robolectric.buildActivity(AddWorkmanActivity.class).setup();
        ShadowActivity.IntentForResult request = choose(screen.get(), R.id.text_documents_image, 0);
        // recreate destroys the activity and builds a new one from its saved state; from here on
        // screen.get() returns the new one.
        screen.recreate();
        takePhoto(screen.get(), request);
        await(() -> screen.get().imageDoc1.isShown());
    }

    /**
     * Checks that a 2400 by 1600 picture comes out as 600 by 400 and smaller on disk. A missing
     * file and a file of plain text both give null rather than an exception.
     */
    @Test
    public void compressorReducesAPictureAndRefusesAnUnreadableOne() throws IOException {
        File big = GalleryProvider.picture;
        String compressed = ImageCompressor.compressImage(big.getPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed, bounds);
        // The 3:2 shape is kept, with each side reduced to a quarter.
        assertEquals(600, bounds.outWidth);
        assertEquals(400, bounds.outHeight);
        assertTrue(new File(compressed).length() < big.length());

        assertNull(ImageCompressor.compressImage(new File(big.getParentFile(), "missing.jpg").getPath()));
        File notAPicture = new File(big.getParentFile(), "notes.jpg");
        try (OutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes(StandardCharsets.UTF_8));
        }
        assertNull(ImageCompressor.compressImage(notAPicture.getPath()));
    }

    @Test
    public void emptyAndFailedWorkmenListsShowNoData() {
        // Stores a volunteer id that has no workmen, instead of logging in.
        Preferences.setStringPreference(RuntimeEnvironment.getApplication(), "user_id_volunteer", "99");
        ViewWorkmanListActivity empty = start(ViewWorkmanListActivity.class);
        await(() -> empty.layoutNoData.isShown());

        setBackendDown();
        ViewWorkmanListActivity failed = start(ViewWorkmanListActivity.class);
        await(() -> failed.layoutNoData.isShown());
        // The failed load never sets an adapter.
        assertNull(failed.workmanRecyclerView.getAdapter());
    }
}
