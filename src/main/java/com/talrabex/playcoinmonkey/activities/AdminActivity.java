/*
 * Shows a fixed admin menu of six rows and opens the matching management screen when a row is
 * tapped. onCreate attaches an adapter over the data list, wires a click listener that reads the
 * tapped row from that same list by position, and only then adds the rows. The listener dispatches
 * on each row's cmd string; the warning and notice rows both open ManageNoticeActivity and differ
 * only in the "type" extra they pass.
 */
package com.talrabex.playcoinmonkey.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.adapter.AdminAdapter;
import com.talrabex.playcoinmonkey.bean.MeListBean;
import com.talrabex.playcoinmonkey.databinding.ActivityAdminBinding;

import java.util.ArrayList;
import java.util.List;

public class AdminActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate; the click listener indexes it with the tapped position, so each
     * list position must match the row shown at that position.
     */
    private final List<MeListBean> data = new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow reports android.R.id.home; finishing returns to whatever
        // screen started this one.
        if (android.R.id.home == item.getItemId()) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAdminBinding binding = ActivityAdminBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, in which case
        // the up arrow is skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        setTitle(getResources().getString(R.string.admin));
        AdminAdapter adapter = new AdminAdapter(this, data);
        binding.adminList.setAdapter(adapter);
        binding.adminList.setOnItemClickListener((parent, view, position, id) -> {
            MeListBean bean = data.get(position);
            // The if checks are not chained, but each cmd matches at most one of them, so a tap
            // starts at most one screen; an unknown cmd starts none.
            if (bean.cmd.equals("tipoff")) startActivity(new Intent(this, ManageTipOffActivity.class));
            if (bean.cmd.equals("frozen")) startActivity(new Intent(this, ManageFrozenActivity.class));
            if (bean.cmd.equals("warning")) {
                Intent intent = new Intent(this, ManageNoticeActivity.class);
                intent.putExtra("type", "warning");
                startActivity(intent);
            }
            if (bean.cmd.equals("notice")) {
                Intent intent = new Intent(this, ManageNoticeActivity.class);
                intent.putExtra("type", "notice");
                startActivity(intent);
            }
            if (bean.cmd.equals("recommend"))
                startActivity(new Intent(this, ManageRecommendActivity.class));
            if (bean.cmd.equals("ticket"))
                startActivity(new Intent(this, AddTicketActivity.class));
        });
        // Rows are added after setAdapter yet still inside onCreate, before the list is first
        // drawn. The fifth argument is the cmd string matched by the listener above.
        data.add(new MeListBean(R.drawable.warn, getResources().getString(R.string.warn), getResources().getString(R.string.modifyWarning), true, "warning", 1, false));
        data.add(new MeListBean(R.drawable.notice, getResources().getString(R.string.notice), getResources().getString(R.string.modifynotice), true, "notice", 1, false));
        data.add(new MeListBean(R.drawable.recommend, getResources().getString(R.string.recommend), getResources().getString(R.string.modifyRecommend), true, "recommend", 1, false));
        data.add(new MeListBean(R.drawable.ticket, getResources().getString(R.string.ticket), getResources().getString(R.string.modifyTicket), true, "ticket", 1, false));
        data.add(new MeListBean(R.drawable.tipoff, getResources().getString(R.string.tip_off), getResources().getString(R.string.tip_off_admin), true, "tipoff", 1, false));
        data.add(new MeListBean(R.drawable.frozen, getResources().getString(R.string.frozen), getResources().getString(R.string.frozenAdmin), true, "frozen", 1, false));
    }
}
