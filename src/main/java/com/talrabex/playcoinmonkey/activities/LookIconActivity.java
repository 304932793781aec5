/*
 * Shows the avatar at MyApplication.user.wb_url full screen and offers a bottom sheet to save it
 * to the public Pictures folder or replace it with a newly picked image. Choosing an image runs
 * ImagePicker into a cache folder; the launcher's callback records the picked file's name in
 * filename, shows it and uploads it with the user's nickname. Save copies that local file when
 * filename is set, and otherwise downloads the current avatar URL through Glide first. A
 * successful upload hands the picker's result intent back with result 4.
 */
package com.talrabex.playcoinmonkey.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityLookIconBinding;
import com.talrabex.playcoinmonkey.databinding.DialogBottomBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LookIconActivity extends AppCompatActivity {
    private ActivityLookIconBinding binding;
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Name of the last picked image inside the cache icon folder; null until a pick succeeds,
     * which tells the save action whether to download or copy locally. It is set before the upload
     * finishes, so it stays set even if the upload fails.
     */
    private String filename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLookIconBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        DialogBottomBinding dialogBinding = DialogBottomBinding.inflate(getLayoutInflater());
        dialogBinding.dialogCancel.setOnClickListener(view1 -> dialog.dismiss());
        dialogBinding.dialogSave.setOnClickListener(view1 -> {
            dialog.dismiss();
            // Built from the current time in milliseconds, so each save writes a new file rather
            // than overwriting an earlier one.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
            if (filename == null) {
                // downloadOnly with preload fetches the image into Glide's cache as a File without
                // a view; returning false from the listener lets Glide go on with its usual
                // handling.
                Glide.with(this).downloadOnly().load(MyApplication.user.wb_url).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<File> target, boolean isFirstResource) {
                        Tools.toast("保存失败");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, @NonNull Object model, Target<File> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        Tools.copyFile(resource.getAbsolutePath(), path);
                        Tools.toast("图片已保存到：" + path);
                        return false;
                    }
                }).preload();
            } else {
                // getExternalCacheDir() + "icon" joins without a separator, as does saveDir below,
                // so both name the same folder: with a cache dir of /x/cache the file is
                // /x/cacheicon/<filename>.
                Tools.copyFile(getExternalCacheDir() + "icon/" + filename, path);
                Tools.toast("图片已保存到：" + path);
            }
        });
        dialogBinding.dialogChooseIcon.setOnClickListener(view1 -> {
            dialog.dismiss();
            // The picker crops to a square, compresses to about 1024 KB, caps the size at 1080 by
            // 1080 and writes into the same folder the save and upload paths read from.
            ImagePicker.with(this)
                    .cropSquare()
                    .compress(1024)
                    .maxResultSize(1080, 1080)
                    .saveDir(getExternalCacheDir() + "icon")
                    .createIntent(intent -> {
                        launcher.launch(intent);
                        // createIntent takes a Kotlin callback returning Unit, so the Java lambda
                        // returns null.
                        return null;
                    });
        });
        dialog.setContentView(dialogBinding.getRoot());
        binding.lookpicBack.setOnClickListener(view -> finish());
        binding.lookpicMore.setOnClickListener(view -> dialog.show());
        binding.lookpicIcon.setOnClickListener(view -> dialog.show());
        Glide.with(this)
                .load(MyApplication.user.wb_url)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loaderr)
                .into(binding.lookpicIcon);
        // Registered in onCreate, before the activity starts, as the result API requires; the
        // choose-icon click only reaches it later.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Uri fileUri = Objects.requireNonNull(result.getData()).getData();
                // Only the last path segment is kept, since the picker wrote the file into the
                // cache icon folder that the upload and save rebuild from this name.
                filename = new File(Objects.requireNonNull(fileUri).getPath()).getName();
                binding.lookpicIcon.setImageURI(fileUri);
                List<HttpParaBean> list = new ArrayList<>();
                list.add(new HttpParaBean("nickname", MyApplication.user.wb_nickname));
                // Network puts the stored token in place of this "token" value.
                list.add(new HttpParaBean("token", "token"));
                Network.upload("wbhMain/updateUserInfo", new File(getExternalCacheDir() + "icon/" + filename), list, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        runOnUiThread(() -> {
                            try {
                                JsonObject asJsonObject = JsonParser.parseString(Objects.requireNonNull(response.body()).string()).getAsJsonObject();
                                // Success here is code 0; any other code shows the server's
                                // datalist text.
                                if (asJsonObject.get("code").getAsInt() == 0) {
                                    Tools.toast("更新头像成功");
                                    // Result 4 carries the picker's intent, whose data is the new
                                    // image Uri, back to the caller. It is set without finishing,
                                    // so the caller receives it when the user leaves.
                                    setResult(4, result.getData());
                                } else {
                                    Tools.toast(asJsonObject.get("datalist").getAsString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
            } else if (result.getResultCode() == ImagePicker.RESULT_ERROR) {
                // A picker error is shown from ImagePicker's message; a cancelled pick reaches
                // neither branch and leaves everything as it was.
                Tools.toast(ImagePicker.getError(result.getData()));
            }
        });
    }
}
