/*
 * Drives the redeem flow under Robolectric against a per-test server rule. openWithdraw signs in,
 * taps offer row 5 on MainActivity and asserts the intent targets WithdrawActivity; catalogue
 * builds that activity and waits for its three items. send opens an item's AlertDialog, types an
 * id and presses send, after which each test checks a toast, the progress dialog or the server's
 * own record. get reads that record straight from the server with the stored token, so a redeem is
 * confirmed at its source as well as on screen. Stopping the server or clearing the network covers
 * the failure paths.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reward offer lists the catalogue; an item's dialog sends a redeem request. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void anItemIsRedeemedWithTheTypedId() throws Exception {
        // rows is returned only once the adapter holds three items and at least one row is laid
        // out.
        RecyclerView rows = catalogue(openWithdraw(TestSupport.signIn()));
        View row = row(rows, 0);
        assertEquals("Mobile top-up", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("A small mobile top-up.", ((TextView) row.findViewById(R.id.desc)).getText().toString());
        // The label reads 0.50, while the server entry checked below records -50 for this same
        // item.
        assertEquals("0.50", ((TextView) row.findViewById(R.id.currency)).getText().toString());
        // Only that some drawable was set is checked, not which image.
        assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());

        // Redeems item 0 with id 5550101; the item dialog is kept so its close button can be
        // tested after the request.
        Dialog dialog = send(rows, 0, "5550101");
        TestSupport.waitFor(() -> "Reward request sent".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is now the progress dialog shown while sending, not the item dialog,
        // and it must be closed once the toast is up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only the first entry of data is read, so this redeem must be listed first.
        JSONObject entry = new JSONObject(get("api/v1/rewards/1")).getJSONArray("data").getJSONObject(0);
        // The amount comes back as a negative string, and the remarks embed the item name and the
        // typed id in brackets.
        assertEquals("-50", entry.getString("amount"));
        assertEquals("Redeemed: Mobile top-up (5550101)", entry.getString("remarks"));

        // Close must still dismiss the item dialog after the send.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anItemBeyondThePointsIsRefused() {
        RecyclerView rows = catalogue(openWithdraw(TestSupport.signIn()));
        // Item 2 lies beyond the user's points, so the same send ends in a refusal toast and the
        // server is not read.
        send(rows, 2, "5550101");
        TestSupport.waitFor(() -> "Not enough points".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withTheServerGoneTheRequestOnlyStopsWaitingAndTheListShowsItsEmptyView() {
        Intent intent = openWithdraw(TestSupport.signIn());
        RecyclerView rows = catalogue(intent);
        // The catalogue loaded before this; only the redeem and the second open meet the stopped
        // server.
        server.stop();
        send(rows, 0, "5550101");
        // Read straight after the click, because send leaves the progress dialog as the latest
        // one.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProgressDialog);
        TestSupport.waitFor(() -> !waiting.isShowing());
        // A failed redeem only closes the progress dialog; a null toast text means no toast
        // appeared in this test.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The same intent opens a second WithdrawActivity, whose load against the stopped server
        // must end on the empty view.
        WithdrawActivity again = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> again.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // Checked after the wait: the progress bar must be gone once the empty view is up.
        assertEquals(View.GONE, again.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void withoutANetworkTheListSaysSo() {
        Intent intent = openWithdraw(TestSupport.signIn());
        // The network is cleared only after the home page has produced the intent, so only the
        // catalogue's own check meets it; the toast is there straight after setup.
        shadowOf((ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Robolectric.buildActivity(WithdrawActivity.class, intent).setup();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    // Builds the home page from the signed-in intent and taps its reward row.
    private static Intent openWithdraw(Intent mainIntent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // Offer row 5 is the reward offer; the assert below fails the test at once if it leads
        // elsewhere.
        TestSupport.tapOffer(main, 5);
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(WithdrawActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Both conditions are needed: the adapter count shows the items arrived, and the child count
     * shows there are rows to click.
     */
    private static RecyclerView catalogue(Intent intent) {
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        RecyclerView rows = withdraw.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() > 0);
        return rows;
    }

    // Taps the row, checks its dialog's title, types the id and presses send; returns the dialog.
    private static Dialog send(RecyclerView rows, int position, String id) {
        View row = row(rows, position);
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The item dialog must be the latest dialog and already showing straight after the click.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        String name = ((TextView) row.findViewById(R.id.title)).getText().toString();
        // The title is built from the row's own title, so item 0 gives "Enter Mobile top-up ID".
        assertEquals("Enter " + name + " ID", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.email)).setText(id);
        dialog.findViewById(R.id.send).performClick();
        return dialog;
    }

    // The row of that item, scrolled into view.
    private static View row(RecyclerView rows, int position) {
        // Scrolling comes first because findViewHolderForAdapterPosition gives null for a position
        // with no laid-out row; the wait covers the layout pass.
        rows.scrollToPosition(position);
        TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    // What the reward server answers the signed-in user for this path.
    private static String get(String path) throws Exception {
        // The base comes from AppUtils.decode, and path is appended as is, with nothing added in
        // between.
        URL url = new URL(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The token saved under "token" goes in unchanged as the Authorization header, so the
        // server answers for the same signed-in user.
        connection.setRequestProperty("Authorization", PrefsUtils.getString("token", TestSupport.app()));
        // getInputStream throws on an error status, which fails the test; try-with-resources
        // closes the stream either way.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
