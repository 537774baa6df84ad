/*
 * Robolectric tests of the ad branches driven by the static AdSettings flags. The first test turns
 * on one banner flag at a time and checks which view a fresh WithdrawActivity puts last into its
 * banner layout. The other two turn on a rewarded network that has no ad ready and check that each
 * reward flow still ends in a "You earned" dialog. An @After method resets the flags, since static
 * fields outlive a single test.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.startapp.sdk.ads.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ad branches per AdSettings flag, on the stand-in networks (which never have an ad). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void networksOff() {
        // Resets every flag these tests set, so a switch left on cannot change what a later test
        // sees.
        AdSettings.primaryBannerEnabled = false;
        AdSettings.secondaryBannerEnabled = false;
        AdSettings.tertiaryBannerEnabled = false;
        AdSettings.startAppRewardedEnabled = false;
        AdSettings.facebookRewardedEnabled = false;
    }

    @Test
    public void aBannerFlagPutsThatNetworksBannerInTheScreensBannerLayout() {
        // The order matches the primary, secondary and tertiary flags: round i expects banners[i].
        Class<?>[] banners = {com.facebook.ads.AdView.class, Banner.class,
                com.google.android.gms.ads.AdView.class};
        for (int i = 0; i < banners.length; i++) {
            // Exactly one flag is true per round; for example i = 1 turns on only the secondary,
            // StartApp, banner.
            AdSettings.primaryBannerEnabled = i == 0;
            AdSettings.secondaryBannerEnabled = i == 1;
            AdSettings.tertiaryBannerEnabled = i == 2;
            // setup runs create, start and resume, so the banner code has run before the layout is
            // checked.
            WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
            RelativeLayout layout = activity.findViewById(R.id.BANNER);
            assertTrue(banners[i].getSimpleName(),
                    banners[i].isInstance(layout.getChildAt(layout.getChildCount() - 1)));
        }
    }

    @Test
    public void aRewardedFlowWithNoAdReadyStillClaims() throws Exception {
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // the next test.
        HttpServer server = TestSupport.startServer();
        try {
            TestSupport.signIn();
            AdSettings.startAppRewardedEnabled = true;
            // A timer of "1" and a point of "5" are passed in the extras for the web view flow.
            Intent intent = new Intent(TestSupport.app(), WebviewActivity.class)
                    .putExtra("url", "https://example.com/").putExtra("timer", "1")
                    .putExtra("point", "5").putExtra("id", "1");
            Robolectric.buildActivity(WebviewActivity.class, intent).setup();
            // Moves the paused main looper's clock forward two seconds, so delayed tasks the
            // activity posted within that time run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Polls until the newest dialog is an AlertDialog, because the claim reply arrives off
            // the main thread.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("You earned 5 points", message.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withFacebookOnAndItsAdNotLoadedEachRewardFlowStillClaims() throws Exception {
        HttpServer server = TestSupport.startServer();
        try {
            AdSettings.facebookRewardedEnabled = true;
            MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup().get();
            // Remembers the dialog shown so far, so messageAfter can tell the next flow's dialog
            // from the previous one.
            Dialog before = ShadowDialog.getLatestDialog();
            // Offer 0 is "Daily Check-in" in OfferData's order.
            TestSupport.tapOffer(main, 0);
            assertEquals("You earned 10 points", TestSupport.messageAfter(before));

            before = ShadowDialog.getLatestDialog();
            Robolectric.buildActivity(WebviewActivity.class, new Intent(TestSupport.app(), WebviewActivity.class)
                    .putExtra("url", "https://example.com/").putExtra("timer", "1").putExtra("id", "1")).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("You earned 5 points", TestSupport.messageAfter(before));

            before = ShadowDialog.getLatestDialog();
            Robolectric.buildActivity(YTVideoActivity.class, new Intent(TestSupport.app(), YTVideoActivity.class)
                    .putExtra("video_id", "aqz-KE-bpKQ").putExtra("timer", "1").putExtra("id", "2")).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("You earned 7 points", TestSupport.messageAfter(before));

            before = ShadowDialog.getLatestDialog();
            SpinActivity spin = Robolectric.buildActivity(SpinActivity.class).setup().get();
            spin.findViewById(R.id.play).performClick();
            // The spin needs seven seconds of looper time before its result dialog appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            // Only the prefix is checked, because the spin's amount is not fixed.
            assertTrue(TestSupport.messageAfter(before).startsWith("You earned"));
        } finally {
            server.stop(0);
        }
    }
}
