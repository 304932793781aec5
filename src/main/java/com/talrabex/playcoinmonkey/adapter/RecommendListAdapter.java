/*
 * Shows RecommendListBean entries as read-only rows in the home feed item layout. The action
 * groups and the view count are hidden, and the launcher icon is used in place of a loaded avatar.
 * Each call inflates a new binding and fills the title, nickname, content and time.
 */
package com.talrabex.playcoinmonkey.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.RecommendListBean;
import com.talrabex.playcoinmonkey.databinding.ItemHomeBinding;

import java.util.List;

public class RecommendListAdapter extends ArrayAdapter<RecommendListBean> {
    private final Activity context;


    public RecommendListAdapter(Activity context, List<RecommendListBean> data) {
        super(context, R.layout.item_recommend, data);
        this.context = context;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {

        RecommendListBean recommendListBean = getItem(position);
        ItemHomeBinding binding = ItemHomeBinding.inflate(LayoutInflater.from(context));

        // All three action groups are hidden, so none of the post actions appear on these rows.
        binding.itemHomeOperate.setVisibility(View.GONE);
        binding.itemHomeCancelCollect.setVisibility(View.GONE);
        binding.itemHomeThaw.setVisibility(View.GONE);
        binding.itemHomeIcon.setImageResource(R.mipmap.ic_launcher);

        // imgs must be non-null: an empty string hides the image, and anything else is loaded with
        // the same loading and error drawables as the home list.
        if (recommendListBean.imgs.equals("")) {
            binding.itemHomeImg.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(recommendListBean.imgs).placeholder(R.drawable.loading).error(R.drawable.loaderr).into(binding.itemHomeImg);
            binding.itemHomeImg.setVisibility(View.VISIBLE);
        }

        binding.itemHomeView.setVisibility(View.GONE);

        binding.itemHomeTitle.setText(recommendListBean.bp_title);
        binding.itemHomeName.setText(recommendListBean.wb_nickname);
        // Unlike the home list, newlines in the content are kept as they are.
        binding.itemHomeContent.setText(recommendListBean.bp_content);
        binding.itemHomeTime.setText(recommendListBean.time);

        return binding.getRoot();
    }

}
