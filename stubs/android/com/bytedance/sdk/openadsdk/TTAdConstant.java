// Stand-in for the ad SDK's TTAdConstant (Pangle/openadsdk): the constants the app passes.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;

    public enum RitScenes { GAME_GIFT_BONUS }
}
