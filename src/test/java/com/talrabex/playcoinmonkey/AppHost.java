package com.talrabex.playcoinmonkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.talrabex.playcoinmonkey.server.StandInServer;
import com.talrabex.playcoinmonkey.utils.Network;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plays the host's part for the tests and the start command: a stand-in server on a free port
 * that the app's settings point at, activities started as Android starts them, and the main
 * looper run while the app waits for the network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected static final String ADMIN = "admin@example.com";
    /** An admin and a user, with their passwords. */
    protected static final String USERS = "{'users': [{'email': 'admin@example.com', 'password': 'Admin1234', 'nickname': 'Admin'},"
            + " {'email': 'user@example.com', 'password': 'User12345', 'nickname': 'Monkey'}]}";
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // a new process on a device starts with these defaults
        MyApplication.needTicket = true;
        MyApplication.wb_money = 0;
        MyApplication.user = null;
        // FileProvider keeps its path cache in a static map that outlives each test. Entries kept
        // from an earlier test would be reused against this test's directories.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Port 0 lets the system choose a free port, so tests never share a fixed one.
        server = StandInServer.start(0, Collections.singletonList(ADMIN));
        // Each test gets a new port, so both properties are set again here. The reward callback
        // goes to the same server as the app's calls.
        System.setProperty("playcoinmonkey.server", server.baseUrl());
        System.setProperty("openadsdk.rewardCallback", server.baseUrl() + "reward/verify");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a port where nothing listens, as when the network drops. */
    protected static void networkDown() throws IOException {
        // The port was free a moment ago, and the socket closes on leaving the block. So nothing
        // listens there, and the app's calls are refused instead of answered.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("playcoinmonkey.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    /** Points the app at the stand-in server again. */
    protected void networkUp() {
        System.setProperty("playcoinmonkey.server", server.baseUrl());
    }

    /** Seeds n items of the kind ("posts", "recommendations") by the author, titled prefix1 to prefixN, each with the fields. */
    protected void seed(String kind, String author, String prefix, int n, String fields) {
        StringBuilder s = new StringBuilder("{'" + kind + "': [");
        // fields is pasted into the JSON as it stands. For example, n = 2 with prefix "P" gives
        // titles P1 and P2, and n = 0 seeds an empty list.
        for (int i = 1; i <= n; i++) s.append(i > 1 ? "," : "").append("{'author': '" + author + "', 'title': '" + prefix + i + "', " + fields + "}");
        server.seed(s + "]}");
    }

    /** Posts form fields to the server, as the app does, and returns its JSON reply. */
    protected JSONObject call(String path, String... fields) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // fields alternate name and value. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) body.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + path).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    protected String token(String email, String password) throws Exception {
        return call("wbh/wbhLogin", "phone", email, "password", password).getJSONArray("datalist").getJSONObject(0).getString("token");
    }

    /** Logs in on the server and stores the token where LoginActivity stores it. */
    protected String login(String email, String password) throws Exception {
        String token = token(email, password);
        // commit writes synchronously, so an activity launched right after this reads the token.
        MyApplication.sp.edit().putString("token", token).commit();
        return token;
    }

    protected int tickets(String token) throws Exception {
        return call("wbhMain/getTickets", "token", token).getJSONArray("datalist").getJSONObject(0).getInt("ticket");
    }

    protected static byte[] fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared. A matching toast that was shown earlier and then
        // replaced doesn't count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The showing dialog that holds the view, the latest first. */
    protected static Dialog dialogWith(int id) {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(id) != null));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // This loop has no bound of its own. The wait above proves a match exists, so the loop
        // stops before the index drops below zero. Scanning from the end returns the dialog shown
        // most recently.
        for (int i = shown.size() - 1; ; i--) if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
    }

    /**
     * Answers the image picker that the caller launched, as the user picking a small PNG would;
     * returns the file the picker wrote.
     */
    protected static File pick(Activity caller) throws Exception {
        // getNext takes the intent off the queue, so the picker's request is answered only once.
        Intent pickerIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        Intent get = shadowOf(picker).getNextStartedActivityForResult().intent;
        File png = new File(caller.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // This hands the picker's result back to the caller, as Android does when the picker
        // finishes.
        shadowOf(caller).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picker's result names the file it wrote, which need not be picked.png. Callers
        // compare against this file.
        return new File(shadowOf(picker).getResultIntent().getData().getPath());
    }

    /** Creates, starts and resumes an activity, as Android does for the intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // The intent must name its component. An implicit intent gives a NullPointerException
        // here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) throws ClassNotFoundException {
        return launch(new Intent(MyApplication.instance, type));
    }

    /** Launches the activity that the given one started last. */
    protected <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The started intent is consumed, so a second follow from the same activity moves on to
        // the next one.
        if (next == null) throw new AssertionError("no activity was started by " + from);
        return launch(next);
    }

    /**
     * Lets FileDownloader bind its download service, as Android would start it in its own
     * process. Here the service shares the test's process, so its messages go to the app's side.
     */
    protected static void bindDownloadService() {
        Intent intent = new Intent(MyApplication.instance, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(intent);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        shadowOf(MyApplication.instance).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    /**
     * Downloads the update that the activity started to its end, as FileDownloader's callbacks
     * reach the main looper after a short delay; returns the install intent that follows. A test
     * that starts a download waits for it here, so that none outlives the test.
     */
    protected static Intent install(Activity activity) {
        waitFor(() -> {
            // Each round advances the looper clock by 20 ms so delayed callbacks come due. peek
            // leaves the intent queued, so the get below returns that same intent.
            pass(Duration.ofMillis(20));
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Takes the update that the showing sheet offers and lets its download run until its progress dialog closes. */
    protected static void downloadUntilClosed() {
        Dialog sheet = dialogWith(R.id.dialog_button_left);
        // Binding has to come before the click, so the download that the click starts finds the
        // service.
        bindDownloadService();
        sheet.findViewById(R.id.dialog_button_left).performClick();
        Dialog progress = dialogWith(R.id.progressbar);
        waitFor(() -> {
            pass(Duration.ofMillis(20));
            return !progress.isShowing();
        });
    }

    /** A file that the server serves: the server serves what is uploaded to it, here an avatar. */
    protected String served(byte[] content) throws Exception {
        server.seed("{'users': [{'email': 'files@example.com', 'password': 'Files1234'}]}");
        String token = token("files@example.com", "Files1234");
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token)
                .addFormDataPart("file", "app.apk", RequestBody.create(content, null)).build();
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "wbhMain/updateUserInfo").post(upload).build()).execute().close();
        return call("wbh/userInfo", "token", token).getJSONArray("datalist").getJSONObject(0).getString("wb_url");
    }

    /** Runs the main looper until the condition holds, letting the HTTP calls finish. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Idling first runs what the HTTP callbacks posted before the condition is checked.
            // The 20-second limit is wall-clock time. The 5 ms sleep gives background threads time
            // to move on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the app's HTTP calls have all answered. */
    protected static <T> T settle(T t) {
        OkHttpClient client = ReflectionHelpers.getStaticField(Network.class, "client");
        // Waiting for zero running calls is not enough, because their callbacks may have posted
        // more work to the main looper. The idle below runs that work before returning.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return t;
    }

    /** Lets the layout's spinner run until its refresh or load-more has ended. */
    protected static void stopped(SmartRefreshLayout layout) {
        // Without this first second, the state could still read None before the refresh or
        // load-more has begun, and the wait would return at once.
        pass(Duration.ofSeconds(1));
        waitFor(() -> {
            pass(Duration.ofMillis(100));
            return layout.getState() == RefreshState.None;
        });
    }

    /** Advances the main looper's clock, as time passes on a device. */
    protected static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
