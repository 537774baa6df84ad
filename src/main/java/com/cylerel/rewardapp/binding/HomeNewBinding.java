/*
 * Binds the fragment_home_new layout and exposes the banner container, the root frame, an offer
 * grid of type ExpandableHeightGridView and the user name label. Inflation hands the root to bind,
 * which checks eleven IDs in a fixed order and throws with the name of the first one absent. The
 * root itself serves as the content layout, so contentLayout and getRoot return the same
 * FrameLayout. The profile and header views are required for binding but not kept.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerel.rewardapp.ExpandableHeightGridView;
import com.cylerel.rewardapp.R;
import com.appodeal.ads.BannerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HomeNewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ExpandableHeightGridView offerList;

  @NonNull
  public final TextView nameText;

  /**
   * offerList receives the grid found under R.id.listView and nameText the label under
   * R.id.tvName. The greeting, profile image and the remaining layouts are accepted but not
   * stored.
   */
  private HomeNewBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout bannerLayout,
      @NonNull BannerView appodealBannerView, @NonNull FrameLayout contentLayout,
      @NonNull TextView helo, @NonNull CircleImageView imgProfile,
      @NonNull LinearLayout layoutOffer, @NonNull LinearLayout layoutProfile,
      @NonNull ExpandableHeightGridView offerList, @NonNull RelativeLayout names,
      @NonNull RelativeLayout profilelyt, @NonNull RelativeLayout textnames,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.contentLayout = contentLayout;
    this.offerList = offerList;
    this.nameText = tvName;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent set to false avoids adding the view twice; addView then
    // attaches it only when asked, and fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With eleven required IDs, the report names the earliest one missing. For example, a layout
   * lacking both R.id.helo and R.id.names reports helo, since it is checked third and names
   * eighth.
   */
  @NonNull
  public static HomeNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.BANNER;
      RelativeLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      // Casts the root after only the two banner checks. A root that is not a FrameLayout throws
      // ClassCastException before helo and the later IDs are examined.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.helo;
      TextView helo = rootView.findViewById(id);
      if (helo == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      CircleImageView imgProfile = rootView.findViewById(id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.layout_offer;
      LinearLayout layoutOffer = rootView.findViewById(id);
      if (layoutOffer == null) {
        break missingId;
      }

      id = R.id.layout_profile;
      LinearLayout layoutProfile = rootView.findViewById(id);
      if (layoutProfile == null) {
        break missingId;
      }

      // The view under R.id.listView must be an ExpandableHeightGridView, or the assignment fails
      // with ClassCastException instead of the missing-view message.
      id = R.id.listView;
      ExpandableHeightGridView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.names;
      RelativeLayout names = rootView.findViewById(id);
      if (names == null) {
        break missingId;
      }

      id = R.id.profilelyt;
      RelativeLayout profilelyt = rootView.findViewById(id);
      if (profilelyt == null) {
        break missingId;
      }

      id = R.id.textnames;
      RelativeLayout textnames = rootView.findViewById(id);
      if (textnames == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // contentLayout and the first argument are the same object, so both the content field and
      // getRoot point at the inflated root.
      return new HomeNewBinding((FrameLayout) rootView, bannerLayout, appodealBannerView,
          contentLayout, helo, imgProfile, layoutOffer, layoutProfile, listView, names, profilelyt,
          textnames, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
