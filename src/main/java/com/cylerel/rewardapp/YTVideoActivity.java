/*
 * Plays the YouTube video named by the "video_id" extra while a countdown of "timer" seconds runs
 * on a circular progress bar and a text view. The countdown starts in onCreate, independent of
 * playback. When it ends, showRewardedAd chooses a rewarded ad, or claims directly and shows an
 * interstitial. claimReward sends the claim for "id" while a loading dialog is up. Leaving through
 * back, the toolbar or any menu item shows an interstitial and cancels the countdown.
 */
package com.cylerel.rewardapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylerel.rewardapp.binding.YoutubeVideoBinding;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import com.android.volley.DefaultRetryPolicy;

import j.g.a.g.d.b;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YTVideoActivity extends AppCompatActivity {
    YouTubePlayerView playerView;
    /**
     * Kept in a field so onBackPressed and onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    CircularProgressBar videoProgressBar;
    String videoId;
    String id;
    int timerSeconds;
    TextView timerText;
    int timerMillis;
    Activity activity;
    LoadingDialog loadingDialog;
    private RewardedVideoAd facebookAd;
    private StartAppAd startAppAd;
    /**
     * Cleared by every showRewardedAd branch, so the end-of-countdown path runs at most once per
     * activity.
     */
    private boolean canShowAd = true;
    YoutubeVideoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = YoutubeVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;

        loadingDialog = new LoadingDialog(this);

        // The ads start loading before the countdown, so showRewardedAd can rely on facebookAd and
        // startAppAd existing when the same flags are true.
        if (AdSettings.facebookRewardedEnabled) {
            loadFacebookAd();
        }

        if (AdSettings.startAppRewardedEnabled) {
            loadStartAppAd();
        }

        showBannerAd();

        timerText = findViewById(R.id.tvTimer);
        videoProgressBar = findViewById(R.id.progressBars);

        // Integer.parseInt throws NumberFormatException when the "timer" extra is absent or not a
        // number. Example: "45" gives timerMillis 45000. Values above 2147483 overflow the int
        // product.
        timerSeconds = Integer.parseInt(getIntent().getStringExtra("timer"));
        videoId = getIntent().getStringExtra("video_id");
        id = getIntent().getStringExtra("id");

        timerMillis = timerSeconds * 1000;

        playerView = findViewById(R.id.youtube_player_view);

        // Registering the player view as a lifecycle observer lets it follow this activity's
        // lifecycle events without manual calls.
        getLifecycle().addObserver(playerView);
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // The second argument is the start position in seconds, so playback begins at the
                // 1 second mark.
                youTubePlayer.loadVideo(videoId, 1.0F);
            }
        });

        Appodeal.disableLocationPermissionCheck();
        // Only onRewardedVideoFinished acts, sending the claim when an Appodeal video ends.
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean isPrecache) {

            }

            @Override
            public void onRewardedVideoFailedToLoad() {

            }

            @Override
            public void onRewardedVideoShown() {

            }

            @Override
            public void onRewardedVideoShowFailed() {

            }

            @Override
            public void onRewardedVideoFinished(double amount, String name) {

                claimReward();

            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {

            }

            @Override
            public void onRewardedVideoExpired() {

            }

            @Override
            public void onRewardedVideoClicked() {

            }
        });

        // The countdown counts from here, not from the start of playback. With 12400 ms left, a
        // tick shows 12.
        countDownTimer = new CountDownTimer(timerMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                videoProgressBar.setProgress(seconds);

                if (timerText != null) timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {

                // Not reached if the user leaves first, because onBackPressed or onDestroy cancels
                // the timer.
                showRewardedAd();

            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // This also runs after onBackPressed has already cancelled the timer; a second cancel has
        // no further effect.
        countDownTimer.cancel();
        // facebookAd exists only when Facebook rewarded ads were enabled at creation, hence the
        // null check.
        if (facebookAd != null) facebookAd.destroy();
        Appodeal.destroy(Appodeal.BANNER);
        super.onDestroy();
    }

    private void loadStartAppAd() {
        startAppAd = new StartAppAd(activity);
        startAppAd.setVideoListener(() -> {
        });
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    private void claimReward() {
        // The dialog is shown before sending, and both callbacks below hide it.
        loadingDialog.showLoading();

        // The request gets "application/json" and the stored "token" paired with "Authorization".
        // It also gets a DefaultRetryPolicy with a 20000 ms initial timeout, 2 retries and the
        // default backoff multiplier. The URL string joins the decoded value, "api/v1/cr_video/",
        // the stored "user_id" and this item's id.
        b request = new b(this);
        request.m("application/json");
        request.c("Authorization", PrefsUtils.getString("token", this));
        request.o(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "api/v1/cr_video/" + PrefsUtils.getString("user_id", this) + "/" + id);
        request.h(String.class, new j.g.a.g.a<String>() {

            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // This callback ignores its arguments, shows a "Try Again Later" toast and hides
                // the dialog.
                AppUtils.showToast(activity, "Try Again Later");
                loadingDialog.hideLoading();
            }

            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                loadingDialog.hideLoading();

                try {
                    // Shows the "data" string of the JSON body in a message dialog. A body that is
                    // not JSON or lacks "data" is only logged, after the dialog has already been
                    // hidden.
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("data");
                    AppUtils.showMessageDialog(activity, message, "show", "close");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void loadFacebookAd() {
        // facebookAd is assigned before the listener is built because onError reloads through this
        // field.
        facebookAd = new RewardedVideoAd(activity, AdSettings.facebookRewardedPlacementId);

        RewardedVideoAdListener listener = new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoCompleted() {

                // A Facebook video's reward is claimed only once the user completes it.
                claimReward();

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onRewardedVideoClosed() {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {

                // Each error starts another load at once, with no count or delay.
                facebookAd.loadAd();

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }
        };

        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    private void showBannerAd() {
        // Same precedence as the other screens (primary, secondary, tertiary, Appodeal), but into
        // bannerLayout. With none enabled, no banner is shown.
        if (AdSettings.primaryBannerEnabled) {
            AppUtils.showPrimaryBanner(activity, binding.bannerLayout);
        } else if (AdSettings.secondaryBannerEnabled) {
            AppUtils.showSecondaryBanner(activity, binding.bannerLayout);
        } else if (AdSettings.tertiaryBannerEnabled) {
            AppUtils.showTertiaryBanner(activity, binding.bannerLayout);
        } else if (AdSettings.appodealBannerEnabled) {
            Appodeal.show(activity, Appodeal.BANNER_BOTTOM);
            Appodeal.setBannerViewId(R.id.appodealBannerView);

            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
    }

    private void showInterstitialAd() {
        // Shows at most one interstitial, choosing the first enabled of the three. It is used both
        // after a direct claim and on every exit through onBackPressed.
        if (AdSettings.primaryInterstitialEnabled) {
            AppUtils.showPrimaryInterstitial(activity);
        } else if (AdSettings.secondaryInterstitialEnabled) {
            AppUtils.showSecondaryInterstitial(activity);
        } else if (AdSettings.tertiaryInterstitialEnabled) {
            AppUtils.showTertiaryInterstitial(this);

        }
    }

    /**
     * Same order as the web screen: Facebook, then StartApp, then Appodeal, then a direct claim.
     */
    private void showRewardedAd() {
        if (canShowAd) {
            if (AdSettings.facebookRewardedEnabled) {
                if (facebookAd.isAdLoaded()) {
                    canShowAd = false;

                    // No claim is sent here; the listener's onRewardedVideoCompleted sends it.
                    facebookAd.show();
                } else {
                    if (AdSettings.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            canShowAd = false;

                            // The StartApp video listener is empty, so the claim is sent here,
                            // before showAd.
                            claimReward();
                            startAppAd.showAd();
                        } else {

                            canShowAd = false;
                            claimReward();

                            showInterstitialAd();
                        }
                    } else {
                        // Example: Facebook is enabled but not loaded and StartApp is disabled, so
                        // the claim goes out directly and an interstitial follows.
                        canShowAd = false;
                        claimReward();

                        showInterstitialAd();
                    }
                }
            } else if (AdSettings.startAppRewardedEnabled) {
                if (startAppAd.isReady()) {
                    canShowAd = false;

                    claimReward();
                    startAppAd.showAd();
                } else {
                    canShowAd = false;
                    claimReward();

                    showInterstitialAd();
                }
            } else if (AdSettings.appodealRewardedEnabled) {
                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    canShowAd = false;

                    // The claim comes later from onRewardedVideoFinished in the callbacks set in
                    // onCreate.
                    Appodeal.show(this, Appodeal.REWARDED_VIDEO);
                } else {
                    canShowAd = false;

                    claimReward();

                    showInterstitialAd();
                }
            } else {
                canShowAd = false;
                claimReward();

                showInterstitialAd();
            }
        }
    }

    /**
     * Has the public void method shape with a View parameter that a layout onClick attribute
     * needs. It routes every exit through onBackPressed.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // An interstitial is requested on every exit, even before the countdown ends, and then
        // super.onBackPressed finishes the activity.
        showInterstitialAd();
        countDownTimer.cancel();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home/up button, is treated as back and reported as
        // handled.
        onBackPressed();
        return true;
    }

}
