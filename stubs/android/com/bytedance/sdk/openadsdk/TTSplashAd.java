// Stand-in for the ad SDK's TTSplashAd (Pangle/openadsdk).
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Lacks SDK methods such as setNotAllowSdkCountdown.
 */
public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    int getInteractionType();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
