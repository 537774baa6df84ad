/*
 * Wraps the fragment_coins layout, a CoordinatorLayout tree, and exposes its view pager and tab
 * layout so callers can wire them together. Inflation goes through bind, which checks the banner
 * container, app bar, pager, collapsing toolbar and tab layout in that order and throws on the
 * first absent ID. The root itself serves as the main content view, so it is never looked up by
 * ID.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.cylerel.rewardapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class CoinsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Takes every checked view but keeps only the root, pager and tabs; the other views only have to
   * be present for construction to be reached.
   */
  private CoinsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout bannerLayout, @NonNull AppBarLayout appbarRewardPointFragment,
      @NonNull ViewPager viewPager, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout mainContent, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.fragment_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Check order decides which ID the exception names when several are absent. For instance, with
   * both R.id.BANNER and R.id.tablayout missing, the message names BANNER.
   */
  @NonNull
  public static CoinsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.BANNER;
      RelativeLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.appbar_reward_point_fragment;
      AppBarLayout appbarRewardPointFragment = rootView.findViewById(id);
      if (appbarRewardPointFragment == null) {
        break missingId;
      }

      // The pager is found under R.id.catviewpager, an ID that differs from the field name
      // viewPager.
      id = R.id.catviewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar =
          (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Casts the root itself. A root that is not a CoordinatorLayout raises ClassCastException
      // here, before the tab layout is ever checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.tablayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new CoinsBinding((CoordinatorLayout) rootView, bannerLayout,
          appbarRewardPointFragment, viewPager, collapsingToolbar, mainContent, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
