/*
 * Tests the video offer from row 3 of the home page through the list, the YouTube player screen
 * and its countdown claim. Each test signs in against the rule's server, opens VideoListFragment
 * in MainActivity, taps a row, and builds YTVideoActivity from the intent the tap started. The
 * countdown is driven by advancing the main looper's clock with idleFor, so its seconds pass
 * without real waiting. Other tests cover leaving early with or without back, the server
 * disappearing and no network.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.rewardapp.offers.VideoListFragment;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video offer lists the videos; one watched to the end of its timer is claimed. */
@RunWith(RobolectricTestRunner.class)
public class VideoRewardTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void aVideoPlaysInThePlayerAndItsTimerEndsInTheClaim() {
        MainActivity main = openVideos(TestSupport.signIn()).get();
        RecyclerView rows = main.findViewById(R.id.recycler_viewApps);
        // The list fills from a server reply, which holds three videos.
        TestSupport.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("Third video", ((TextView) rows.getChildAt(2).findViewById(R.id.tvTitle)).getText().toString());
        // The points column shows the video's points with a leading plus sign.
        assertEquals("+10", ((TextView) rows.getChildAt(2).findViewById(R.id.tvPoints)).getText().toString());

        rows.getChildAt(2).performClick();
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(YTVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The row passes its video id, timer seconds, points and server id as string extras.
        assertEquals("ScMzIvxBSi4", intent.getStringExtra("video_id"));
        assertEquals("20", intent.getStringExtra("timer"));
        assertEquals("10", intent.getStringExtra("point"));
        assertEquals("3", intent.getStringExtra("id"));

        ActivityController<YTVideoActivity> video = Robolectric.buildActivity(YTVideoActivity.class, intent).setup();
        ViewGroup player = video.get().findViewById(R.id.youtube_player_view);
        // The player view holds its WebView inside nested groups, so webViewIn searches for it.
        WebView web = webViewIn(player);
        // No YouTube page runs here; this is the library's own bridge call the page makes once
        // its player is ready, which reaches the activity's listener.
        new YouTubePlayerBridge((YouTubePlayerBridge.YouTubePlayerBridgeCallbacks) web).sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        // The ready event makes the activity load the tapped video; the second argument is the
        // start time it passes.
        assertEquals("javascript:loadVideo('ScMzIvxBSi4',1.0)", shadowOf(web).getLastLoadedUrl());
        TextView timer = video.get().findViewById(R.id.tvTimer);
        // After 5.5 seconds of looper time the twenty-second timer is still running, so no claim
        // dialog exists yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("14", timer.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Fifteen more seconds take the total past the timer's twenty, so the claim goes out; its
        // reply arrives on another thread, hence waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("You earned 10 points", message.getText().toString());

        // The player observes the activity's lifecycle: destroying the activity releases it.
        video.pause().stop().destroy();
        // After destroy no WebView remains under the player view.
        assertNull(webViewIn(player));
    }

    @Test
    public void backBeforeTheEndCancelsTheCountdownAndClaimsNothing() {
        MainActivity main = openVideos(TestSupport.signIn()).get();
        YTVideoActivity video = Robolectric.buildActivity(YTVideoActivity.class, tapFirstVideo(main)).setup().get();
        // Three seconds in, the countdown is still running when back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Any dialog newer than this would show that a claim was made after leaving.
        Dialog before = ShadowDialog.getLatestDialog();
        video.onBackPressed();
        assertTrue(video.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertSame(before, ShadowDialog.getLatestDialog());
        // No toast at all this test, so no failed claim either.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheServerGoneTheClaimAsksToTryAgainAndTheListShowsItsEmptyViewUntilItIsBack()
            throws Exception {
        ActivityController<MainActivity> main = openVideos(TestSupport.signIn());
        Intent intent = tapFirstVideo(main.get());
        // The server stops after the list has loaded and the intent exists, so only the claim and
        // later reloads fail.
        server.stop();

        Robolectric.buildActivity(YTVideoActivity.class, intent).setup();
        // Eleven seconds of looper time are enough for the first video's countdown to end and send
        // its claim.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        TestSupport.waitFor(() -> "Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // No result dialog appears, and the latest dialog is not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        View empty = main.get().findViewById(R.id.nodata);
        // The list loaded before the server stopped, so the empty view is still hidden.
        assertEquals(View.GONE, empty.getVisibility());
        // Pausing and resuming makes the list reload; with no server the reload fails and nodata
        // shows.
        main.pause().resume();
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // Once a server runs again, the next resume reloads the three rows and hides the empty
        // view.
        HttpServer back = TestSupport.startServer();
        try {
            main.pause().resume();
            TestSupport.waitFor(() -> empty.getVisibility() == View.GONE);
            assertEquals(3, ((RecyclerView) main.get().findViewById(R.id.recycler_viewApps)).getChildCount());
        } finally {
            back.stop(0);
        }
    }

    @Test
    public void leavingBeforeTheEndWithoutBackClaimsNothing() {
        MainActivity main = openVideos(TestSupport.signIn()).get();
        ActivityController<YTVideoActivity> video =
                Robolectric.buildActivity(YTVideoActivity.class, tapFirstVideo(main)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog before = ShadowDialog.getLatestDialog();
        // The activity is destroyed without back; it must still produce no claim dialog.
        video.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutANetworkTheListSaysSo() {
        Intent intent = TestSupport.signIn();
        // The network is removed after sign-in, which needs it, so only the video list's request
        // finds no connection.
        shadowOf((ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        openVideos(intent);
        // The toast is already there when openVideos returns, without any waitFor.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for the three rows, taps the first, and returns the YTVideoActivity intent the tap
     * started.
     */
    private static Intent tapFirstVideo(MainActivity main) {
        RecyclerView rows = main.findViewById(R.id.recycler_viewApps);
        TestSupport.waitFor(() -> rows.getChildCount() == 3);
        rows.getChildAt(0).performClick();
        return TestSupport.nextStarted(main);
    }

    // Signs in, taps the home page's video row and waits for the list to replace the home page.
    private static ActivityController<MainActivity> openVideos(Intent mainIntent) {
        // The controller is returned rather than the activity, so tests can pause and resume it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        // Row 3 is the video offer; tapping it replaces the home page in the container with
        // VideoListFragment.
        TestSupport.tapOffer(main.get(), 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof VideoListFragment);
        return main;
    }

    /**
     * Depth-first search that returns the first WebView found, or null when none is left, as after
     * destroy.
     */
    private static WebView webViewIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            WebView found = child instanceof WebView ? (WebView) child
                    : child instanceof ViewGroup ? webViewIn((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
