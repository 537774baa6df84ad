/*
 * Drives the web-visit flow under Robolectric against a server kept by a JUnit rule; JUnit builds
 * a fresh test instance per method, so each test gets its own server and may stop it partway
 * through. Each case signs in, builds MainActivity, taps offer row 2 and asserts the resulting
 * intent targets WeburlActivity before building that list. A tapped row's intent is passed
 * unchanged to WebviewActivity, whose countdown is driven by idling the main looper. A finished
 * countdown must end in an AlertDialog with the earned points. Leaving early, a stopped server or
 * no network must end without that dialog.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The visit offer lists the links; a page watched to the end of its timer is claimed. */
@RunWith(RobolectricTestRunner.class)
public class WebRewardTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void aLinkOpensInTheWebViewAndItsTimerEndsInTheClaim() {
        // setup() has already taken the list through create, start and resume, so get() returns an
        // activity that is already showing.
        WeburlActivity list = openLinks().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // No row is read until exactly three are laid out, since getChildAt gives null for a child
        // that is not there yet.
        TestSupport.waitFor(() -> rows.getChildCount() == 3);
        // Row 1 is the second link; its point label carries a leading plus, while the point extra
        // checked below is the bare 8.
        assertEquals("Example org", ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertEquals("+8", ((TextView) rows.getChildAt(1).findViewById(R.id.point)).getText().toString());

        // The click produces the intent checked next; every extra is a string, so timer 15, point
        // 8 and id 2 are compared as text.
        rows.getChildAt(1).performClick();
        Intent intent = TestSupport.nextStarted(list);
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.org/", intent.getStringExtra("url"));
        assertEquals("15", intent.getStringExtra("timer"));
        assertEquals("8", intent.getStringExtra("point"));
        assertEquals("2", intent.getStringExtra("id"));

        // The same intent is reused, so WebviewActivity is built from exactly the extras asserted
        // above.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://example.org/", shadowOf(webView).getLastLoadedUrl());
        TextView timer = page.findViewById(R.id.tvTimer);
        // After 5.5 s of the 15 s timer, the label must read 9 and no claim dialog may be up yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("9", timer.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Another 10 s brings the total to 15.5 s, past the 15 s timer; the dialog is polled for,
        // not asserted, because it waits on the server's answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The message carries the same 8 that was passed on as the point extra.
        assertEquals("You earned 8 points", message.getText().toString());
    }

    @Test
    public void leavingBeforeTheEndClaimsNothing() {
        // Skips the list: the intent is built by hand with a 10 s timer and no point extra.
        TestSupport.signIn();
        ActivityController<WebviewActivity> page = Robolectric.buildActivity(WebviewActivity.class,
                new Intent(TestSupport.app(), WebviewActivity.class).putExtra("url", "https://example.com/")
                        .putExtra("timer", "10").putExtra("id", "1")).setup();
        // Three seconds into the 10 s timer, the page is taken down through pause, stop and
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.pause().stop().destroy();
        // Idling 10 s more runs 3 s past where the timer would have ended, 13 s in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A further 2 s of real time gives any work off the main looper time to show a dialog
        // before the check.
        long end = System.currentTimeMillis() + 2000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void withTheServerGoneTheClaimAsksToTryAgainAndTheListShowsItsEmptyView() {
        // The controller is kept, not just the activity, so the list can be paused and resumed at
        // the end.
        ActivityController<WeburlActivity> list = openLinks();
        RecyclerView rows = list.get().findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> rows.getChildCount() == 3);
        // Row 0's intent is taken while the server is still up, after the list itself has loaded.
        rows.getChildAt(0).performClick();
        Intent intent = TestSupport.nextStarted(list.get());
        // From here on, both the claim and the list's next load meet no server.
        server.stop();

        Robolectric.buildActivity(WebviewActivity.class, intent).setup();
        // After 11 s of looper time, the failed claim must show the try-again toast and no dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        TestSupport.waitFor(() -> "Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // The empty view is still hidden, because the first load brought three rows.
        View empty = list.get().findViewById(R.id.nodata);
        assertEquals(View.GONE, empty.getVisibility());
        // The empty view must appear only after this pause and resume, which loads the list again
        // from the stopped server.
        list.pause().resume();
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutANetworkTheListSaysSo() {
        Intent intent = TestSupport.signIn();
        // With no active network, the toast is there straight after setup, so it is asserted
        // without polling.
        shadowOf((ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // MainActivity is also built and tapped with no network, and it must still produce the
        // WeburlActivity intent.
        Robolectric.buildActivity(WeburlActivity.class, startedFromHome(intent)).setup();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    // Signs in, taps the home page's visit row and starts the activity it names.
    private static ActivityController<WeburlActivity> openLinks() {
        return Robolectric.buildActivity(WeburlActivity.class, startedFromHome(TestSupport.signIn())).setup();
    }

    /**
     * The assert fails the test at once if offer row 2 leads anywhere but WeburlActivity, before
     * any list check runs.
     */
    private static Intent startedFromHome(Intent mainIntent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        TestSupport.tapOffer(main, 2);
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(WeburlActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
