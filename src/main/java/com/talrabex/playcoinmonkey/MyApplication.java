/*
 * Application subclass that, on process start, publishes itself and a private preference store
 * through static fields and then starts the ad SDK. The remaining static fields hold user and list
 * data shared between screens for the life of the process. They stay at their defaults until other
 * code assigns them: null for the objects, true for needTicket and 0.0 for wb_money.
 */
package com.talrabex.playcoinmonkey;

import android.app.Application;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talrabex.playcoinmonkey.bean.HomeListBean;
import com.talrabex.playcoinmonkey.bean.RecommendListBean;
import com.talrabex.playcoinmonkey.bean.UserBean;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static HomeListBean postBean;
    public static RecommendListBean recommendBean;
    public static UserBean user;
    public static boolean needTicket=true;
    public static double wb_money;

    public static SharedPreferences sp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that static callers can reach the application context.
        instance=this;
        sp = getSharedPreferences("data", MODE_PRIVATE);
        // 设置初始化参数
        final TTAdConfig option = new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")//设置APPID
                .useTextureView(true) //使用TextureView播放视频
                .appName("\u73a9\u5e01\u7334_android")
                .titleBarTheme(1) //设置落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true)//打开debug log
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)//是否支持多进程
                .asyncInit(true)//设置异步初始化
                .build();
        TTAdSdk.init(this, option);
    }
}
