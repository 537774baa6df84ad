/*
 * Lists the web links the server returns for the current user in a single-column RecyclerView,
 * with a banner ad. onCreate creates webItems and an adapter that wraps that same list, then
 * fetches if a network is available. onResume fetches again, so on first open two requests run.
 * Each successful response clears webItems before refilling it, so entries don't stack up. The
 * fetch callbacks toggle the progress bar and the no-data view.
 */
package com.cylerel.rewardapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cylerel.rewardapp.adapter.LinkListAdapter;
import com.cylerel.rewardapp.binding.WeburlBinding;
import com.cylerel.rewardapp.model.LinkItem;
import com.appodeal.ads.Appodeal;

import com.android.volley.DefaultRetryPolicy;

import j.g.a.g.d.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeburlActivity extends AppCompatActivity {

    /**
     * The adapter holds webItems itself, so the fetch updates the list in place and then calls
     * notifyDataSetChanged.
     */
    LinkListAdapter adapter;
    List<LinkItem> webItems;
    Activity activity;
    WeburlBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WeburlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        showBanner();
        webItems = new ArrayList<>();
        // A span count of 1 gives a single column.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(WeburlActivity.this, 1));
        adapter = new LinkListAdapter(WeburlActivity.this, webItems);
        binding.recyclerView.setAdapter(adapter);

        // Only onCreate checks the network. onResume fetches without checking.
        if (AppUtils.isNetworkAvailable(this)) {
            fetchWebItems();
        } else {
            AppUtils.showToast(activity, getString(R.string.no_internet));
        }
    }

    /**
     * The address joins the decoded base with api/v1/web/ and the stored user_id, with a 20000 ms
     * timeout and 2 retries.
     */
    private void fetchWebItems() {
        b request = new b(this);
        request.m("application/json");
        request.c("Authorization", PrefsUtils.getString("token", this));
        request.o(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "api/v1/web/" + PrefsUtils.getString("user_id", this));
        request.h(String.class, new j.g.a.g.a<String>() {
            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // Hides the progress bar and shows the no-data view.
                binding.progressBar.setVisibility(View.GONE);
                binding.noData.setVisibility(View.VISIBLE);
            }
            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // Rebuilds the list only when "success" is 1. Any other value shows the no-data
                // view and keeps the old items.
                System.out.println("web visit" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("success");
                    if (status == 1) {
                        webItems.clear();
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            // Each link needs the id, title, url, point and timer fields. An entry
                            // missing one is skipped by this inner catch while the rest are still
                            // added.
                            try {
                                JSONObject lnk = array.getJSONObject(i);
                                LinkItem item = new LinkItem();
                                item.setId(lnk.getString("id"));
                                item.setTitle(lnk.getString("title"));
                                item.setUrl(lnk.getString("url"));
                                item.setPoints(lnk.getString("point"));
                                item.setTimer(lnk.getString("timer"));
                                webItems.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        binding.noData.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The progress bar is hidden and the adapter is notified even when parsing failed.
                binding.progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showBanner() {
        if (AdSettings.primaryBannerEnabled) {
            AppUtils.showPrimaryBanner(activity, binding.banner);
        } else if (AdSettings.secondaryBannerEnabled) {
            AppUtils.showSecondaryBanner(activity, binding.banner);
        } else if (AdSettings.tertiaryBannerEnabled) {
            AppUtils.showTertiaryBanner(activity, binding.banner);
        } else if (AdSettings.appodealBannerEnabled) {
            // The Appodeal branch shows a bottom banner and also a banner in appodealBannerView,
            // with the view id set just before the second show.
            Appodeal.show(activity, Appodeal.BANNER_BOTTOM);
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Destroys the Appodeal banner.
        Appodeal.destroy(Appodeal.BANNER);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reloads the links every time the screen returns to the foreground.
        fetchWebItems();
        super.onResume();
    }
}
