/*
 * Account screen that shows the current user's nickname, account name and round avatar from the
 * shared MyApplication.user, and opens editor screens for the nickname and the avatar. Both
 * editors start through one result launcher with a shared-element transition. The callback tells
 * them apart by result code: 3 carries a new nickname and 4 carries an image URI.
 */
package com.talrabex.playcoinmonkey.activities;

import static android.Manifest.permission.MANAGE_EXTERNAL_STORAGE;
import static android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.databinding.ActivityAccountBinding;
import com.talrabex.playcoinmonkey.utils.Tools;

public class AccountActivity extends AppCompatActivity {
    private ActivityAccountBinding binding;
    private ActivityResultLauncher<Intent> launcher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The light status bar flag makes the status icons dark so they show on a light
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding.accountIcon.setOnClickListener(v->startIcon());
        // With no signed-in user, the labels and the avatar keep their layout defaults.
        if(MyApplication.user!=null) {
            binding.accountNicknameTv.setText(MyApplication.user.wb_nickname);
            binding.accountAccountTv.setText(MyApplication.user.wu_name);
            Glide.with(this).load(MyApplication.user.wb_url).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.loading).error(R.drawable.loaderr)
                    .into(binding.accountIcon);
        }

        binding.accountModifyIcon.setOnClickListener(v->startIcon());

        binding.accountModifyNickname.setOnClickListener(v->{
            // launcher is assigned later in onCreate, but clicks cannot arrive before onCreate
            // returns, so it is set by the time this runs.
            launcher.launch(new Intent(this,ModifyNicknameActivity.class),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this,binding.accountNicknameTv,"nickname"));
        });

        binding.accountBack.setOnClickListener(v->finish());
        launcher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),result->{
            // Code 3 writes the nickname extra into the shared user object as well, so other
            // screens see the change; this expects user to be non-null.
            if (result.getResultCode()==3){
                String nickname=result.getData().getStringExtra("nickname");
                MyApplication.user.wb_nickname=nickname;
                binding.accountNicknameTv.setText(nickname);
            }
            // Code 4 shows the returned data URI directly; the stored user URL is not changed
            // here.
            if (result.getResultCode()==4){
                binding.accountIcon.setImageURI(result.getData().getData());
            }
        });
    }

    /**
     * Opens the avatar screen only when storage permission is held. Otherwise it only requests the
     * four permissions with request code 0, and the user must tap again after granting them.
     */
    private void startIcon(){
        if(Tools.hasExternalStoragePermission(this)){
            launcher.launch(new Intent(this,LookIconActivity.class),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this,binding.accountIcon,"icon"));
        }else {
            requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
                    MOUNT_UNMOUNT_FILESYSTEMS,MANAGE_EXTERNAL_STORAGE}, 0);
        }
    }
}
