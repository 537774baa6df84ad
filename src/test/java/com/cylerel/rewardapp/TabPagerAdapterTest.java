/*
 * Hosts TabPagerAdapter in a bare AppCompatActivity, using the coins layout's view pager and three
 * empty fragments. ViewPager adds only the current page and its neighbours, so the third fragment
 * is added only after the pager moves to it. getItem returns fragments by the index at which they
 * were added.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cylerel.rewardapp.adapter.TabPagerAdapter;
import com.cylerel.rewardapp.binding.CoinsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pager serves its pages in the order they were added. */
@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {

    @Test
    public void pagesComeInTheOrderAdded() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before inflating, so the layout's views resolve AppTheme attributes.
        activity.setTheme(R.style.AppTheme);
        CoinsBinding binding = CoinsBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        // The layout only gives each fragment a view to create.
        Fragment first = new Fragment(R.layout.item_weblist);
        Fragment second = new Fragment(R.layout.item_weblist);
        Fragment third = new Fragment(R.layout.item_weblist);
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager());
        adapter.addFragment(first, "One");
        adapter.addFragment(second, "Two");
        adapter.addFragment(third, "Three");

        binding.viewPager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getCount());
        assertTrue(first.isAdded());
        // ViewPager keeps one page on each side of the current one by default; at item 0, index 2
        // is out of that range.
        assertFalse(third.isAdded());

        binding.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(third.isAdded());
        // Index 1 returns the very instance added second.
        assertSame(second, adapter.getItem(1));
    }
}
