/*
 * Shows the page named by the "url" extra in a WebView while a countdown of "timer" seconds runs
 * on a circular progress bar and a text view. When the countdown ends, showRewardedAd picks the
 * first usable rewarded network, or else calls claimReward at once and shows an interstitial.
 * claimReward sends the claim for this item's "id". The Facebook and Appodeal completion listeners
 * also call claimReward. This means the reward for those videos arrives after the video rather
 * than when it is shown.
 */
package com.cylerel.rewardapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylerel.rewardapp.binding.WebViewBinding;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import com.android.volley.DefaultRetryPolicy;

import j.g.a.g.d.b;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewActivity extends AppCompatActivity {
    WebView webView;
    ProgressBar progressBar;
    TextView timerText;
    /**
     * Countdown length in whole seconds from the "timer" extra; timerMillis is derived from it in
     * onCreate.
     */
    int timerSeconds;
    int timerMillis;
    String url;
    String id;
    LoadingDialog loadingDialog;
    Activity activity;
    CircularProgressBar circularProgressBar;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    private RewardedVideoAd facebookAd;
    private StartAppAd startAppAd;
    /**
     * Starts true for each new activity instance and is cleared by whichever showRewardedAd branch
     * runs.
     */
    boolean canShowAd = true;
    WebViewBinding binding;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;

        // The ads start loading before the countdown, so they have the whole countdown to become
        // ready. showRewardedAd relies on facebookAd and startAppAd having been created here under
        // the same flags.
        if (AdSettings.facebookRewardedEnabled) {
            loadFacebookAd();
        }

        if (AdSettings.startAppRewardedEnabled) {
            loadStartAppAd();
        }

        showBannerAd();

        loadingDialog = new LoadingDialog(activity);

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.pb);
        timerText = findViewById(R.id.tvTimer);
        circularProgressBar = findViewById(R.id.progressBars);

        // toolbar
        setSupportActionBar(binding.toolbar);
        // The toolbar is set just above, so getSupportActionBar is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Integer.parseInt throws NumberFormatException when the "timer" extra is absent (null) or
        // not a number, so onCreate stops here.
        timerSeconds = Integer.parseInt(getIntent().getStringExtra("timer"));
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");

        // Example: a "timer" of "30" gives 30000 ms. Values above 2147483 overflow the int
        // product.
        timerMillis = timerSeconds * 1000;

        // Ticks every 1000 ms; onDestroy cancels it if the screen goes first.
        countDownTimer = new CountDownTimer(timerMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value: with 29800 ms left, the bar and the text both
                // show 29.
                long seconds = millisUntilFinished / 1000;
                circularProgressBar.setProgress(seconds);

                if (timerText != null) timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                // Reached only when the full countdown elapses without a cancel.
                showRewardedAd();
            }
        }.start();

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        // The SetJavaScriptEnabled lint warning for this call is suppressed on onCreate.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // progress runs from 0 to 100. The bar is made visible on every update and hidden
                // at 100, so each new navigation shows it again.
                progressBar.setVisibility(View.VISIBLE);

                progressBar.setProgress(progress);

                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, progress);
            }
        });

        Appodeal.disableLocationPermissionCheck();
        // Only onRewardedVideoFinished acts. The claim for an Appodeal video is sent when the
        // video finishes, not when showRewardedAd shows it.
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
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from calling showRewardedAd for a screen that is already gone.
        countDownTimer.cancel();
        // facebookAd is created only when Facebook rewarded ads were enabled in onCreate, hence
        // the null check.
        if (facebookAd != null) facebookAd.destroy();
        Appodeal.destroy(Appodeal.BANNER);
        super.onDestroy();
    }

    /**
     * Both StartApp listeners are empty, so readiness is learned only through isReady in
     * showRewardedAd.
     */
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
        // The request gets "application/json" and the stored "token" paired with "Authorization".
        // It also gets a DefaultRetryPolicy with a 20000 ms initial timeout, 2 retries and the
        // default backoff multiplier. The URL string joins the decoded value, "api/v1/cr_web/",
        // the stored "user_id" and this item's id.
        b request = new b(this);
        request.m("application/json");
        request.c("Authorization", PrefsUtils.getString("token", this));
        request.o(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "api/v1/cr_web/" + PrefsUtils.getString("user_id", this) + "/" + id);
        request.h(String.class, new j.g.a.g.a<String>() {
            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // This callback ignores all its arguments and only shows a "Try Again Later"
                // toast.
                AppUtils.showToast(activity, "Try Again Later");
            }

            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {

                loadingDialog.hideLoading();

                try {
                    // Reads the "data" string of the JSON body and shows it in a message dialog. A
                    // body that is not JSON or lacks "data" is only logged, so no dialog appears.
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
                // The reward for a Facebook video is claimed only once the user completes it.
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
        // The first enabled banner source wins, in the order primary, secondary, tertiary,
        // Appodeal. With none enabled, no banner is shown.
        if (AdSettings.primaryBannerEnabled) {
            AppUtils.showPrimaryBanner(activity, binding.banner);
        } else if (AdSettings.secondaryBannerEnabled) {
            AppUtils.showSecondaryBanner(activity, binding.banner);
        } else if (AdSettings.tertiaryBannerEnabled) {
            AppUtils.showTertiaryBanner(activity, binding.banner);
        } else if (AdSettings.appodealBannerEnabled) {
            Appodeal.show(activity, Appodeal.BANNER_BOTTOM);
            // The view id is set before BANNER_VIEW is shown, so Appodeal places that banner in
            // this layout's appodealBannerView.
            Appodeal.setBannerViewId(R.id.appodealBannerView);

            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
    }

    private void showInterstitialAd() {
        // Shows at most one interstitial, choosing the first enabled of the three. With none
        // enabled, nothing appears. Used as the filler after a direct claim.
        if (AdSettings.primaryInterstitialEnabled) {
            AppUtils.showPrimaryInterstitial(activity);
        } else if (AdSettings.secondaryInterstitialEnabled) {
            AppUtils.showSecondaryInterstitial(activity);
        } else if (AdSettings.tertiaryInterstitialEnabled) {
            AppUtils.showTertiaryInterstitial(this);

        }
    }

    /**
     * Tries Facebook, then StartApp, then Appodeal, then a direct claim. canShowAd is cleared on
     * every branch, so a second call is ignored.
     */
    private void showRewardedAd() {
        if (canShowAd) {
            if (AdSettings.facebookRewardedEnabled) {
                if (facebookAd.isAdLoaded()) {
                    canShowAd = false;

                    // No claim is sent here; onRewardedVideoCompleted sends it once the video
                    // ends.
                    facebookAd.show();
                } else {
                    if (AdSettings.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            canShowAd = false;

                            // The StartApp video listener is empty, so the claim is sent here,
                            // before showAd, rather than on completion.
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
                // No rewarded network is enabled, so the claim is sent directly and an
                // interstitial follows.
                canShowAd = false;

                claimReward();

                showInterstitialAd();
            }
        }
    }
}
