/*
 * Shows the user's referral code and lets them copy it to the clipboard or share it through a
 * system chooser, with ads placed around both actions. onCreateView builds rewarded-ad objects for
 * whichever providers AdSettings enables, registers Appodeal callbacks, shows a banner and wires
 * the copy and invite views. Copying first goes through showRewardedAd, which tries providers in a
 * fixed order and falls back to an interstitial. Sharing shows an interstitial before the chooser.
 * The shared canShowAd flag is cleared once a rewarded attempt shows or falls back, which stops
 * later copies from trying again.
 */
package com.cylerel.rewardapp.offers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cylerel.rewardapp.AppUtils;
import com.cylerel.rewardapp.LoadingDialog;
import com.cylerel.rewardapp.PrefsUtils;
import com.cylerel.rewardapp.R;
import com.cylerel.rewardapp.binding.InviteBinding;
import com.cylerel.rewardapp.AdSettings;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class ReferralFragment extends Fragment {

    InviteBinding binding;
    /**
     * Created in onCreateView. showRewardedAd shows it on entry and hides it in each branch that
     * shows an ad or falls back to one.
     */
    LoadingDialog loadingDialog;
    /**
     * Only created by loadRewardedVideo, which onCreateView calls when facebookRewardedEnabled is
     * set. showRewardedAd touches it only under that same flag.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Starts true and is only ever set to false in this class. Once a rewarded attempt has shown
     * an ad or fallen back, later copies skip the whole ad step.
     */
    private boolean canShowAd = true;
    /**
     * Only created by loadStartAppVideo, which runs when startAppRewardedEnabled is set.
     * showRewardedAd reads it only under that flag.
     */
    private StartAppAd startAppAd;

    private void loadRewardedVideo() {
        // Uses the placement id from AdSettings. The listener below is attached through the load
        // config, not set on the ad directly.
        rewardedVideoAd = new RewardedVideoAd(getActivity(), AdSettings.facebookRewardedPlacementId);
        RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error, the same ad object is asked to load again, this time without a
                // config.
                rewardedVideoAd.loadAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // Completion and close are left empty, so finishing the video grants nothing from this
            // class.
            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoClosed() {

            }
        };

        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder loadAdConfig =
                rewardedVideoAd.buildLoadAdConfig().withAdListener(adListener);
        rewardedVideoAd.loadAd(loadAdConfig.build());

    }

    private void copyReferralCode(View v) {

        // The ad step runs before the copy, but the copy does not wait for it. The code goes on
        // the clipboard and the toast appears as soon as showRewardedAd returns.
        showRewardedAd();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is link, and its text is the code currently in codeText, which
        // onCreateView loads from the referid preference.
        ClipData clipData = ClipData.newPlainText("link", binding.codeText.getText().toString());
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(getActivity(), "Code coppied to clipboard!", Toast.LENGTH_SHORT).show();

    }

    private void shareReferral(View v) {
        showInterstitialAd();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        String shareSubject = getString(R.string.app_name);
        // The message embeds the current code and a store listing address built from this app's
        // package name, so it follows whatever package the build uses.
        String shareMessage = Html.fromHtml("") + " Download Reward App and earn daliy pocket money. Hurry! Use my referral code " + binding.codeText.getText().toString() + " on signup.\n\nDownload link: " + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sharingIntent.setType("text/plain");
        // Wrapping the intent in a chooser lets the user pick the target app each time instead of
        // using a remembered default.
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
    private void showBannerAd()
    {
        if (AdSettings.primaryBannerEnabled)
        {
            // Unlike the other screens, the banner goes into inviteTopLayout. Provider order is
            // primary, secondary, tertiary, then Appodeal, and only the first enabled one is
            // shown.
            AppUtils.showPrimaryBanner(getActivity(),binding.inviteTopLayout);
        }
        else if (AdSettings.secondaryBannerEnabled)
        {
            AppUtils.showSecondaryBanner(getActivity(),binding.inviteTopLayout);
        }
        else if (AdSettings.tertiaryBannerEnabled)
        {
            AppUtils.showTertiaryBanner(getActivity(),binding.inviteTopLayout);
        }
        // Appodeal banner
        else if (AdSettings.appodealBannerEnabled)
        {
            Appodeal.show(getActivity(),Appodeal.BANNER_BOTTOM);
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(getActivity(),Appodeal.BANNER_VIEW);
        }
    }
    //interstitial
    private void showInterstitialAd()
    {
        // Used both when sharing and as the rewarded fallback; if no interstitial flag is on, it
        // shows nothing.
        if (AdSettings.primaryInterstitialEnabled)
        {
            AppUtils.showPrimaryInterstitial(getActivity());
        }
        else if (AdSettings.secondaryInterstitialEnabled)
        {
            AppUtils.showSecondaryInterstitial(getActivity());
        }
        else if (AdSettings.tertiaryInterstitialEnabled)
        {
            AppUtils.showTertiaryInterstitial(getActivity());
        }
    }
    private void showRewardedAd()
    {
        // Provider order is Facebook when enabled, otherwise StartApp, otherwise Appodeal, with an
        // interstitial when the chosen provider has nothing ready. For example, with Facebook off,
        // StartApp on and its ad not ready, the dialog is hidden, canShowAd becomes false and
        // showInterstitialAd runs.
        if (canShowAd)
        {
            loadingDialog.showLoading();
            // Facebook reward
            if (AdSettings.facebookRewardedEnabled)
            {
                if (rewardedVideoAd.isAdLoaded())
                {
                    canShowAd = false;
                    loadingDialog.hideLoading();
                    rewardedVideoAd.show();
                }
                else
                {
                    // With Facebook enabled but its ad not loaded, StartApp is the only next step;
                    // Appodeal is not tried on this path.
                    if (AdSettings.startAppRewardedEnabled)
                    {
                        if (startAppAd.isReady())
                        {
                            canShowAd = false;
                            loadingDialog.hideLoading();
                            startAppAd.showAd();
                        }
                        else
                        {
                            loadingDialog.hideLoading();
                            canShowAd = false;
                            showInterstitialAd();
                        }
                    }
                }
            }
            else
            {
                if (AdSettings.startAppRewardedEnabled)
                {
                    if (startAppAd.isReady())
                    {
                        canShowAd = false;
                        loadingDialog.hideLoading();
                        startAppAd.showAd();
                    }
                    else
                    {
                        loadingDialog.hideLoading();
                        canShowAd = false;
                        showInterstitialAd();
                    }
                }
                else
                {
                    // Appodeal reward
                    if (AdSettings.appodealRewardedEnabled)
                    {
                        // Readiness is asked of the Appodeal SDK itself, since this class keeps no
                        // Appodeal ad object.
                        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO))
                        {
                            loadingDialog.hideLoading();
                            canShowAd = false;
                            Appodeal.show(getActivity(),Appodeal.REWARDED_VIDEO);
                        }
                        else
                        {
                            canShowAd = false;
                            loadingDialog.hideLoading();
                            showInterstitialAd();
                        }
                    }
                    else
                    {
                        // No rewarded provider is enabled here, so the interstitial stands in.
                        loadingDialog.hideLoading();
                        canShowAd = false;
                        showInterstitialAd();
                    }
                }
            }
        }
    }

    private void loadStartAppVideo() {
        // A new object is built on each call, with an empty completion listener, so a finished
        // video triggers nothing here.
        startAppAd = new StartAppAd(getActivity());
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {

            }
        });

        // Requests the rewarded-video mode. Both load callbacks are empty, so readiness is only
        // learned later through isReady in showRewardedAd.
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
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = InviteBinding.inflate(getLayoutInflater());
        loadingDialog = new LoadingDialog(getActivity());
        // Ad objects exist only for providers enabled at this moment, and showRewardedAd relies on
        // this when it checks the same flags.
        if (AdSettings.facebookRewardedEnabled) {
            loadRewardedVideo();
        }
        if (AdSettings.startAppRewardedEnabled) {
            loadStartAppVideo();
        }
        Appodeal.disableLocationPermissionCheck();
        // Every Appodeal rewarded callback is empty, including onRewardedVideoFinished, so no
        // amount is credited from this screen.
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
        // Must run after inflation, because the banner container comes from binding.
        showBannerAd();
        binding.codeText.setText(PrefsUtils.getString("referid", getContext()));
        binding.copyText.setOnClickListener(v -> {
          copyReferralCode(v);
        });
        binding.inviteText.setOnClickListener(v -> {
            shareReferral(v);
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
