// Stand-in for the ad SDK's entry point TTAdSdk (Pangle/openadsdk): hands out the placeholder ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager manager;

    /**
     * The config is ignored here; the SDK initialises from its settings.
     */
    public static void init(Context context, TTAdConfig config) {
        manager = new StandInAds(context.getApplicationContext());
    }

    public static TTAdManager getAdManager() {
        if (manager == null) {
            throw new IllegalStateException("TTAdSdk.init was not called");
        }
        return manager;
    }
}
