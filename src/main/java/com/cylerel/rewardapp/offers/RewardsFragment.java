/*
 * Shows the home tiles and runs the daily check-in reward. Tiles come from OfferData's parallel
 * arrays. Each tile's action string either starts the check-in through showRewardAd or shows an
 * interstitial and then changes screen. claimDailyReward is issued by a finished Facebook or
 * Appodeal rewarded video, or directly by showRewardAd's other branches. canShowAd blocks repeat
 * check-ins until a claim reply comes back.
 */
package com.cylerel.rewardapp.offers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cylerel.rewardapp.AppUtils;
import com.cylerel.rewardapp.LoadingDialog;
import com.cylerel.rewardapp.OfferData;
import com.cylerel.rewardapp.PrefsUtils;
import com.cylerel.rewardapp.R;
import com.cylerel.rewardapp.SpinActivity;
import com.cylerel.rewardapp.WeburlActivity;
import com.cylerel.rewardapp.WithdrawActivity;
import com.cylerel.rewardapp.AdSettings;
import com.cylerel.rewardapp.binding.HomeNewBinding;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import j.g.a.g.a;
import j.g.a.g.d.b;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardsFragment extends Fragment {
    HomeNewBinding binding;
    LoadingDialog loadingDialog;
    private RewardedVideoAd rewardedVideoAd;
    private StartAppAd startAppAd;
    /**
     * Cleared by most showRewardAd branches and set true again by both claimDailyReward overrides.
     * After a Facebook or Appodeal video is shown, it stays false until that video's completion
     * leads to a claim reply.
     */
    boolean canShowAd = true;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = HomeNewBinding.inflate(getLayoutInflater());
        loadingDialog = new LoadingDialog(getActivity());
        binding.nameText.setText(PrefsUtils.getString("name",getActivity()));
        // Same preloading as the offers screen. showRewardAd reaches each ad object only under the
        // flag that created it.
        if(AdSettings.facebookRewardedEnabled){
            loadRewardedVideo();
        }
        if(AdSettings.startAppRewardedEnabled){
            loadStartAppAd();
        }
        showBannerAd();
        binding.offerList.setExpanded(true);
        // The adapter's count is the titles length, and getView indexes images and actions by the
        // same position, so both need at least as many entries as titles.
        binding.offerList.setAdapter(new OfferAdapter(getActivity(),OfferData.titles, OfferData.images, OfferData.actions));

        Appodeal.disableLocationPermissionCheck();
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

            // On the Appodeal path this callback is what claims the reward, because showRewardAd's
            // loaded-Appodeal branch shows the video without claiming.
            @Override
            public void onRewardedVideoFinished(double amount, String name) {
                claimDailyReward();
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
        return binding.getRoot();
    }

    /**
     * Claims the daily reward at path api/v1/cr_daily/<user_id>. Both overrides hide the loading
     * dialog and set canShowAd true, so another check-in is allowed after any reply.
     */
    private void claimDailyReward(){
        loadingDialog.showLoading();
        b request = new b(getActivity());
        request.m("application/json");
        request.c("Authorization",PrefsUtils.getString("token",getActivity()));
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==")+ "api/v1/cr_daily/"+PrefsUtils.getString("user_id",getActivity()));
        request.h(String.class, new a<String>() {
            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                loadingDialog.hideLoading();
                canShowAd = true;
                AppUtils.showToast(getActivity(),"Try Again Later");
            }

            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                loadingDialog.hideLoading();
                canShowAd = true;
                try {
                    // A reply that is not a JSON object, or that lacks data, falls to the catch
                    // and its toast. canShowAd has already been reset by then.
                    JSONObject object = new JSONObject(response);
                    String data = object.getString("data");
                    AppUtils.showMessageDialog(getActivity(),data,"show","close");
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showToast(getActivity(),"Try Again Later");
                }
            }
        });
    }
    /**
     * First enabled banner wins, in the order primary, secondary, tertiary, Appodeal, matching the
     * offers screen.
     */
    private void showBannerAd(){

        if(AdSettings.primaryBannerEnabled){
            AppUtils.showPrimaryBanner(getActivity(),binding.bannerLayout);
        }else if(AdSettings.secondaryBannerEnabled){
            AppUtils.showSecondaryBanner(getActivity(),binding.bannerLayout);
        }else if(AdSettings.tertiaryBannerEnabled){
            AppUtils.showTertiaryBanner(getActivity(),binding.bannerLayout);
        }else if(AdSettings.appodealBannerEnabled){
            Appodeal.show(getActivity(), Appodeal.BANNER_BOTTOM);
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(getActivity(), Appodeal.BANNER_VIEW);
        }
    }

    /**
     * Tile adapter over the titles array. Backgrounds and action strings are read from images and
     * actions at the same position.
     */
    class OfferAdapter extends ArrayAdapter<String> {
        Context context;
        String titles[] ;
        int images[];
        String actions[];
        public OfferAdapter(@NonNull Context context, String[] titles, int[] images, String[] actions) {
            super(context, R.layout.item_offer,titles);
                this.context =context;
                this.titles = titles;
                this.images =images;
                this.actions =actions;
        }
        /**
         * An action not listed falls through the switch and does nothing. Every action except
         * daily_checkin shows an interstitial, if one is enabled, before changing screen.
         */
        private void handleAction(String action, View view){
            switch (action){
                case "daily_checkin":
                    showRewardAd();
                    break;
                case "spin":
                    showInterstitialAd();
                    Intent intent = new Intent(getActivity(), SpinActivity.class);
                    startActivity(intent);
                    break;
                case "visit":
                    showInterstitialAd();
                    startActivity(new Intent(getActivity(), WeburlActivity.class));
                    break;
                case "video":
                    showInterstitialAd();
                    // Both fragment actions swap out this fragment through replaceFragment.
                    replaceFragment(new VideoListFragment());
                    break;
                case "app":
                    showInterstitialAd();
                    replaceFragment(new AppOffersFragment());
                    break;
                case "reward":
                    showInterstitialAd();
                    startActivity(new Intent(getActivity(), WithdrawActivity.class));
                    break;
            }
        }
        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new row is inflated on every call, and convertView is ignored.
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = layoutInflater.inflate(R.layout.item_offer, parent, false);
            TextView title = row.findViewById(R.id.title);
            RelativeLayout layout = row.findViewById(R.id.layout);
            layout.setBackgroundResource(images[position]);
            title.setText(titles[position]);
            final String action = actions[position];
            // The click handler captures this row's action string, read once when the row is
            // built.
            row.setOnClickListener(view -> {
                handleAction(action,view);
            });
            return row;
        }
    }
    /**
     * Swaps the fragment in R.id.container without addToBackStack, so the back key cannot return
     * here by popping this transaction.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    /**
     * Preloads the Facebook rewarded video. A completed video claims the daily reward, and an
     * error triggers an immediate reload.
     */
    private void loadRewardedVideo() {
        rewardedVideoAd = new RewardedVideoAd(getActivity(), AdSettings.facebookRewardedPlacementId);

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                rewardedVideoAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoCompleted() {
                claimDailyReward();
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d("TAG", "Rewarded video ad closed!");
            }
        };
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());
    }
    /**
     * First enabled interstitial wins, in the order primary, secondary, tertiary. With none
     * enabled, nothing shows.
     */
    private void showInterstitialAd(){
            if(AdSettings.primaryInterstitialEnabled){
                AppUtils.showPrimaryInterstitial(getActivity());
            }else if(AdSettings.secondaryInterstitialEnabled){
                AppUtils.showSecondaryInterstitial(getActivity());
            }else if(AdSettings.tertiaryInterstitialEnabled){
                AppUtils.showTertiaryInterstitial(getActivity());
            }
    }
    /**
     * Priority is Facebook, StartApp, Appodeal, then interstitial. Only the loaded-Facebook and
     * loaded-Appodeal branches leave the claim to the video's completion callback. The others call
     * claimDailyReward at once, whether or not an ad plays. For example, with Facebook on but
     * unloaded and StartApp ready, StartApp shows, the claim is sent and canShowAd stays true.
     */
    private void showRewardAd() {

        if (canShowAd) {
            if (AdSettings.facebookRewardedEnabled) {
                    if (rewardedVideoAd.isAdLoaded()) {
                        canShowAd = false;
                        rewardedVideoAd.show();
                    } else if (AdSettings.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            startAppAd.showAd();
                            claimDailyReward();
                        } else {
                            canShowAd = false;
                            claimDailyReward();
                            showInterstitialAd();
                        }
                    } else {
                        canShowAd = false;
                        claimDailyReward();
                        showInterstitialAd();
                    }
            } else if (AdSettings.startAppRewardedEnabled) {
                if (startAppAd.isReady()) {
                    canShowAd = false;
                    claimDailyReward();
                    startAppAd.showAd();
                } else {
                    canShowAd = false;
                    claimDailyReward();
                    showInterstitialAd();
                }
            } else if (AdSettings.appodealRewardedEnabled) {
                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    canShowAd = false;
                    Appodeal.show(getActivity(), Appodeal.REWARDED_VIDEO);
                } else {
                    canShowAd = false;
                    claimDailyReward();
                    showInterstitialAd();
                }
            } else {
                canShowAd = false;
                claimDailyReward();
                showInterstitialAd();
            }
        }
    }

    /**
     * Creates and preloads a StartApp rewarded video. Its listeners are empty, so readiness is
     * seen only through isReady in showRewardAd.
     */
    private void loadStartAppAd() {
        startAppAd = new StartAppAd(getActivity());
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {

            }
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

    @Override
    public void onDestroy() {
        // rewardedVideoAd is created only under the Facebook flag, so it can be null here.
        if (rewardedVideoAd != null) rewardedVideoAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
