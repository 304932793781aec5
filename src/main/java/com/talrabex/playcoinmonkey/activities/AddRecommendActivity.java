/*
 * Screen for composing a recommendation with a title, body text and an optional square image, then
 * sending it to the admin/addRecommend endpoint. Tapping the image slot either opens the image
 * picker or, once an image is shown, offers to remove it. The picker result is stored in
 * post_file, and the slot expands to fill its parent. Posting sends a multipart upload when
 * post_file exists and a plain form post otherwise. Both paths toast the server's datalist
 * message, delete the picked file and close the screen.
 */
package com.talrabex.playcoinmonkey.activities;

import static android.Manifest.permission.MANAGE_EXTERNAL_STORAGE;
import static android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityAddRecommendBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class AddRecommendActivity extends AppCompatActivity {
    private ActivityAddRecommendBinding binding;
    /**
     * The starting width of the image slot after dip2px, kept so the slot can be shrunk back when
     * the image is removed.
     */
    private int originWidth=0;
    private ActivityResultLauncher<Intent> launcher;
    /**
     * The picked image file; it is null until the picker returns, and whether it exists decides
     * which request post() sends.
     */
    private File post_file;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_recommend_post,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow closes the screen, and the toolbar action sends the post.
        if(android.R.id.home==item.getItemId()){
            finish();
        }
        if (item.getItemId()==R.id.menu_add_recommend_post){
            post();
        }
        return super.onOptionsItemSelected(item);
    }

    private void post(){
        // Title and body are both required; an empty field shows a toast and nothing is sent.
        if(binding.addRecommendTitle.getText().toString().equals("")){
            Tools.toast(getResources().getString(R.string.title_cant_blank));
            return;
        }
        if(binding.addRecommendEdit.getText().toString().equals("")){
            Tools.toast(getResources().getString(R.string.content_cant_blank));
            return;
        }

        boolean img_post=false;
        // A file that was picked but no longer exists falls back to a text-only post.
        if(post_file!=null)img_post=post_file.exists();
        List<HttpParaBean> list=new ArrayList<>();
        list.add(new HttpParaBean("token","token"));
        list.add(new HttpParaBean("title",binding.addRecommendTitle.getText().toString()));
        list.add(new HttpParaBean("content",binding.addRecommendEdit.getText().toString()));

        // With an image present, the file is sent as a multipart upload together with the same
        // parameters.
        if(img_post){
            Network.upload("admin/addRecommend", post_file, list, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // Failures are only logged. The screen stays open and the file is kept, so the
                    // user can retry.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    runOnUiThread(()->{
                        try {
                            // datalist is read as a string through Gson. A missing field or an
                            // unparsable body is only logged, and the file is still deleted and
                            // the screen still finishes.
                            String info = JsonParser.parseString(response.body().string()).getAsJsonObject().get("datalist").getAsString();
                            Tools.toast(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(post_file!=null&&post_file.exists())post_file.delete();
                        finish();
                    });
                }
            });
        }else {
            // With no image, the same fields go out as a plain post, and the reply is read through
            // org.json instead.
            Network.post(list, "admin/addRecommend", new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    runOnUiThread(()->{
                        try {
                            String info = new JSONObject(response.body().string()).getString("datalist");
                            Tools.toast(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(post_file!=null&&post_file.exists())post_file.delete();
                        finish();
                    });
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddRecommendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getResources().getString(R.string.add_recommend));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
        // Captured once in onCreate, before any picked image can expand the slot.
        originWidth=Tools.dip2px(this,binding.addRecommendImg.getLayoutParams().width);
        binding.addRecommendImg.setOnClickListener(v->{
            ViewGroup.LayoutParams params=binding.addRecommendImg.getLayoutParams();
            // A width other than MATCH_PARENT means the placeholder is showing, so a tap picks an
            // image. MATCH_PARENT means an image is shown, so a tap offers deletion.
            if (params.width!=ViewGroup.LayoutParams.MATCH_PARENT){
                if(Tools.hasExternalStoragePermission(this)) {
                    // The picker crops to a square and is limited by compress(1024) and a 1080 by
                    // 1080 result size. Its intent goes through the launcher so that the result
                    // reaches the callback below.
                    ImagePicker.with(this).cropSquare().compress(1024).maxResultSize(1080, 1080)
                            .createIntent(intent -> {
                                launcher.launch(intent);
                                return null;
                            });
                }else {
                    // Without permission nothing is picked, and the user must tap again after
                    // granting it.
                    requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
                            MOUNT_UNMOUNT_FILESYSTEMS,MANAGE_EXTERNAL_STORAGE}, 0);
                }
            }else{
                new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.deleteConfirm))
                        .setPositiveButton(getResources().getString(R.string.delete),(d,w)->{
                            // The height also takes the stored width, which returns the slot to a
                            // square placeholder, and the picked file is then deleted from disk.
                            params.height=Tools.px2dip(this,originWidth);
                            params.width=Tools.px2dip(this,originWidth);
                            binding.addRecommendImg.setLayoutParams(params);
                            binding.addRecommendImg.setImageResource(R.drawable.add_post);
                            post_file.delete();
                        }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
            }
        });

        launcher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),result->{
            if (result.getResultCode() == RESULT_OK) {
                // The path of the returned URI is taken as a local file path for the upload and
                // for decoding the preview.
                post_file=new File(result.getData().getData().getPath());
                ViewGroup.LayoutParams params=binding.addRecommendImg.getLayoutParams();
                // The slot size toggles: a slot already at MATCH_PARENT shrinks back, otherwise it
                // expands. Picking only starts from the small slot, so a new image normally
                // expands it.
                if(params.width==ViewGroup.LayoutParams.MATCH_PARENT){
                    params.height=Tools.px2dip(this,originWidth);
                    params.width=Tools.px2dip(this,originWidth);
                }else {
                    params.height=ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width=ViewGroup.LayoutParams.MATCH_PARENT;
                }
                binding.addRecommendImg.setLayoutParams(params);
                binding.addRecommendImg.setImageBitmap(BitmapFactory.decodeFile(post_file.getAbsolutePath()));
            }else if(result.getResultCode()== ImagePicker.RESULT_ERROR) {
                Tools.toast(ImagePicker.getError(result.getData()));
            }
        });
    }
}
