/*
 * Lists the user's collected posts from wbhMain/myCollect, 10 per page, with pull-to-refresh,
 * load-more and a per-row cancel-collect action. refresh parses each page into HomeListBean rows
 * in datas, which HomeListAdapter shares; which layout argument is non-null decides whether the
 * page advances and whether the list is cleared. Tapping a row stores its bean in
 * MyApplication.postBean before opening PostDetailActivity. Cancelling a collection posts the post
 * id to wbhMain/handleCollect and reloads from page 1.
 */
package com.talrabex.playcoinmonkey.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.adapter.HomeListAdapter;
import com.talrabex.playcoinmonkey.bean.HomeListBean;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityMyCollectionBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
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

public class MyCollectionActivity extends AppCompatActivity {

    /**
     * Notified after each successful parse, so it must exist before the first refresh reply
     * arrives.
     */
    private HomeListAdapter adp;

    /**
     * The same list the adapter draws from, changed in place; a list position is an index into it.
     */
    private final List<HomeListBean> datas = new ArrayList<>();

    /**
     * 1-based page of the latest request. Callers set it to 1 before a full reload, because
     * refresh only steps it forward for load-more.
     */
    private int current = 1;

    /**
     * The up arrow enabled in onCreate closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMyCollectionBinding binding = ActivityMyCollectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(getResources().getString(R.string.mycollections));
        //设定返回按钮
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The adapter takes three row actions; the first two do nothing on this screen and only
        // the third, cancel collect, is handled.
        adp = new HomeListAdapter(this, datas,
                (view1, position) -> {
                },
                (view1, position) -> {
                },
                (view1, position) -> {

                    //点击取消收藏
                    List<HttpParaBean> ps = new ArrayList<>();
                    ps.add(new HttpParaBean("token", "token"));
                    // The row's id string is sent as bpId.
                    ps.add(new HttpParaBean("bpId", datas.get(position).id));

                    Network.post(ps, "wbhMain/handleCollect", new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {

                            runOnUiThread(() -> {
                                try {
                                    // A null body makes requireNonNull throw; the catch only logs
                                    // it, and no reload follows.
                                    JSONObject jo = new JSONObject(Objects.requireNonNull(response.body()).string());
                                    Tools.toast(jo.getString("datalist"));
                                    // Reset first, since refresh(null, null) keeps current as it
                                    // is and would otherwise reload the page last loaded.
                                    current = 1;
                                    // Both layouts are null, so the page does not advance and the
                                    // list is cleared and refilled from page 1, whatever message
                                    // the toast showed.
                                    refresh(null, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    });
                });
        binding.myCollectionList.setAdapter(adp);

        binding.myCollectRefresh.setRefreshHeader(new ClassicsHeader(this));
        binding.myCollectRefresh.setRefreshFooter(new ClassicsFooter(this));
        binding.myCollectRefresh.setOnRefreshListener(refreshLayout -> {
            // The reset lives here and not in refresh, which never moves the page back to 1
            // itself.
            current = 1;
            refresh(refreshLayout, null);
        });
        // Only the load-more layout is passed, which is what makes refresh advance the page and
        // keep the existing rows.
        binding.myCollectRefresh.setOnLoadMoreListener(refreshLayout -> refresh(null, refreshLayout));

        binding.myCollectionList.setOnItemClickListener((parent, view, position, id) -> {
            //点击帖子进入详情
            MyApplication.postBean = datas.get(position);
            startActivity(new Intent(this, PostDetailActivity.class));
        });
        refresh(null, null);
    }

    /**
     * refreshLayout comes from pull-to-refresh, loadmorelayout from load-more, and both are null
     * for a reload from code.
     */
    private void refresh(RefreshLayout refreshLayout, RefreshLayout loadmorelayout) {
        // Only load-more advances the page; a failed load-more steps it back.
        if (loadmorelayout != null && refreshLayout == null) {
            // Example: with current at 2, load-more asks for page 3; if the request or its parse
            // fails, current goes back to 2.
            current += 1;
        }
        //刷新
        ArrayList<HttpParaBean> ps = new ArrayList<>();
        ps.add(new HttpParaBean("token", "token"));
        ps.add(new HttpParaBean("current", String.valueOf(current)));
        // Ten rows per page.
        ps.add(new HttpParaBean("size", "10"));
        Network.post(ps, "wbhMain/myCollect", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // OkHttp fails on a background thread, so the page rollback and the spinner stops
                // run on the UI thread.
                runOnUiThread(() -> {
                    if (refreshLayout != null) refreshLayout.finishRefresh(false);
                    if (loadmorelayout != null) {
                        current -= 1;
                        loadmorelayout.finishLoadMore(false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(Objects.requireNonNull(response.body()).string());
                        JSONArray datalist = jsonObject.getJSONArray("datalist");
                        // Pull-to-refresh and reloads from code replace the list, while load-more
                        // appends. The clear comes after datalist parsed, so a bad reply leaves
                        // the old rows in place.
                        if (loadmorelayout == null) {
                            datas.clear();
                        }
                        // An empty page adds nothing; after a refresh the list is then empty, and
                        // after load-more it stays as it was.
                        if (datalist.length() != 0) {
                            for (int i = 0; i < datalist.length(); i++) {
                                JSONObject obj = datalist.getJSONObject(i);
                                JSONArray jsonArray = obj.getJSONArray("imgs");
                                // The row keeps only the first image, or an empty string when
                                // there is none.
                                String firstStr = "";
                                if (jsonArray.length() > 0) {
                                    //拿去首图
                                    firstStr = jsonArray.getString(0);
                                }

                                // bannedCount is optional and defaults to "0".
                                String banned_count = "0";
                                if (obj.has("bannedCount")) {
                                    banned_count = obj.getString("bannedCount");
                                }
                                datas.add(new HomeListBean(2,
                                        obj.getString("bp_content"),
                                        firstStr,
                                        obj.getString("bp_report"),
                                        obj.getString("bp_sort"),
                                        obj.getString("bp_title"),
                                        obj.getString("bp_type"),
                                        obj.getInt("bu_id"),
                                        obj.getString("id"),
                                        obj.getInt("bp_click_number"),
                                        obj.getString("time"),
                                        obj.getString("wb_nickname"),
                                        obj.getString("wb_url"),
                                        banned_count, null));
                            }
                        }
                        // A parse error skips these; the catch then ends the spinner instead.
                        adp.notifyDataSetChanged();

                        if (refreshLayout != null) {
                            // A delay of 0 ends the refresh animation at once, marked as a
                            // success.
                            refreshLayout.finishRefresh(0);
                        }
                        if (loadmorelayout != null) {
                            loadmorelayout.finishLoadMore(0);
                        }
                    } catch (Exception e) {
                        // A parse failure is handled like a network failure: spinners stop as
                        // failed, and a load-more steps the page back.
                        e.printStackTrace();
                        if (refreshLayout != null) refreshLayout.finishRefresh(false);
                        if (loadmorelayout != null) {
                            current -= 1;
                            loadmorelayout.finishLoadMore(false);
                        }
                    }
                });
            }
        });
    }
}
