/*
 * Lists either the notices or the warnings, chosen by the intent's "type" extra, and lets the
 * admin add or delete one. onCreate sets isWarn from that extra, and every later request picks its
 * endpoint from it: get, add or delete, under either the notice or the warn name. Adding goes
 * through a bottom sheet opened from the menu, and deleting goes through a confirm dialog on a
 * tapped row. Once the server answers, each of them toasts the server's message and calls refresh,
 * which replaces the rows in data that the adapter reads.
 */
package com.talrabex.playcoinmonkey.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.adapter.NoticeAdapter;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.bean.NoticeBean;
import com.talrabex.playcoinmonkey.databinding.ActivityNoticeBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManageNoticeActivity extends AppCompatActivity {

    /**
     * Created in onCreate before the first refresh, whose reply notifies it.
     */
    private NoticeAdapter adp;

    /**
     * Rows in the order the server returned them. Positions from item clicks index straight into
     * it.
     */
    private final List<NoticeBean> data = new ArrayList<>();
    
    /**
     * Set once in onCreate. It is false only for type "notice" and true for any other value.
     */
    private boolean isWarn;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow enabled in onCreate closes the screen.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        // The add item, from the menu inflated in onCreateOptionsMenu, opens a bottom sheet with a
        // text box and a submit button.
        if (item.getItemId() == R.id.menu_manage_notice_add)  {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            // Inflated with no parent because the sheet, not a view group, holds the layout.
            @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.dialog_reply, null);
            EditText content = layout.findViewById(R.id.dialog_comment_et);
            Button button = layout.findViewById(R.id.dialog_comment_bt);
            button.setText(getResources().getString(R.string.submit));
            bottomSheetDialog.setContentView(layout);
            bottomSheetDialog.show();

            // The sheet is dismissed first, so an empty entry still closes it and only shows the
            // blank-content toast.
            button.setOnClickListener(v1 -> {
                bottomSheetDialog.dismiss();
                // Only the exact empty string is refused. Text made only of spaces is sent.
                if (!content.getText().toString().equals("")){
                    List<HttpParaBean> list = new ArrayList<>();
                    list.add(new HttpParaBean("content", content.getText().toString()));
                    list.add(new HttpParaBean("token", "token"));
                    // isWarn picks the endpoint. For example, true posts to admin/addWarn and
                    // false posts to admin/addNotice.
                    Network.post(list, "admin/" + (isWarn ? "addWarn": "addNotice"), new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // On failure nothing is shown and the list is not reloaded.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) {
                            runOnUiThread(() -> {
                                try {
                                    Tools.toast(new JSONObject(Objects.requireNonNull(response.body()).string()).getString("datalist"));
                                    // The reload runs only if the reply parsed. A parse error
                                    // skips it, leaving the old rows.
                                    refresh(isWarn);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    });
                }else
                    Tools.toast(getResources().getString(R.string.content_cant_blank));
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manage_notice, menu);
        // Returning true shows the menu.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNoticeBinding binding = ActivityNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String type = getIntent().getStringExtra("type");
        // requireNonNull throws if the intent carries no "type" extra. Any value other than
        // "notice" means warnings.
        if (Objects.requireNonNull(type).equals("notice")) {
            isWarn = false;
            // manageNotice is a format string, and the notice or warn word fills its placeholder.
            setTitle(String.format(getResources().getString(R.string.manageNotice), getResources().getString(R.string.notice)));
        }else {
            isWarn = true;
            setTitle(String.format(getResources().getString(R.string.manageNotice), getResources().getString(R.string.warn)));
        }
        
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        adp = new NoticeAdapter(this, data);
        binding.noticeList.setAdapter(adp);
        // Tapping a row asks for confirmation. On confirm, it deletes that row's item by its id.
        binding.noticeList.setOnItemClickListener((parent, v, position, id) -> {
            // The bean is taken at tap time, so the id sent is the one tapped even if the list
            // reloads before the user confirms.
            NoticeBean bean = data.get(position);
            Tools.showDialog(this, getResources().getString(R.string.tips), getResources().getString(R.string.sureDelete), getResources().getString(R.string.confirm), (view, dialog) -> {
                dialog.dismiss();
                List<HttpParaBean> list = new ArrayList<>();
                list.add(new HttpParaBean("id", bean.id));
                list.add(new HttpParaBean("token", "token"));
                // Like adding, the endpoint follows isWarn, for example admin/deleteWarn when
                // true.
                Network.post(list, "admin/" + (isWarn ? "deleteWarn": "deleteNotice"), new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        runOnUiThread(() -> {
                            try {
                                Tools.toast(new JSONObject(Objects.requireNonNull(response.body()).string()).getString("datalist"));
                                // Reloads only after the reply parsed. A failed call or a parse
                                // error leaves the deleted row on screen.
                                refresh(isWarn);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
            }, getResources().getString(R.string.cancel), (view, dialog) -> dialog.dismiss());
        });
        
        // The first load uses the mode chosen just above, so isWarn must be set before this call.
        refresh(isWarn);
    }

    private void refresh(boolean warn) {
        List<HttpParaBean> list = new ArrayList<>();
        // No page or size is sent, and each reply replaces every row.
        list.add(new HttpParaBean("getOne", "false"));
        // Reads from wbhMain rather than admin. For example, warn true posts to wbhMain/getWarn.
        Network.post(list, "wbhMain/" + (warn ? "getWarn":"getNotice"), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failed call only logs, so the rows shown stay as they were.
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                runOnUiThread(() -> {
                    try {
                        JSONArray arr = new JSONObject(Objects.requireNonNull(response.body()).string()).getJSONArray("datalist");
                        // Cleared only when the reply's list is read, so a failed call keeps the
                        // rows shown; the adapter is told even after a parse error.
                        data.clear();
                        for (int i=0;i<arr.length();i++){
                            JSONObject o = arr.getJSONObject(i);
                            // Each row is built from the reply's id, time and content. The first
                            // constructor argument is always true here.
                            data.add(new NoticeBean(true, o.getString("id"), o.getString("time"), o.getString("content")));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    adp.notifyDataSetChanged();
                });
            }
        });
    }
}
