/*
 * Composes a new post from a title, a body and an optional square image, then submits it. When
 * MyApplication.needTicket is set, submission waits on a ticket check. With tickets left, the user
 * confirms and post() runs; with none, the user can watch a rewarded video through lookAd, whose
 * close callback then runs post(). The image view works both as picker and as remover: its layout
 * width, switched between MATCH_PARENT and a size based on originWidth, shows whether an image is
 * attached, alongside post_file.
 */
package com.talrabex.playcoinmonkey.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talrabex.playcoinmonkey.ChildClick;
import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityPostBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
import com.github.dhaval2404.imagepicker.ImagePicker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class PostActivity extends AppCompatActivity {
    private ActivityPostBinding binding;
    /**
     * Registered in onCreate, as the Activity Result API requires before the activity is started.
     * The image click launches the picker through it.
     */
    private ActivityResultLauncher<Intent> launcher;
    /**
     * The picked image file. It is null when none has been attached or after the user removes it.
     */
    private File post_file;
    /**
     * Progress dialog created on the first ad load and reused on later ones.
     */
    private ProgressDialog dialog;
    /**
     * The image view's starting layout width as returned by Tools.dip2px. It is passed through
     * px2dip to restore the small size after a removal or a re-pick.
     */
    private int originWidth = 0;

    /**
     * Shows a loading dialog, loads a rewarded video and plays it once cached. When the viewer
     * closes the ad, click.click(null, 0) runs whether or not onRewardVerify reported a reward. On
     * a load error only the dialog is dismissed and click never runs, so the follow-up action is
     * dropped.
     */
    private void lookAd(ChildClick click) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setTitle(getString(R.string.tips));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(getString(R.string.loading));
        }
        dialog.show();
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(this);
        // The media extra carries the token stored in MyApplication.sp, with a reward of one named
        // Ticket for each view.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setMediaExtra(MyApplication.sp.getString("token", ""))
                .setSupportDeepLink(true)
                .setRewardName("Ticket")
                .setRewardAmount(1)
                .setUserID("user0")
                .setExpressViewAcceptedSize(500f, 500f)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        adNativeLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                dialog.dismiss();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                dialog.dismiss();
                ttRewardVideoAd.showRewardVideoAd(PostActivity.this);
            }

            // The no-argument cached callback is left empty; only the overload that receives the
            // ad plays it.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only a verified reward shows the congratulation toast, and it has no
                        // bearing on whether the close callback runs.
                        if (rewardVerify) {
                            Tools.toast(getString(R.string.congratulation));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        click.click(null, 0);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }
        });
    }

    /**
     * Checks the inputs, then sends the title, the content and postArea 1 to addPost, with the
     * image only when post_file still exists. Both paths toast the server's datalist text and
     * finish the activity once any reply arrives, even an unparsable one. A network failure is
     * only logged, and the screen stays open.
     */
    private void post() {
        // An empty title or body stops here with a toast. Whitespace-only text is not equal to the
        // empty string, so it passes.
        if (binding.writeEditTitle.getText().toString().equals("")) {
            Tools.toast(getResources().getString(R.string.title_cant_blank));
            return;
        }
        if (binding.writeEdit.getText().toString().equals("")) {
            Tools.toast(getResources().getString(R.string.content_cant_blank));
            return;
        }
        boolean hasImg = false;
        // A file that was picked but no longer exists on disk is treated as no image, and the
        // plain post path is used.
        if (post_file != null) {
            hasImg = post_file.exists();
        }
        List<HttpParaBean> paras = new ArrayList<>();
        paras.add(new HttpParaBean("token", "token"));
        paras.add(new HttpParaBean("title", binding.writeEditTitle.getText().toString()));
        paras.add(new HttpParaBean("content", binding.writeEdit.getText().toString()));
        paras.add(new HttpParaBean("postArea", "1"));
        if (hasImg) {
            Network.upload("wbhMain/addPost", post_file, paras, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    runOnUiThread(() -> {
                        try {
                            String text = response.body().string();
                            JSONObject root = new JSONObject(text);
                            Tools.toast(root.getString("datalist"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    });
                }
            });
        } else {
            Network.post(paras, "wbhMain/addPost", new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    runOnUiThread(() -> {
                        try {
                            String text = response.body().string();
                            JSONObject root = new JSONObject(text);
                            Tools.toast(root.getString("datalist"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    });
                }
            });
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        originWidth = Tools.dip2px(PostActivity.this, binding.postImg.getLayoutParams().width);
        binding.postImg.setOnClickListener(v -> {
            ViewGroup.LayoutParams params = binding.postImg.getLayoutParams();
            // A width of MATCH_PARENT means an image is attached, so a tap offers removal;
            // otherwise the tap opens the picker.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                // The picker crops to a square, compresses with a limit of 1024 and caps the
                // result at 1080x1080. Its intent goes through launcher so the result lands in the
                // callback registered below.
                ImagePicker.with(PostActivity.this).cropSquare().compress(1024).maxResultSize(1080, 1080).createIntent(intent -> {
                    launcher.launch(intent);
                    return null;
                });
            } else {
                new AlertDialog.Builder(PostActivity.this).setMessage(getResources().getString(R.string.deleteConfirm))
                        .setPositiveButton(getResources().getString(R.string.delete), (dialog, which) -> {
                            // Removal clears post_file and shrinks the view back, which returns it
                            // to picker mode for the next tap.
                            post_file = null;
                            params.height = Tools.px2dip(PostActivity.this, originWidth);
                            params.width = Tools.px2dip(PostActivity.this, originWidth);
                            binding.postImg.setLayoutParams(params);
                            binding.postImg.setImageResource(R.drawable.add_post);
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), null)
                        .show();
            }
        });
        binding.postBack.setOnClickListener(v -> finish());
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                // The path of the returned Uri is used as a file path, and post() later uploads
                // that file.
                post_file = new File(result.getData().getData().getPath());
                ViewGroup.LayoutParams params = binding.postImg.getLayoutParams();
                // The result flips the size: an expanded view shrinks, and a small one expands to
                // MATCH_PARENT to mark the image as attached.
                if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    params.height = Tools.px2dip(PostActivity.this, originWidth);
                    params.width = Tools.px2dip(PostActivity.this, originWidth);
                } else {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                binding.postImg.setLayoutParams(params);
                binding.postImg.setImageURI(result.getData().getData());
            } else if (result.getResultCode() == ImagePicker.RESULT_ERROR) {
                Tools.toast(ImagePicker.getError(result.getData()));
            }
        });
        // Without needTicket, post() runs at once; otherwise the ticket count is fetched first.
        binding.postPost.setOnClickListener(v -> {
            List<HttpParaBean> paras = new ArrayList<>();
            paras.add(new HttpParaBean("token", "token"));
            if (MyApplication.needTicket) {
                Network.post(paras, "wbhMain/getTickets", new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        runOnUiThread(() -> {
                            try {
                                String text = response.body().string();
                                JSONObject root = new JSONObject(text);
                                // Only code 1 counts as success, and the ticket count is read from
                                // the first datalist entry.
                                if (root.getInt("code") == 1) {
                                    // With a positive count, confirm calls post(). With zero or
                                    // fewer, the watching button runs lookAd, and post() follows
                                    // when the ad closes.
                                    if (root.getJSONArray("datalist").getJSONObject(0).getInt("ticket") > 0) {
                                        Tools.showDialog(PostActivity.this, String.format(getResources().getString(R.string.restTicket), root.getJSONArray("datalist").getJSONObject(0).getInt("ticket")), String.format(getResources().getString(R.string.dialog_content_post), "1"), getResources().getString(R.string.cancel), (v1, dialog) -> dialog.dismiss(), getResources().getString(R.string.confirm), (v12, dialog) -> {
                                            dialog.dismiss();
                                            post();
                                        });
                                    } else {
                                        Tools.showDialog(PostActivity.this, String.format(getResources().getString(R.string.restTicket), root.getJSONArray("datalist").getJSONObject(0).getInt("ticket")), getResources().getString(R.string.ticketNotEnough), getResources().getString(R.string.watching), (v1, dialog) -> {
                                            dialog.dismiss();
                                            lookAd((v2, pos) -> post());
                                        }, getResources().getString(R.string.cancel), (v1, dialog) -> dialog.dismiss());
                                    }
                                } else {
                                    Tools.toast(getResources().getString(R.string.getTicketFaild));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
            } else {
                post();
            }
        });
    }
}
