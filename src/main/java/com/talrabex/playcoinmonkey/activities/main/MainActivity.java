/*
 * Hosts the app's bottom-navigation screens, and on creation starts several independent tasks: a
 * version check that can force an update, a withdrawal prompt when MyApplication.wb_money is
 * positive, and a full-screen video ad load. MyApplication.needTicket decides whether a ticket tab
 * exists. The same flag picks both the top-level destinations and the inflated menu, so the two
 * must stay in step. When the server reports a forced newer build, the sheet's update button calls
 * downloadNewVersion. That method downloads the package to a fixed file, shows progress in a
 * non-cancelable dialog and launches the installer when done; the exit button or a failed download
 * finishes the activity.
 */
package com.talrabex.playcoinmonkey.activities.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityMainBinding;
import com.talrabex.playcoinmonkey.databinding.DialogDownBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * setContentView must run before Navigation.findNavController, which finds the host fragment
     * in the inflated view tree. The network, dialog and ad tasks after it start independently, so
     * their callbacks can arrive in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
        // 加载 Binding
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //底部导航栏
        AppBarConfiguration mAppBarConfiguration;
        //判断是否有彩票
        if (MyApplication.needTicket) {
            //需要底部菜单按钮（彩票）
            mAppBarConfiguration = new AppBarConfiguration.Builder(
                    R.id.navigation_home, R.id.navigation_recommend, R.id.navigation_ticket, R.id.navigation_me
            ).build();
        } else {
            //不需要底部按钮（彩票）
            mAppBarConfiguration = new AppBarConfiguration.Builder(
                    R.id.navigation_home, R.id.navigation_recommend, R.id.navigation_me
            ).build();
        }

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        // The destinations passed to AppBarConfiguration count as top-level, so moving between
        // them shows no up arrow. The action bar wired here is hidden a few lines below, leaving
        // the bottom view as the visible navigation.
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(binding.navView, navController);

        // NavigationUI navigates on a tab click by matching the menu item id to a destination id,
        // so the ids in both menus must exist in the nav graph.
        if (MyApplication.needTicket) {
            binding.navView.inflateMenu(R.menu.bottom_nav_menu_ticket);
        } else {
            binding.navView.inflateMenu(R.menu.bottom_nav_menu);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        //申请权限
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.MANAGE_EXTERNAL_STORAGE}, 0);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);

        /**
         * 检查更新
         */
        Network.post(new ArrayList<>(), "wbhMain/getVersion", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Parsing and dialog building run inside runOnUiThread because the views below
                // must be created on the main thread. A null body, bad JSON, a missing key or a
                // package lookup failure all land in the catch and are only printed.
                runOnUiThread(() -> {
                    try {
                        String responseData = Objects.requireNonNull(response.body()).string();
                        JSONObject jsonObject = new JSONObject(responseData).getJSONObject("datalist");
                        String url = jsonObject.getString("url");
                        // The prompt appears only when forcedUpdate is the string "1" and the
                        // server version is above the installed versionCode. For example, server
                        // 12 against installed 11 prompts, but 11 against 11 does not. When
                        // forcedUpdate is anything else, no prompt appears whatever the version.
                        if (jsonObject.getString("forcedUpdate").equals("1")) {

                            //需要更新
                            if (jsonObject.getInt("version") > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                                BottomSheetDialog dialog = new BottomSheetDialog(MainActivity.this);
                                View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog, null);
                                TextView title = view.findViewById(R.id.dialog_title);
                                TextView content = view.findViewById(R.id.dialog_content);
                                title.setText(getString(R.string.newVersionFOund));
                                content.setText(getString(R.string.newVersionIs, jsonObject.getString("versionName")));
                                TextView update = view.findViewById(R.id.dialog_button_left);
                                TextView exit = view.findViewById(R.id.dialog_button_right);
                                update.setText(MainActivity.this.getResources().getString(R.string.update));
                                exit.setText(MainActivity.this.getResources().getString(R.string.exit));
                                // Starts the download first, then closes this sheet; the download
                                // dialog takes over from there.
                                update.setOnClickListener(v -> {
                                    downloadNewVersion(url);
                                    dialog.dismiss();
                                });
                                exit.setOnClickListener(v -> {
                                    MainActivity.this.finish();
                                });
                                // Not cancelable, so back or an outside tap cannot close it; the
                                // user must choose update or exit.
                                dialog.setCancelable(false);
                                dialog.setContentView(view);
                                dialog.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

        });

        /**
         * 检查是否有提现金额
         */
        if (MyApplication.wb_money > 0) {
            // Runs only when the stored amount is above zero; zero or a negative amount skips the
            // prompt.
            Tools.showDialog2(this,
                    getResources().getString(R.string.tips),
                    getResources().getString(R.string.restm2, String.valueOf(MyApplication.wb_money)),
                    getResources().getString(R.string.extract),
                    getResources().getString(R.string.extractTips),
                    (view, dialog) -> {
                        // Closes the prompt, then posts the amount as text. The server's datalist
                        // string is shown as a toast on the main thread, and any failure is only
                        // logged.
                        dialog.dismiss();
                        List<HttpParaBean> list = new ArrayList<>();
                        list.add(new HttpParaBean("totalPrice", String.valueOf(MyApplication.wb_money)));
                        list.add(new HttpParaBean("token", "token"));
                        Network.post(list, "wbh/withdraw", new Callback() {
                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(@NonNull Call call, @NonNull Response response) {
                                runOnUiThread(() -> {
                                    try {
                                        String responseData = Objects.requireNonNull(response.body()).string();
                                        Tools.toast(new JSONObject(responseData).getString("datalist"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        });
                    });
        }


        /**
         * 广告加载
         */
        TTAdSdk.getAdManager().createAdNative(this).loadFullScreenVideoAd(new AdSlot.Builder()
                //广告位id
                .setCodeId("947077923")
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Shows the ad from the load callback without waiting for the cache callbacks.
                ad.showFullScreenVideoAd(MainActivity.this,
                        TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });

    }

    /**
     * 下载最新版客户端
     *
     * @param url 最新版客户端地址
     */
    private void downloadNewVersion(String url) {
        //从binding中获取view
        DialogDownBinding downloadBinding = DialogDownBinding.inflate(getLayoutInflater());
        //创建dialog
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(downloadBinding.getRoot())
                .setCancelable(false)
                .show();
        // Sets the width to 80% of the display width after show() has created the window. For
        // example, a 1080-pixel-wide display gives (int)(1080 * 0.8) = 864 pixels.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.dialogbg, null));
        dialog.setView(downloadBinding.getRoot());
        dialog.show();

        // FileDownloader.setup must run before getImpl is used. The save path is a fixed name
        // under the library's default root, and completed rebuilds the same string, so the two
        // paths must stay identical.
        FileDownloader.setup(this);
        FileDownloader.getImpl().create(url).
                setPath(FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "1.apk")
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Max is set again on each callback, so the bar follows whatever
                        // totalBytes the library reports at that point.
                        downloadBinding.progressbar.setMax(totalBytes);
                        downloadBinding.progressbar.setProgress(soFarBytes);
                        downloadBinding.text.setText("Pending...");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // For example, 5,000,000 of 20,000,000 bytes fills a quarter of the bar,
                        // and the text comes from Tools.getPercent with the same two numbers.
                        downloadBinding.progressbar.setMax(totalBytes);
                        downloadBinding.progressbar.setProgress(soFarBytes);
                        downloadBinding.text.setText(Tools.getPercent(soFarBytes, totalBytes));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        downloadBinding.text.setText("正在安装");
                        // Reopens the file at the exact path given to setPath above.
                        File file = new File(FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "1.apk");
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断当前操作系统版本是否不低于7.0(安卓N = 7.0)
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            install.setDataAndType(FileProvider.getUriForFile(MainActivity.this, "com.talrabex.playcoinmonkey.FileProvider", file), "application/vnd.android.package-archive");
                        } else {
                            //小于安卓N使用以下代码安装apk
                            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // The download dialog is not dismissed here, so it stays open and
                        // non-cancelable behind the installer.
                        startActivity(install);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Keeps the bar and text at the byte count reached when the download
                        // paused.
                        downloadBinding.progressbar.setMax(totalBytes);
                        downloadBinding.progressbar.setProgress(soFarBytes);
                        downloadBinding.text.setText(Tools.getPercent(soFarBytes, totalBytes));

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        e.printStackTrace();
                        // The update is forced, so a failed download closes the app, as its exit
                        // button does.
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        // Once connected, the library may know the real total, so the bar's max is
                        // set again here.
                        downloadBinding.progressbar.setMax(totalBytes);
                        downloadBinding.progressbar.setProgress(soFarBytes);
                        downloadBinding.text.setText("Pending...");

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                        // Only the progress changes; the max keeps the last total that was set.
                        downloadBinding.progressbar.setProgress(soFarBytes);
                        downloadBinding.text.setText("正在重试");
                    }
                }).start();


    }
}
