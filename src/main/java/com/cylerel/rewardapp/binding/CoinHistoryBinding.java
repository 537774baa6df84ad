/*
 * Binds the views of the fragment_coin_history layout into typed fields, so callers avoid repeated
 * findViewById lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up each required ID in a fixed order and throws with the resource name of the first one it
 * cannot find. The resulting object holds the root plus the empty-state text, progress bar and
 * list, all fixed at construction.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.rewardapp.R;
import com.startapp.sdk.ads.banner.Banner;

public final class CoinHistoryBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives every view that bind checked, including the banner, but keeps only the root and three
   * list-screen views in fields.
   */
  private CoinHistoryBinding(@NonNull FrameLayout rootView, @NonNull TextView noDataText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Banner startAppBanner) {
    this.rootView = rootView;
    this.noDataText = noDataText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets the inflater build layout params for the parent
    // without attaching. Attaching then happens explicitly, so parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_coin_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first missing ID. For example, a layout without
   * R.id.pb gets a message ending in that ID's full resource name. A root that is not a
   * FrameLayout fails at the cast, and only after all four lookups succeed.
   */
  @NonNull
  public static CoinHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nodata;
      TextView noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The banner must exist for binding to succeed, even though no field exposes it.
      id = R.id.startAppBanner;
      Banner startAppBanner = rootView.findViewById(id);
      if (startAppBanner == null) {
        break missingId;
      }

      return new CoinHistoryBinding((FrameLayout) rootView, noDataText, progressBar, recyclerView,
          startAppBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
