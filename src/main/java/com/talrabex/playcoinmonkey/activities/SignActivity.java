/*
 * Signs up a new account from an email and a repeated password, then logs in with the same details
 * to store a token. The form checks run in a fixed order, and only the first failing one is shown
 * as a toast. If registration returns code 2, a login request follows. If that login returns code
 * 1, the token from its first datalist entry is saved in MyApplication.sp. The screen reports
 * result 6 if it is left any other way, and result 7 once a login reply has been read.
 */
package com.talrabex.playcoinmonkey.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivitySignBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySignBinding signBinding = ActivitySignBinding.inflate(getLayoutInflater());
        setContentView(signBinding.getRoot());

        setTitle(R.string.sign);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // This is the default result. It stays 6 if the user backs out, or if a request fails or
        // its reply can't be read.
        setResult(6);

        signBinding.signSign.setOnClickListener(v -> {

            // The terms checkbox is checked before any field.
            if (!signBinding.signCb.isChecked()) {
                Tools.toast(getResources().getString(R.string.toastclause));
                return;
            }

            String email = signBinding.signEmail.getText().toString();
            String password = signBinding.signPassword.getText().toString();
            String password2 = signBinding.signPassword2.getText().toString();

            if (email.equals("")) {
                Tools.toast(getResources().getString(R.string.input_email));
                return;
            }
            if (!Tools.isEmail(email)) {
                Tools.toast(getResources().getString(R.string.emailFormatError));
                return;
            }
            if (password.equals("")) {
                Tools.toast(getResources().getString(R.string.input_password));
                return;
            }
            if (password2.equals("")) {
                Tools.toast(getResources().getString(R.string.input_password2));
                return;
            }
            // This length check comes before the match check. For example, "abcd1234" and
            // "abcd123" get the illegal-password toast, not the mismatch toast, because the second
            // entry has only 7 characters.
            if (password2.length() < 8) {
                Tools.toast(getResources().getString(R.string.password_illegal));
                return;
            }
            if (!password.equals(password2)) {
                Tools.toast(getResources().getString(R.string.password_not_match));
                return;
            }
            // After the match check, password and password2 are equal, so only the first needs
            // this further rule check.
            if (!Tools.passwordCorrect(password)) {
                Tools.toast(getResources().getString(R.string.password_illegal));
                return;
            }

            List<HttpParaBean> list = new ArrayList<>();
            list.add(new HttpParaBean("account",email));
            list.add(new HttpParaBean("password",password));

            //注册
            Network.post(list,"wbh/register", new Callback() {
                // A network failure is only logged. No toast is shown, and the form stays open for
                // another try.
                @Override
                public void onFailure(@NonNull Call call,@NonNull IOException e) {
                    e.printStackTrace();
                }
                @Override
                public void onResponse(@NonNull Call call,@NonNull Response response) {
                    runOnUiThread(() -> {
                        try {
                            JSONObject object = new JSONObject(Objects.requireNonNull(response.body()).string());
                            // Only code 2 counts as a successful registration. For any other code,
                            // the datalist value is shown as the message.
                            if (object.getInt("code") == 2){
                                List<HttpParaBean> loginList = new ArrayList<>();
                                // The login request sends the email under the key "phone".
                                loginList.add(new HttpParaBean("phone",email));
                                loginList.add(new HttpParaBean("password",password));

                                //登录
                                Network.post(loginList,"wbh/wbhLogin",new Callback() {
                                    @Override
                                    public void onFailure(@NonNull Call call,@NonNull IOException e) {
                                        e.printStackTrace();
                                    }
                                    @Override
                                    public void onResponse(@NonNull Call call,@NonNull Response response) {
                                        runOnUiThread(() -> {
                                            try {
                                                JSONObject object = new JSONObject(Objects.requireNonNull(response.body()).string());
                                                // A code of 1 means the first datalist entry holds a
                                                // token.
                                                if(object.getInt("code") == 1){
                                                    //成功获取到Token
                                                    SharedPreferences.Editor edit = MyApplication.sp.edit();
                                                    JSONArray datalist = object.getJSONArray("datalist");
                                                    JSONObject login = datalist.getJSONObject(0);
                                                    edit.putString("token",login.getString("token"));
                                                    // apply updates the in-memory preferences at once
                                                    // and writes them to disk in the background.
                                                    edit.apply();
                                                    setResult(7);
                                                    finish();
                                                }else {
                                                    //没有获取到Token
                                                    setResult(7);
                                                    finish();
                                                }
                                            } catch (Exception e) {
                                                // If the login reply can't be parsed, the screen
                                                // stays open and keeps result 6.
                                                e.printStackTrace();
                                            }
                                        });
                                    }
                                });
                            }else {
                                Tools.toast(object.getString("datalist"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(android.R.id.home == item.getItemId()){
            // The up arrow closes the screen with whatever result is currently set.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
