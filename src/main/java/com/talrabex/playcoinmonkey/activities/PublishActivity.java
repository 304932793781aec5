/*
 * A gate before composing a post. Accepting sends a verifyToken request, and PostActivity opens
 * only when the server answers code 2 and storage access is already granted. Any other code shows
 * the server's datalist text, while cancel just closes the screen.
 */
package com.talrabex.playcoinmonkey.activities;

import static android.Manifest.permission.MANAGE_EXTERNAL_STORAGE;
import static android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityPublishBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class PublishActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityPublishBinding binding = ActivityPublishBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding.publishCancel.setOnClickListener(v -> finish());
        binding.publishAccept.setOnClickListener(v -> {
            List<HttpParaBean> paras = new ArrayList<>();
            paras.add(new HttpParaBean("token", "token"));
            Network.post(paras, "wbh/verifyToken", new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A network failure is only logged, and the screen stays as it is.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    runOnUiThread(() -> {
                        try {
                            String text = Objects.requireNonNull(response.body()).string();
                            JSONObject root = new JSONObject(text);
                            // Code 2 is the only answer that lets the flow continue toward
                            // PostActivity.
                            if (root.getInt("code") == 2) {
                                // Without storage access, the permissions are requested and this
                                // tap ends there. PostActivity opens only on a later tap, once
                                // Tools.hasExternalStoragePermission returns true.
                                if (Tools.hasExternalStoragePermission(PublishActivity.this)) {
                                    startActivity(new Intent(PublishActivity.this, PostActivity.class));
                                    finish();
                                } else {
                                    // The permissions are requested with request code 0.
                                    requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, MOUNT_UNMOUNT_FILESYSTEMS, MANAGE_EXTERNAL_STORAGE}, 0);
                                }
                            } else {
                                Tools.toast(root.getString("datalist"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
        });
    }
}
