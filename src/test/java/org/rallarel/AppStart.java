package org.rallarel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: Robolectric is the host. It starts the stubs/ backend, creates the
 * manifest's content providers, launches the manifest's launcher activity, follows the screens it
 * hands on to, and saves a picture of the screen that stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // pointAt reads the port from the server's URL, not from the number passed here.
        BackendServer backend = new BackendServer(new File("stubs/server/data.json"), 0);
        AppTest.pointAt(backend);
        Application app = RuntimeEnvironment.getApplication();
        AppTest.createProviders();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // A launcher screen that finishes during its setup hands on to the screen it started. The
        // loop follows those hand-ons until one screen stays, or until nothing more was started.
        while (intent != null && (activity == null || activity.isFinishing())) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = shadowOf(app).getNextStartedActivity();
        }
        // Runs the work the last screen posted during setup, so it is drawn as it settles.
        AppTest.idle();

        View screen = activity.getWindow().getDecorView();
        // The decor view has a size only because setup laid it out. createBitmap throws on a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File picture = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen: " + activity.getClass().getSimpleName() + ", picture at " + picture);
        // Stopped only after the picture is saved, since the screen may still be loading from it
        // until then.
        backend.stop();
    }
}
