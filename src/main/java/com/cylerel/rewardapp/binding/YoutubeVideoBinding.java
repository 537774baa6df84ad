/*
 * Binds the activity_y_t_video layout, a LinearLayout holding a banner container, an ad banner
 * view, a circular progress bar, a timer label and a YouTubePlayerView. Inflation delegates to
 * bind, which requires those five IDs in order and throws naming the first one missing. Only the
 * root and the banner container are exposed, so the player, timer and progress bar cannot be
 * reached through this binding.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerel.rewardapp.R;
import com.appodeal.ads.BannerView;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class YoutubeVideoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerLayout;

  /**
   * Receives all five checked views but stores only the banner container alongside the root.
   */
  private YoutubeVideoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bannerLayout, @NonNull BannerView appodealBannerView,
      @NonNull CircularProgressBar progressBars, @NonNull TextView tvTimer,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutubeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutubeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; addView runs only on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_y_t_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id variable tracks the lookup in progress. For example, if R.id.tvTimer is absent, the
   * first three checks pass and the exception names tvTimer.
   */
  @NonNull
  public static YoutubeVideoBinding bind(@NonNull View rootView) {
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

      id = R.id.progressBars;
      CircularProgressBar progressBars = rootView.findViewById(id);
      if (progressBars == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // The view under R.id.youtube_player_view must be a YouTubePlayerView, or the assignment
      // throws ClassCastException rather than the missing-view message.
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = rootView.findViewById(id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only after all five lookups succeed.
      return new YoutubeVideoBinding((LinearLayout) rootView, bannerLayout, appodealBannerView,
          progressBars, tvTimer, youtubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
