/*
 * Shows a splash-screen ad, then moves on to MainActivity. An ad load error, the 3000 ms load
 * timeout, a skip, the end of the countdown, or an ad that arrives after the activity is finishing
 * each call goToMainActivity. checkDoubleClick guards that method, so when several of these events
 * fire within 3 seconds only the first one navigates. Navigation uses a shared-element transition
 * on the root view and then finishes this activity.
 */
package com.talrabex.playcoinmonkey.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrabex.playcoinmonkey.activities.main.MainActivity;
import com.talrabex.playcoinmonkey.databinding.ActivitySplashAdBinding;

public class SplashAdActivity extends AppCompatActivity {

    private ActivitySplashAdBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        binding = ActivitySplashAdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

        //加载开屏广告
        AdSlot adSlot = new AdSlot.Builder()
                //获取开屏广告的id
                .setCodeId("887592833")
                .setSupportDeepLink(true)
                //获取广告的宽和高
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The last argument is the load timeout in milliseconds; onTimeout fires once it passes.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            //请求广告失败
            @Override
            public void onError(int code, String message) {
                goToMainActivity();
            }
            //请求超时
            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            //请求广告成功
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }

                //广告view
                View view = ad.getSplashView();

                // The ad view is attached only while the activity is still alive. Any view already
                // in the container is removed first, so only one ad is shown.
                if (!isFinishing()) {
                    //移除之前已经添加的view
                    binding.splashAds.removeAllViews();
                    //添加广告view
                    binding.splashAds.addView(view);
                } else {
                    goToMainActivity();
                }

                //广告回调监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    //跳过广告回调
                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    //倒计时结束回调
                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });

                ad.getInteractionType();
            }
        }, 3000);

    }

    /**
     * The uptime of the last goToMainActivity call. It starts at 0 and is updated on every call,
     * including rejected ones.
     */
    private long mClickTime;

    private void goToMainActivity() {
        if (checkDoubleClick()) {
            Intent intent = new Intent(SplashAdActivity.this, MainActivity.class);
            // The root view is shared under the transition name "transition", so the animation
            // links it to the matching view in the next screen.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    SplashAdActivity.this, binding.getRoot(), "transition");
            startActivity(intent, options.toBundle());
            // Finishing removes the splash from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        }
    }


    private boolean checkDoubleClick() {
        boolean isValid = false;
        // A call is valid only if the previous one was more than 3000 ms ago. For example, a call
        // at uptime 10000 passes (0 < 7000) and sets mClickTime to 10000. A second call at 10500
        // fails, because 10000 is not less than 7500.
        if (mClickTime < SystemClock.uptimeMillis() - 3000) {
            isValid = true;
        }
        mClickTime = SystemClock.uptimeMillis();
        return isValid;
    }
}
