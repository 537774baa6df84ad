/*
 * Tests the home page against a server that each test starts and stops itself rather than through
 * a rule. That lets the second test take the server down between loading the page and claiming.
 * The first test checks the greeting, the six offer rows against OfferData.titles, and that the
 * same day's second claim is refused. The second checks that a claim with no server toasts, and
 * that a claim succeeds once a server runs again.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home page greets the user, lists the offers, and claims the daily check-in once a day. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsNameAndOffersAndTheDailyCheckInClaimsOncePerDay() throws Exception {
        HttpServer server = TestSupport.startServer();
        try {
            // The activity is built from the intent signIn returns, after the login has stored the
            // user's name.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Alice Example", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
            ExpandableHeightGridView grid = main.findViewById(R.id.listView);
            // One grid child per OfferData title, checked in order below.
            assertEquals(6, grid.getChildCount());
            for (int i = 0; i < 6; i++) {
                TextView title = grid.getChildAt(i).findViewById(R.id.title);
                assertEquals(OfferData.titles[i], title.getText().toString());
            }

            assertEquals("You earned 10 points", claim(grid));
            // The server keeps the first claim, so the identical tap now gets the refusal.
            assertEquals("Already claimed today", claim(grid));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedClaimSaysTryAgainLaterAndTheNextTapClaims() throws Exception {
        HttpServer server = TestSupport.startServer();
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop(0);
        }
        ExpandableHeightGridView grid = main.findViewById(R.id.listView);
        grid.getChildAt(0).performClick();
        TestSupport.waitFor(() -> "Try Again Later".equals(ShadowToast.getTextOfLatestToast()));

        // A newly started server holds no claim from the failed attempt, so this tap earns the
        // points.
        server = TestSupport.startServer();
        try {
            assertEquals("You earned 10 points", claim(grid));
        } finally {
            server.stop(0);
        }
    }

    // Taps the daily check-in row and returns the message of the dialog that answers.
    private static String claim(ExpandableHeightGridView grid) {
        // Remembering the current dialog lets messageAfter wait for a newer one instead of reading
        // a stale message.
        Dialog before = ShadowDialog.getLatestDialog();
        grid.getChildAt(0).performClick();
        String message = TestSupport.messageAfter(before);
        // Dismissing the answer means the next claim starts with no dialog open.
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }
}
