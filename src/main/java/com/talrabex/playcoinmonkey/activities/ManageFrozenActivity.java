/*
 * Shows the posts the server lists as banned in an expandable list, five per page, and lets the
 * admin lift a ban. onCreate wires pull-to-refresh and load-more to refresh. refresh posts the
 * page number and, on the UI thread, parses each post and its report reasons into the shared data
 * list that the adapter reads. The current field holds the page reached: refresh moves it and a
 * failed call puts it back. Lifting a ban posts the post's id and, once a reply comes, reloads
 * from page one.
 */
package com.talrabex.playcoinmonkey.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.adapter.TipOffExpandAdapter;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.bean.ManageTipOffBean;
import com.talrabex.playcoinmonkey.bean.ManageTipOffPostBean;
import com.talrabex.playcoinmonkey.bean.ManageTipOffReasonBean;
import com.talrabex.playcoinmonkey.databinding.ActivityManageFrozenBinding;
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

public class ManageFrozenActivity extends AppCompatActivity {
    
    /**
     * Created in onCreate before the first refresh, whose reply calls notifyDataSetChanged on it.
     */
    private TipOffExpandAdapter adp;
    
    /**
     * One entry per banned post, in adapter group order. Group positions from the collapse and
     * expand listeners and from the adapter callback index straight into it.
     */
    private final List<ManageTipOffBean> data = new ArrayList<>();
    
    /**
     * Page number last requested, starting at 1. A load-more raises it by one and a refresh resets
     * it to 1.
     */
    private int current = 1;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManageFrozenBinding binding = ActivityManageFrozenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        setTitle(getResources().getString(R.string.manageFrozen));
        // The header and footer give the pull-down and pull-up animations that the two listeners
        // below respond to.
        binding.manageFrozenRefresh.setRefreshHeader(new ClassicsHeader(this));
        binding.manageFrozenRefresh.setRefreshFooter(new ClassicsFooter(this));
        // A pull-down passes its layout as refreshLayout and a pull-up passes it as
        // loadmorelayout, so refresh finishes only the gesture that started it.
        binding.manageFrozenRefresh.setOnRefreshListener(refreshLayout -> refresh(true, null, refreshLayout));
        binding.manageFrozenRefresh.setOnLoadMoreListener(refreshLayout -> refresh(false, refreshLayout, null));
        
        // The first callback lifts the ban on the tapped post, and its position is the group index
        // into data.
        adp = new TipOffExpandAdapter(this, data,
                (v, position) -> {
                    List<HttpParaBean> list = new ArrayList<>();
                    list.add(new HttpParaBean("token", "token"));
                    // The id comes from the post bean at that position. For example, tapping group
                    // 0 whose post has id 42 sends id=42.
                    list.add(new HttpParaBean("id", String.valueOf(data.get(position).manageTipOffPostBean.id)));
                    Network.post(list, "admin/unBannedPost", new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) {
                            // The toast and the reload run on the UI thread because they touch
                            // views and the list the adapter reads.
                            runOnUiThread(() -> {
                                try {
                                    // The server's message under "datalist" is shown as a toast. A
                                    // reply without it is logged and the reload still runs.
                                    Tools.toast(new JSONObject(Objects.requireNonNull(response.body()).string()).getString("datalist"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Reloads from page 1 with no layout to finish, so the unbanned
                                // post drops out and any later pages must be loaded again by
                                // pulling up.
                                refresh(true, null, null);
                            });
                        }
                    });
                }
        , (v, position) -> {

        });
        // Keeps each group's open state in its post bean's isClose flag as the user collapses or
        // expands it.
        binding.manageFrozenList.setOnGroupCollapseListener(groupPosition -> data.get(groupPosition).manageTipOffPostBean.isClose=true);
        binding.manageFrozenList.setOnGroupExpandListener(groupPosition -> data.get(groupPosition).manageTipOffPostBean.isClose=false);

        binding.manageFrozenList.setAdapter(adp);
        // The first load asks for page 1 and finishes no layout, since no gesture started it.
        refresh(true, null, null);
    }
    
    /**
     * isRefresh true clears the list and restarts at page 1; false asks for the next page and
     * appends. Only the layout that is passed in gets finished.
     */
    private void refresh(boolean isRefresh, RefreshLayout loadmorelayout, RefreshLayout refreshLayout){
        // The page that the rows shown reach, taken back if the call fails.
        int shown = current;
        // For example, with current at 3, a refresh asks for page 1 and a load-more asks for page
        // 4.
        if (isRefresh){
            current = 1;
        }else
            current++;

        List<HttpParaBean> list = new ArrayList<>();
        list.add(new HttpParaBean("token", "token"));
        // Five posts per page, so each load-more appends up to five more.
        list.add(new HttpParaBean("size", "5"));
        list.add(new HttpParaBean("current", String.valueOf(current)));
        Network.post(list, "admin/getBannedPost", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                // The rows shown stay with their page, so the next load-more asks for the page
                // after them.
                runOnUiThread(() -> {
                    // For example, a load-more from page 2 set current to 3. On failure it goes
                    // back to 2, so the next pull-up asks for page 3 again.
                    current = shown;
                    if (loadmorelayout != null)
                        loadmorelayout.finishLoadMore(false);
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh(false);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                runOnUiThread(() -> {
                    // A body that is not JSON or lacks "datalist" jumps to the catch before the
                    // clear, so the old rows stay.
                    try {
                        JSONArray arr = new JSONObject(response.body().string()).getJSONArray("datalist");
                        // A refresh clears the list only when its reply comes, so the rows shown
                        // stay until then and two refreshes do not both append.
                        if (isRefresh)
                            data.clear();
                        // For each post, its tipOffContent array becomes the child rows, each
                        // holding a reason, a time and a type.
                        for (int i=0;i<arr.length();i++) {
                            JSONObject o = arr.getJSONObject(i);
                            JSONArray reason = o.getJSONArray("tipOffContent");
                            List<ManageTipOffReasonBean> datalist = new ArrayList<>();
                            for (int j=0;j<reason.length();j++) {
                                JSONObject reasonObject = reason.getJSONObject(j);
                                String reasonString = reasonObject.getString("wr_reason");
                                String timeString = reasonObject.getString("time");
                                String typeString = reasonObject.getString("wr_type");
                                datalist.add(new ManageTipOffReasonBean(reasonString, timeString, typeString));
                            }
                            // A missing field throws out of the loop, leaving the posts parsed
                            // before it in the list.
                            data.add(new ManageTipOffBean(new ManageTipOffPostBean(false,
                                    o.getInt("id"),
                                    o.getString("content"),
                                    o.getString("wb_nickname"),
                                    o.getInt("tipOffCount"),
                                    o.getString("wb_url"),
                                    o.getString("title"),
                                    true),
                                    datalist));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even after a parse error, so the adapter is updated and the spinners
                    // stop whatever the reply held.
                    adp.notifyDataSetChanged();
                    // Each layout is non-null only for the gesture that asked, so at most one of
                    // these two finishes.
                    if (loadmorelayout != null)
                        loadmorelayout.finishLoadMore();
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh();
                });
            }
        });
        
    }
}
