/*
 * Builds the rows of a feed that mixes posts with ad rows. An entry with a non-null ad gets the ad
 * layout. An ad that is already a TTNativeExpressAd has its rendered view moved into the row. An
 * ad whose string form is "have" starts a request for one express ad, which is put in place when
 * it loads, and a dislike on it removes the entry. All other entries get the post layout, where
 * type picks the visible action buttons and three buttons report to the ChildClick callbacks.
 */
package com.talrabex.playcoinmonkey.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talrabex.playcoinmonkey.ChildClick;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.HomeListBean;
import com.talrabex.playcoinmonkey.databinding.ItemHomeAdsBinding;
import com.talrabex.playcoinmonkey.databinding.ItemHomeBinding;

import java.util.List;

public class HomeListAdapter extends ArrayAdapter<HomeListBean> {
    private final Activity context;
    /**
     * Each callback receives the tapped view and the position given to getView, so the caller
     * looks up the entry by index in its own data.
     */
    private final ChildClick delete, refreshTime, cancelCollection;


    public HomeListAdapter(Activity context, List<HomeListBean> data, ChildClick delete, ChildClick refreshTime, ChildClick cancelCollection) {
        super(context, R.layout.item_home, data);
        this.context = context;
        this.delete = delete;
        this.refreshTime = refreshTime;
        this.cancelCollection = cancelCollection;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        HomeListBean homeListBean = getItem(position);


        // Ad entries are handled wholly in this branch and always return the ad layout; post
        // fields such as img are never read for them.
        if (homeListBean.ad != null) {
            ItemHomeAdsBinding itemHomeAdsBinding = ItemHomeAdsBinding.inflate(context.getLayoutInflater());
            // The shimmer stands in for the ad until an ad view is attached; at that point it is
            // stopped and itemHomeGujia is hidden.
            itemHomeAdsBinding.shimmer.startShimmerAnimation();
            Object ad = homeListBean.ad;
            //穿山甲
            if (ad instanceof TTNativeExpressAd) {
                TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) ad;
                // render is called first, so getExpressAdView hands back the view after rendering.
                ttNativeExpressAd.render();
                itemHomeAdsBinding.itemHomeAds.removeAllViews();
                View expressAdView = ttNativeExpressAd.getExpressAdView();
                if (expressAdView != null) {
                    // A row drawn again takes the ad view over from the row that held it before.
                    ViewGroup parentViewGroup = (ViewGroup) expressAdView.getParent();
                    if (parentViewGroup != null) {
                        parentViewGroup.removeView(expressAdView);
                    }
                    itemHomeAdsBinding.itemHomeAds.addView(expressAdView);
                    itemHomeAdsBinding.shimmer.stopShimmerAnimation();
                    itemHomeAdsBinding.itemHomeGujia.setVisibility(View.GONE);
                }
                // When the ad has no view yet, the row is returned with the shimmer still running.
                return itemHomeAdsBinding.getRoot();
            } else if (String.valueOf(ad).equals("have")) {
                itemHomeAdsBinding.itemHomeAds.removeAllViews();
                itemHomeAdsBinding.shimmer.startShimmerAnimation();

                TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(context);

                float expressViewWidth = 375;
                float expressViewHeight = 0;
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId("946910815") //广告位id
                        .setSupportDeepLink(true)
                        .setAdCount(1) //请求广告数量
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                        .build();

                // The load is asynchronous: this call returns the shimmer row at once, and the
                // listener later fills the container of that same binding.
                adNativeLoader.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    // On a load error nothing changes, so the row keeps its shimmer placeholder.
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // Only the first ad is used, matching the count of 1 requested in the
                        // slot.
                        TTNativeExpressAd ad = ads.get(0);
                        ad.render();
                        View expressAdView = ad.getExpressAdView();
                        if (expressAdView != null) {
                            ViewGroup parentViewGroup = (ViewGroup) expressAdView.getParent();
                            // The view is added only when it has no parent. One still held by
                            // another ViewGroup is only detached here, and this row keeps its
                            // shimmer.
                            if (parentViewGroup == null) {
                                itemHomeAdsBinding.itemHomeAds.addView(expressAdView);
                                itemHomeAdsBinding.shimmer.stopShimmerAnimation();
                                itemHomeAdsBinding.itemHomeGujia.setVisibility(View.GONE);
                            } else
                                parentViewGroup.removeView(expressAdView);
                        }

                        // The dislike callback is tied to this activity and closes over
                        // homeListBean, so a dislike drops exactly the entry that made the
                        // request.
                        ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int index, String value, boolean enforce) {
                                // Removes the ad's own entry, wherever the list has moved it since
                                // the row was bound.
                                remove(homeListBean);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });

            }
            // An ad value that is neither an express ad nor "have" also ends here, which gives an
            // empty shimmer row.
            return itemHomeAdsBinding.getRoot();
        }


        ItemHomeBinding binding = ItemHomeBinding.inflate(context.getLayoutInflater());

        //是否去除图片
        if (homeListBean.img.equals("")) {
            binding.itemHomeImg.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(homeListBean.img).placeholder(R.drawable.loading).error(R.drawable.loaderr).into(binding.itemHomeImg);
            binding.itemHomeImg.setVisibility(View.VISIBLE);
        }

        //根据类型判断显示内容
        if (homeListBean.type == 0) {
            binding.itemHomeOperate.setVisibility(View.GONE);
            binding.itemHomeCancelCollect.setVisibility(View.GONE);
            binding.itemHomeThaw.setVisibility(View.GONE);
        }
        if (homeListBean.type == 1) {
            binding.itemHomeOperate.setVisibility(View.VISIBLE);
            binding.itemHomeCancelCollect.setVisibility(View.GONE);
            binding.itemHomeThaw.setVisibility(View.GONE);
        }
        if (homeListBean.type == 2) {
            //我的收藏
            binding.itemHomeOperate.setVisibility(View.GONE);
            binding.itemHomeCancelCollect.setVisibility(View.VISIBLE);
            binding.itemHomeThaw.setVisibility(View.GONE);
        }
        if (homeListBean.type == 3) {
            binding.itemHomeOperate.setVisibility(View.VISIBLE);
            binding.itemHomeRefreshTime.setVisibility(View.GONE);
            binding.itemHomeCancelCollect.setVisibility(View.GONE);
            binding.itemHomeThaw.setVisibility(View.GONE);
        }
        if (homeListBean.type == 4) {
            //解冻
            binding.itemHomeOperate.setVisibility(View.GONE);
            binding.itemHomeRefreshTime.setVisibility(View.GONE);
            binding.itemHomeCancelCollect.setVisibility(View.GONE);
            binding.itemHomeThaw.setVisibility(View.VISIBLE);
        }

        //加载图片
        Glide.with(context).load(homeListBean.wb_url).placeholder(R.drawable.loading).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.drawable.loaderr).into(binding.itemHomeIcon);

        binding.itemHomeTitle.setText(homeListBean.bp_title);
        binding.itemHomeName.setText(homeListBean.wb_nickname);
        // Newlines become two spaces, so "a\nb" shows as "a  b" and the preview has no line
        // breaks.
        binding.itemHomeContent.setText(homeListBean.bp_content.replace("\n", "  "));
        binding.itemHomeTime.setText(homeListBean.time);
        // bp_click_number is formatted into the R.string.viewsNum string.
        binding.itemHomeView.setText(String.format(context.getResources().getString(R.string.viewsNum), homeListBean.bp_click_number));

        // Each lambda captures this position, so a tap reports the row's index as it was when the
        // row was bound.
        binding.itemHomeRefreshTime.setOnClickListener((view1) -> refreshTime.click(view1, position));
        binding.itemHomeDelete.setOnClickListener((view1) -> delete.click(view1, position));
        binding.itemHomeCancelCollect.setOnClickListener(view1 -> cancelCollection.click(view1, position));

        return binding.getRoot();
    }

    /**
     * 返回模板广告view
     */
    private View getVideoView(View view, ViewGroup parent, TTNativeExpressAd nativeExpressAd) {
        AdViewHolder holder = null;
        try {
            // A null view leads to a fresh inflation whose express container is cached in an
            // AdViewHolder tag. A view passed in must already carry that tag.
            if (null == view) {
                view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_native_express, parent, false);

                holder = new AdViewHolder();
                holder.videoView = view.findViewById(R.id.iv_listitem_express);
                view.setTag(holder);

            } else {
                holder = (AdViewHolder) view.getTag();
            }


            //先清空信息流广告容器 再重新绑定广告信息
            if (holder.videoView != null) {
                View expressAdView = nativeExpressAd.getExpressAdView();//获取模板广告view
                // The express view is attached only if no other parent holds it, and the container
                // is cleared first so it never holds two ad views.
                if (expressAdView != null && expressAdView.getParent() == null) {
                    holder.videoView.removeAllViews();
                    holder.videoView.addView(expressAdView);//添加模板广告到容器
                }
            }
        } catch (Exception e) {
            // Any exception, such as a tag that is not an AdViewHolder, is printed, and the view
            // is still returned.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Caches the FrameLayout that receives the express ad view.
     */
    private static class AdViewHolder {
        FrameLayout videoView;
    }
}
