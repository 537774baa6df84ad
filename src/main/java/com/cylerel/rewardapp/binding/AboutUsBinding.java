/*
 * Gives typed access to the views of the activity_aboutus layout, so callers can reach them
 * through fields instead of repeated lookups. A caller either calls inflate, which inflates the
 * layout and passes the root to bind, or calls bind on a tree that is already inflated. bind looks
 * up fifteen views by id in a fixed order and stops at the first one it cannot find, throwing an
 * exception that names that id. Only when all fifteen are found does it build the holder, which
 * keeps the root and eleven of those views as fields.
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
import androidx.core.widget.NestedScrollView;

import com.cylerel.rewardapp.R;
import com.appodeal.ads.BannerView;

public final class AboutUsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout banner;

  @NonNull
  public final TextView company;

  /**
   * Bound from the view with id desc, not from an id named description.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View lineTop;

  /**
   * Bound from the view with id pb.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from the view with id scroll.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView website;

  /**
   * Receives every view that bind found, in bind's lookup order, but stores only the root and the
   * views exposed as fields. The non-null contract holds because bind calls this only after every
   * presence check has passed.
   */
  private AboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout banner,
      @NonNull TextView appTitle, @NonNull BannerView appodealBannerView,
      @NonNull ImageView back, @NonNull TextView company, @NonNull TextView description,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View lineTop, @NonNull ProgressBar pb, @NonNull NestedScrollView scroll,
      @NonNull TextView text1, @NonNull TextView website) {
    this.rootView = rootView;
    this.banner = banner;
    this.company = company;
    this.description = description;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.lineTop = lineTop;
    this.progressBar = pb;
    this.scrollView = scroll;
    this.website = website;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent to build layout params
    // for the root. The call then returns the layout root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.activity_aboutus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies exactly which view
    // was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path below. For
    // example, if BANNER is found but app is not, id equals R.id.app at the break and the
    // exception names that resource.
    missingId: {
      id = R.id.BANNER;
      RelativeLayout banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.app;
      TextView appTitle = rootView.findViewById(id);
      if (appTitle == null) {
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

      id = R.id.company;
      TextView company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.website;
      TextView website = rootView.findViewById(id);
      if (website == null) {
        break missingId;
      }

      // The root itself is never looked up, so this cast is the only check on its type.
      return new AboutUsBinding((ConstraintLayout) rootView, banner, appTitle, appodealBannerView,
          back, company, description, line1, line2, line3, line4, lineTop, pb, scroll, text1,
          website);
    }
    // getResourceName turns the numeric id into a readable resource name for the message. It runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
