package com.talrabex.playcoinmonkey.utils;

import androidx.annotation.NonNull;

import com.talrabex.playcoinmonkey.BuildConfig;
import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous POSTs to the server. The base URL is BuildConfig.BASE_URL unless the system
 * property "playcoinmonkey.server" names another. The stored login token replaces the value of
 * every "token" pair and goes with every request as the header "token".
 */
public class Network {
    /**
     * One shared client, so all calls share one dispatcher and connection pool; AdminTest reads
     * this field by the name "client".
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Form fields, one per pair.
     */
    public static void post(List<HttpParaBean> params, String path, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (HttpParaBean p : params) body.add(p.name, value(p));
        send(path, body.build(), callback);
    }

    /**
     * Multipart form: the pairs plus the file as the part "file".
     */
    public static void upload(String path, File file, List<HttpParaBean> params, Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (HttpParaBean p : params) body.addFormDataPart(p.name, value(p));
        // The file goes as application/octet-stream whatever its real type.
        body.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
        send(path, body.build(), callback);
    }

    private static String value(HttpParaBean p) {
        // The pair's own value is ignored for "token"; with no stored login it becomes an empty
        // string.
        return p.name.equals("token") ? MyApplication.sp.getString("token", "") : p.value;
    }

    /**
     * The reply body is read here, off the main thread, so callers may read it on any thread.
     */
    private static void send(String path, RequestBody body, Callback callback) {
        // The server property is read on every request, so setting it affects the next call; path
        // is appended as is, with no separator added.
        Request request = new Request.Builder()
                .url(System.getProperty("playcoinmonkey.server", BuildConfig.BASE_URL) + path)
                .header("token", MyApplication.sp.getString("token", ""))
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Passed on unchanged, on OkHttp's thread, not the main thread.
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // peekBody(Long.MAX_VALUE) copies the whole body into memory with no size limit;
                // closing the original afterwards frees the connection.
                Response buffered = response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build();
                response.close();
                callback.onResponse(call, buffered);
            }
        });
    }
}
