/*
 * Runs a prize-wheel screen. onCreate builds eight wheel slots from stored preference values,
 * starts loading whichever rewarded ads AdSettings enables, shows a banner and asks the server how
 * many spins remain. Pressing play picks a random slot from 1 to 8 and passes it to the wheel.
 * When the wheel stops, its listener turns the landed index back into that slot's stored position
 * value, keeps it in selectedPosition and calls showRewardAd. showRewardAd then either shows a
 * rewarded ad whose completion callback calls claimSpin, or calls claimSpin at once. canSpin and
 * the play button are cleared when a spin starts and are restored in claimSpin's response
 * callbacks.
 */
package com.cylerel.rewardapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylerel.rewardapp.binding.SpinBinding;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import com.android.volley.DefaultRetryPolicy;

import j.g.a.g.d.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;

public class SpinActivity extends AppCompatActivity {

    LoadingDialog progressHelper;
    /**
     * Parsed from the "position_N" preference of the slot the wheel landed on. The rewarded-ad
     * callbacks read it later, so it must be set before any ad is shown.
     */
    private int selectedPosition;
    /**
     * Checked by showRewardAd. Every path through it sets this to false, and only claimSpin's
     * response callbacks set it back to true.
     */
    private boolean canSpin = true;
    TextView spinPointsText;
    Activity activity;
    /**
     * Created only when AdSettings.startAppRewardedEnabled is on. showRewardAd reads it under the
     * same flag.
     */
    private StartAppAd startAppAd;
    /**
     * Created only when AdSettings.facebookRewardedEnabled is on. showRewardAd and onDestroy
     * depend on that same condition.
     */
    private RewardedVideoAd facebookRewardAd;

    /**
     * The eight wheel entries in slot order 1 to 8. They are filled once in onCreate and handed to
     * the wheel.
     */
    List<rubikstudio.library.f.a> prizes = new ArrayList<>();
    SpinBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SpinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        progressHelper = new LoadingDialog(SpinActivity.this);

        // Rewarded ads start loading here so they have time to become ready before the first spin.
        if (AdSettings.facebookRewardedEnabled) {
            loadFacebookRewardAd();
        }
        if (AdSettings.startAppRewardedEnabled) {
            loadStartAppAd();
        }
        showBanner();

        Appodeal.disableLocationPermissionCheck();
        // Only onRewardedVideoFinished acts. It claims the slot already stored in
        // selectedPosition, so that field must be set before Appodeal.show runs in showRewardAd.
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean isPrecache) {
                // Called when rewarded video is loaded
            }

            @Override
            public void onRewardedVideoFailedToLoad() {
                // Called when rewarded video failed to load
            }

            @Override
            public void onRewardedVideoShown() {
                // Called when rewarded video is shown
            }

            @Override
            public void onRewardedVideoShowFailed() {
                // Called when rewarded video show failed
            }

            @Override
            public void onRewardedVideoClicked() {
                // Called when rewarded video is clicked
            }

            @Override
            public void onRewardedVideoFinished(double amount, String name) {
                // Called when rewarded video is viewed until the end
                claimSpin(selectedPosition);
            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {
                // Called when rewarded video is closed
            }

            @Override
            public void onRewardedVideoExpired() {

            }
        });

        spinPointsText = findViewById(R.id.spinvideopoint);
        // The response handler writes into spinPointsText, so the view must be looked up before
        // this call.
        fetchSpinLimit();

        final LuckyWheelView luckyWheelView = findViewById(R.id.luckyWheel);

        // The button starts enabled. Each press disables it, and claimSpin's response callbacks
        // enable it again.
        findViewById(R.id.play).setEnabled(true);
        findViewById(R.id.play).setAlpha(1.0f);

        // Slot N gets the "position_N" string and the colour parsed from "pc_N". Color.parseColor
        // throws IllegalArgumentException on text it cannot parse, and that would end onCreate.
        rubikstudio.library.f.a pz1 = new rubikstudio.library.f.a();
        pz1.a = PrefsUtils.getString("position_1", activity);
        pz1.b = Color.parseColor(PrefsUtils.getString("pc_1", activity));
        prizes.add(pz1);

        rubikstudio.library.f.a pz2 = new rubikstudio.library.f.a();
        pz2.a = PrefsUtils.getString("position_2", activity);
        pz2.b = Color.parseColor(PrefsUtils.getString("pc_2", activity));
        prizes.add(pz2);

        rubikstudio.library.f.a pz3 = new rubikstudio.library.f.a();
        pz3.a = PrefsUtils.getString("position_3", activity);
        pz3.b = Color.parseColor(PrefsUtils.getString("pc_3", activity));
        prizes.add(pz3);

        rubikstudio.library.f.a pz4 = new rubikstudio.library.f.a();
        pz4.a = PrefsUtils.getString("position_4", activity);
        pz4.b = Color.parseColor(PrefsUtils.getString("pc_4", activity));
        prizes.add(pz4);

        rubikstudio.library.f.a pz5 = new rubikstudio.library.f.a();
        pz5.a = PrefsUtils.getString("position_5", activity);
        pz5.b = Color.parseColor(PrefsUtils.getString("pc_5", activity));
        prizes.add(pz5);

        rubikstudio.library.f.a pz6 = new rubikstudio.library.f.a();
        pz6.a = PrefsUtils.getString("position_6", activity);
        pz6.b = Color.parseColor(PrefsUtils.getString("pc_6", activity));
        prizes.add(pz6);

        rubikstudio.library.f.a pz7 = new rubikstudio.library.f.a();
        pz7.a = PrefsUtils.getString("position_7", activity);
        pz7.b = Color.parseColor(PrefsUtils.getString("pc_7", activity));
        prizes.add(pz7);

        rubikstudio.library.f.a pz8 = new rubikstudio.library.f.a();
        pz8.a = PrefsUtils.getString("position_8", activity);
        pz8.b = Color.parseColor(PrefsUtils.getString("pc_8", activity));
        prizes.add(pz8);

        // The list order fixes the slot order that onWheelItemSelected maps back through indexes 1
        // to 8.
        luckyWheelView.setData(prizes);
        // randomRound returns a value from 15 to 24.
        luckyWheelView.setRound(randomRound());

        findViewById(R.id.play).setOnClickListener(v -> onPlayClicked(luckyWheelView, v));

        luckyWheelView.setLuckyRoundItemSelectedListener(index -> onWheelItemSelected(index));

    }

    // Method to handle the click event of the "play" button
    private void onPlayClicked(LuckyWheelView luckyWheelView, View v) {
        // randomPosition gives 1 to 8. Dimming the button to 0.5 alpha and disabling it blocks a
        // second press until a claim returns.
        int index = randomPosition();
        luckyWheelView.c(index);
        findViewById(R.id.play).setEnabled(false);
        findViewById(R.id.play).setAlpha(0.5f);
    }

    // Method to handle the selection of an item on the lucky wheel
    private void onWheelItemSelected(int index) {
        // Reads the same "position_N" preference used for the slot label and parses it as an int.
        // For example, index 3 with position_3 set to "50" gives selectedPosition 50, which
        // becomes the last path segment in claimSpin. Non-numeric text throws
        // NumberFormatException. An index outside 1 to 8 leaves the previous value in place.
        if (index == 1) selectedPosition = Integer.parseInt(PrefsUtils.getString("position_1", activity));
        if (index == 2) selectedPosition = Integer.parseInt(PrefsUtils.getString("position_2", activity));
        if (index == 3) selectedPosition = Integer.parseInt(PrefsUtils.getString("position_3", activity));
        if (index == 4) selectedPosition = Integer.parseInt(PrefsUtils.getString("position_4", activity));
        if (index == 5) selectedPosition = Integer.parseInt(PrefsUtils.getString("position_5", activity));
        if (index == 6) selectedPosition = Integer.parseInt(PrefsUtils.getString("position_6", activity));
        if (index == 7) selectedPosition = Integer.parseInt(PrefsUtils.getString("position_7", activity));
        if (index == 8) selectedPosition = Integer.parseInt(PrefsUtils.getString("position_8", activity));
        // Every claim starts from here, after selectedPosition has been updated.
        showRewardAd();
    }

    /**
     * The first enabled network wins, in the order primary, secondary, tertiary, then Appodeal. If
     * all are off, no banner is shown.
     */
    private void showBanner() {
        if (AdSettings.primaryBannerEnabled) {
            AppUtils.showPrimaryBanner(activity, binding.banner);
        } else if (AdSettings.secondaryBannerEnabled) {
            AppUtils.showSecondaryBanner(activity, binding.banner);
        } else if (AdSettings.tertiaryBannerEnabled) {
            AppUtils.showTertiaryBanner(activity, binding.banner);
        } else if (AdSettings.appodealBannerEnabled) {
            // The Appodeal banner view id is set before the show call so the banner goes into that
            // view.
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
    }

    /**
     * Uses the same priority as showBanner but has no Appodeal branch. When only Appodeal is
     * enabled, nothing is shown.
     */
    private void showInterstitial() {
        if (AdSettings.primaryInterstitialEnabled) {
            AppUtils.showPrimaryInterstitial(activity);
        } else if (AdSettings.secondaryInterstitialEnabled) {
            AppUtils.showSecondaryInterstitial(activity);
        } else if (AdSettings.tertiaryInterstitialEnabled) {
            AppUtils.showTertiaryInterstitial(SpinActivity.this);
        }
    }

    /**
     * Tries Facebook first, then StartApp, then Appodeal; if none is enabled it claims at once.
     * When the Facebook ad isn't loaded, it falls back to the StartApp check if StartApp is
     * enabled, and otherwise claims straight away and shows an interstitial.
     */
    private void showRewardAd() {
        //Do not spin multiple times (as the ad will be called simultaneously)
        if (canSpin) {
            // The loading dialog covers the time spent choosing a path. claimSpin shows its own
            // dialog for the request.
            progressHelper.showLoading();
            if (AdSettings.facebookRewardedEnabled) {
                // facebookRewardAd is non-null here only because loadFacebookRewardAd ran under
                // the same flag in onCreate. The claim comes later, from onRewardedVideoCompleted.
                if (facebookRewardAd.isAdLoaded()) {
                    canSpin = false;
                    progressHelper.hideLoading();
                    facebookRewardAd.show();
                } else if (AdSettings.startAppRewardedEnabled) {
                    if (startAppAd.isReady()) {
                        canSpin = false;
                        progressHelper.hideLoading();
                        // On this path the claim is sent before the StartApp ad is shown. Its
                        // video listener is empty, so the reward does not wait for the ad.
                        claimSpin(selectedPosition);
                        startAppAd.showAd();
                    } else { //If the StartApp ad is not loaded, claim the spin without it
                        progressHelper.hideLoading();
                        canSpin = false;
                        claimSpin(selectedPosition);
                        showInterstitial();
                    }
                } else {
                    progressHelper.hideLoading();
                    canSpin = false;
                    claimSpin(selectedPosition);
                    showInterstitial();
                }
            } else if (AdSettings.startAppRewardedEnabled) {
                if (startAppAd.isReady()) {
                    canSpin = false;
                    progressHelper.hideLoading();
                    claimSpin(selectedPosition);
                    startAppAd.showAd();
                } else { //If the StartApp ad is not loaded, claim the spin without it
                    progressHelper.hideLoading();
                    canSpin = false;
                    claimSpin(selectedPosition);
                    showInterstitial();
                }
            } else if (AdSettings.appodealRewardedEnabled) {

                // When the Appodeal video is loaded, the claim waits for onRewardedVideoFinished.
                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    canSpin = false;
                    Appodeal.show(this, Appodeal.REWARDED_VIDEO);
                } else {
                    canSpin = false;
                    claimSpin(selectedPosition);
                    showInterstitial();
                }

            } else {
                // No rewarded network is enabled, so the spin is claimed directly and an
                // interstitial is offered instead.
                progressHelper.hideLoading();
                canSpin = false;
                claimSpin(selectedPosition);
                showInterstitial();
            }
        }
    }

    /**
     * Both listeners are empty, so the StartApp ad's state is only checked through isReady when a
     * spin happens.
     */
    private void loadStartAppAd() {
        // Create the StartAppAd instance
        startAppAd = new StartAppAd(activity);
        startAppAd.setVideoListener(() -> {
        });

        // Load the rewarded ad
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    /**
     * Asks the server for the user's spin limit. The address joins the base from AppUtils.decode
     * with api/v1/checkspin/ and the stored user_id, and the "token" preference goes in the
     * Authorization header.
     */
    private void fetchSpinLimit() {
        b request = new b(this);
        request.m("application/json");
        request.c("Authorization", PrefsUtils.getString("token", this));
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "api/v1/checkspin/" + PrefsUtils.getString("user_id", this));
        request.h(String.class, new j.g.a.g.a<String>() {
            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
            }

            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                System.out.println("spin limit==" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int spinLimit = object.getInt("spinlimit");
                    int spinCount = object.getInt("count");
                    if (spinCount == 0) {
                        spinPointsText.setText(String.valueOf(spinLimit));
                    } else {
                        spinPointsText.setText(String.valueOf(spinLimit - spinCount));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The position becomes the final path segment after user_id. DefaultRetryPolicy allows a 20000
     * ms timeout and 2 retries with the default backoff multiplier.
     */
    private void claimSpin(int position) {
        progressHelper.showLoading();
        b request = new b(this);
        request.m("application/json");
        request.c("Authorization", PrefsUtils.getString("token", this));
        request.o(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "api/v1/cr_spin/" + PrefsUtils.getString("user_id", this) + "/" + position);
        request.h(String.class, new j.g.a.g.a<String>() {
            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // Hides the dialog, allows another spin, re-enables the play button and shows a
                // toast.
                progressHelper.hideLoading();
                canSpin = true;
                findViewById(R.id.play).setEnabled(true);
                findViewById(R.id.play).setAlpha(1.0f);
                AppUtils.showToast(activity, "Try Again Later");
            }

            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // Shows the response's "data" string in a message dialog. The play button is
                // re-enabled only if that parse succeeds, although canSpin is reset either way.
                progressHelper.hideLoading();
                canSpin = true;

                try {
                    JSONObject object = new JSONObject(response);
                    String message = object.getString("data");
                    AppUtils.showMessageDialog(activity, message, "show", "restart");
                    findViewById(R.id.play).setEnabled(true);
                    findViewById(R.id.play).setAlpha(1.0f);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void loadFacebookRewardAd() {
        // The placement id comes from AdSettings.
        facebookRewardAd = new RewardedVideoAd(activity, AdSettings.facebookRewardedPlacementId);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // Rewarded video ad failed to load
                facebookRewardAd.loadAd();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video ad viewed completely
                claimSpin(selectedPosition);
            }

            @Override
            public void onRewardedVideoClosed() {

            }
        };
        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder rewardedVideoLoadConfigBuilder =
                facebookRewardAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener);
        facebookRewardAd.loadAd(rewardedVideoLoadConfigBuilder.build());
    }

    private int randomRound() {
        Random random = new Random();
        // nextInt(10) gives 0 to 9, so the result is 15 to 24.
        return random.nextInt(10) + 15;
    }

    private int randomPosition() {
        Random rand = new Random();
        int[] positions = {1, 2, 3, 4, 5, 6, 7, 8};
        // Each of the values 1 to 8 is equally likely, matching the index range that
        // onWheelItemSelected handles.
        return positions[rand.nextInt(positions.length)];
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and opens MainActivity before the default back handling.
        finish();
        startActivity(new Intent(SpinActivity.this, MainActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The Facebook ad is released only if it was created, and the Appodeal banner is
        // destroyed.
        if (facebookRewardAd != null) facebookRewardAd.destroy();
        Appodeal.destroy(Appodeal.BANNER);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

}
