/*
 * Binds the views of the activity_spin layout, but the holder exposes only the banner container
 * and the root. inflate inflates the layout and passes the root to bind, or bind can be called on
 * an existing tree. bind still requires all nine views, including the wheel, play button and text
 * views, and stops with an exception naming the first id it cannot find.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cylerel.rewardapp.R;
import com.appodeal.ads.BannerView;

import rubikstudio.library.LuckyWheelView;

public final class SpinBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout banner;

  /**
   * The parameter spinVideoPoints receives the view looked up under id spinvideopoint. Only
   * rootView and banner are stored.
   */
  private SpinBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout banner,
      @NonNull RelativeLayout relativespin, @NonNull BannerView appodealBannerView,
      @NonNull ImageView back, @NonNull CoordinatorLayout layoutspin,
      @NonNull LuckyWheelView luckyWheel, @NonNull Button play, @NonNull TextView spinVideoPoints,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root rather than the parent is returned for bind because attachToRoot is false. parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_spin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here, leaving id on the view that failed, so lookup order decides
    // which missing view is reported first.
    missingId: {
      id = R.id.BANNER;
      RelativeLayout banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      // The id is capitalised as Relativespin, while the local name uses lower case.
      id = R.id.Relativespin;
      RelativeLayout relativespin = rootView.findViewById(id);
      if (relativespin == null) {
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

      id = R.id.layoutspin;
      CoordinatorLayout layoutspin = rootView.findViewById(id);
      if (layoutspin == null) {
        break missingId;
      }

      // The lookup only confirms the wheel view exists, and nothing from it is kept in the holder.
      id = R.id.luckyWheel;
      LuckyWheelView luckyWheel = rootView.findViewById(id);
      if (luckyWheel == null) {
        break missingId;
      }

      id = R.id.play;
      Button play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      // The id spinvideopoint is in lower case, unlike the constructor parameter it is passed to.
      id = R.id.spinvideopoint;
      TextView spinvideopoint = rootView.findViewById(id);
      if (spinvideopoint == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SpinBinding((ConstraintLayout) rootView, banner, relativespin,
          appodealBannerView, back, layoutspin, luckyWheel, play, spinvideopoint, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
