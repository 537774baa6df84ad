/*
 * Shows the signed-in user's stored email, name and phone on a profile screen, alongside one
 * banner ad and one interstitial ad. onCreateView inflates the layout first, because the banner
 * helper needs binding.bannerLayout. It then triggers the ads and fills the three text fields from
 * PrefsUtils.
 */
package com.cylerel.rewardapp.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cylerel.rewardapp.AppUtils;
import com.cylerel.rewardapp.PrefsUtils;
import com.cylerel.rewardapp.R;
import com.cylerel.rewardapp.binding.ProfileBinding;
import com.cylerel.rewardapp.AdSettings;
import com.appodeal.ads.Appodeal;
import com.startapp.sdk.adsbase.StartAppAd;

public class ProfileFragment extends Fragment {

    public ProfileFragment() {
        StartAppAd startAppAd = new StartAppAd(getActivity());

    }
    /**
     * Set in onCreateView, and the private ad helpers read it, so they may only run after
     * inflation.
     */
    ProfileBinding binding;
    private void showBannerAd()
    {
        // Only the first enabled provider is used, in the order primary, secondary, tertiary,
        // Appodeal. With both primary and secondary on, only the primary banner appears in
        // bannerLayout.
        if (AdSettings.primaryBannerEnabled)
        {
            AppUtils.showPrimaryBanner(getActivity(),binding.bannerLayout);
        }
        else if (AdSettings.secondaryBannerEnabled)
        {
            AppUtils.showSecondaryBanner(getActivity(),binding.bannerLayout);
        }
        else if (AdSettings.tertiaryBannerEnabled)
        {
            AppUtils.showTertiaryBanner(getActivity(),binding.bannerLayout);
        }
        // Appodeal banner
        else if (AdSettings.appodealBannerEnabled)
        {
            // Appodeal first gets a bottom banner. Then the banner view id is set to
            // appodealBannerView and a view banner is shown into it.
            Appodeal.show(getActivity(),Appodeal.BANNER_BOTTOM);
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(getActivity(),Appodeal.BANNER_VIEW);
        }
    }
    //interstitial
    private void showInterstitialAd()
    {
        // Uses the same first-enabled rule as the banner; when no interstitial flag is on, nothing
        // is shown.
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
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = ProfileBinding.inflate(getLayoutInflater());
        showBannerAd();
        showInterstitialAd();
        // Values are read from PrefsUtils under the keys email, name and phone, once each time the
        // view is created.
        binding.emailText.setText(PrefsUtils.getString("email", getActivity()));
        binding.usernameText.setText(PrefsUtils.getString("name", getActivity()));
        binding.mobileText.setText(PrefsUtils.getString("phone", getActivity()));

        return binding.getRoot();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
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
