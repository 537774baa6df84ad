/*
 * Binds the fragment_invite layout and exposes the container found under R.id.BANNER plus the
 * code, copy and invite text views. Both inflate overloads delegate to bind, which requires eleven
 * IDs in order and throws naming the first one absent. The image, message layout and other labels
 * must exist but are not kept in fields, so callers can reach only the four exposed views and the
 * root.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerel.rewardapp.R;
import com.appodeal.ads.BannerView;

public final class InviteBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout inviteTopLayout;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView inviteText;

  /**
   * Fields map to layout IDs as follows: codeText from R.id.txtcode, copyText from R.id.txtcopy
   * and inviteText from R.id.txtinvite. The refercoin argument receives the R.id.txtrefercoin view
   * and is not stored.
   */
  private InviteBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout inviteTopLayout,
      @NonNull BannerView appodealBannerView, @NonNull ImageView img,
      @NonNull RelativeLayout invitetop, @NonNull LinearLayout msgLayout,
      @NonNull TextView referearn, @NonNull TextView text1, @NonNull TextView txtcode,
      @NonNull TextView txtcopy, @NonNull TextView txtinvite, @NonNull TextView refercoin) {
    this.rootView = rootView;
    // Receives the container that bind found under R.id.BANNER, not the R.id.invitetop view, which
    // is passed separately as invitetop and not kept.
    this.inviteTopLayout = inviteTopLayout;
    this.codeText = txtcode;
    this.copyText = txtcopy;
    this.inviteText = txtinvite;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The earliest missing ID is the one named. For instance, a missing R.id.txtcopy is reported
   * only when the eight IDs checked before it are all present.
   */
  @NonNull
  public static InviteBinding bind(@NonNull View rootView) {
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

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.invitetop;
      RelativeLayout invitetop = rootView.findViewById(id);
      if (invitetop == null) {
        break missingId;
      }

      id = R.id.msgLayout;
      LinearLayout msgLayout = rootView.findViewById(id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.referearn;
      TextView referearn = rootView.findViewById(id);
      if (referearn == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.txtcode;
      TextView txtcode = rootView.findViewById(id);
      if (txtcode == null) {
        break missingId;
      }

      id = R.id.txtcopy;
      TextView txtcopy = rootView.findViewById(id);
      if (txtcopy == null) {
        break missingId;
      }

      id = R.id.txtinvite;
      TextView txtinvite = rootView.findViewById(id);
      if (txtinvite == null) {
        break missingId;
      }

      id = R.id.txtrefercoin;
      TextView txtrefercoin = rootView.findViewById(id);
      if (txtrefercoin == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup succeeds; a root of another type throws
      // ClassCastException here.
      return new InviteBinding((FrameLayout) rootView, bannerLayout, appodealBannerView, img,
          invitetop, msgLayout, referearn, text1, txtcode, txtcopy, txtinvite, txtrefercoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
