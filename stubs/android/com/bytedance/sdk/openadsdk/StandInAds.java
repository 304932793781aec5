// Stand-in for the ad SDK's loader and ads (Pangle/openadsdk): grey "Ad" placeholders, callbacks on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Scanner;

final class StandInAds implements TTAdManager, TTAdNative {
    /** Full URL of the reward callback; unset means rewards are never verified. */
    static final String REWARD_CALLBACK = "openadsdk.rewardCallback";
    private static final int SHOW_MS = 3000;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    StandInAds(Context context) {
        this.context = context;
    }

    @Override
    public TTAdNative createAdNative(Context context) {
        return new StandInAds(context);
    }

    @Override
    public void requestPermissionIfNecessary(Context context) {
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        // timeoutMs is ignored here and the placeholder always loads, whereas the SDK reports a
        // timeout when no splash ad arrives in time.
        main.post(() -> {
            Splash ad = new Splash(placeholder(context, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onSplashAdLoad(ad);
            Runnable over = () -> {
                if (ad.listener != null) ad.listener.onAdTimeOver();
            };
            ad.view.setOnClickListener(v -> {
                main.removeCallbacks(over);
                if (ad.listener != null) ad.listener.onAdSkip();
            });
            main.postDelayed(over, SHOW_MS);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        main.post(() -> {
            TTFullScreenVideoAd ad = (activity, scene, sceneName) -> {
                Dialog dialog = show(activity);
                main.postDelayed(() -> dismiss(dialog), SHOW_MS);
            };
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        main.post(() -> {
            Reward ad = new Reward(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        main.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new Express(slot))));
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    private static TextView placeholder(Context context, int height) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF333333);
        view.setBackgroundColor(0xFFCCCCCC);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    /** The "video": a full-screen dialog with the placeholder. */
    private static Dialog show(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder(activity, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!activity.isFinishing()) dialog.show();
        return dialog;
    }

    private static void dismiss(Dialog dialog) {
        if (dialog.isShowing()) dialog.dismiss();
    }

    private static final class Splash implements TTSplashAd {
        final View view;
        AdInteractionListener listener;

        Splash(View view) {
            this.view = view;
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getInteractionType() {
            // A fixed 0 in this stub, whereas the SDK returns the interaction type of the loaded
            // ad.
            return 0;
        }
    }

    private final class Reward implements TTRewardVideoAd {
        private final AdSlot slot;
        private RewardAdInteractionListener listener;

        Reward(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            Dialog dialog = show(activity);
            dialog.setCancelable(false);
            main.post(() -> listener.onAdShow());
            main.postDelayed(() -> {
                listener.onVideoComplete();
                // This stub checks the reward itself through the URL in a system property, whereas
                // the SDK gets the verdict through its own ad server.
                String url = System.getProperty(REWARD_CALLBACK);
                if (url == null || url.isEmpty()) {
                    close(dialog, "no reward callback set");
                    return;
                }
                new Thread(() -> {
                    String error;
                    try {
                        error = verify(url);
                    } catch (Exception e) {
                        error = String.valueOf(e);
                    }
                    String result = error;
                    main.post(() -> close(dialog, result));
                }).start();
            }, SHOW_MS);
        }

        /** Asks the reward callback whether to grant the reward; null means accepted, else why not. */
        private String verify(String url) throws Exception {
            String query = "user_id=" + encode(slot.userID) + "&extra=" + encode(slot.mediaExtra)
                    + "&reward_name=" + encode(slot.rewardName) + "&reward_amount=" + slot.rewardAmount;
            HttpURLConnection connection = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "HTTP " + connection.getResponseCode();
                }
                Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                String body = scanner.hasNext() ? scanner.next() : "";
                return new JSONObject(body).optBoolean("isValid") ? null : "reward not valid: " + body;
            } finally {
                connection.disconnect();
            }
        }

        private String encode(String value) throws Exception {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        }

        private void close(Dialog dialog, String error) {
            listener.onRewardVerify(error == null, slot.rewardAmount, slot.rewardName, error == null ? 0 : -1, error == null ? "" : error);
            dismiss(dialog);
            listener.onAdClose();
        }
    }

    private final class Express implements TTNativeExpressAd {
        private final View view = placeholder(context, (int) (100 * context.getResources().getDisplayMetrics().density));
        private final float width;
        private ExpressAdInteractionListener listener;

        Express(AdSlot slot) {
            width = slot.expressWidth;
        }

        @Override
        public void render() {
            main.post(() -> {
                if (listener != null) listener.onRenderSuccess(view, width, 100);
            });
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        /** A tap on the ad opens the dislike choice. */
        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            view.setOnClickListener(v -> {
                String[] reasons = {"Not interested"};
                new AlertDialog.Builder(activity)
                        .setItems(reasons, (d, which) -> callback.onSelected(which, reasons[which], false))
                        .setOnCancelListener(d -> callback.onCancel())
                        .show();
                callback.onShow();
            });
        }
    }
}
