/*
 * Turns each MeListBean into a row: type 0 becomes a bare divider, and other entries show an icon,
 * a title, a subtitle hidden when empty, an optional right arrow and an optional red dot. Both
 * bindings are inflated fresh on each call, so no visibility from an earlier position reaches the
 * row.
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

public class MeListAdapter extends ArrayAdapter<MeListBean> {
    private final Activity context;

    public MeListAdapter(Activity context, List<MeListBean> data) {
        super(context, R.layout.item_home, data);
        this.context = context;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {

        MeListBean meListBean = getItem(position);
        ItemMeBinding binding = ItemMeBinding.inflate(LayoutInflater.from(context));
        ItemMeDividerBinding bindingDivider = ItemMeDividerBinding.inflate(LayoutInflater.from(context));


        // Divider entries return before any other field is read, so their icon and flags are
        // ignored.
        if (meListBean.type == 0) {
            //分隔线返回布局 不再向下运行
            return bindingDivider.getRoot();
        }
        binding.itemMeIcon.setImageResource(meListBean.icon);
        binding.itemMeTitle.setText(meListBean.title);
        binding.itemMeSubtitle.setText(meListBean.subTitle);
        // Reading the text back means a null subTitle and an empty one both hide the subtitle
        // line.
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
        // hasRedDot alone decides whether the dot shows, unlike the subtitle, which depends on its
        // text.
        binding.itemMeRedDot.setVisibility(meListBean.hasRedDot ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }
}
