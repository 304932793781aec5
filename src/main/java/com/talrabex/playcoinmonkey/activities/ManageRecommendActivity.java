/*
 * Lists recommended posts five per page with pull-to-refresh and load-more, and lets the admin
 * delete one or open a screen to add one. The gestures, the first load and the delete reply all go
 * through refresh. refresh sets the page from which layout it was given, posts it, and on the UI
 * thread either replaces or extends the data list the adapter reads. The current field carries the
 * page between calls and is stepped back when a load-more fails.
 */
package com.talrabex.playcoinmonkey.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.adapter.RecommendListAdapter;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.bean.RecommendListBean;
import com.talrabex.playcoinmonkey.databinding.ActivityManageRecommendBinding;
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

public class ManageRecommendActivity extends AppCompatActivity {

    /**
     * Created in onCreate before the first refresh, whose reply notifies it.
     */
    private RecommendListAdapter adp;
    
    /**
     * Page last requested, starting at 1.
     */
    private int current = 1;
    
    /**
     * Rows in page order. Positions from item clicks index straight into it.
     */
    private final List<RecommendListBean> data = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manage_recommend, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow enabled in onCreate closes the screen.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        // The add item opens AddRecommendActivity over this screen.
        if (item.getItemId() == R.id.menu_manage_recommend_add) {
            startActivity(new Intent(this, AddRecommendActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManageRecommendBinding binding = ActivityManageRecommendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(getResources().getString(R.string.manageRecommend));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        adp = new RecommendListAdapter(this, data);
        binding.manageRecommendList.setAdapter(adp);
        binding.manageRecommendRecommendRefresh.setRefreshHeader(new ClassicsHeader(this));
        binding.manageRecommendRecommendRefresh.setRefreshFooter(new ClassicsFooter(this));
        // The page is reset here, and refresh resets it again because only refreshLayout is given.
        binding.manageRecommendRecommendRefresh.setOnRefreshListener(refreshLayout -> {
            current = 1;
            refresh(refreshLayout, null);
        });
        // Load-more passes its layout second, so refresh advances the page and appends.
        binding.manageRecommendRecommendRefresh.setOnLoadMoreListener(refreshLayout -> refresh(null, refreshLayout));

        binding.manageRecommendList.setOnItemClickListener((parent, v, position, id) -> {
            // The bean is taken at tap time, so the id sent is the one tapped even if the list
            // changes before the user confirms.
            RecommendListBean bean = data.get(position);
            Tools.showDialog(this, getResources().getString(R.string.tips), getResources().getString(R.string.sureDelete), getResources().getString(R.string.confirm), (view, dialog) -> {
                dialog.dismiss();
                List<HttpParaBean> list = new ArrayList<>();
                list.add(new HttpParaBean("id", bean.id));
                list.add(new HttpParaBean("token", "token"));
                // Deletes by the row's id string.
                Network.post(list, "admin/deleteRecommend", new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        runOnUiThread(() -> {
                            try {
                                Tools.toast(new JSONObject(Objects.requireNonNull(response.body()).string()).getString("datalist"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reloads from page 1, so the list is replaced by the first page.
                            current = 1;
                            // With both layouts null, refresh keeps current at 1, clears before
                            // adding and finishes no spinner.
                            refresh(null, null);
                        });
                    }
                });
            }, getResources().getString(R.string.cancel), (view, dialog) -> dialog.dismiss());
        });

        // The first load finds current already at 1 and both layouts null, so page 1 fills the
        // empty list.
        refresh(null, null);
    }
    
    // Load-more advances the page, pull-to-refresh starts over at page 1
    @SuppressLint("NotifyDataSetChanged")
    private void refresh(RefreshLayout refreshLayout, RefreshLayout loadmorelayout) {
        // For example, with current at 2, a load-more asks for page 3 and a pull-down asks for
        // page 1. A call with both null asks for page 2 again.
        if (loadmorelayout != null && refreshLayout == null){
            current++;
        }
        if (refreshLayout != null && loadmorelayout == null){
            current = 1;
        }
        
        List<HttpParaBean> list = new ArrayList<>();
        list.add(new HttpParaBean("current", String.valueOf(current)));
        // Five posts per page, so each load-more adds up to five rows.
        list.add(new HttpParaBean("size", "5"));
        Network.post(list, "wbhMain/recommendPosts", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                // The rows shown stay; a failed load-more asks for the same page next time.
                runOnUiThread(() -> {
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh(false);
                    if (loadmorelayout != null) {
                        // For example, a load-more that moved current from 2 to 3 fails and sets
                        // it back to 2.
                        current--;
                        loadmorelayout.finishLoadMore(false);
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                runOnUiThread(() -> {
                    try {
                        JSONArray articleArray = new JSONObject(Objects.requireNonNull(response.body()).string()).getJSONArray("datalist");
                        // Only a load-more keeps the existing rows. A pull-down or a call with
                        // both layouts null clears them once "datalist" has been read.
                        if (loadmorelayout == null)
                            data.clear();
                        // An empty page adds nothing, so after a load-more the list stays as it
                        // is.
                        if (articleArray.length() != 0){
                            for (int i=0;i<articleArray.length();i++){
                                JSONObject article = articleArray.getJSONObject(i);
                                JSONArray imgArray = article.getJSONArray("imgs");
                                // The first image URL, or an empty string when the post has no
                                // images.
                                String img = "";
                                if (imgArray.length() > 0)
                                    img = imgArray.getString(0);
                                // A missing field throws out of the loop, keeping the posts added
                                // before it.
                                data.add(new RecommendListBean(article.getString("id"),
                                        article.getInt("bp_click_number"),
                                        article.getString("bp_content"),
                                        article.getString("bp_title"),
                                        img,
                                        article.getString("wb_nickname"),
                                        article.getString("wb_url"),
                                        article.getString("time")));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Notifies even after a parse error, when the rows may already have been
                    // cleared or only partly added.
                    adp.notifyDataSetChanged();
                    // finishRefresh(0) and finishLoadMore(0) stop the animation at once. They run
                    // after a parse error too, so the spinner stops.
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh(0);
                    if (loadmorelayout != null)
                        loadmorelayout.finishLoadMore(0);
                });
            }
        });
    }
}
