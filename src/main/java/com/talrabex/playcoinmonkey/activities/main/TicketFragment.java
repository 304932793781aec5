/*
 * Shows the user's remaining ticket count and lets them watch a rewarded video ad, with a
 * countdown that keeps the ad button disabled between views. refresh fetches the ticket count,
 * description and wait time from the server. A reply with any code other than 1 clears the stored
 * token and sends the user to LoginActivity. A successful reply starts the countdown runnable on
 * the handler; it ticks once a second, updates the button label and enables the button when time
 * reaches zero. Closing an ad calls refresh again, so the count and the countdown restart from the
 * server's values.
 */
package com.talrabex.playcoinmonkey.activities.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.activities.LoginActivity;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.FragmentTicketBinding;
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

public class TicketFragment extends Fragment {

    private FragmentTicketBinding binding;
    private MainActivity activity;
    /**
     * Created on the first ad tap and reused for later taps.
     */
    private ProgressDialog dialog;//dialog object


    /**
     * Seconds left before the ad button is enabled; refresh overwrites it with the server's value.
     */
    int time=60;//seconds until the next ad

    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * fragment.
     */
    Handler handler=new Handler();
    /**
     * Each run takes off one second and schedules itself one second later. For example, time=3
     * shows 2, 1 and 0 over three ticks, and the fourth tick resets time to 60 and enables the
     * button.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if(time>0){
                time--;
                handler.postDelayed(this,1000);
                binding.ticketLookads.setText(String.format(getResources().getString(R.string.LookAdnextTime),time));

            }else {
                // Resets to the default; the next refresh overwrites it with the server's value.
                time=60;
                binding.ticketLookads.setEnabled(true);
                binding.ticketLookads.setText(getResources().getString(R.string.get_ticket_for_free));
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=FragmentTicketBinding.inflate(inflater,container,false);
        activity=(MainActivity)requireActivity();
        binding.ticketLookads.setOnClickListener(v->{

            //展示ads
            // 创建参数对象
            if(dialog==null){
                dialog=new ProgressDialog(activity);
                dialog.setTitle(activity.getString(R.string.tips));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage(activity.getString(R.string.loading));
            }
            // Stays up until the ad is cached or loading fails.
            dialog.show();

            // The stored token goes in as media extra, and the reward is named as one Ticket.
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdSlot.Builder()
                            .setCodeId("946899756")
                            .setMediaExtra(MyApplication.sp.getString("token",""))
                            .setSupportDeepLink(true)
                            .setRewardName("Ticket") // 奖励的名称
                            .setRewardAmount(1)  //奖励的数量
                            .setUserID("user0")//用户id
                            .setExpressViewAcceptedSize(500,500) //期望模板渲染的大小 单位dp
                            .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                            .build(),
                    new TTAdNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRewardVideoCached() {
                        }

                        @Override
                        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                            dialog.dismiss();
                            ttRewardVideoAd.showRewardVideoAd(activity);
                        }

                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                            // The listener is attached when the ad loads, before the cache
                            // callback shows it.
                            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdShow() {

                                }

                                @Override
                                public void onAdVideoBarClick() {

                                }

                                @Override
                                public void onAdClose() {
                                    // Runs whether or not the reward was verified, so the count
                                    // and countdown come from the server each time.
                                    refresh();
                                }

                                @Override
                                public void onVideoComplete() {

                                }

                                @Override
                                public void onVideoError() {

                                }

                                @Override
                                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int rewardCode, String rewardMsg) {
                                    //服务端验证，是否给奖励成功
                                    if(rewardVerify){//奖励成功
                                        // Only shows a toast; the ticket count itself is updated
                                        // by the refresh on close.
                                        Tools.toast(getString(R.string.congratulation));
                                    }
                                }

                                @Override
                                public void onSkippedVideo() {

                                }
                            });
                        }
                    });


        });
        refresh();
        return binding.getRoot();
    }

    private void refresh() {
        List<HttpParaBean> paras=new ArrayList<>();
        // Network puts the stored token in place of this "token" value.
        paras.add(new HttpParaBean("token","token"));
        Network.post(paras, "wbhMain/getTickets", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Tools.toast(activity.getString(R.string.getTicketFaild));
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(()->{
                    try {
                        String responseData= Objects.requireNonNull(response.body()).string();
                        JSONObject object=new JSONObject(responseData);
                        // A code of 1 marks success; any other code is treated as an invalid
                        // token.
                        if(object.getInt("code")==1){
                            JSONObject tmp=object.getJSONArray("datalist").getJSONObject(0);
                            binding.ticketNum.setText(String.format(getResources().getString(R.string.restTicket),tmp.getInt("ticket")));
                            // The server gives milliseconds. For example, 45000 becomes 45
                            // seconds, and integer division drops any remainder.
                            time=tmp.getInt("time")/1000;
                            // The pending tick is removed first, so only one countdown runs.
                            handler.removeCallbacks(runnable);
                            // A zero delay runs the first tick at once, so the label shows the
                            // reduced value right away.
                            handler.postDelayed(runnable,0);//开始循环
                            // Stays disabled until the runnable reaches zero; with time=0 the
                            // first tick enables it again.
                            binding.ticketLookads.setEnabled(false);
                            //介绍，描述
                            binding.ticketDesc.setText(tmp.getString("description"));
                        }else{
                            //遇到token错误
                            SharedPreferences.Editor editor= MyApplication.sp.edit();
                            // Clearing the token means the login screen starts from a signed-out
                            // state.
                            editor.putString("token","");
                            editor.apply();
                            Tools.toast(getResources().getString(R.string.loginToast));
                            startActivity(new Intent(activity, LoginActivity.class));
                            // Finishes MainActivity so the back button does not return to it from
                            // the login screen.
                            activity.finish();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding=null;
        // Removes the pending tick, so the runnable stops updating the binding after it is set to
        // null.
        handler.removeCallbacks(runnable);
    }
}
