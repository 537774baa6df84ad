/*
 * Lists redeemable rewards in a one-column RecyclerView. onCreate wires the adapter to the rewards
 * list, starts the rewarded ad loads and a banner, then fetches the list when a network is
 * available. loadRewards fills rewards from the response's "data" array and then notifies the
 * adapter. Leaving through back or onBackPressed first asks showRewardedAd for an ad. None of this
 * screen's ad listeners sends a claim, and the activity finishes right after the ad is requested.
 */
package com.cylerel.rewardapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cylerel.rewardapp.adapter.ProductGridAdapter;
import com.cylerel.rewardapp.binding.WithdrawBinding;
import com.cylerel.rewardapp.model.ProductItem;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import com.android.volley.DefaultRetryPolicy;

import j.g.a.g.d.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends AppCompatActivity {
    Activity activity;
    /**
     * loadRewards adds to this same list and then relies on notifyDataSetChanged to make the
     * adapter show the new items.
     */
    List<ProductItem> rewards;
    ProductGridAdapter adapter;
    private RewardedVideoAd facebookAd;
    private StartAppAd startAppAd;
    /**
     * Cleared only in the showRewardedAd branches that actually show an ad; when nothing is ready
     * it stays true.
     */
    boolean canShowAd = true;
    WithdrawBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WithdrawBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;

        rewards = new ArrayList<>();

        // A span count of 1 makes the grid a single column.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new ProductGridAdapter(this, rewards);
        binding.recyclerView.setAdapter(adapter);

        if (AdSettings.facebookRewardedEnabled) {
            loadFacebookAd();
        }

        if (AdSettings.startAppRewardedEnabled) {
            loadStartAppAd();
        }

        showBannerAd();

        // Without a network the list is never requested; only a toast appears and the loading
        // views are left unchanged.
        if (AppUtils.isNetworkAvailable(this)) {
            loadRewards();
        } else {
            AppUtils.showToast(activity, getString(R.string.no_internet));
        }

        // Every Appodeal callback here is empty, so an Appodeal video shown from this screen sends
        // no claim.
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
        // facebookAd exists only when Facebook rewarded ads were enabled at creation, hence the
        // null check.
        if (facebookAd != null) facebookAd.destroy();
        Appodeal.destroy(Appodeal.BANNER);
        super.onDestroy();
    }

    /**
     * Has the public void method shape with a View parameter that a layout onClick attribute
     * needs. It routes to onBackPressed, so the ad attempt also happens on this path.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The ad is requested before super.onBackPressed finishes the activity, and nothing waits
        // for the ad to close.
        showRewardedAd();
        super.onBackPressed();
    }

    private void loadRewards() {

        // The request gets "application/json" and the stored "token" paired with "Authorization".
        // It also gets a DefaultRetryPolicy with a 20000 ms initial timeout, 2 retries and the
        // default backoff multiplier. The URL string joins the decoded value with
        // "api/v1/rewards".
        b request = new b(this);
        request.m("application/json");
        request.c("Authorization", PrefsUtils.getString("token", this));
        request.o(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "api/v1/rewards");
        request.h(String.class, new j.g.a.g.a<String>() {
            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // This callback ignores the response, hides the spinner and shows the empty-state
                // view.
                binding.progressBar.setVisibility(View.GONE);
                binding.noData.setVisibility(View.VISIBLE);
            }

            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int success = jsonObject.getInt("success");

                    // Any "success" other than 1 shows noData. With 1, an empty "data" array
                    // leaves the list empty without showing noData.
                    if (success == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each item has its own try, so an item missing any field is skipped
                            // before it is added and the rest still load. Example: three items
                            // where the second lacks "image" yield two rows.
                            try {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                ProductItem item = new ProductItem();
                                item.setId(itemObject.getString("id"));
                                item.setName(itemObject.getString("title"));
                                item.setImage(itemObject.getString("image"));
                                item.setDetail(itemObject.getString("description"));
                                item.setAmount(itemObject.getString("points"));
                                item.setOriginalAmount(itemObject.getString("pointvalue"));

                                rewards.add(item);

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }

                        }

                    } else {
                        binding.noData.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {

                    // Reached when the body is not JSON or lacks "success". The list stays empty
                    // and noData shows.
                    e.printStackTrace();
                    binding.noData.setVisibility(View.VISIBLE);
                }

                // Runs on every path through this callback, so the spinner hides and the adapter
                // refreshes even after a parse error.
                binding.progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadFacebookAd() {
        facebookAd = new RewardedVideoAd(activity, AdSettings.facebookRewardedPlacementId);

        RewardedVideoAdListener listener = new RewardedVideoAdListener() {

            // Empty, so completing a Facebook video from this screen sends no claim.
            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoClosed() {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Each error starts another load at once, with no count or delay.
                facebookAd.loadAd();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        };

        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    private void loadStartAppAd() {
        startAppAd = new StartAppAd(activity);
        startAppAd.setVideoListener(() -> {
        });
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }
        });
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

    private void showRewardedAd() {
        // Unlike the timed screens, this method has no direct claim or interstitial fallback.
        // Example: Facebook is enabled but not loaded and StartApp is disabled, so nothing is
        // shown and canShowAd stays true. The method relies on facebookAd and startAppAd having
        // been created in onCreate under the same flags.
        if (canShowAd) {
            if (AdSettings.facebookRewardedEnabled) {
                if (facebookAd.isAdLoaded()) {
                    canShowAd = false;

                    facebookAd.show();
                } else {
                    if (AdSettings.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            canShowAd = false;

                            startAppAd.showAd();
                        }
                    }
                }
            } else if (AdSettings.startAppRewardedEnabled) {
                if (startAppAd.isReady()) {
                    canShowAd = false;

                    startAppAd.showAd();
                }
            } else if (AdSettings.appodealRewardedEnabled) {
                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    canShowAd = false;

                    Appodeal.show(this, Appodeal.REWARDED_VIDEO);
                }
            }
        }
    }
}
