/*
 * Gives typed access to the views of the activity_withdraw layout, exposing the banner container,
 * an empty-state text view, a progress bar and a RecyclerView. inflate inflates the layout and
 * passes the root to bind, or bind can be called on an existing tree. bind requires seven views in
 * a fixed order and throws on the first absent one, naming its id.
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

public final class WithdrawBinding {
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

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Keeps banner, nodata, pb and the recycler plus the root. appodealBannerView, back and text1
   * must exist but are not stored.
   */
  private WithdrawBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout banner,
      @NonNull BannerView appodealBannerView, @NonNull ImageView back, @NonNull TextView nodata,
      @NonNull ProgressBar pb, @NonNull RecyclerView recyclerView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.banner = banner;
    this.noData = nodata;
    this.progressBar = pb;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here while id still holds that view's id. For example, if back is found
    // but nodata is not, the exception names nodata.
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

      // This layout uses the id recycler_view with an underscore, while activity_weburl uses
      // recyclerview. Both holders expose the view as recyclerView.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new WithdrawBinding((ConstraintLayout) rootView, banner, appodealBannerView, back,
          nodata, pb, recyclerView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
