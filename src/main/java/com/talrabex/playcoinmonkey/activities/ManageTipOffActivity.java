/*
 * Shows reported posts to an admin as an expandable list, with each group holding the post and the
 * report reasons as its children. refresh asks admin/getTipOffPost for 5 rows of a 1-based page,
 * parses the reply into ManageTipOffBean rows in the shared data list and notifies the adapter;
 * pull-to-refresh restarts at page 1 and load-more asks for the next page. Two adapter callbacks
 * act on a row: one posts admin/bannedPost and reloads from page 1, the other fetches the whole
 * post, stores it in MyApplication.postBean and only then opens PostDetailActivity. Network
 * replies are moved to the UI thread before they touch data or current.
 */
package com.talrabex.playcoinmonkey.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.adapter.TipOffExpandAdapter;
import com.talrabex.playcoinmonkey.bean.HomeListBean;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.bean.ManageTipOffBean;
import com.talrabex.playcoinmonkey.bean.ManageTipOffPostBean;
import com.talrabex.playcoinmonkey.bean.ManageTipOffReasonBean;
import com.talrabex.playcoinmonkey.databinding.ActivityManageTipOffBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManageTipOffActivity extends AppCompatActivity {

    /**
     * Built in onCreate over data before the first refresh, because every reply ends with
     * notifyDataSetChanged on it.
     */
    private TipOffExpandAdapter adp;

    /**
     * One entry per reported post, indexed by group position; the adapter holds this same list, so
     * it is cleared and appended in place and never replaced.
     */
    private final List<ManageTipOffBean> data = new ArrayList<>();

    /**
     * 1-based page number of the latest request; refresh sets it to 1 or steps it up, and a failed
     * request puts it back.
     */
    private int current = 1;

    /**
     * The up arrow enabled in onCreate closes the screen; other items go on to the superclass.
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
        ActivityManageTipOffBinding binding = ActivityManageTipOffBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //设定返回按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        setTitle(getResources().getString(R.string.manageTipoff));


        binding.manageTipoffRefresh.setRefreshHeader(new ClassicsHeader(this));
        binding.manageTipoffRefresh.setRefreshFooter(new ClassicsFooter(this));
        // refresh takes the load-more layout second and the refresh layout third, so each listener
        // passes only its own layout and only that spinner gets stopped.
        binding.manageTipoffRefresh.setOnRefreshListener(refreshLayout -> refresh(true,null,refreshLayout));
        binding.manageTipoffRefresh.setOnLoadMoreListener(refreshLayout -> refresh(false,refreshLayout,null));

        // The first callback handles the ban button and the second handles a tap on the post; both
        // look up the row by data.get(position) with the group index.
        adp = new TipOffExpandAdapter(ManageTipOffActivity.this, data, (view, position) -> {
            //点击禁止发贴按钮
            List<HttpParaBean> ps = new ArrayList<>();
            ps.add(new HttpParaBean("token", "token"));
            // The server identifies the post by the numeric id parsed into the row's
            // ManageTipOffPostBean.
            ps.add(new HttpParaBean("id", String.valueOf(data.get(position).manageTipOffPostBean.id)));
            Network.post(ps, "admin/bannedPost", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    runOnUiThread(() -> {
                        try {
                            // Whatever datalist holds is shown as a toast. A parse error is only
                            // logged, and the list reloads from page 1 either way, so the rows
                            // follow the server's state after the ban.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            Tools.toast(jsonObject.getString("datalist"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both layouts are null because no spinner was started for this reload.
                        refresh(true,null,null);
                    });
                }
            });
        }, (view, position) -> {
            //点击帖子时跳转到帖子详情
            List<HttpParaBean> ps = new ArrayList<>();
            ps.add(new HttpParaBean("id", String.valueOf(data.get(position).manageTipOffPostBean.id)));
            ps.add(new HttpParaBean("token", "token"));
            Network.post(ps, "admin/getPostById", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    runOnUiThread(() -> {
                        try {
                            JsonObject jo = JsonParser.parseString(response.body().string()).getAsJsonObject();
                            // A reply with code 2726297 carries a message string in datalist; any
                            // other code is read as the post object.
                            if (jo.get("code").getAsInt() == 2726297) {
                                Tools.toast(jo.get("datalist").getAsString());
                            } else {
                                JsonObject jsonObject = jo.get("datalist").getAsJsonObject();
                                // imgs must be present; only its first entry is kept, and the
                                // image stays an empty string when the array is empty.
                                JsonArray imgs = jsonObject.get("imgs").getAsJsonArray();
                                String img = "";
                                if (imgs.size() > 0) {
                                    img = imgs.get(0).getAsString();
                                }

                                // bannedCount is optional in the reply and defaults to "0".
                                String bannedCount = "0";
                                if (jsonObject.has("bannedCount")) {
                                    bannedCount = jsonObject.get("bannedCount").getAsString();
                                }

                                // Any missing key or wrong type here throws into the catch before
                                // startActivity, so PostDetailActivity opens only once postBean
                                // has been set.
                                MyApplication.postBean = new HomeListBean(0,
                                        jsonObject.get("bp_content").getAsString(),
                                        img,
                                        jsonObject.get("bp_report").getAsString(),
                                        jsonObject.get("bp_sort").getAsString(),
                                        jsonObject.get("bp_title").getAsString(),
                                        jsonObject.get("bp_type").getAsString(),
                                        jsonObject.get("bu_id").getAsInt(),
                                        jsonObject.get("id").getAsString(),
                                        jsonObject.get("bp_click_number").getAsInt(),
                                        jsonObject.get("time").getAsString(),
                                        jsonObject.get("wb_nickname").getAsString(),
                                        jsonObject.get("wb_url").getAsString(),
                                        bannedCount, null
                                );
                                startActivity(new Intent(ManageTipOffActivity.this, PostDetailActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    });
                }
            });

        });

        // Keeps the bean's isClose flag in step with the list's expand state.
        binding.manageTipoffList.setOnGroupCollapseListener(groupPosition -> data.get(groupPosition).manageTipOffPostBean.isClose = true);
        binding.manageTipoffList.setOnGroupExpandListener(groupPosition -> data.get(groupPosition).manageTipOffPostBean.isClose = false);
        // The listeners and adapter are set before the first load so that its reply has an adapter
        // to notify.
        binding.manageTipoffList.setAdapter(adp);
        refresh(true,null,null);
    }

    /**
     * isRefresh picks the mode; either layout may be null when the call comes from code.
     */
    private void refresh(boolean isRefresh,RefreshLayout loadmorelayout,RefreshLayout refreshLayout) {
        // The page that the rows shown reach, taken back if the call fails.
        int shown = current;
        // Example: with page 3 shown, a refresh sets current to 1. If it fails, shown restores 3,
        // so the next load-more still asks for page 4 and matches the rows on screen.
        if (isRefresh){
            current = 1;
        }else {
            // On load-more the page goes up before the request; a failed request takes it back.
            ++current;
        }
        //刷新
        List<HttpParaBean> ps = new ArrayList<>();
        ps.add(new HttpParaBean("token", "token"));
        // Five posts per page; load-more appends the next five.
        ps.add(new HttpParaBean("size", "5"));
        ps.add(new HttpParaBean("current", String.valueOf(current)));
        Network.post(ps, "admin/getTipOffPost", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so current and the layouts are only
                // touched inside runOnUiThread.
                e.printStackTrace();
                // The rows shown stay with their page and the spinners stop.
                runOnUiThread(() -> {
                    current = shown;
                    // Passing false marks the load as failed, not as a success.
                    if (loadmorelayout!= null) loadmorelayout.finishLoadMore(false);
                    if (refreshLayout!= null) refreshLayout.finishRefresh(false);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                runOnUiThread(() -> {
                    try {
                        // The body can be read only once, so it is kept in res before parsing.
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);
                        // getJSONArray throws when datalist is not an array, for example a message
                        // string; the catch then skips the clear and the loop, and the old rows
                        // stay.
                        JSONArray datalist = jsonObject.getJSONArray("datalist");
                        // A refresh clears the list only when its reply comes, so the rows shown
                        // stay until then and two refreshes do not both append.
                        if (isRefresh) data.clear();
                        for (int i = 0; i < datalist.length(); i++) {
                            JSONObject objOfPost = datalist.getJSONObject(i);
                            List<ManageTipOffReasonBean> manageTipOffReasonBeanList = new ArrayList<>();
                            // Each post's tipOffContent entries become the group's child rows,
                            // built from reason, time and type.
                            JSONArray array = objOfPost.getJSONArray("tipOffContent");
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject obj = array.getJSONObject(j);
                                String content = obj.getString("wr_reason");
                                String date = obj.getString("time");
                                String label = obj.getString("wr_type");
                                manageTipOffReasonBeanList.add(new ManageTipOffReasonBean(content, date, label));
                            }
                            // If one entry fails to parse, the posts before it stay appended and
                            // the rest of the page is dropped.
                            data.add(new ManageTipOffBean(
                                    new ManageTipOffPostBean(true,
                                            objOfPost.getInt("id"),
                                            objOfPost.getString("content"),
                                            objOfPost.getString("wb_nickname"),
                                            objOfPost.getInt("tipOffCount"),
                                            objOfPost.getString("wb_url"),
                                            objOfPost.getString("title"), true),
                                    manageTipOffReasonBeanList));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The notify and the spinner stops sit outside the try, so they also run after
                    // a parse error.
                    adp.notifyDataSetChanged();

                    // With no argument, the spinners finish as a success.
                    if (loadmorelayout!= null) loadmorelayout.finishLoadMore();
                    if (refreshLayout!= null) refreshLayout.finishRefresh();
                });
            }
        });
    }
}
