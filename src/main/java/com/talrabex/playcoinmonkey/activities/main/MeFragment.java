/*
 * Builds the profile screen: wires the header and the settings list to their actions, then
 * refresh() loads the user and version data from the server. refresh() posts a user-info request
 * and fills the header and MyApplication.user from the reply. It then posts a version request
 * whose reply sets the version row, may show a blocking update sheet, and has addListItem rebuild
 * the list. List clicks are routed by each row's cmd string to logout, account editing, policy
 * pages, the admin screen or a manual version check. The manual check can call downloadNewVersion,
 * which downloads an APK behind a progress dialog and opens the installer. Every network reply
 * moves to the UI thread through activity.runOnUiThread before it touches views or the list.
 */
package com.talrabex.playcoinmonkey.activities.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.activities.AccountActivity;
import com.talrabex.playcoinmonkey.activities.AdminActivity;
import com.talrabex.playcoinmonkey.activities.LoginActivity;
import com.talrabex.playcoinmonkey.activities.MyCollectionActivity;
import com.talrabex.playcoinmonkey.activities.MyPostActivity;
import com.talrabex.playcoinmonkey.activities.PolicyActivity;
import com.talrabex.playcoinmonkey.adapter.MeListAdapter;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.bean.MeListBean;
import com.talrabex.playcoinmonkey.bean.UserBean;
import com.talrabex.playcoinmonkey.databinding.DialogDownBinding;
import com.talrabex.playcoinmonkey.databinding.FragmentMeBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class MeFragment extends Fragment {
    /**
     * Host activity, cast in onCreateView, so this fragment must sit in a MainActivity; callbacks
     * use it for runOnUiThread, intents and finish().
     */
    private MainActivity activity;
    /**
     * View binding, set in onCreateView and cleared in onDestroyView, so views can only be reached
     * between those two calls.
     */
    private FragmentMeBinding binding;
    /**
     * Launcher for AccountActivity; its result callback re-runs refresh() so the header shows the
     * edited account data.
     */
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Adapter over the data list; addListItem calls notifyDataSetChanged on it after each rebuild.
     */
    private MeListAdapter adp;
    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled in place and
     * never replaced, so the adapter always sees the current rows. The fallbacks in refresh()
     * check it for emptiness.
     */
    private final List<MeListBean> data = new ArrayList<>();

    /**
     * Inflates the binding, wires all click handlers, starts refresh(), registers the result
     * launcher and returns the root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMeBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();

        adp = new MeListAdapter(activity, data);
        binding.meList.setAdapter(adp);

        // Routes each list click by bean.cmd through independent if checks; rows whose cmd is
        // empty match no branch, so clicking them does nothing.
        binding.meList.setOnItemClickListener((parent, view, position, id) -> {
            MeListBean bean = data.get(position);

            if (bean.cmd.equals("exit")) {
                // A token that is missing from preferences reads as "null"; then no server logout
                // is sent, the token is blanked locally and the login screen opens.
                if (MyApplication.sp.getString("token", "null")
                        .equals("null")) {
                    Intent i = new Intent(activity, LoginActivity.class);
                    startActivity(i);
                    SharedPreferences.Editor editor = MyApplication.sp.edit();
                    editor.putString("token", "");
                    editor.apply();
                    // Finishing MainActivity takes it off the back stack, so Back from the login
                    // screen does not return to this screen.
                    activity.finish();
                } else {
                    // With a stored token, logout goes through the server, and the local token is
                    // cleared only after the server accepts it.
                    ArrayList<HttpParaBean> httpList = new ArrayList<>();
                    httpList.add(new HttpParaBean("token", "token"));
                    Network.post(httpList, "wbh/logout", new Callback() {
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        public void onResponse(Call call, Response response) {
                            // OkHttp calls onResponse on a background thread, so the preference
                            // edit, activity start and toast are posted to the UI thread.
                            activity.runOnUiThread(() -> {
                                try {
                                    String result = Objects.requireNonNull(response.body()).string();

                                    JSONObject obj = new JSONObject(result);
                                    int code = obj.getInt("code");
                                    // Only code 2 counts as a successful logout; any other code
                                    // shows the datalist text as a toast and leaves the user
                                    // signed in.
                                    if (code == 2) {
                                        SharedPreferences.Editor editor = MyApplication.sp.edit();
                                        editor.putString("token", "");
                                        editor.apply();
                                        startActivity(new Intent(activity, LoginActivity.class));
                                        activity.finish();
                                    } else {
                                        Tools.toast(obj.getString("datalist"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    });
                }
            }
            // Starts AccountActivity through the launcher with a shared-element transition on the
            // avatar, named "icon", so its return triggers refresh().
            if (bean.cmd.equals("accountmsg")) {
                Intent intent = new Intent(activity, AccountActivity.class);
                launcher.launch(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.meIcon, "icon"));
            }
            // The two policy rows open the same PolicyActivity and differ only in the type extra,
            // Privacy or Service.
            if (bean.cmd.equals("privatepolicy")) {
                Intent intent = new Intent(activity, PolicyActivity.class);
                intent.putExtra("type", "Privacy");
                startActivity(intent);
            }
            if (bean.cmd.equals("serviceitem")) {
                Intent intent = new Intent(activity, PolicyActivity.class);
                intent.putExtra("type", "Service");
                startActivity(intent);
            }
            if (bean.cmd.equals("admin")) {
                startActivity(new Intent(activity, AdminActivity.class));
            }
            // Manual version check: the server's version number is compared with the installed
            // versionCode. For example, server 12 against installed 11 shows the update sheet,
            // while 11 against 11 shows the already-latest toast.
            if (bean.cmd.equals("update")) {
                Network.post(new ArrayList<>(), "wbhMain/getVersion", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        activity.runOnUiThread(() -> {
                            try {
                                String responseData = Objects.requireNonNull(response.body()).string();
                                JSONObject obj = new JSONObject(responseData);
                                JSONObject datalist = obj.getJSONObject("datalist");
                                String url = datalist.getString("url");
                                int version = datalist.getInt("version");
                                // The installed version is read from PackageManager for this
                                // package; a failed lookup or a missing JSON key lands in the
                                // catch below and is only logged.
                                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                                int versionCode = info.versionCode;
                                if (version > versionCode) {
                                    BottomSheetDialog dialog = new BottomSheetDialog(activity);
                                    @SuppressLint("InflateParams")
                                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog, null);
                                    ((TextView) view.findViewById(R.id.dialog_title)).setText(getString(R.string.newVersionFOund));
                                    ((TextView) view.findViewById(R.id.dialog_content)).setText(getString(R.string.newVersionIs, datalist.getString("versionName")));
                                    TextView button_left = view.findViewById(R.id.dialog_button_left);
                                    TextView button_right = view.findViewById(R.id.dialog_button_right);
                                    button_left.setText(getResources().getString(R.string.update));
                                    button_right.setText(getResources().getString(R.string.cancel));
                                    // Update starts downloadNewVersion and closes the sheet;
                                    // setCancelable(false) means only these two buttons can
                                    // dismiss it.
                                    button_left.setOnClickListener(v1 -> {
                                        downloadNewVersion(url);
                                        dialog.dismiss();
                                    });
                                    button_right.setOnClickListener(v13 -> dialog.dismiss());
                                    dialog.setCancelable(false);
                                    dialog.setContentView(view);
                                    dialog.show();
                                } else {
                                    Tools.toast(getString(R.string.have_been_latest_version));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
            }
        });

        // The header shortcut does the same as the accountmsg row, including the refresh when the
        // account screen returns.
        binding.myAccountDetail.setOnClickListener(v -> {
            Intent intent = new Intent(activity, AccountActivity.class);
            launcher.launch(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.meIcon, "icon"));
        });
        binding.meMyCollect.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MyCollectionActivity.class);
            startActivity(intent);
        });
        binding.meMyPosts.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MyPostActivity.class);
            startActivity(intent);
        });
        // refresh() runs before the launcher is registered; this is fine because the launcher is
        // only used by click handlers, which cannot fire until onCreateView has returned.
        refresh();
        // The result is ignored, so any return from AccountActivity, cancelled or not, reloads the
        // user data.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> refresh());

        return binding.getRoot();
    }

    /**
     * Shows a non-cancelable progress dialog, downloads the APK at downloadUrl to "1.apk" under
     * FileDownloader's default save root, and opens the package installer on that same file when
     * the download completes.
     */
    private void downloadNewVersion(String downloadUrl) {
        DialogDownBinding downloadBinding = DialogDownBinding.inflate(activity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(downloadBinding.getRoot())
                .setCancelable(false).show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes 80% of the display width, truncated to an int; for example, a 1080 px
        // wide display gives 864 px.
        params.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.dialogbg, null));
        dialog.setView(downloadBinding.getRoot());
        dialog.show();

        // FileDownloader must be set up with a context before getImpl() is used to create the
        // task.
        FileDownloader.setup(activity);
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "1.apk")
                .setListener(new FileDownloadListener() {
                    // pending and connected both size the bar from totalBytes and show the same
                    // waiting text until bytes start arriving.
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downloadBinding.progressbar.setMax(totalBytes);
                        downloadBinding.progressbar.setProgress(soFarBytes);
                        downloadBinding.text.setText("Pending...");
                    }

                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        downloadBinding.progressbar.setMax(totalBytes);
                        downloadBinding.progressbar.setProgress(soFarBytes);
                        downloadBinding.text.setText("Pending...");
                    }

                    // Each progress tick resets the maximum and position and shows a percentage
                    // text from Tools.getPercent(soFarBytes, totalBytes).
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downloadBinding.progressbar.setMax(totalBytes);
                        downloadBinding.progressbar.setProgress(soFarBytes);
                        downloadBinding.text.setText(Tools.getPercent(soFarBytes, totalBytes));
                    }

                    // No per-block work is needed; the installer is launched from completed().
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    // On a retry the bar keeps its previous maximum, only the position moves back
                    // to soFarBytes, and a retry status text is shown.
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        downloadBinding.progressbar.setProgress(soFarBytes);
                        downloadBinding.text.setText("正在重试");
                    }

                    // Builds an ACTION_VIEW intent for the APK MIME type to open the installer;
                    // the progress dialog is left showing with an installing text.
                    protected void completed(BaseDownloadTask task) {
                        downloadBinding.text.setText("正在安装");
                        File file = new File(FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "1.apk");
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri uri = FileProvider.getUriForFile(activity, "com.talrabex.playcoinmonkey.FileProvider", file);
                            install.setDataAndType(uri, "application/vnd.android.package-archive");
                        } else {
                            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(install);
                    }

                    // A pause leaves the dialog up and shows the percentage reached so far.
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downloadBinding.progressbar.setMax(totalBytes);
                        downloadBinding.progressbar.setProgress(soFarBytes);
                        downloadBinding.text.setText(Tools.getPercent(soFarBytes, totalBytes));
                    }

                    // On failure the stack trace is logged and the dialog closed; the user is not
                    // shown an error and the download is not restarted.
                    protected void error(BaseDownloadTask task, Throwable e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    /**
     * Rebuilds the settings list in a fixed order: spacer, account, spacer, privacy, service,
     * version, the admin row only when admin is true, spacer, logout. That gives 8 rows, or 9 with
     * admin. Entries with empty text and cmd match no click branch.
     */
    private void addListItem(boolean admin, String version, boolean canDownload) {
        // Clearing first keeps repeated refresh() calls from duplicating rows.
        data.clear();
        data.add(new MeListBean(R.drawable.exit, "", "", true, "", 0, false));
        data.add(new MeListBean(R.drawable.accountmsg, getResources().getString(R.string.accountmsg), getResources().getString(R.string.update_account_msg), true, "accountmsg", 1, false));

        data.add(new MeListBean(R.drawable.exit, "", "", false, "", 0, false));
        data.add(new MeListBean(R.drawable.privatepolicy, getResources().getString(R.string.privacyPolicy_noBook), "", true, "privatepolicy", 1, false));
        data.add(new MeListBean(R.drawable.serviceitem, getResources().getString(R.string.serviceItems_noBook), "", true, "serviceitem", 1, false));
        // The version row shows the server's versionName as its subtitle, or "" when that is
        // unknown, and passes canDownload to the adapter.
        data.add(new MeListBean(R.drawable.update, getResources().getString(R.string.version_update), version, true, "update", 1, canDownload));
        if (admin) {
            data.add(new MeListBean(R.drawable.admin, getResources().getString(R.string.admin_entrance), "", true, "admin", 1, false));
        }
        data.add(new MeListBean(R.drawable.exit, "", "", true, "", 0, false));
        data.add(new MeListBean(R.drawable.exit, getResources().getString(R.string.logout), getResources().getString(R.string.relogin), true, "exit", 1, false));
        adp.notifyDataSetChanged();
    }

    /**
     * Loads the user, then the version, and in the end calls addListItem once on each path through
     * the callbacks. Every failure path builds a fallback list only if data is still empty, so a
     * good list is never overwritten.
     */
    private void refresh() {
        ArrayList<HttpParaBean> httpList = new ArrayList<>();
        httpList.add(new HttpParaBean("token", "token"));
        Network.post(httpList, "wbh/userInfo", new Callback() {
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(() -> {
                    try {
                        String responseData = Objects.requireNonNull(response.body()).string();
                        JSONObject obj = new JSONObject(responseData);
                        int code = obj.getInt("code");
                        // One specific code sends the user to the login screen and toasts the
                        // datalist text, and builds no list. Any other code expects datalist to be
                        // an array whose first element is the user.
                        if (code == 2726297) {
                            startActivity(new Intent(activity, LoginActivity.class));
                            Tools.toast(obj.getString("datalist"));
                        } else {
                            JSONArray array = obj.getJSONArray("datalist");
                            // An empty array makes getJSONObject(0) throw; the catch at the end
                            // then builds the fallback list without the admin row.
                            JSONObject userObj = array.getJSONObject(0);
                            // Replaces the application-wide user object with the fields parsed
                            // here; the header is filled from it below.
                            MyApplication.user = new UserBean(userObj.getString("wu_name"),
                                    userObj.getString("wb_post_count"),
                                    userObj.getString("wb_collection_count"),
                                    userObj.getString("wb_nickname"),
                                    userObj.getString("wb_url"));
                            // Loads the avatar URL into the header icon with a circular crop, with
                            // separate drawables while loading and on error.
                            Glide.with(activity)
                                    .load(MyApplication.user.wb_url)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .placeholder(R.drawable.loading)
                                    .error(R.drawable.loaderr)
                                    .into(binding.meIcon);
                            if (MyApplication.user != null) {
                                binding.meMail.setText(MyApplication.user.wu_name);
                                binding.meNickname.setText(MyApplication.user.wb_nickname);
                                binding.mePostNum.setText(String.valueOf(MyApplication.user.wb_post_count));
                                binding.meCollectNum.setText(String.valueOf(MyApplication.user.wb_collection_count));
                            }
                            // The version request is nested so that userObj, and with it is_admin,
                            // is available when the list is built.
                            Network.post(new ArrayList<>(), "wbhMain/getVersion", new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {

                                    e.printStackTrace();
                                    // Without the version the list is still built, so its entries
                                    // stay available.
                                    activity.runOnUiThread(() -> {
                                        // optInt turns a missing is_admin into 0, so the fallback
                                        // shows no admin row; isAdded() keeps getResources() from
                                        // running when the fragment is detached.
                                        if (isAdded() && data.isEmpty()) addListItem(userObj.optInt("is_admin") == 1, "", false);
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    activity.runOnUiThread(() -> {
                                        try {
                                            String result = Objects.requireNonNull(response.body()).string();
                                            // This reply is parsed with Gson; datalist must hold
                                            // version, versionName and, when an update exists,
                                            // forcedUpdate.
                                            JsonObject json = JsonParser.parseString(result).getAsJsonObject();
                                            JsonObject datalist = json.getAsJsonObject("datalist");
                                            int version = datalist.get("version").getAsInt();
                                            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                                            int versionCode = info.versionCode;
                                            // With server version 12 and installed 11, the list is
                                            // built with canDownload true and the new versionName
                                            // as its subtitle; the blocking sheet also appears
                                            // only when forcedUpdate is "1".
                                            if (version > versionCode) {
                                                addListItem(userObj.getInt("is_admin") == 1, datalist.get("versionName").getAsString(), true);
                                                // forcedUpdate is compared as the string "1"; any
                                                // other value leaves only the updated list, and a
                                                // missing key throws into the catch below.
                                                if (datalist.get("forcedUpdate").getAsString().equals("1")) {
                                                    BottomSheetDialog dialog = new BottomSheetDialog(activity);
                                                    @SuppressLint("InflateParams")
                                                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog, null);
                                                    ((TextView) view.findViewById(R.id.dialog_title)).setText(getString(R.string.newVersionFOund));
                                                    ((TextView) view.findViewById(R.id.dialog_content)).setText(getString(R.string.newVersionIs, datalist.get("versionName").getAsString()));
                                                    TextView button_left = view.findViewById(R.id.dialog_button_left);
                                                    TextView button_right = view.findViewById(R.id.dialog_button_right);
                                                    button_left.setText(getResources().getString(R.string.update));
                                                    button_right.setText(getResources().getString(R.string.exit));
                                                    // In the forced sheet, Update opens a fixed web
                                                    // address with ACTION_VIEW rather than calling
                                                    // downloadNewVersion, and the sheet stays open.
                                                    button_left.setOnClickListener(v1 -> {
                                                        Intent intent = new Intent();
                                                        intent.setAction(Intent.ACTION_VIEW);
                                                        Uri content_url = Uri.parse("https://www.download.example/");
                                                        intent.setData(content_url);
                                                        startActivity(intent);
                                                    });
                                                    // Exit finishes the host activity; since the sheet
                                                    // cannot be cancelled, a forced update leaves only
                                                    // these two choices.
                                                    button_right.setOnClickListener(v12 -> activity.finish());
                                                    dialog.setCancelable(false);
                                                    dialog.setContentView(view);
                                                    dialog.show();

                                                }
                                            } else {
                                                // When the server version is not newer, the row
                                                // still shows the server's versionName, with
                                                // canDownload false.
                                                addListItem(userObj.getInt("is_admin") == 1, datalist.get("versionName").getAsString(), false);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // A parse or lookup failure here still builds the
                                            // list, keeping the admin row when is_admin is
                                            // present.
                                            if (isAdded() && data.isEmpty()) addListItem(userObj.optInt("is_admin") == 1, "", false);
                                        }
                                    });
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the user-info reply cannot be parsed, admin status is unknown, so the
                        // fallback list has no admin row.
                        if (isAdded() && data.isEmpty()) addListItem(false, "", false);
                    }
                });
            }

            // On a network failure only the stack trace is logged, and the fallback list keeps the
            // settings rows usable.
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                activity.runOnUiThread(() -> {
                    if (isAdded() && data.isEmpty()) addListItem(false, "", false);
                });
            }
        });
    }

    /**
     * Releases the binding because the fragment can outlive its view; a new binding is made in the
     * next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
