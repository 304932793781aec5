/*
 * Launch screen. It first applies the language saved under "language" to the app's resources. It
 * then asks wbhMain/getNeedTicket for a boolean and stores it in MyApplication.needTicket. Once
 * the request ends, by success, failure or bad reply, it hands over to SplashAdActivity and
 * finishes itself.
 */
package com.talrabex.playcoinmonkey.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;

import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.databinding.ActivityWelcomeBinding;
import com.talrabex.playcoinmonkey.utils.Network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class WelcomeActivity extends Activity {
    private ActivityWelcomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Sets the light-status-bar flag so the system draws dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Configuration config = getResources().getConfiguration();
        String lan = MyApplication.sp.getString("language", "default");
        // "default" leaves the system locale untouched. "Chinese" selects simplified Chinese, and
        // any other stored value falls back to English.
        if (!lan.equals("default")) {
            if (lan.equals("Chinese")) {
                config.locale = Locale.SIMPLIFIED_CHINESE;
            } else {
                config.locale = Locale.ENGLISH;
            }
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        // Preset to true before the request, so a failed request or an unparsable reply leaves
        // needTicket true.
        MyApplication.needTicket = true;
        Network.post(new ArrayList<>(), "wbhMain/getNeedTicket", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                // Navigation still continues when the request fails.
                runOnUiThread(() -> goToSplashAdActivity());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                runOnUiThread(() -> {
                    try {
                        String json = Objects.requireNonNull(response.body()).string();
                        JSONObject jsonObject = new JSONObject(json);
                        // getBoolean throws if "datalist" is missing or not a boolean. In that
                        // case the catch keeps the preset true.
                        MyApplication.needTicket = jsonObject.getBoolean("datalist");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    goToSplashAdActivity();
                });
            }
        });
    }

    private void goToSplashAdActivity() {
        Intent intent = new Intent(this, SplashAdActivity.class);
        // The root view is the shared element, under the transition name "transition".
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, binding.getRoot(), "transition");
        startActivity(intent, options.toBundle());
        // Finishing removes this screen from the back stack, so Back from the splash does not
        // return here.
        finish();
    }
}
