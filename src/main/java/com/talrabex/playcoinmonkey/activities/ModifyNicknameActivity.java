/*
 * Lets the user edit their nickname: the field is prefilled from MyApplication.user, focused, and
 * the keyboard is raised. Saving posts non-empty text to wbhMain/updateSimpleUserInfo; any reply
 * code other than 10066329 hands the new nickname back to the caller as the "nickname" extra with
 * result code 3. The screen closes after any reply that parses, whether it reports success or an
 * error.
 */
package com.talrabex.playcoinmonkey.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityModifyNicknameBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ModifyNicknameActivity extends AppCompatActivity {

    /**
     * Kept as a field because the click and network callbacks read the edit text after onCreate
     * returns.
     */
    private ActivityModifyNicknameBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModifyNicknameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Asks for dark status bar icons over a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        binding.modifyNicknameBack.setOnClickListener(v -> finish());

        //点击保存昵称
        binding.modifyNicknameSave.setOnClickListener(v -> {
            // Only exactly empty text is refused here; text made of spaces is still sent.
            if (!binding.modifyNicknameEt.getText().toString().equals(""))
            {
                List<HttpParaBean> ps = new ArrayList<>();
                ps.add(new HttpParaBean("nickname", binding.modifyNicknameEt.getText().toString()));
                ps.add(new HttpParaBean("token", "token"));
                Network.post(ps, "wbhMain/updateSimpleUserInfo", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        //获取信息
                        runOnUiThread(() -> {

                            try {
                                // If the reply does not parse, the exception skips finish, so the
                                // screen stays open with no message.
                                JsonObject jo = JsonParser.parseString(response.body().string()).getAsJsonObject();
                                if (jo.get("code").getAsInt() == 10066329) {
                                    //错误
                                    Tools.toast(jo.get("datalist").getAsString());
                                } else {
                                    //成功
                                    Intent intent = new Intent();
                                    // The text is read again when the reply arrives, so it is
                                    // whatever the field holds at that moment.
                                    intent.putExtra("nickname", binding.modifyNicknameEt.getText().toString());
                                    // The caller receives result code 3 together with this
                                    // intent's extras.
                                    setResult(3, intent);
                                    Tools.toast("修改成功");
                                }
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
            }else {
                Tools.toast("请输入昵称");
            }
        });

        //设定EditText并弹出键盘
        binding.modifyNicknameEt.setText(MyApplication.user.wb_nickname);
        // The field takes focus first so that showSoftInput has a focused view to open the
        // keyboard for.
        binding.modifyNicknameEt.requestFocus();
        InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.modifyNicknameEt,InputMethodManager.SHOW_IMPLICIT);
    }
}
