/*
 * Checks which fragment occupies R.id.container as the user moves between pages. The bottom
 * navigation switches pages through setSelectedItemId, and the drawer menu through
 * performIdentifierAction; both must reach the same fragment classes. shown idles the main looper
 * before asking, so the replacing transaction has committed. The server is needed only because
 * signIn logs in through it.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylerel.rewardapp.offers.ProfileFragment;
import com.cylerel.rewardapp.offers.ReferralFragment;
import com.cylerel.rewardapp.offers.RewardHistoryFragment;
import com.cylerel.rewardapp.offers.RewardsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen opens on the home page; the bottom navigation and the drawer reach the others. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void homeFirstThenBottomNavigationAndDrawerReachTheOtherPages() throws Exception {
        HttpServer server = TestSupport.startServer();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup().get();
            // Right after setup, with nothing selected yet, the home page's fragment is the one
            // shown.
            assertTrue(shown(main) instanceof RewardsFragment);

            BottomNavigationView navigation = main.findViewById(R.id.navigation);
            navigation.setSelectedItemId(R.id.navigation_history);
            assertTrue(shown(main) instanceof RewardHistoryFragment);
            navigation.setSelectedItemId(R.id.navigation_invite);
            assertTrue(shown(main) instanceof ReferralFragment);

            NavigationView drawer = main.findViewById(R.id.nav_view);
            // performIdentifierAction runs the menu item's action as a tap would, with no flags,
            // so the drawer's selection listener does the switch.
            drawer.getMenu().performIdentifierAction(R.id.navigation_profile, 0);
            assertTrue(shown(main) instanceof ProfileFragment);
            drawer.getMenu().performIdentifierAction(R.id.navigation_home, 0);
            assertTrue(shown(main) instanceof RewardsFragment);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Returns null when the container holds no fragment.
     */
    private static Object shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
