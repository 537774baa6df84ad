/*
 * Lists app-install offers and rewards the user once an offered app shows up as installed.
 * onCreateView builds the views, the reusable offer dialog and the ad loaders. Each onResume
 * refills the shared apps list that the adapter shows, and checks whether a package recorded by
 * openLink is now installed. Tapping a row either toasts that the app is already present or opens
 * the dialog, whose download button records the pending offer and opens its link. On return with
 * the package installed, a rewarded ad is tried and claimAppReward is issued; the pending fields
 * are cleared only when that reply parses.
 */
package com.cylerel.rewardapp.offers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.rewardapp.AppUtils;
import com.cylerel.rewardapp.LoadingDialog;
import com.cylerel.rewardapp.PrefsUtils;
import com.cylerel.rewardapp.R;
import com.cylerel.rewardapp.RecyclerTouchListener;
import com.cylerel.rewardapp.adapter.AppListAdapter;
import com.cylerel.rewardapp.binding.HomeBinding;
import com.cylerel.rewardapp.AdSettings;
import com.cylerel.rewardapp.model.AppItem;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import j.g.a.g.a;
import j.g.a.g.d.b;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppOffersFragment extends Fragment {
    HomeBinding binding;
    /**
     * The adapter is handed this list object in onCreateView, and loadApps clears and refills the
     * same object instead of replacing it, then calls notifyDataSetChanged.
     */
    ArrayList<AppItem> apps;
    private RewardedVideoAd rewardedVideoAd;
    LoadingDialog loadingDialog;
    Dialog dialog;
    /**
     * Set together with pendingPackage and pendingOfferId by openLink, and reset only by a parsed
     * claim reply. onResume reads all three to decide whether to claim.
     */
    Boolean installPending = false;
    String pendingPackage = "";
    String pendingOfferId = "";
    private StartAppAd startAppAd;
    /**
     * Guard for showRewardAd. onResume sets it true just before the call, and every branch there
     * sets it back to false, so each qualifying resume makes at most one ad attempt.
     */
    Boolean rewardPending = false;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = HomeBinding.inflate(getLayoutInflater());
        loadingDialog = new LoadingDialog(getActivity());
        // Ads are preloaded here so showRewardAd can find them ready. showRewardAd touches
        // rewardedVideoAd and startAppAd only under these same flags, which keeps them non-null
        // there as long as the flags don't change after this point.
        if(AdSettings.facebookRewardedEnabled){
            loadRewardedVideo();
        }
        if(AdSettings.startAppRewardedEnabled){
            loadStartAppAd();
        }
        showBannerAd();

        Appodeal.disableLocationPermissionCheck();
        // Every Appodeal rewarded callback is empty, so an Appodeal video shown from this screen
        // triggers nothing here. The install claim is sent by onResume itself.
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

        // One dialog per view, reused by showAppDialog for every offer and dismissed by openLink.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.appdialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        apps = new ArrayList<>();
        adapter = new AppListAdapter(apps,getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        Log.d("setAdapter",""+apps.size());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),binding.recyclerView, new RecyclerTouchListener.ItemClickCallback() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes apps directly, so rows and list must stay in step, which
                // notifyDataSetChanged after each refill provides.
                AppItem item = apps.get(position);
                String packageName = item.getPackageName();
                String link = item.getLink();
                String description = item.getDescription();
                String name = item.getName();
                String photo = item.getImage();
                // Blocking already-installed packages keeps openLink from recording them;
                // otherwise onResume would find the package installed at once on return and claim.
                if(isAppInstalled(getActivity(),packageName)){
                    AppUtils.showToast(getActivity(),"This App is already installed in this device!");
                }else{
                    String offerId = item.getId();
                    showAppDialog(name,photo,packageName, offerId, link, description);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return binding.getRoot();
    }

    /**
     * Refreshes the offer list for the stored user_id, using path api/v1/apps/<user_id> after the
     * decoded base and the stored token under the name Authorization. The progress bar is shown
     * first and hidden by whichever override runs.
     */
    private void loadApps(){
        binding.progressBar.setVisibility(View.VISIBLE);
        String user_id = PrefsUtils.getString("user_id",getActivity());

        b request = new b(getActivity());
        request.m("application/json");
        request.c("Authorization",PrefsUtils.getString("token",getActivity()));
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==")+ "api/v1/apps/"+user_id);
        request.h(String.class, new a<String>() {
            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // This override leaves apps and the adapter untouched, so rows from an earlier
                // load stay on screen under the no-data text.
                binding.progressBar.setVisibility(View.GONE);
                binding.noDataText.setVisibility(View.VISIBLE);
            }

            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // A null response skips everything below, including the progress-bar hide, so the
                // spinner stays visible.
                if(response!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        System.out.println("app data"+jsonArray);
                        // Reached only after the outer object and its data array have parsed. If
                        // either fails, the exception jumps past the clear and the old rows
                        // remain.
                        apps.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A bad element is skipped while the rest still load. For example,
                            // with three elements where the second is not an object, two AppItems
                            // are added.
                            try {
                                JSONObject object = jsonArray.getJSONObject(i);
                                AppItem appItem = new AppItem(object);
                                apps.add(appItem);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    binding.progressBar.setVisibility(View.GONE);
                    // Zero parsed items shows the no-data text. This also happens when the outer
                    // parse failed and the list was already empty.
                    binding.noDataText.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Assigned once in onCreateView. loadApps is reached only from onResume and onActivityResult,
     * which both run after that.
     */
    private AppListAdapter adapter;

    /**
     * Claims the reward for one offer at path api/v1/cr_app/<user_id>/<app_id>. The loading dialog
     * blocks input until either override hides it.
     */
    private void claimAppReward(Context context,String app_id){
        loadingDialog.showLoading();
        b request = new b(getActivity());
        request.m("application/json");
        request.c("Authorization",PrefsUtils.getString("token",getActivity()));
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==")+ "api/v1/cr_app/"+PrefsUtils.getString("user_id",getActivity())+"/"+app_id);
        request.h(String.class, new a<String>() {
            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                loadingDialog.hideLoading();
                // The pending fields are kept here, so a later onResume that still finds the
                // package installed repeats both the ad attempt and the claim.
                AppUtils.showToast(getActivity(),"Try Again Later");
            }

            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                loadingDialog.hideLoading();
                try {
                    // A reply that is not a JSON object, or that lacks data, lands in the catch,
                    // which also keeps the pending fields set.
                    JSONObject object = new JSONObject(response);
                    String data = object.getString("data");
                    AppUtils.showMessageDialog(getActivity(),data,"show","close");
                    // Clearing only after a parsed reply means one openLink leads to at most one
                    // claim that the server answered.
                    installPending = false;
                    pendingPackage = "";
                    pendingOfferId = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showToast(getActivity(),"Try Again Later");
                }
            }
        });
    }

    /**
     * Returns true when getApplicationInfo finds the package. NameNotFoundException is the only
     * outcome that yields false; flags 0 asks for no extra metadata.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return false;
    }

    /**
     * Records the offer before leaving the app, because the next onResume reads these fields when
     * the user comes back from the link.
     */
    private void openLink(String packageName, String offerId, String link, View view){
        pendingPackage = packageName;
        pendingOfferId = offerId;
        installPending = true;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(browserIntent);
        dialog.dismiss();
    }

    /**
     * Shows at most one banner, chosen by the first enabled flag in the order primary, secondary,
     * tertiary, Appodeal. For example, with secondary and Appodeal both on, only the secondary
     * banner appears.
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
            // The banner view id is set before BANNER_VIEW is shown, so that show targets the
            // appodealBannerView in this layout.
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(getActivity(), Appodeal.BANNER_VIEW);
        }
    }

    /**
     * Same first-enabled priority as the banners, but without an Appodeal option. If no flag is
     * set, nothing is shown.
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
     * The dialog and its views are shared, so each call overwrites the name, description, image
     * and click listener left by the previous offer.
     */
    private void showAppDialog(String name, String image, String packageName, String offerId, String link, String description){
        dialog.show();
        TextView appname = dialog.findViewById(R.id.appname);
        TextView appdesc = dialog.findViewById(R.id.appdesc);
        ImageView appimg = dialog.findViewById(R.id.appimg);

        Button download = dialog.findViewById(R.id.download);
        // The image path is joined to the decoded base with "/images/", and the placeholder stays
        // until Glide finishes loading.
        Glide.with(getActivity())
                .load(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==")+"/images/"+image)
                .placeholder(R.drawable.placdeholder)
                .into(appimg);
        appname.setText(name);
        // The description is rendered as HTML markup, not as plain text.
        appdesc.setText(Html.fromHtml(description));

        // The lambda captures this offer's values. setOnClickListener replaces the listener set
        // for an earlier offer.
        download.setOnClickListener(v ->
                openLink(packageName,offerId,link,v));
    }
    /**
     * Preloads a Facebook rewarded video for showRewardAd. On error it calls loadAd again at once.
     * The other callbacks are empty, so a completed video here claims nothing; the claim comes
     * from onResume.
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
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoClosed() {
            }
        };
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 12 with RESULT_OK refreshes the list. The result extra is only logged,
        // and the refresh also needs a network.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            String response = data.getStringExtra("result");
            Log.d("result",response);
            if(AppUtils.isNetworkAvailable(getActivity())){
                loadApps();
            }
        }
    }
    /**
     * Tries rewarded networks in the order Facebook, StartApp, Appodeal, and falls back to an
     * interstitial. If Facebook is on but not loaded, StartApp is tried only when its flag is on.
     * Appodeal is reached only when both of those flags are off. For example, with Facebook
     * unloaded and StartApp on but not ready, an interstitial is shown. The loading dialog is
     * hidden on every path.
     */
    private void showRewardAd() {

        if (rewardPending) {
            loadingDialog.showLoading();
            if (AdSettings.facebookRewardedEnabled) {
                    if (rewardedVideoAd.isAdLoaded()) {
                        rewardPending = false;
                        loadingDialog.hideLoading();
                        rewardedVideoAd.show();
                    } else if (AdSettings.startAppRewardedEnabled) {
                        if (startAppAd.isReady()) {
                            rewardPending = false;
                            loadingDialog.hideLoading();
                            startAppAd.showAd();
                        } else {
                            loadingDialog.hideLoading();
                            rewardPending = false;
                            showInterstitialAd();
                        }
                    } else {
                        loadingDialog.hideLoading();
                        rewardPending = false;
                        showInterstitialAd();
                    }
            } else if (AdSettings.startAppRewardedEnabled) {
                if (startAppAd.isReady()) {
                    rewardPending = false;
                    loadingDialog.hideLoading();
                    startAppAd.showAd();
                } else {
                    loadingDialog.hideLoading();
                    rewardPending = false;
                    showInterstitialAd();
                }
            } else if (AdSettings.appodealRewardedEnabled) {
                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    loadingDialog.hideLoading();
                    rewardPending = false;
                    Appodeal.show(getActivity(), Appodeal.REWARDED_VIDEO);
                } else {
                    loadingDialog.hideLoading();
                    rewardPending = false;
                    showInterstitialAd();
                }
            } else {
                loadingDialog.hideLoading();
                rewardPending = false;
                showInterstitialAd();
            }
        }
    }

    /**
     * Creates and preloads a StartApp rewarded video. All its listeners are empty, so showRewardAd
     * learns readiness only through isReady.
     */
    private void loadStartAppAd(){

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
        // rewardedVideoAd exists only when the Facebook flag was on in onCreateView, hence the
        // null check.
        if (rewardedVideoAd != null) rewardedVideoAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The list is refreshed on every resume when online. This is also the first load, since
        // onCreateView never calls loadApps.
        if(AppUtils.isNetworkAvailable(getActivity())){
            loadApps();
        }
        // back from the store: reward once the offered app is installed
        if(installPending && pendingPackage.trim().length()>0 ){
            // If the package is still absent, for example because the user left the store without
            // installing, the pending state stays for a later resume.
            if(isAppInstalled(getActivity(),pendingPackage)){
                rewardPending = true;
                showRewardAd();
                // The claim is sent whether or not an ad was shown, right after showRewardAd
                // starts it.
                claimAppReward(getActivity(),pendingOfferId);
            }
        }
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
