/*
 * Helpers the tests share. Server replies are handled on background threads and posted to the main
 * looper, which Robolectric runs only when told. waitFor therefore alternates looper idles with
 * short real sleeps until its condition holds or fifteen seconds pass. signIn, tapOffer,
 * messageAfter and nextStarted build on it, and the rule gives each test its own RewardServer.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rewardserver.RewardServer;

/** What the tests share: the reward server stand-in, a signed-in user, waiting for replies. */
final class TestSupport {
    static final String EMAIL = "alice@example.com";
    static final String PASSWORD = "alice123";

    private TestSupport() {
    }

    /** The reward server stand-in on the settings' address, fresh from its data file. */
    static HttpServer startServer() throws IOException {
        return RewardServer.start("stubs/rewardserver.json");
    }

    /** The reward server stand-in as a rule: started before each test, stopped after it. */
    static final class Server extends ExternalResource {
        /**
         * Null until before runs; stop also closes it mid-test when a test needs the server gone.
         */
        private HttpServer http;

        @Override
        protected void before() throws IOException {
            http = startServer();
        }

        @Override
        protected void after() {
            stop();
        }

        void stop() {
            // A delay of 0 stops the server at once, without waiting for exchanges in progress.
            http.stop(0);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from Volley's threads). */
    static void waitFor(BooleanSupplier condition) {
        // Real time, not looper time: the deadline is fifteen seconds of wall clock, after which
        // the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs everything posted so far; the sleep gives background threads time to post
            // replies.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure rather than letting the loop carry on.
                throw new AssertionError(e);
            }
        }
        // One last idle, so work posted along with the condition's change has run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the message dialog that follows the one given and returns its text. */
    static String messageAfter(Dialog before) {
        // Requiring a dialog other than before skips one already showing; requiring an AlertDialog
        // skips other kinds of dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // android.R.id.message is the TextView holding an AlertDialog's message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Types into FrontLogin and presses its Login button, as a user would. */
    static void typeAndLogin(FrontLogin login, String email, String password) {
        login.binding.email.setText(email);
        login.binding.password.setText(password);
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its text rather than an id. The first view whose text contains
        // "Login" is clicked.
        login.binding.getRoot().findViewsWithText(buttons, "Login", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    /** Logs the data file's first user in through FrontLogin; returns the activity it starts. */
    static Intent signIn() {
        // A successful login finishes FrontLogin, so waiting for that detects success. The intent
        // it started is returned for the caller to build.
        FrontLogin login = Robolectric.buildActivity(FrontLogin.class).setup().get();
        typeAndLogin(login, EMAIL, PASSWORD);
        waitFor(login::isFinishing);
        return nextStarted(login);
    }

    /** Taps the home page's offer in that row of the grid (OfferData's order). */
    static void tapOffer(Activity main, int row) {
        GridView grid = main.findViewById(R.id.listView);
        // Rows appear when the grid's adapter fills, so this waits until index row exists.
        waitFor(() -> grid.getChildCount() > row);
        grid.getChildAt(row).performClick();
    }

    static Intent nextStarted(Activity activity) {
        // getNextStartedActivity consumes the intent; a second call returns the next one, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
