/*
 * Searches posts by keyword and shows the matches in a pull-to-refresh list, five at a time.
 * Submitting a keyword or pulling down calls refresh(true), which starts again at page 1.
 * Scrolling to the end calls refresh(false), which asks for the next page and appends it. The page
 * counter, the keyword and the row list are shared between these callers and the network replies;
 * each change to them happens on the UI thread. Tapping a row stores its bean in
 * MyApplication.postBean and opens PostDetailActivity.
 */
package com.talrabex.playcoinmonkey.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.adapter.HomeListAdapter;
import com.talrabex.playcoinmonkey.bean.HomeListBean;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivitySearchBinding;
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

public class SearchActivity extends AppCompatActivity {

    private HomeListAdapter adp;
    /**
     * Backs the adapter directly, so every change here must be followed by notifyDataSetChanged.
     */
    private final List<HomeListBean> data = new ArrayList<>();
    /**
     * The page number, counted from 1, of the last page asked for.
     */
    private int current = 1;
    /**
     * The last submitted keyword; refresh and load-more both reuse it. It is empty until the first
     * submit.
     */
    private String query = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(android.R.id.home == item.getItemId()){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySearchBinding binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        adp = new HomeListAdapter(this, data, (v, position) -> {

        }, (v, position) -> {

        }, (v, position) -> {

        });

        binding.searchList.setAdapter(adp);

        // The search field opens already expanded, so the user can start typing at once.
        binding.searchSearchView.setIconified(false);
        binding.searchSearchView.onActionViewExpanded();
        binding.searchSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                SearchActivity.this.query = query;
                // No layout is passed because a submitted search did not start a pull animation
                // that would need to be stopped.
                refresh(true,null,null);
                // Returning false leaves the submit to the SearchView's default handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        binding.searchRefresh.setRefreshHeader(new ClassicsHeader(this));
        binding.searchSearchView.setSubmitButtonEnabled(true);
        binding.searchRefresh.setRefreshFooter(new ClassicsFooter(this));
        // A pull passes its layout in the first slot, and a load-more passes it in the second, so
        // only the animation that is running gets finished.
        binding.searchRefresh.setOnRefreshListener(refreshLayout -> refresh(true,refreshLayout,null));
        binding.searchRefresh.setOnLoadMoreListener(refreshLayout -> refresh(false,null,refreshLayout));

        binding.searchList.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped bean is handed over through a static field that PostDetailActivity reads.
            MyApplication.postBean = data.get(position);
            startActivity(new Intent(this, PostDetailActivity.class));
        });
    }

    /**
     * A true refresh restarts at page 1 with an empty list, filled by the reply; otherwise the next
     * page is requested and appended, and a failed one steps the page back. The layout passed in is
     * the one whose animation is stopped when the request ends.
     */
    private void refresh(boolean refresh, RefreshLayout refreshLayout, RefreshLayout loadMore){
        if(refresh){
            // Page 1 and an empty list keep a new keyword from mixing with results from the
            // previous one; the adapter is told at once, so the list view never shows rows that
            // are gone.
            current = 1;
            data.clear();
            adp.notifyDataSetChanged();
        }else
            current++;

        List<HttpParaBean> list = new ArrayList<>();
        list.add(new HttpParaBean("token","token"));
        list.add(new HttpParaBean("keyword", query));
        list.add(new HttpParaBean("current", String.valueOf(current)));
        // The request body holds the keyword, the page number and a page size of 5.
        list.add(new HttpParaBean("size","5"));

        // Both callbacks switch to the UI thread before they touch current, data or the layouts.
        Network.post(list, "wbhMain/searchPosts", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    // A failed load-more undoes its increment. For example, if page 3 fails,
                    // current goes back to 2 and the next load-more asks for page 3 again.
                    if (!refresh)
                        current--;
                    if (refreshLayout!=null)
                        refreshLayout.finishRefresh(false);
                    if (loadMore!=null)
                        loadMore.finishLoadMore(false);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                runOnUiThread(() -> {
                    try {
                        // A reply with no body throws here and is handled by the catch below.
                        String responseData = Objects.requireNonNull(response.body()).string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        // A reply without a datalist array throws and goes to the catch.
                        JSONArray jsonArray = jsonObject.getJSONArray("datalist");
                        // An earlier search's reply may have filled the list in the meantime.
                        if (refresh)
                            data.clear();
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Only the first image URL of a post is kept; a post with no images
                            // gets an empty string.
                            JSONArray imgs = object.getJSONArray("imgs");
                            String img = "";
                            if(imgs.length()>0)
                                img = imgs.getString(0);
                            // bannedCount is optional in the reply and defaults to "0".
                            String ban = "0";
                            if(object.has("bannedCount"))
                                ban = object.getString("bannedCount");
                            // Any other missing field throws, leaving in the list the rows added
                            // before it.
                            data.add(new HomeListBean(0, object.getString("bp_content"),img,
                                    object.getString("bp_report"), object.getString("bp_sort"),
                                    object.getString("bp_title"), object.getString("bp_type"),
                                    object.getInt("bu_id"), object.getString("id"),
                                    object.getInt("bp_click_number"), object.getString("time"),
                                    object.getString("wb_nickname"), object.getString("wb_url"),ban,null));
                        }
                        adp.notifyDataSetChanged();

                        if (refreshLayout!=null)
                            refreshLayout.finishRefresh(0);
                        if (loadMore!=null)
                            loadMore.finishLoadMore(0);
                    }catch (Exception e){
                        e.printStackTrace();
                        // An unreadable reply shows the rows read so far, stops the animation as
                        // failed and leaves the page to be asked for again.
                        adp.notifyDataSetChanged();
                        if (!refresh)
                            current--;
                        if (refreshLayout!=null)
                            refreshLayout.finishRefresh(false);
                        if (loadMore!=null)
                            loadMore.finishLoadMore(false);
                    }
                });
            }
        });
    }
}
