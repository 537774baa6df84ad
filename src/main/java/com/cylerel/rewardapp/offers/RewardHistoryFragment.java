/*
 * Fetches the current user's reward history from the server and lists it in a RecyclerView. A
 * progress bar shows while waiting, and a no-data text shows on failure. onCreateView sets up the
 * list, adapter and layout manager, then calls loadRewards only when AppUtils reports a network.
 * The response handler appends parsed RewardItem entries to the shared rewardItems list and tells
 * the adapter to refresh.
 */
package com.cylerel.rewardapp.offers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.rewardapp.AppUtils;
import com.cylerel.rewardapp.PrefsUtils;
import com.cylerel.rewardapp.R;
import com.cylerel.rewardapp.adapter.RewardHistoryAdapter;
import com.cylerel.rewardapp.binding.CoinHistoryBinding;
import com.cylerel.rewardapp.model.RewardItem;

import j.g.a.g.a;
import j.g.a.g.d.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardHistoryFragment extends Fragment {
    RecyclerView.LayoutManager layoutManager;
    RewardHistoryAdapter adapter;
    List<RewardItem> rewardItems;
    CoinHistoryBinding binding;
    /**
     * Stored from getActivity in onCreateView and used by loadRewards for preferences and the
     * request, so loadRewards must run after that assignment.
     */
    Context context;

    private void loadRewards() {
        // Made visible before the request; both response handlers hide it again.
        binding.progressBar.setVisibility(View.VISIBLE);
        String userID = PrefsUtils.getString("user_id",context);
        b request = new b(context);
        request.m("application/json");
        request.c("Authorization", PrefsUtils.getString("token", context));
        // The address is the AppUtils.decode result followed by api/v1/rewards/ and the stored
        // user_id. The stored token is passed under the Authorization name.
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "api/v1/rewards/" + userID);
        request.h(String.class, new a<String>() {
            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // This handler only switches views: the progress bar goes away and the no-data
                // text appears, and the list is left untouched.
                binding.progressBar.setVisibility(View.GONE);
                binding.noDataText.setVisibility(View.VISIBLE);
            }

            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                try {
                    JSONObject jsondata = new JSONObject(response);
                    // getInt throws JSONException when success is missing or not numeric, and that
                    // exception lands in the catch below.
                    int success = jsondata.getInt("success");
                    if (success == 1) {
                        System.out.println("aray" + jsondata);
                        JSONArray data = jsondata.getJSONArray("data");
                        // Items are appended without clearing the list first. For example, data
                        // holding one object with amount 50 and no remarks key yields one
                        // RewardItem with amount 50, remarks empty (optString returns an empty
                        // string for a missing key) and time empty.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject dataobj = data.getJSONObject(i);
                            RewardItem rewardItem = new RewardItem();
                            rewardItem.setAmount(dataobj.optString("amount"));
                            rewardItem.setRemarks(dataobj.optString("remarks"));
                            rewardItem.setDate(dataobj.optString("date"));
                            rewardItem.setTime("");
                            rewardItem.setType(dataobj.optString("type"));
                            rewardItems.add(rewardItem);

                        }

                    } else {
                        // Shown when success is not 1 or the body cannot be read. A success with
                        // an empty data array leaves the list empty and this view unchanged.
                        binding.noDataText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    binding.noDataText.setVisibility(View.VISIBLE);
                }
                // Runs after the parse attempt whether it succeeded or threw JSONException, so the
                // spinner clears and the adapter is notified even when nothing was added.
                binding.progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = CoinHistoryBinding.inflate(getLayoutInflater());
        context = getActivity();
        layoutManager = new LinearLayoutManager(context);
        // The list is handed to the adapter here and filled later by loadRewards, which then calls
        // notifyDataSetChanged.
        rewardItems = new ArrayList<>();
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new RewardHistoryAdapter(context, rewardItems);
        binding.recyclerView.setAdapter(adapter);

        if (AppUtils.isNetworkAvailable(context)) {
            loadRewards();
        } else {
            // Without a network, no request is made and the progress bar is never shown; only a
            // toast appears.
            AppUtils.showToast(getActivity(), getString(R.string.no_internet));
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
