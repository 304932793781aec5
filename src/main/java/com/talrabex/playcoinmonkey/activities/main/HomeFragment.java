/*
 * Home feed screen. It first fetches a warning banner from wbhMain/getWarn, and only when that
 * reply arrives does it load the first page of posts. Posts come from wbhMain/getPosts in pages of
 * 8 and go into the shared data list that HomeListAdapter renders. The page counter current ties
 * the paths together: pull-to-refresh resets it to 1 and replaces the list, load-more raises it
 * and appends, and a failed load-more lowers it again. Each loaded page also gets one extra type-5
 * entry inserted into the list. Tapping a post stores it in MyApplication.postBean and opens
 * PostDetailActivity with the title and account views as shared elements.
 */
package com.talrabex.playcoinmonkey.activities.main;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.activities.NoticeActivity;
import com.talrabex.playcoinmonkey.activities.PostDetailActivity;
import com.talrabex.playcoinmonkey.activities.PublishActivity;
import com.talrabex.playcoinmonkey.activities.SearchActivity;
import com.talrabex.playcoinmonkey.adapter.HomeListAdapter;
import com.talrabex.playcoinmonkey.bean.HomeListBean;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.FragmentHomeBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private FragmentHomeBinding binding;
    /**
     * The same list object is handed to the adapter, so it is only changed in place and then
     * followed by notifyDataSetChanged(). It lives on the fragment instance, so it outlives the
     * view.
     */
    private final List<HomeListBean> data = new ArrayList<>();
    /**
     * The 1-based page number sent as "current". It is raised only by a pure load-more and lowered
     * again when that load-more fails.
     */
    private int current = 1;
    private HomeListAdapter adp;
    private MainActivity activity;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        // requireActivity() throws if the fragment is not attached, and the cast requires the host
        // to be a MainActivity.
        activity = (MainActivity) requireActivity();

        // The adapter's three per-row click callbacks are given as empty lambdas, so those clicks
        // do nothing here.
        adp = new HomeListAdapter(activity, data, (v, position) -> {
        }, (v, position) -> {
        }, (v, position) -> {
        });
        binding.homeRefresh.setRefreshHeader(new ClassicsHeader(activity));
        binding.homeRefresh.setRefreshFooter(new ClassicsFooter(activity));
        binding.homeRefresh.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 first means loadPosts requests the first page. Because no
            // load-more layout is passed, it clears data before filling it.
            current = 1;
            refresh(refreshLayout, null);
        });
        // Load-more passes its layout as the second argument; that argument is what makes
        // loadPosts advance the page and append rather than replace.
        binding.homeRefresh.setOnLoadMoreListener(refreshLayout -> refresh(null, refreshLayout));

        binding.homePost.setOnClickListener(v -> publish());
        binding.homeFloating.setOnClickListener(v -> publish());
        // Opens NoticeActivity with the warning title and isWarn set to true.
        binding.homeDetail.setOnClickListener(v -> startActivity(new Intent(activity, NoticeActivity.class).putExtra("title", getResources().getString(R.string.warn)).putExtra("isWarn", true)));
        binding.homeList.setAdapter(adp);
        binding.homeList.setOnItemClickListener((parent, view, position, id) -> {
            View item_home_title = view.findViewById(R.id.item_home_title);
            // Rows whose layout lacks a title or account view are ignored, since the
            // shared-element transition needs both views.
            if (item_home_title == null) {
                return;
            }
            View item_home_account = view.findViewById(R.id.item_home_account);
            if (item_home_account == null) {
                return;
            }
            Pair<View, String> pair_title = new Pair<>(view.findViewById(R.id.item_home_title), ViewCompat.getTransitionName(view.findViewById(R.id.item_home_title)));
            Pair<View, String> pair_account = new Pair<>(view.findViewById(R.id.item_home_account), ViewCompat.getTransitionName(view.findViewById(R.id.item_home_account)));
            // position indexes data directly, inserted type-5 entries included. The stored bean is
            // how PostDetailActivity and TipoffActivity get the selected post.
            MyApplication.postBean = data.get(position);
            startActivity(new Intent(activity, PostDetailActivity.class), ActivityOptions.makeSceneTransitionAnimation(activity, pair_title, pair_account).toBundle());
        });
        binding.homeSearch.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SearchActivity.class);
            // The search box is the shared element, under the transition name "search".
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, binding.homeSearch, "search");
            startActivity(intent, options.toBundle());
        });
        List<HttpParaBean> list = new ArrayList<>();
        // Asks the warning endpoint for a single entry.
        list.add(new HttpParaBean("getOne", "true"));
        Network.post(list, "wbhMain/getWarn", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                activity.runOnUiThread(() -> {
                    try {
                        String json = Objects.requireNonNull(response.body()).string();
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray array = jsonObject.getJSONArray("datalist");
                        // The banner text comes from the first array element's "content". An empty
                        // array leaves the layout's text unchanged.
                        if (array.length() > 0) {
                            binding.homeWarn.setText(array.getJSONObject(0).getString("content"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The first post load runs here, after the warning reply, even if parsing it
                    // failed. With both layouts null, page current (1) is requested and replaces
                    // the list, and no spinner is finished.
                    refresh(null, null);
                });
            }
        });

        return binding.getRoot();
    }

    private void publish() {
        startActivity(new Intent(activity, PublishActivity.class));
    }

    private void refresh(RefreshLayout refreshLayout, RefreshLayout loadmorelayout) {
        // Every refresh path goes through loadPosts; loadPostsAfterAd is not called from this
        // method.
        loadPosts(refreshLayout, loadmorelayout);
    }

    /**
     * Alternative loader that requests an express ad first and fetches posts only once an ad has
     * loaded. On an ad error, nothing is fetched and the spinner is finished.
     */
    public void loadPostsAfterAd(RefreshLayout refreshLayout, RefreshLayout loadmorelayout) {
        // Requests one express ad, accepting a width of 350 and a height of 0, with deep links
        // allowed. The post request is started only from the load callback below.
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(new AdSlot.Builder().setCodeId("946910815").setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(350, 0).build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // The same page-advance rule as in loadPosts is applied, but only once the ad has
                // loaded.
                if (loadmorelayout != null && refreshLayout == null) {
                    current++;
                }
                List<HttpParaBean> paras = new ArrayList<>();
                paras.add(new HttpParaBean("current", String.valueOf(current)));
                paras.add(new HttpParaBean("size", "8"));
                paras.add(new HttpParaBean("token", ""));
                Network.post(paras, "wbhMain/getPosts", new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        e.printStackTrace();
                        activity.runOnUiThread(() -> {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh(false);
                            }
                            if (loadmorelayout != null) {
                                // The page raised above is undone, so the next load-more asks for
                                // the same page again.
                                current--;
                                loadmorelayout.finishLoadMore(false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        activity.runOnUiThread(() -> {
                            try {
                                String json = Objects.requireNonNull(response.body()).string();
                                JSONObject jsonObject = new JSONObject(json);
                                JSONArray array = jsonObject.getJSONArray("datalist");
                                if (array.length() != 0) {
                                    if (loadmorelayout == null) {
                                        data.clear();
                                    }
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        JSONArray array_img = obj.getJSONArray("imgs");
                                        String url = "";
                                        if (array_img.length() > 0) {
                                            url = array_img.getString(0);
                                        }
                                        String banned = "0";
                                        if (obj.has("bannedCount")) {
                                            banned = obj.getString("bannedCount");
                                        }
                                        data.add(new HomeListBean(0, obj.getString("bp_content"), url, obj.getString("bp_report"), obj.getString("bp_sort"), obj.getString("bp_title"), obj.getString("bp_type"), obj.getInt("bu_id"), obj.getString("id"), obj.getInt("bp_click_number"), obj.getString("time"), obj.getString("wb_nickname"), obj.getString("wb_url"), banned, null));
                                    }
                                    // ad entry three items from the end, or at the top for short lists
                                    data.add(Math.max(0, data.size() - 3), new HomeListBean(5, "", "", "", "", "", "", 0, "", 0, "", "", "", "", list.get(0)));
                                    adp.notifyDataSetChanged();
                                }
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh(0);
                                }
                                if (loadmorelayout != null) {
                                    loadmorelayout.finishLoadMore(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Shows any rows appended before the exception.
                                adp.notifyDataSetChanged();
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh(false);
                                }
                                if (loadmorelayout != null) {
                                    current--;
                                    loadmorelayout.finishLoadMore(false);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                if (loadmorelayout != null) {
                    loadmorelayout.finishLoadMore(false);
                }
            }
        });
    }

    public void loadPosts(RefreshLayout refreshLayout, RefreshLayout loadmorelayout) {
        // Only a load-more on its own (refresh layout null) advances the page. The initial load
        // and pull-to-refresh keep current as it is. For example, after page 1 is shown, a
        // load-more requests page 2.
        if (loadmorelayout != null && refreshLayout == null) {
            current++;
        }
        List<HttpParaBean> paras = new ArrayList<>();
        paras.add(new HttpParaBean("current", String.valueOf(current)));
        // Fixed page size of 8, sent with an empty token.
        paras.add(new HttpParaBean("size", "8"));
        paras.add(new HttpParaBean("token", ""));
        Network.post(paras, "wbhMain/getPosts", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                // Stops the spinner and steps a load-more back, so the next one asks for this
                // page again.
                activity.runOnUiThread(() -> {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                    if (loadmorelayout != null) {
                        current--;
                        loadmorelayout.finishLoadMore(false);
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                activity.runOnUiThread(() -> {
                    try {
                        String json = Objects.requireNonNull(response.body()).string();
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray array = jsonObject.getJSONArray("datalist");
                        // An empty page leaves data untouched, even on refresh, and keeps any page
                        // raised by a load-more. The spinner is still finished as a success below.
                        if (array.length() != 0) {
                            // Refresh and the initial load replace the list, while load-more
                            // appends to it.
                            if (loadmorelayout == null) {
                                data.clear();
                            }
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                JSONArray array_img = obj.getJSONArray("imgs");
                                // Only the first image URL is kept, and a post without images gets
                                // "".
                                String url = "";
                                if (array_img.length() > 0) {
                                    url = array_img.getString(0);
                                }
                                // "bannedCount" is optional and defaults to "0".
                                String banned = "0";
                                if (obj.has("bannedCount")) {
                                    banned = obj.getString("bannedCount");
                                }
                                // A missing key makes getString or getInt throw, which jumps to
                                // the catch. Rows already added stay in data.
                                data.add(new HomeListBean(0, obj.getString("bp_content"), url, obj.getString("bp_report"), obj.getString("bp_sort"), obj.getString("bp_title"), obj.getString("bp_type"), obj.getInt("bu_id"), obj.getString("id"), obj.getInt("bp_click_number"), obj.getString("time"), obj.getString("wb_nickname"), obj.getString("wb_url"), banned, null));
                            }
                            // ad entry three items from the end, or at the top for short lists
                            data.add(Math.max(0, data.size() - 3), new HomeListBean(5, "", "", "", "", "", "", 0, "", 0, "", "", "", "", "have"));
                            // Example: a refresh returning 8 posts gives a size of 8, so the entry
                            // goes to index 5 and the list becomes 9. A load-more of 8 onto those
                            // 9 gives 17, so it goes to index 14.
                            adp.notifyDataSetChanged();
                        }
                        if (refreshLayout != null) {
                            // A delay of 0 ends the spinner at once and marks it successful.
                            refreshLayout.finishRefresh(0);
                        }
                        if (loadmorelayout != null) {
                            loadmorelayout.finishLoadMore(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Shows the rows added before the error, and ends the spinner as on a
                        // failed request.
                        adp.notifyDataSetChanged();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                        }
                        if (loadmorelayout != null) {
                            current--;
                            loadmorelayout.finishLoadMore(false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view binding is dropped. data, current and the other fields stay on the
        // fragment until it is destroyed.
        binding = null;
    }
}
