/*
 * Shows each NoticeBean as a row holding its time and content, built from a new item_notice
 * binding on every getView call rather than from the view passed in.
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
import com.talrabex.playcoinmonkey.bean.NoticeBean;
import com.talrabex.playcoinmonkey.databinding.ItemNoticeBinding;

import java.util.List;

public class NoticeAdapter extends ArrayAdapter<NoticeBean> {
    private final Activity context;

    public NoticeAdapter(Activity context, List<NoticeBean> data) {
        super(context, R.layout.item_notice, data);
        this.context = context;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {

        NoticeBean noticeBean = getItem(position);
        ItemNoticeBinding binding = ItemNoticeBinding.inflate(LayoutInflater.from(context));


        // Time and content are shown as given, and a null value shows as empty text.
        binding.itemNoticeTime.setText(noticeBean.time);
        binding.itemNoticeContent.setText(noticeBean.content);

        return binding.getRoot();
    }
}
