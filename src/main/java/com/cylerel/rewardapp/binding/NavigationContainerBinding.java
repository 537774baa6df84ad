/*
 * Binds an already inflated CoordinatorLayout that hosts a frame container, a bottom navigation
 * bar and a toolbar. Only bind is offered, so callers supply a root they inflated themselves. bind
 * checks the three IDs in order and throws naming the first absent one, and the result keeps just
 * the container and toolbar.
 */
package com.cylerel.rewardapp.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cylerel.rewardapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class NavigationContainerBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root is cast but not stored, and the class has no getRoot, so callers must keep their own
   * reference to the view they passed in.
   */
  private NavigationContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container, @NonNull BottomNavigationView navigation,
      @NonNull Toolbar toolbar) {
    this.container = container;
    this.toolbar = toolbar;
  }

  /**
   * The cast to CoordinatorLayout comes after the three lookups, so a wrong root type gives
   * ClassCastException only when all the IDs are present.
   */
  @NonNull
  public static NavigationContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new NavigationContainerBinding((CoordinatorLayout) rootView, container, navigation,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
