/*
 * Shows one recommended post read from MyApplication.recommendBean, which must be set before this
 * activity starts, and puts a banner ad under it. The title, content, nickname and time are copied
 * into the views once, in onCreate. The image is loaded with Glide, or its view is hidden when
 * there is no image URL. One express banner ad is then requested and rendered. The rendered view
 * is added to the banner container only when rendering succeeds, and the container is hidden again
 * if the user dismisses the ad.
 */
package com.talrabex.playcoinmonkey.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.databinding.ActivityRecommendDetailBinding;

import java.util.List;

public class RecommendDetailActivity extends AppCompatActivity {

    private ActivityRecommendDetailBinding binding;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar closes the screen; the item is still passed on to super.
        if(android.R.id.home == item.getItemId()){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRecommendDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setSystemUiVisibility replaces the whole flag set, so only the light status bar flag is
        // left active.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        binding.recommendDetailTitle.setText(MyApplication.recommendBean.bp_title);
        binding.recommendDetailContent.setText(MyApplication.recommendBean.bp_content);
        binding.recommendDetailNickname.setText(MyApplication.recommendBean.wb_nickname);
        binding.recommendDetailTime.setText(MyApplication.recommendBean.time);
        binding.recommendDetailBack.setOnClickListener(v -> {
            finish();
        });
        // An empty imgs string means the post has no picture. The field must not be null, because
        // equals is called on it.
        if(MyApplication.recommendBean.imgs.equals("")){
            binding.recommendDetailImg.setVisibility(View.GONE);
        }else{
            // While loading, the loading drawable is shown; if the load fails, the loaderr
            // drawable is shown instead.
            Glide.with(this).load(MyApplication.recommendBean.imgs)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loaderr)
                    .into(binding.recommendDetailImg);

            binding.recommendDetailImg.setVisibility(View.VISIBLE);
        }

        //横幅
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Requests a single ad, with an accepted image size of 600 by 300, that may open deep
        // links.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("946899285")
                .setAdCount(1)
                .setImageAcceptedSize(600,300)
                .setSupportDeepLink(true)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // A failed ad request is ignored, so the banner container stays as the layout defines
            // it.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A reply with no ads shows nothing.
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Only one ad was requested, so only the first is used.
                TTNativeExpressAd ad = ads.get(0);


                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {}

                    @Override
                    public void onAdShow(View view, int type) {}

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The container is made visible only after a successful render, so a
                        // failed render never shows an empty box.
                        binding.recommendDetailBanner.setVisibility(View.VISIBLE);
                        binding.recommendDetailBanner.addView(view);

                    }
                });

                // When the user picks a dislike reason, the banner container is hidden; the ad
                // view stays inside it.
                ad.setDislikeCallback(RecommendDetailActivity.this, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position,String value,boolean enforce) {
                        binding.recommendDetailBanner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                // Both listeners are set before rendering, so the render result and the dismiss
                // choice reach them.
                ad.render();
            }
        });

    }
}
