/*
 * Robolectric tests of the app offer list. A shared helper signs in, opens the list from the home
 * page and waits for two rows. Rows are tapped with synthetic touch events, and packages are
 * registered with the shadow package manager to stand for installs. Pausing and resuming
 * MainActivity stands for returning from the store and is the point where a claim is checked. The
 * tests cover a single successful claim, a return without the app, and a return with the server
 * stopped.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.rewardapp.offers.AppOffersFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app offer lists the apps; an app installed from its dialog's link is claimed once. */
@RunWith(RobolectricTestRunner.class)
public class AppOffersTest {
    /**
     * The rule starts the server before each test and stops it after, and the third test can stop
     * it early.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void anAppInstalledFromItsLinkIsClaimedOnceOnReturn() {
        ActivityController<MainActivity> main = openApps();
        RecyclerView rows = main.get().findViewById(R.id.recycler_viewApps);
        assertEquals("Example App One", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("+30", ((TextView) rows.getChildAt(0).findViewById(R.id.tvPoints)).getText().toString());

        // Installing com.example.two first makes row 1 show the already-installed toast instead of
        // its dialog.
        install("com.example.two");
        tap(rows, 1);
        assertEquals("This App is already installed in this device!", ShadowToast.getTextOfLatestToast());

        tap(rows, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Example App One", ((TextView) dialog.findViewById(R.id.appname)).getText().toString());
        assertEquals("Install and open Example App One.", ((TextView) dialog.findViewById(R.id.appdesc)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.appimg)).getDrawable());
        // The download button has to open the store and dismiss the dialog together.
        dialog.findViewById(R.id.download).performClick();
        Intent store = TestSupport.nextStarted(main.get());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.one"), store.getData());
        assertFalse(dialog.isShowing());

        install("com.example.one");
        // The install happens while the screen is away; the resume is what triggers the claim.
        main.pause().resume();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog claimed = ShadowDialog.getLatestDialog();
        assertEquals("You earned 30 points", ((TextView) claimed.findViewById(android.R.id.message)).getText().toString());
        // A second resume must not raise another dialog, which shows the app is claimed only once.
        main.pause().resume();
        assertSame(claimed, ShadowDialog.getLatestDialog());
    }

    @Test
    public void comingBackWithoutTheAppClaimsNothing() {
        ActivityController<MainActivity> main = openApps();
        tap(main.get().findViewById(R.id.recycler_viewApps), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.download).performClick();
        // Nothing was installed, so resuming leaves the dismissed install dialog as the latest
        // dialog.
        main.pause().resume();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withTheServerGoneTheClaimAsksToTryAgainAndTheListShowsItsEmptyView() {
        ActivityController<MainActivity> main = openApps();
        tap(main.get().findViewById(R.id.recycler_viewApps), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.download).performClick();
        // Stopped after the download tap but before the resume, so only the claim request meets
        // the stopped server.
        server.stop();
        install("com.example.one");
        View empty = main.get().findViewById(R.id.nodata);
        // The empty view starts hidden while the list has rows.
        assertEquals(View.GONE, empty.getVisibility());
        main.pause().resume();
        TestSupport.waitFor(() -> "Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // A failed claim must not show the "You earned" AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    // Signs in, taps the home page's app row and waits for the list that replaces the home page.
    private static ActivityController<MainActivity> openApps() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup();
        // Position 4 is the "app" entry in OfferData.
        TestSupport.tapOffer(main.get(), 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppOffersFragment);
        RecyclerView rows = main.get().findViewById(R.id.recycler_viewApps);
        // Rows are filled asynchronously from the server reply, so this polls until both rows
        // exist.
        TestSupport.waitFor(() -> rows.getChildCount() == 2);
        return main;
    }

    // A finger down and up on the row, which the list's RecyclerTouchListener takes as a tap.
    private static void tap(RecyclerView rows, int position) {
        View row = rows.getChildAt(position);
        // Aims at the centre of the row, so findChildViewUnder returns that row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifted 50 ms after the down event, well within the tap timeout, so GestureDetector
        // reports a single tap.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted, such as showing a dialog or a toast, before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers the package with Robolectric's shadow package manager, so package lookups in
        // the app find it as installed.
        shadowOf(TestSupport.app().getPackageManager()).installPackage(info);
    }
}
