/*
 * Loads the user's list of videos from the server and shows them in a single-column RecyclerView
 * with a banner ad. The list and adapter are created in onCreateView and refilled by loadVideos.
 * On each successful response, loadVideos clears videoItems, adds the parsed VideoItem entries and
 * notifies the adapter. loadVideos is called from onAttach, from onCreateView when a network is
 * available, and again from onResume, so showing the screen once triggers several requests;
 * clearing first keeps results from piling up.
 */
package com.cylerel.rewardapp.offers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cylerel.rewardapp.AppUtils;
import com.cylerel.rewardapp.PrefsUtils;
import com.cylerel.rewardapp.R;
import com.cylerel.rewardapp.adapter.VideoListAdapter;
import com.cylerel.rewardapp.binding.HomeBinding;
import com.cylerel.rewardapp.AdSettings;
import com.cylerel.rewardapp.model.VideoItem;
import com.appodeal.ads.Appodeal;

import j.g.a.g.a;
import j.g.a.g.d.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment {
    HomeBinding binding;
    List<VideoItem> videoItems;
    VideoListAdapter adapter;

    private void loadVideos() {
        b request = new b(getActivity());
        request.m("application/json");
        request.c("Authorization", PrefsUtils.getString("token", getActivity()));
        // The address is the AppUtils.decode result followed by api/v1/video/ and the stored
        // user_id. Unlike onCreateView, this method does no network check itself.
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "api/v1/video/" + PrefsUtils.getString("user_id", getActivity()));
        request.h(String.class, new a<String>() {
            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // Hides the progress bar and shows the no-data text, leaving any earlier items in
                // the list.
                binding.progressBar.setVisibility(View.GONE);
                binding.noDataText.setVisibility(View.VISIBLE);
            }

            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                try {
                    JSONObject jsondata = new JSONObject(response);
                    int success = jsondata.getInt("success");
                    if (success == 1) {
                        // On success, the no-data text is hidden and the old items are dropped
                        // before the new ones are added.
                        binding.noDataText.setVisibility(View.GONE);
                        videoItems.clear();
                        JSONArray data = jsondata.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            // Each item is parsed in its own try, so one bad entry is skipped
                            // without losing the rest. With three entries where the second lacks
                            // timer, two VideoItem objects are added.
                            try {
                                JSONObject dataobj = data.getJSONObject(i);
                                VideoItem videoItem = new VideoItem();
                                // getString throws JSONException for a missing key, so all five
                                // fields are required for an item to be kept.
                                videoItem.setId(dataobj.getString("id"));
                                videoItem.setTitle(dataobj.getString("title"));
                                videoItem.setVideoId(dataobj.getString("video_id"));
                                videoItem.setPoints(dataobj.getString("point"));
                                videoItem.setTimer(dataobj.getString("timer"));

                                videoItems.add(videoItem);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    } else {
                        // When success is not 1, the list is not cleared, so items from an earlier
                        // load stay in it under the no-data text.
                        binding.noDataText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks success or data, ends here without
                    // showing the no-data text; the lines below still run.
                    e.printStackTrace();
                }
                binding.progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showBannerAd()
    {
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
            Appodeal.show(getActivity(),Appodeal.BANNER_BOTTOM);
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(getActivity(),Appodeal.BANNER_VIEW);
        }
    }
    @Override
    public void onAttach(Context context) {
        loadVideos();

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = HomeBinding.inflate(getLayoutInflater());
        // The banner needs binding.bannerLayout, so it must follow inflation. Provider order is
        // primary, secondary, tertiary, then Appodeal.
        showBannerAd();
        videoItems = new ArrayList<>();
        // A grid with a span count of 1 lays the items out as one column.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new VideoListAdapter(getActivity(), videoItems);
        binding.recyclerView.setAdapter(adapter);

        if (AppUtils.isNetworkAvailable(getActivity())) {
            loadVideos();

        } else {
            AppUtils.showToast(getActivity(), getString(R.string.no_internet));

        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume without the network check used in onCreateView. Because the list
        // is cleared on success, repeated loads do not duplicate items.
        loadVideos();
    }

}
