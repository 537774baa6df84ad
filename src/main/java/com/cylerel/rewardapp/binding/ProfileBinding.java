/*
 * Binds the fragment_profile layout, a RelativeLayout tree, and exposes the banner container plus
 * the email, mobile and username text views a profile screen fills in. Inflation delegates to
 * bind, which requires thirteen IDs in a fixed order and throws with the resource name of the
 * first missing one. The image, the row layouts and the label text views are verified but not
 * retained.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerel.rewardapp.R;
import com.appodeal.ads.BannerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final TextView usernameText;

  /**
   * Stored fields come from the lowercase IDs: emailText from R.id.tvemail, mobileText from
   * R.id.tvmobile and usernameText from R.id.tvusername. tvEmail, tvName and tvPhone are other
   * views, checked but not kept.
   */
  private ProfileBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bannerLayout,
      @NonNull BannerView appodealBannerView, @NonNull RelativeLayout imgLayout,
      @NonNull CircleImageView imgProfile, @NonNull RelativeLayout layoutMobile,
      @NonNull RelativeLayout layoutname, @NonNull TextView tvEmail, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvemail, @NonNull TextView tvmobile,
      @NonNull TextView tvusername, @NonNull RelativeLayout txtemail) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.emailText = tvemail;
    this.mobileText = tvmobile;
    this.usernameText = tvusername;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Thirteen lookups run in order, and the first failure ends the block. A layout missing only
   * R.id.txtemail therefore passes twelve checks before reporting it.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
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

      id = R.id.imgLayout;
      RelativeLayout imgLayout = rootView.findViewById(id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      CircleImageView imgProfile = rootView.findViewById(id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.layout_mobile;
      RelativeLayout layoutMobile = rootView.findViewById(id);
      if (layoutMobile == null) {
        break missingId;
      }

      id = R.id.layoutname;
      RelativeLayout layoutname = rootView.findViewById(id);
      if (layoutname == null) {
        break missingId;
      }

      // R.id.tvEmail and R.id.tvemail are distinct resources that differ only in case, and both
      // must be present.
      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvemail;
      TextView tvemail = rootView.findViewById(id);
      if (tvemail == null) {
        break missingId;
      }

      id = R.id.tvmobile;
      TextView tvmobile = rootView.findViewById(id);
      if (tvmobile == null) {
        break missingId;
      }

      id = R.id.tvusername;
      TextView tvusername = rootView.findViewById(id);
      if (tvusername == null) {
        break missingId;
      }

      // The view under R.id.txtemail must be a RelativeLayout; a TextView under this ID fails the
      // assignment with ClassCastException.
      id = R.id.txtemail;
      RelativeLayout txtemail = rootView.findViewById(id);
      if (txtemail == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root happens only after all thirteen lookups succeed.
      return new ProfileBinding((RelativeLayout) rootView, bannerLayout, appodealBannerView,
          imgLayout, imgProfile, layoutMobile, layoutname, tvEmail, tvName, tvPhone, tvemail,
          tvmobile, tvusername, txtemail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
