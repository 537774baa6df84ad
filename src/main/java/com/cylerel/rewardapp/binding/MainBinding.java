/*
 * Binds activity_main, whose root is a DrawerLayout, into a holder that has the drawer and a
 * nested binding for the included app bar. bind finds the appbar view, hands it to
 * NavigationContainerBinding.bind, then checks that nav_view exists before building the holder. A
 * missing view raises an exception naming its id.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cylerel.rewardapp.R;
import com.google.android.material.navigation.NavigationView;

public final class MainBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final NavigationContainerBinding appBar;

  /**
   * The same object as rootView, exposed as a public typed field.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * navView is required by bind but is not stored.
   */
  private MainBinding(@NonNull DrawerLayout rootView, @NonNull NavigationContainerBinding appBar,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      // Binding of the included layout is delegated, so any failure inside
      // NavigationContainerBinding.bind surfaces from this call rather than from the error path
      // below.
      NavigationContainerBinding appBar = NavigationContainerBinding.bind(appbar);

      // The root is cast directly with no lookup, so id is not updated. A root of the wrong type
      // throws ClassCastException before nav_view is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      return new MainBinding((DrawerLayout) rootView, appBar, drawerLayout, navView);
    }
    // At this point id is either appbar or nav_view, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
