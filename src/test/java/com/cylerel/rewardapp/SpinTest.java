/*
 * Walks the spin offer from the home page through every spin the server allows. Each round builds
 * SpinActivity from the intent the previous round produced and waits for the spins-left count from
 * the server. It then presses play, advances the looper clock seven seconds so the wheel stops and
 * the claim's dialog appears, and reads that dialog. Pressing its positive button finishes the
 * activity and starts the next SpinActivity. The second test stops the server once the spin page's
 * intent exists, so the requests that follow fail.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The spin offer turns the wheel, claims the prize and restarts with one spin fewer. */
@RunWith(RobolectricTestRunner.class)
public class SpinTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void eachSpinClaimsItsPrizeUntilTheServerRefusesThenBackGoesHome() {
        Intent intent = openSpinFromHome();
        // The eight prize labels in wheel order, as stored at login under position_1 to
        // position_8. A winning message must name one of them.
        List<String> prizes = Arrays.asList("5", "10", "15", "20", "25", "30", "40", "50");
        // left counts down from 5, so five spins earn points and the sixth, shown with 0 left, is
        // refused.
        for (int left = 5; left >= 0; left--) {
            SpinActivity spin = startShowing(intent, left);
            String message = spinAndRead(spin);
            if (left == 0) {
                assertEquals("You have no spins left today", message);
            } else {
                // Stripping non-digits turns "You earned 25 points" into "25", which must be one
                // of the prize labels.
                assertTrue(message, message.matches("You earned \\d+ points"));
                assertTrue(message, prizes.contains(message.replaceAll("\\D", "")));
            }
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(spin.isFinishing());
            // getNextStartedActivity consumes the restart intent, which becomes the next round's
            // input.
            intent = TestSupport.nextStarted(spin);
            assertEquals(SpinActivity.class.getName(), intent.getComponent().getClassName());
        }
        // After the refused spin, the restarted activity shows 0 left. Its prizes list pairs each
        // label (a) with its colour (b), matching pc_1 to pc_8.
        SpinActivity spin = startShowing(intent, 0);
        String[] colours = {"#E53935", "#FB8C00", "#FDD835", "#43A047", "#00ACC1", "#1E88E5", "#8E24AA", "#6D4C41"};
        for (int i = 0; i < 8; i++) {
            assertEquals(prizes.get(i), spin.prizes.get(i).a);
            assertEquals(Color.parseColor(colours[i]), spin.prizes.get(i).b);
        }
        // Back leaves the spin page for MainActivity.
        spin.findViewById(R.id.back).performClick();
        assertTrue(spin.isFinishing());
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(spin).getComponent().getClassName());
    }

    @Test
    public void withTheServerDownNoCountShowsAndTheClaimAsksToTryAgain() {
        Intent intent = openSpinFromHome();
        // The server goes down before SpinActivity is built, so both its count request and its
        // claim fail.
        server.stop();
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class, intent).setup().get();
        spin.findViewById(R.id.play).performClick();
        // Play is disabled as soon as it is pressed, while the wheel turns.
        assertFalse(spin.findViewById(R.id.play).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        TestSupport.waitFor(() -> "Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        // With no count reply, the text stays at "0".
        assertEquals("0", ((TextView) spin.findViewById(R.id.spinvideopoint)).getText().toString());
        // No result AlertDialog appears, and whatever dialog is latest is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // Signs in, builds the home page and taps its spin row; returns the intent it starts.
    private static Intent openSpinFromHome() {
        // tapOffer waits for row 1, the spin offer, to exist before tapping it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup().get();
        TestSupport.tapOffer(main, 1);
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(SpinActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // Starts SpinActivity and waits for it to show the spins left from checkspin.
    private static SpinActivity startShowing(Intent intent, int left) {
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class, intent).setup().get();
        TextView count = spin.findViewById(R.id.spinvideopoint);
        // The count arrives in a server reply, so this polls until the text matches.
        TestSupport.waitFor(() -> count.getText().toString().equals(String.valueOf(left)));
        return spin;
    }

    // Presses play, lets the wheel stop and returns the text of the dialog the claim brings.
    private static String spinAndRead(SpinActivity spin) {
        // The dialog showing before play, if any, is remembered so messageAfter only accepts a
        // newer one.
        Dialog before = ShadowDialog.getLatestDialog();
        spin.findViewById(R.id.play).performClick();
        // idleFor advances the paused looper's clock and runs delayed callbacks due within seven
        // seconds without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return TestSupport.messageAfter(before);
    }
}
