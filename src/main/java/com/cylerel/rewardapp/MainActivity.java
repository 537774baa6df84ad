/*
 * Hosts the app's main pages in one container and swaps them from either the bottom navigation bar
 * or the drawer. Both menus route through selectItem, which maps a menu id to a new fragment,
 * replaces the container content and closes the drawer. The rewards page is added only on first
 * creation.
 */
package com.cylerel.rewardapp;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cylerel.rewardapp.binding.MainBinding;
import com.cylerel.rewardapp.offers.ProfileFragment;
import com.cylerel.rewardapp.offers.ReferralFragment;
import com.cylerel.rewardapp.offers.RewardHistoryFragment;
import com.cylerel.rewardapp.offers.RewardsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity {

    MainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.appBar.toolbar);

        // After recreation the fragment manager restores the previous page; adding RewardsFragment
        // again would throw that page away.
        if (savedInstanceState == null) {
            replaceFragment(new RewardsFragment());
        }

        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Both listeners share one handler, so the same item id behaves the same from either menu.
        navigation.setOnNavigationItemSelectedListener(item -> selectItem(item));
        NavigationView navView = findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(item -> selectItem(item));
    }

    // Shared by the bottom navigation and the drawer, which use the same menu.
    private boolean selectItem(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navigation_home) {
            replaceFragment(new RewardsFragment());
        } else if (id == R.id.navigation_history) {
            replaceFragment(new RewardHistoryFragment());
        } else if (id == R.id.navigation_invite) {
            replaceFragment(new ReferralFragment());
        } else if (id == R.id.navigation_profile) {
            replaceFragment(new ProfileFragment());
        } else {
            // Returning false for an unknown id tells the menu not to mark the item as selected,
            // and leaves the drawer open.
            return false;
        }
        // Runs for bottom-bar taps too; closing an already closed drawer has no effect.
        binding.drawerLayout.closeDrawers();
        return true;
    }

    private void replaceFragment(Fragment fragment) {
        // commit schedules the swap on the main thread rather than running it at once, which is
        // why tests idle the looper before checking the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
