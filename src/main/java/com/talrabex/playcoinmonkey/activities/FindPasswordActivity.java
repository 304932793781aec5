/*
 * Resets a forgotten password in two steps: sending a verification code to an email address, then
 * submitting that code with a new password. The send button first asks the server whether the
 * address belongs to a user, and only on a reply carrying "datalist" starts a 60-second countdown
 * on the button and requests the code. The modify button checks the two password fields locally
 * before posting the reset. A successful reset returns result 3 to the caller and closes the
 * screen; the handler, runnable and time field together drive the countdown, which onDestroy
 * cancels.
 */
package com.talrabex.playcoinmonkey.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityFindPasswordBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class FindPasswordActivity extends AppCompatActivity {
    private ActivityFindPasswordBinding binding;
    /**
     * Seconds left on the send button; 60 means no countdown is running, and the runnable puts it
     * back to 60 when the count ends.
     */
    int time = 60;
    /**
     * Created with the activity on the main thread, so the runnable it posts runs there and may
     * update views.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Counts down one step per second. Posted with delay 0, the first run shows 59s; the
            // run about 59 s later shows 0s and posts once more, and that final run, at about 60
            // s, resets time and enables the button again.
            if (time > 0) {
                time--;
                handler.postDelayed(this, 1000);
                binding.findSend.setText(time + "s");
            } else {
                time = 60;
                binding.findSend.setEnabled(true);
                binding.findSend.setText(getResources().getString(R.string.sendEmail));
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFindPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getResources().getString(R.string.find_password));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // Default result when the user leaves without resetting; LoginActivity acts only on
        // results 3 and 7, so 2 leaves the login screen as it is.
        setResult(2);
        binding.findSend.setOnClickListener(view -> {
            String email = binding.findEmail.getText().toString();
            // Only an empty address is rejected before the request.
            if (email.equals("")) {
                Tools.toast(getResources().getString(R.string.input_email));
                return;
            }
            List<HttpParaBean> list = new ArrayList<>();
            list.add(new HttpParaBean("email", binding.findEmail.getText().toString()));
            Network.post(list, "wbhMain/getUserInfo", new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A network failure is only printed: no toast appears and the button stays
                    // enabled, since the countdown has not started.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    runOnUiThread(() -> {
                        try {
                            // Any JSON object reply with a "datalist" key counts as an existing
                            // user; a body that is not a JSON object throws and is caught below,
                            // so nothing is shown.
                            if (JsonParser.parseString(Objects.requireNonNull(response.body()).string()).getAsJsonObject().has("datalist")) {
                                // The countdown starts and the button is disabled before the code
                                // request returns, so taps are blocked even if the request fails.
                                // A second reply restarts the one countdown instead of adding another.
                                handler.removeCallbacks(runnable);
                                // time is left as it is, so a restarted countdown continues from
                                // the current value rather than from 60.
                                handler.postDelayed(runnable, 0);
                                binding.findSend.setEnabled(false);
                                ArrayList<HttpParaBean> codeList = new ArrayList<>();
                                // Uses the address read when the send button was tapped, not the
                                // field's current text.
                                codeList.add(new HttpParaBean("mail", email));
                                codeList.add(new HttpParaBean("type", "pwd"));
                                Network.post(codeList, "wbh/code", new Callback() {
                                    @Override
                                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                                        runOnUiThread(() -> {
                                            try {
                                                // Whatever the reply's code, its "datalist" text is
                                                // shown to the user.
                                                Tools.toast(new JSONObject(response.body().string()).getString("datalist"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });
                                    }
                                });
                            } else {
                                Tools.toast(getResources().getString(R.string.userNotExist));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
        });
        binding.findModify.setOnClickListener(view -> {
            String password = binding.findPassword.getText().toString();
            String password2 = binding.findPassword2.getText().toString();
            // Checks run in order and stop at the first failure: new password empty, confirmation
            // empty, mismatch, then the format rule in Tools.passwordCorrect.
            if (password.equals("")) {
                Tools.toast(getResources().getString(R.string.input_new_password));
                return;
            }
            if (password2.equals("")) {
                Tools.toast(getResources().getString(R.string.input_password2));
                return;
            }
            if (!password.equals(password2)) {
                Tools.toast(getResources().getString(R.string.password_not_match));
                return;
            }
            if (!Tools.passwordCorrect(password)) {
                Tools.toast(getResources().getString(R.string.set_password) + getResources().getString(R.string.password_dec));
                return;
            }
            ArrayList<HttpParaBean> list = new ArrayList<>();
            // The code and mail are read from the fields at tap time, so the address sent is
            // whatever the field holds now, which may differ from the one the code was sent to.
            list.add(new HttpParaBean("verifyCode", binding.findVcode.getText().toString()));
            list.add(new HttpParaBean("mail", binding.findEmail.getText().toString()));
            list.add(new HttpParaBean("newPassword", password));
            Network.post(list, "wbh/forgetPassword", new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    runOnUiThread(() -> {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // This endpoint reports success as code 2, unlike login, which checks
                            // for 1; any other code shows the server's datalist text.
                            if (object.getInt("code") == 2) {
                                // Result 3 makes LoginActivity open MainActivity and finish
                                // itself.
                                setResult(3);
                                finish();
                            } else Tools.toast(object.getString("datalist"));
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
        // Leaving by the up arrow returns result 2 set in onCreate.
        if (android.R.id.home == item.getItemId()) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending countdown step so the runnable does not run after the activity and its
        // views are gone.
        handler.removeCallbacks(runnable);
    }
}
