/*
 * Gives typed access to the views of the activity_weburl layout, exposing the banner container, an
 * empty-state text view, a progress bar and a RecyclerView. inflate inflates the layout and passes
 * the root to bind, or bind can be called on an existing tree. bind checks seven ids in order and
 * throws on the first missing one, naming that resource.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.rewardapp.R;
import com.appodeal.ads.BannerView;

public final class WeburlBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout banner;

  /**
   * Bound from the view with id nodata.
   */
  @NonNull
  public final TextView noData;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from the view with id recyclerview.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores four of the seven views it receives plus the root. appodealBannerView, back and text1
   * must exist but are not stored.
   */
  private WeburlBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout banner,
      @NonNull BannerView appodealBannerView, @NonNull ImageView back, @NonNull TextView nodata,
      @NonNull ProgressBar pb, @NonNull RecyclerView recyclerview, @NonNull TextView text1) {
    this.rootView = rootView;
    this.banner = banner;
    this.noData = nodata;
    this.progressBar = pb;
    this.recyclerView = recyclerview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeburlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeburlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout root, not the parent, is returned because attachToRoot is false. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_weburl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeburlBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id on the missing view. If nodata is found but pb is not,
    // for example, the exception names pb.
    missingId: {
      id = R.id.BANNER;
      RelativeLayout banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.nodata;
      TextView nodata = rootView.findViewById(id);
      if (nodata == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new WeburlBinding((ConstraintLayout) rootView, banner, appodealBannerView, back,
          nodata, pb, recyclerview, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
