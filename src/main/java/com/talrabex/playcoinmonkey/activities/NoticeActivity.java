/*
 * Builds a read-only list of warnings or notices. It sets the title from the "title" extra and
 * enables the up arrow, then binds an empty list to a NoticeAdapter. Next it posts one request to
 * wbhMain/getWarn or wbhMain/getNotice, chosen by the "isWarn" extra. Rows from the reply are
 * appended on the main thread, then the adapter is refreshed. The list and adapter exist before
 * the request, so the callback fills the same list the view already shows.
 */
package com.talrabex.playcoinmonkey.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.adapter.NoticeAdapter;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.bean.NoticeBean;
import com.talrabex.playcoinmonkey.databinding.ActivityNoticeBinding;
import com.talrabex.playcoinmonkey.utils.Network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Read-only list of all warnings ("isWarn" true) or notices, titled by the "title" extra.
 */
public class NoticeActivity extends AppCompatActivity {

    /**
     * Home is the up arrow enabled in onCreate; finishing returns to the screen that opened this
     * one, and super still gets the item.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNoticeBinding binding = ActivityNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(getIntent().getStringExtra("title"));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // This list is owned by the adapter from here on; the response callback appends to it, so
        // it must be the same instance the adapter holds.
        List<NoticeBean> data = new ArrayList<>();
        NoticeAdapter adp = new NoticeAdapter(this, data);
        binding.noticeList.setAdapter(adp);

        List<HttpParaBean> list = new ArrayList<>();
        list.add(new HttpParaBean("getOne", "false"));
        // A missing "isWarn" extra defaults to true, so an intent without it loads warnings.
        Network.post(list, "wbhMain/" + (getIntent().getBooleanExtra("isWarn", true) ? "getWarn" : "getNotice"), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failed request is only printed, so the list stays empty and no message is
                // shown.
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Parsing and list changes run on the main thread, where the adapter's data may
                // change; Network.send has already buffered the body, so string() does no network
                // read here.
                runOnUiThread(() -> {
                    try {
                        // The reply must be an object holding the array "datalist", and each
                        // element needs string fields id, time and content. A missing field
                        // throws, which stops the loop and skips the refresh for rows already
                        // added.
                        JSONArray arr = new JSONObject(Objects.requireNonNull(response.body()).string()).getJSONArray("datalist");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject o = arr.getJSONObject(i);
                            data.add(new NoticeBean(false, o.getString("id"), o.getString("time"), o.getString("content")));
                        }
                        // The adapter is refreshed once, after all rows are in.
                        adp.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }
}
