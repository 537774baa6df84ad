/*
 * Binds the views of the activity_webview layout, whose root is a LinearLayout, and exposes the
 * banner container, toolbar and WebView. inflate inflates the layout and passes the root to bind,
 * and bind also works on an existing tree. bind requires seven views in a fixed order and throws
 * on the first absent one, naming its id.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.cylerel.rewardapp.R;
import com.appodeal.ads.BannerView;
import com.budiyev.android.circularprogressbar.CircularProgressBar;

public final class WebViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout banner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from the view with id webview, in lower case.
   */
  @NonNull
  public final WebView webView;

  /**
   * Receives all seven views but keeps banner, toolbar and webview. pb, progressBars and tvTimer
   * must exist but are not stored.
   */
  private WebViewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout banner,
      @NonNull BannerView appodealBannerView, @NonNull ProgressBar pb,
      @NonNull CircularProgressBar progressBars, @NonNull Toolbar toolbar,
      @NonNull TextView tvTimer, @NonNull WebView webview) {
    this.rootView = rootView;
    this.banner = banner;
    this.toolbar = toolbar;
    this.webView = webview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout root for bind. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to that view. For example, if BANNER is found
    // but appodealBannerView is not, the exception names appodealBannerView.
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

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      // pb and progressBars are two separate required views, a ProgressBar and a
      // CircularProgressBar.
      id = R.id.progressBars;
      CircularProgressBar progressBars = rootView.findViewById(id);
      if (progressBars == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout rather than ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new WebViewBinding((LinearLayout) rootView, banner, appodealBannerView, pb,
          progressBars, toolbar, tvTimer, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
