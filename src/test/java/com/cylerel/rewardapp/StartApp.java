/*
 * Runs the app from Splash as far as it goes unaided. Each activity that gets started is built
 * from the intent that started it, and the final window is drawn into a PNG. When the email system
 * property is set, it also fills the login form, presses Login and follows once more. It prints
 * the screen reached, with the latest toast if there is one.
 */
package com.cylerel.rewardapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command, not one of the suite's tests: runs the app on Robolectric, the host
 * here. It launches Splash, starts each activity that one starts as Android would, and saves a
 * screenshot of the screen reached to target/screen.png. Given -Demail and -Dpassword, it types
 * them into the login screen and presses Login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Splash starts FrontLogin, so after follow the activity is FrontLogin, which the cast
        // below relies on.
        Activity activity = follow(Robolectric.buildActivity(Splash.class).setup().get());
        if (System.getProperty("email") != null) {
            TestSupport.typeAndLogin((FrontLogin) activity, System.getProperty("email"),
                    System.getProperty("password", ""));
            activity = follow(activity);
        }
        View screen = activity.getWindow().getDecorView();
        // Native graphics mode gives real drawing. The bitmap takes the decor view's laid-out
        // size, and createBitmap throws if either dimension is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + activity.getClass().getSimpleName()
                + (ShadowToast.getTextOfLatestToast() != null ? " (message: " + ShadowToast.getTextOfLatestToast() + ")" : "")
                + "; screenshot: " + file.getAbsolutePath());
    }

    // Waits until the activity starts another (or shows a message) and starts that one.
    private static Activity follow(Activity from) throws ClassNotFoundException {
        // Stops waiting when another activity has been started or a toast has appeared, such as a
        // failed login. peek leaves the intent queued.
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
        // This call removes the intent from the queue; null means only a toast appeared, so the
        // current activity is returned.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return from;
        }
        // The target class is resolved from the intent's component name; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
