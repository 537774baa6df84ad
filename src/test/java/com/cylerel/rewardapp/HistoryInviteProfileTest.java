/*
 * Drives MainActivity after a real sign-in and switches pages through the bottom navigation, then
 * reads the views each page fills. The rule gives each test a newly started server, so the one
 * history entry is the daily claim made in that same test. The referral code, name and phone come
 * from the sign-in. After each page change, open idles the main looper so the fragment transaction
 * has committed before anything is asserted.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The history, invite and profile pages reached from the main screen's navigation. */
@RunWith(RobolectricTestRunner.class)
public class HistoryInviteProfileTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private MainActivity main;

    @Before
    public void signIn() {
        // setup drives create, start and resume; the idle then runs the work those steps posted,
        // so the home page is built.
        main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyListsTheDailyClaim() {
        ((ExpandableHeightGridView) main.findViewById(R.id.listView)).getChildAt(0).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ShadowDialog.getLatestDialog().dismiss();
        open(R.id.navigation_history);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The rows arrive from a server reply on another thread, so this waits until exactly one
        // is shown.
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("10", text(list.getChildAt(0), R.id.tvAmount));
        assertEquals("Daily check-in", text(list.getChildAt(0), R.id.tvRemarks));
        assertEquals("daily", text(list.getChildAt(0), R.id.tvType));
        // Once the reply has been handled, the progress bar must be hidden.
        assertEquals(View.GONE, main.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void aRefusedHistoryShowsTheEmptyViewAndNoNetworkToasts() {
        // Overwriting the stored token with one the server refuses makes the history request fail.
        // The page should then show nodata and hide the progress bar.
        PrefsUtils.setString("token", "not-a-token", main);
        open(R.id.navigation_history);
        TestSupport.waitFor(() -> main.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.pb).getVisibility());

        // Clearing the active network makes the app see no connection. Leaving for home and
        // returning to history reloads the page, which then toasts.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(R.id.navigation_home);
        open(R.id.navigation_history);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteShowsCopiesAndSharesTheReferralCode() {
        open(R.id.navigation_invite);
        // The code shown is the referral code the sign-in stored under "referid".
        assertEquals("ALICE1", text(main.binding.getRoot(), R.id.txtcode));

        main.findViewById(R.id.txtcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ALICE1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is compared verbatim, including its spelling.
        assertEquals("Code coppied to clipboard!", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.txtinvite).performClick();
        // The invite button wraps its SEND intent in a chooser; the SEND intent travels as the
        // chooser's EXTRA_INTENT.
        Intent chooser = TestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("ALICE1"));
    }

    @Test
    public void profileShowsEmailNameAndPhone() {
        open(R.id.navigation_profile);
        assertEquals(TestSupport.EMAIL, text(main.binding.getRoot(), R.id.tvemail));
        assertEquals("Alice Example", text(main.binding.getRoot(), R.id.tvusername));
        assertEquals("5550101", text(main.binding.getRoot(), R.id.tvmobile));
    }

    /**
     * Setting the selected item fires the navigation listener just as a tap would. Idling lets the
     * resulting fragment transaction commit.
     */
    private void open(int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A ClassCastException means the id is not a TextView, and a NullPointerException means it is
     * absent under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
