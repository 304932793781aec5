/*
 * Screen for granting tickets to a user identified by email. When the ticket-count field gains
 * focus, the typed email is looked up through wbhMain/getUserInfo, and a card with that user's
 * nickname and round avatar is shown. Losing focus hides the card again. The add button sends the
 * count, the email and a token to admin/addTicketToUser, shows the reply's datalist message and
 * then closes the screen.
 */
package com.talrabex.playcoinmonkey.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityAddTicketBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class AddTicketActivity extends AppCompatActivity {
    private ActivityAddTicketBinding binding;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(android.R.id.home==item.getItemId()){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityAddTicketBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
        setTitle(getResources().getString(R.string.add_ticket));
        // The user card stays hidden until a lookup succeeds.
        binding.addTicketUser.setVisibility(View.GONE);

        binding.addTicketNum.setOnFocusChangeListener((v, hasFocus) -> {
                // The lookup runs on every focus gain, even when the email field is empty, and its
                // reply decides whether the card appears.
                if(hasFocus) {
                    List<HttpParaBean> list = new ArrayList<>();
                    list.add(new HttpParaBean("email",binding.addTicketMail.getText().toString()));
                    Network.post(list, "wbhMain/getUserInfo", new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) {
                            runOnUiThread(()->{
                                try {
                                    // The body is read and parsed inside the UI-thread runnable;
                                    // any parse or field error is only logged.
                                    String info = response.body().string();
                                    JSONObject obj = new JSONObject(info);
                                    // A reply with datalist holds wb_nickname and wb_url for the
                                    // card; a reply without it treats the email as an unknown
                                    // user.
                                    if (obj.has("datalist")) {
                                        JSONObject datalist = obj.getJSONObject("datalist");
                                        binding.addTicketUser.setVisibility(View.VISIBLE);
                                        binding.addTicketNickname.setText(datalist.getString("wb_nickname"));
                                        String url=datalist.getString("wb_url");
                                        // The avatar is circle-cropped, with a loading drawable
                                        // while the URL loads and an error drawable if it fails.
                                        Glide.with(AddTicketActivity.this).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                                .placeholder(R.drawable.loading).error(R.drawable.loaderr)
                                                .into(binding.addTicketIcon);
                                    }else{
                                        Tools.toast(getResources().getString(R.string.userNotExist));
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            });
                        }
                    });
                }else binding.addTicketUser.setVisibility(View.GONE);
        });

        binding.addTicketAdd.setOnClickListener(v->{
            // Both the email and the count are required, and the count is sent as the raw text
            // typed.
            if(binding.addTicketMail.getText().toString().equals("")){
                Tools.toast(getResources().getString(R.string.mail_cant_blank));
                return;
            }
            if(binding.addTicketNum.getText().toString().equals("")){
                Tools.toast(getResources().getString(R.string.input_num));
                return;
            }
            List<HttpParaBean> list = new ArrayList<>();
            list.add(new HttpParaBean("ticket",binding.addTicketNum.getText().toString()));
            list.add(new HttpParaBean("email",binding.addTicketMail.getText().toString()));
            list.add(new HttpParaBean("token","token"));
            Network.post(list, "admin/addTicketToUser", new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A network failure is only logged, and the screen stays open.
                    e.printStackTrace();
                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    runOnUiThread(()->{
                        try {
                            // finish runs only if datalist can be read as a string; a reply
                            // without it is logged and the screen stays open.
                            String info = new JSONObject(response.body().string()).getString("datalist");
                            Tools.toast(info);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
        });
    }
}
