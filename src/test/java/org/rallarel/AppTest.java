package org.rallarel;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.Before;
import org.rallarel.network.ApiClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stubs/ backend, started once and named by the app's address setting,
 * and steps a user takes: start a screen, tap a view, wait for the main thread's work.
 */
public abstract class AppTest {
    /**
     * Started by the first test that runs, then kept for every later test in the same run.
     */
    static BackendServer backend;

    @Before
    public void pointAtBackend() throws Exception {
        if (backend == null) {
            backend = new BackendServer(new File("stubs/server/data.json"), 0);
        }
        // System properties outlive a test. A test that called setBackendDown would otherwise
        // leave the next one pointed at the dead port.
        setBackendUp();
        createProviders();
    }

    /**
     * Creates the manifest's content providers, as Android does when the app's process starts, on
     * a device whose shared storage holds its Pictures folder, as a phone's does.
     */
    static void createProviders() throws Exception {
        // The storage lives under target/, so each build starts from a fresh folder.
        File storage = new File("target/device-storage").getAbsoluteFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        // Without the mounted state the app sees no shared storage, even with the folders set.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Passing the ProviderInfo gives each provider the authority and settings the manifest
            // declares.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Turns the device's network connection on or off. */
    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees the device as offline.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Points the app at the stubs/ backend. */
    static void setBackendUp() {
        pointAt(backend);
    }

    /** Points the app's backend address at this server, and its picture hosts too, through the HTTP proxy setting. */
    static void pointAt(BackendServer server) {
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getUrl());
        // Every HTTP request, including those for pictures on other hosts, goes through the stub
        // server as its proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server.getUrl()).getPort()));
    }

    /** Points the app at a port where nothing answers, so that every call fails. */
    static void setBackendDown() {
        // Only the API address changes. The proxy settings still name the stub server.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:9/api/");
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup runs the screen through create, start, resume and visible, as a launch does.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /** Starts the screen the app asked for last, checking that it is the expected one. */
    static <T extends Activity> T startNext(Class<T> activityClass) {
        Intent next = nextStarted();
        assertEquals(activityClass.getName(), next.getComponent().getClassName());
        return start(activityClass, next);
    }

    static Intent nextStarted() {
        // The tap that starts a screen may only post the start, so posted work runs before the
        // check.
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was started", next != null);
        return next;
    }

    static void idle() {
        // Runs only the tasks already due. Delayed ones need idleFor to move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        // performClick returns false when the view has no click listener. A tap on a view that
        // does nothing fails here.
        assertTrue(view.performClick());
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Runs the main thread until the condition holds, as a reply from the backend arrives. */
    static void await(BooleanSupplier condition) {
        // The deadline is on the wall clock, because the backend's replies arrive on other threads
        // in real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs any reply already posted to the main thread, then sleeps so the network threads
            // can move on.
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass runs the work the condition's change may have posted.
        idle();
    }

    /**
     * Waits until the view draws this picture as the stubs/ server serves it, moving the clock on, since
     * Picasso hands its results over in batches after a delay.
     */
    static void assertDrawn(ImageView view, String picture) {
        // Only the served picture's size is read, not its pixels. The drawn bitmap is matched by
        // width and height alone.
        BitmapFactory.Options served = new BitmapFactory.Options();
        served.inJustDecodeBounds = true;
        try (InputStream in = URI.create(backend.getUrl()).resolve("/assets/" + picture).toURL().openStream()) {
            BitmapFactory.decodeStream(in, null, served);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        await(() -> {
            // Moves the fake clock 50 ms on each round, so a delayed batch comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Bitmap drawn = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
            return drawn != null && drawn.getWidth() == served.outWidth && drawn.getHeight() == served.outHeight;
        });
    }

    /** The row at this position of a list, laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        // 480 by 4000 pixels, so every row of a short list is laid out and bound.
        // findViewHolderForAdapterPosition gives null for a row that is not.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dialog latestDialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it must also be showing.
        assertTrue("no dialog is showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** The text of the Snackbar shown in this screen, or null. */
    static String snackbar(Activity activity) {
        idle();
        // The view exists only while a Snackbar is attached to this screen.
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
