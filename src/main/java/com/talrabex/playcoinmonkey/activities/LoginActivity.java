/*
 * Logs a user in with an email and password and hands off to MainActivity on success. The login
 * button requires the terms checkbox and both fields, posts the credentials, and on a code 1 reply
 * stores the returned token and sign in MyApplication.sp and wb_money in MyApplication.wb_money
 * before opening MainActivity. The sign-up and forgot-password screens are started through one
 * shared launcher whose result callback also opens MainActivity. Up and back both open
 * MainActivity instead of only returning to the caller.
 */
package com.talrabex.playcoinmonkey.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.activities.main.MainActivity;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityLoginBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Shared by the sign-up and forgot-password buttons; it is assigned at the end of onCreate,
     * which is still before any click can run and before the activity starts, as the result API
     * requires for registration.
     */
    private ActivityResultLauncher<Intent> launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        ActivityLoginBinding binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.login);
        binding.loginSign.setOnClickListener(view -> launcher.launch(new Intent(this, SignActivity.class)));
        binding.loginPrivacy.setOnClickListener(view -> {
            Intent intent = new Intent(this, PolicyActivity.class);
            intent.putExtra("type", "Privacy");
            startActivity(intent);
        });
        binding.loginServiceItem.setOnClickListener(view -> {
            Intent intent = new Intent(this, PolicyActivity.class);
            intent.putExtra("type", "Service");
            startActivity(intent);
        });
        binding.loginForget.setOnClickListener(view -> launcher.launch(new Intent(this, FindPasswordActivity.class)));
        binding.loginLogin.setOnClickListener(view -> {
            String email = binding.loginEmail.getText().toString();
            String password = binding.loginPassword.getText().toString();
            // The terms checkbox is checked first, so an unticked box blocks login even with both
            // fields filled.
            if (!binding.loginCb.isChecked()) {
                Tools.toast(getResources().getString(R.string.toastclause));
                return;
            }
            if (email.equals("") || password.equals("")) {
                Tools.toast(getResources().getString(R.string.enterComplete));
                return;
            }
            ArrayList<HttpParaBean> list = new ArrayList<>();
            list.add(new HttpParaBean("phone", email));
            list.add(new HttpParaBean("password", password));
            Network.post(list, "wbh/wbhLogin", new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    runOnUiThread(() -> {
                        try {
                            String string = Objects.requireNonNull(response.body()).string();
                            JSONObject object = new JSONObject(string);
                            // Code 1 means success; the first element of the datalist array
                            // carries token, sign and wb_money, while on failure datalist is a
                            // message string shown as a toast.
                            if (object.getInt("code") == 1) {
                                JSONObject jsonObject = object.getJSONArray("datalist").getJSONObject(0);
                                SharedPreferences.Editor editor = MyApplication.sp.edit();
                                editor.putString("token", jsonObject.getString("token"));
                                editor.putString("sign", jsonObject.getString("sign"));
                                // apply writes the preferences in the background; readers of
                                // MyApplication.sp see the new values in memory right away.
                                editor.apply();
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                                // Runs after startActivity and finish because both only schedule
                                // work; MainActivity is created later on the main thread, after
                                // this callback returns. If wb_money is missing, getDouble throws
                                // here and the error is only printed.
                                MyApplication.wb_money = jsonObject.getDouble("wb_money");
                            } else {
                                Tools.toast(object.getString("datalist"));
                            }
                        } catch (Exception e) {
                            // A non-JSON body or a missing field lands here and is only printed;
                            // the user sees no message.
                            e.printStackTrace();
                        }
                    });
                }
            });
        });
        // Result 3 comes from FindPasswordActivity after a reset. Result 7 comes from
        // SignActivity after sign-up.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Any other result, such as 2 when the user backs out of password recovery, leaves
            // this screen open.
            if (result.getResultCode() == 3) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
            if (result.getResultCode() == 7) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // The up arrow opens MainActivity before finishing rather than only returning to the
            // previous screen.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as up; super is still called after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
