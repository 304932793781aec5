/*
 * Binds each MeListBean to a list row: entries with type 0 become a bare divider, and every other
 * entry gets an icon, a title, an optional subtitle and an optional right arrow. Each getView call
 * inflates new item and divider bindings and returns one of them. Because of that, no visibility
 * set for an earlier position can carry over to a later one.
 */
package com.talrabex.playcoinmonkey.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.MeListBean;
import com.talrabex.playcoinmonkey.databinding.ItemMeBinding;
import com.talrabex.playcoinmonkey.databinding.ItemMeDividerBinding;

import java.util.List;

public class AdminAdapter extends ArrayAdapter<MeListBean> {
    private final Activity context;

    public AdminAdapter(Activity context, List<MeListBean> data) {
        super(context, R.layout.item_me, data);
        this.context = context;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {

        MeListBean meListBean = getItem(position);
        ItemMeBinding binding = ItemMeBinding.inflate(LayoutInflater.from(context));
        ItemMeDividerBinding bindingDivider = ItemMeDividerBinding.inflate(LayoutInflater.from(context));


        // Type 0 returns the divider before any other field is read, so the icon, title and flags
        // of a divider entry are ignored.
        if (meListBean.type == 0) {
            //分隔线返回布局 不再向下运行
            return bindingDivider.getRoot();
        }
        binding.itemMeIcon.setImageResource(meListBean.icon);
        binding.itemMeTitle.setText(meListBean.title);
        binding.itemMeSubtitle.setText(meListBean.subTitle);
        // The check reads the TextView back, so a null subTitle and an empty one both end as ""
        // and hide the subtitle line.
        if (binding.itemMeSubtitle.getText().toString().equals("")) {
            binding.itemMeSubtitle.setVisibility(View.GONE);
        } else {
            binding.itemMeSubtitle.setVisibility(View.VISIBLE);
        }
        if (meListBean.hasRightArrow) {
            binding.rightArrow.setVisibility(View.VISIBLE);
        } else {
            binding.rightArrow.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }
}
