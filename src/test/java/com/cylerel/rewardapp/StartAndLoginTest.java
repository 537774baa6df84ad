/*
 * Covers the launch path and the login form. The Splash test measures wall-clock time, because
 * waitFor sleeps in real time between looper idles. The login tests run against a local server and
 * read back the values the login stored in preferences. The last test starts no server at all, so
 * the request fails.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The launcher's pause leads to the login, which stores the user and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Test
    public void splashOpensFrontLoginAfterItsPause() {
        // Wall-clock start time: Splash must take at least a second of real time before it
        // finishes.
        long start = System.currentTimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Right after setup Splash is still showing, so the pause has not been skipped.
        assertFalse(splash.isFinishing());
        TestSupport.waitFor(splash::isFinishing);
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertEquals(FrontLogin.class.getName(),
                TestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loginStoresTheUserAndOpensMainActivity() throws Exception {
        HttpServer server = TestSupport.startServer();
        try {
            Intent next = TestSupport.signIn();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Keys the login must store, with their values. For example, position_1 "5" with pc_1
            // "#E53935" is the first prize and its colour, and position_8 with pc_8 is the last.
            String[][] expected = {{"user_id", "1"}, {"token", "token-alice-1"}, {"name", "Alice Example"},
                    {"email", TestSupport.EMAIL}, {"phone", "5550101"}, {"referid", "ALICE1"},
                    {"position_1", "5"}, {"position_8", "50"}, {"pc_1", "#E53935"}, {"pc_8", "#6D4C41"}};
            for (String[] pair : expected) {
                // The key is the failure message, so a mismatch names which preference was wrong.
                assertEquals(pair[0], pair[1], PrefsUtils.getString(pair[0], TestSupport.app()));
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldToastsAndStays() throws Exception {
        HttpServer server = TestSupport.startServer();
        try {
            FrontLogin login = Robolectric.buildActivity(FrontLogin.class).setup().get();
            // The empty password is answered at once, without waiting for the server.
            TestSupport.typeAndLogin(login, TestSupport.EMAIL, "");
            assertEquals("Enter email and password", ShadowToast.getTextOfLatestToast());
            TestSupport.typeAndLogin(login, TestSupport.EMAIL, "wrong");
            // The wrong-password answer comes in a server reply, so it is waited for.
            TestSupport.waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
            // On failure FrontLogin stays open.
            assertFalse(login.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedRequestSaysTryAgainLater() {
        // No server is started here, so the login request cannot connect.
        FrontLogin login = Robolectric.buildActivity(FrontLogin.class).setup().get();
        TestSupport.typeAndLogin(login, TestSupport.EMAIL, TestSupport.PASSWORD);
        TestSupport.waitFor(() -> "Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
