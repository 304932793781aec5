/*
 * Shows a paged list of posts in two tabs: tab 0 loads from myPublish and tab 1 from
 * myBannedPublish. Each post can be deleted or have its time refreshed. refresh() is the single
 * loader. Tab switches, pull-to-refresh, load-more and the end of every delete or flashTime call
 * all go through it. The shared fields current (page number) and nowPos (tab index) decide what it
 * requests. The adapter is bound to the data list, which refresh() clears or extends before
 * notifying the adapter. Each network callback that touches data, current or views first moves to
 * the UI thread with runOnUiThread.
 */
package com.talrabex.playcoinmonkey.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.adapter.HomeListAdapter;
import com.talrabex.playcoinmonkey.bean.HomeListBean;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityMyPostBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
import com.google.android.material.tabs.TabLayout;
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
import org.json.JSONException;
import org.json.JSONObject;

public class MyPostActivity extends AppCompatActivity {
    /**
     * Backing list shared with adp and changed only on the UI thread, because the adapter reads it
     * when notified. Beans are taken from it by position in the delete, refresh and item-click
     * handlers.
     */
    private final List<HomeListBean> data = new ArrayList<>();
    private HomeListAdapter adp;
    /**
     * Page number sent as the current parameter, starting at 1. Callers set it back to 1 before
     * any full reload, and load-more steps it up inside refresh().
     */
    private int current = 1;
    /**
     * Selected tab index. 0 requests myPublish and builds items with style 1; 1 requests
     * myBannedPublish and builds items with style 3.
     */
    private int nowPos = 0;


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow closes the screen, and the call still falls through to super so other menu
        // items get their default handling.
        if (android.R.id.home == item.getItemId()) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityMyPostBinding binding = ActivityMyPostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getResources().getString(R.string.myposts));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // Delete handler. The post is taken when the dialog opens, so a reload while it is open
        // does not change which post is deleted.
        adp = new HomeListAdapter(MyPostActivity.this, data, (v, pos) -> { HomeListBean bean = data.get(pos); Tools.showDialog(MyPostActivity.this, getResources().getString(R.string.tips), getResources().getString(R.string.deletePostConfirm), getResources().getString(R.string.confirm), (v12, dialog) -> {
            dialog.dismiss();
            List<HttpParaBean> paras = new ArrayList<>();
            paras.add(new HttpParaBean("token", "token"));
            paras.add(new HttpParaBean("id", bean.id));
            Network.post(paras, "wbhMain/deletePost", new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    runOnUiThread(() -> {
                        try {
                            // A null body throws here and is caught below, so the toast is skipped
                            // but the reload after the catch still runs.
                            String text = Objects.requireNonNull(response.body()).string();
                            JSONObject root = new JSONObject(text);
                            Tools.toast(root.getString("datalist"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The reload runs whether or not the reply could be parsed. It goes back
                        // to page 1 with no layouts, so data is rebuilt from scratch rather than
                        // appended.
                        current = 1;
                        refresh(null, null);
                    });
                }
            });
        }, getResources().getString(R.string.cancel), (v1, dialog) -> dialog.dismiss()); }, (v, pos) -> {
            // Refresh handler. When tickets are required, the ticket count is checked first. The
            // post is taken at the tap, as for delete.
            HomeListBean bean = data.get(pos);
            // When the app-wide flag is off, the ticket lookup is skipped and a plain confirmation
            // dialog leads straight to flashTime.
            if (MyApplication.needTicket) {
                List<HttpParaBean> paras = new ArrayList<>();
                paras.add(new HttpParaBean("token", "token"));
                Network.post(paras, "wbhMain/getTickets", new Callback() {
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        runOnUiThread(() -> {
                            try {
                                String text = response.body().string();
                                JSONObject root = new JSONObject(text);
                                // Only code 1 counts as success. The ticket count comes from the
                                // first datalist entry and is read again to fill the dialog title.
                                if (root.getInt("code") == 1) {
                                    // With a positive count, the confirm button calls flashTime.
                                    // With zero or fewer, the dialog's watching button also calls
                                    // flashTime directly.
                                    if (root.getJSONArray("datalist").getJSONObject(0).getInt("ticket") > 0) {
                                        Tools.showDialog(MyPostActivity.this, String.format(getResources().getString(R.string.restTicket), root.getJSONArray("datalist").getJSONObject(0).getInt("ticket")), String.format(getResources().getString(R.string.dialog_content_post), "1"), getResources().getString(R.string.cancel), (v1, dialog) -> dialog.dismiss(), getResources().getString(R.string.confirm), (v12, dialog) -> {
                                            dialog.dismiss();
                                            flashTime(bean);
                                        });
                                    } else {
                                        Tools.showDialog(MyPostActivity.this, String.format(getResources().getString(R.string.restTicket), root.getJSONArray("datalist").getJSONObject(0).getInt("ticket")), getResources().getString(R.string.ticketNotEnough), getResources().getString(R.string.watching), (v1, dialog) -> {
                                            dialog.dismiss();
                                            flashTime(bean);
                                        }, getResources().getString(R.string.cancel), (v1, dialog) -> dialog.dismiss());
                                    }
                                } else {
                                    Tools.toast(getResources().getString(R.string.getTicketFaild));
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        e.printStackTrace();
                    }
                });
            } else {
                Tools.showDialog(this, getResources().getString(R.string.tips), getResources().getString(R.string.refreshContent), getResources().getString(R.string.confirm), (v1, dialog) -> {
                    dialog.dismiss();
                    flashTime(bean);
                }, getResources().getString(R.string.cancel), (v1, dialog) -> dialog.dismiss());
            }
        }, (v, pos) -> {
        });
        binding.myPostList.setAdapter(adp);
        ClassicsHeader cHeader = new ClassicsHeader(MyPostActivity.this);
        ClassicsFooter cFooter = new ClassicsFooter(MyPostActivity.this);
        binding.myPostRefresh.setRefreshHeader(cHeader);
        binding.myPostRefresh.setRefreshFooter(cFooter);
        // Pull-to-refresh restarts at page 1 and passes its layout so refresh() can stop the
        // header spinner when the reply or failure arrives.
        binding.myPostRefresh.setOnRefreshListener(refreshLayout -> {
            current = 1;
            refresh(refreshLayout, null);
        });
        // Load-more passes only the footer layout. refresh() reads that null/non-null pair to step
        // current up and append instead of clearing.
        binding.myPostRefresh.setOnLoadMoreListener(refreshLayout -> refresh(null, refreshLayout));
        // Tab order fixes nowPos: the first tab added is index 0 (normal) and the second is index
        // 1 (frozen).
        binding.myPostTab.addTab(binding.myPostTab.newTab().setText(getResources().getString(R.string.normalArticle)));
        binding.myPostTab.addTab(binding.myPostTab.newTab().setText(getResources().getString(R.string.frozenArticle)));
        binding.myPostTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs reloads page 1 from the other endpoint with no layouts, so no
                // spinner needs finishing.
                nowPos = tab.getPosition();
                current = 1;
                refresh(null, null);
            }

            // Unselect and reselect do nothing, so tapping the active tab again does not reload.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.myPostList.setOnItemClickListener((adapterView, view, i, l) -> {
            // The tapped bean is handed over through the static MyApplication.postBean, not the
            // intent, so it must be set before startActivity.
            MyApplication.postBean = data.get(i);
            startActivity(new Intent(MyPostActivity.this, PostDetailActivity.class));
        });
        // First load: page 1 of tab 0, replacing the empty list.
        refresh(null, null);
    }

    /**
     * Asks the server to refresh the time of the post, using its id as bpId, then reloads page 1.
     */
    private void flashTime(HomeListBean bean) {
        List<HttpParaBean> paras = new ArrayList<>();
        paras.add(new HttpParaBean("token", "token"));
        // The post id is sent under the key bpId here, whereas deletePost takes it as id.
        paras.add(new HttpParaBean("bpId", bean.id));
        Network.post(paras, "wbhMain/flashTime", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                runOnUiThread(() -> {
                    try {
                        String text = response.body().string();
                        JSONObject root = new JSONObject(text);
                        Tools.toast(root.getString("datalist"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Like delete, this resets to page 1 even if the reply could not be parsed, so
                    // the list is rebuilt from the server.
                    current = 1;
                    refresh(null, null);
                });
            }
        });
    }

    /**
     * Loads one page for the current tab. The two layout arguments choose the mode: both null for
     * a silent reload of page current, refreshLayout set for pull-to-refresh, and loadmorelayout
     * alone for load-more, which appends. Example: after two load-mores current is 3; a tab switch
     * sets it to 1, and the next reply replaces data.
     */
    private void refresh(final RefreshLayout refreshLayout, final RefreshLayout loadmorelayout) {
        if (loadmorelayout != null && refreshLayout == null) {
            // current is bumped before the request. A failed load-more steps it back; an empty one
            // keeps it.
            current++;
        }
        List<HttpParaBean> paras = new ArrayList<>();
        paras.add(new HttpParaBean("current", String.valueOf(current)));
        // The page size is fixed at 5 items per request.
        paras.add(new HttpParaBean("size", "5"));
        paras.add(new HttpParaBean("token", "token"));
        paras.add(new HttpParaBean("language", "0"));
        Network.post(paras, nowPos == 0 ? "wbhMain/myPublish" : "wbhMain/myBannedPublish", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    if (refreshLayout != null) refreshLayout.finishRefresh(false);
                    if (loadmorelayout != null) {
                        current--;
                        loadmorelayout.finishLoadMore(false);
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                runOnUiThread(() -> {
                    try {
                        String text = response.body().string();
                        JSONObject root = new JSONObject(text);
                        JSONArray array = root.getJSONArray("datalist");
                        // Only load-more appends; every other mode clears first. So a reload whose
                        // datalist is empty leaves the list empty.
                        if (loadmorelayout == null) {
                            data.clear();
                        }
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                final JSONObject itemroot = array.getJSONObject(i);
                                JSONArray photos = itemroot.getJSONArray("imgs");
                                // Only the first image is kept, and posts with no images get an
                                // empty url.
                                String url = photos.length() > 0 ? photos.getString(0) : "";
                                int style = nowPos == 1 ? 3 : 1;
                                // bannedCount is optional in the reply; when it is absent the
                                // count defaults to the string 0.
                                String num = "0";
                                if (itemroot.has("bannedCount")) {
                                    num = itemroot.getString("bannedCount");
                                }
                                // A missing or mistyped key throws here. The catch then ends the
                                // spinner, and any items already added on this pass stay in data.
                                data.add(new HomeListBean(style, itemroot.getString("bp_content"), // bp_content
                                        url, // bp_img
                                        itemroot.getString("bp_report"), // bp_report
                                        itemroot.getString("bp_sort"), // bp_sort
                                        itemroot.getString("bp_title"), // bp_title
                                        itemroot.getString("bp_type"), // bp_type
                                        itemroot.getInt("bu_id"), // bu_id
                                        itemroot.getString("id"), // id
                                        itemroot.getInt("bp_click_number"), itemroot.getString("time"),
                                        itemroot.getString("wb_nickname"), itemroot.getString("wb_url"), num, null));
                            }
                        }
                        adp.notifyDataSetChanged();
                        // If parsing throws, these are skipped and the catch ends the spinner, as
                        // onFailure does.
                        if (refreshLayout != null) refreshLayout.finishRefresh(0);
                        if (loadmorelayout != null) loadmorelayout.finishLoadMore(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (refreshLayout != null) refreshLayout.finishRefresh(false);
                        if (loadmorelayout != null) {
                            current--;
                            loadmorelayout.finishLoadMore(false);
                        }
                    }
                });
            }
        });
    }
}
