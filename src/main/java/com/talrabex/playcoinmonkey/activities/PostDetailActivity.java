/*
 * Shows the post held in MyApplication.postBean with its paged comment list. It lets the user
 * comment, reply, share, bookmark, blacklist or report the post, and lets an admin ban the post or
 * its author. Every server call goes through Network.post with a list of HttpParaBean pairs, and
 * most handle their JSON reply inside runOnUiThread, where data, current and the adapter are
 * changed. Opening the screen first sends a view increment, and refreshComment loads page one only
 * once that call ends. When MyApplication.needTicket is set, commenting and replying first check
 * the ticket count and may pass through lookAd's rewarded video before posting.
 */
package com.talrabex.playcoinmonkey.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talrabex.playcoinmonkey.ChildClick;
import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.adapter.CommentExpandAdapter;
import com.talrabex.playcoinmonkey.bean.CommentBean;
import com.talrabex.playcoinmonkey.bean.CommentDetailBean;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.bean.ReplyDetailBean;
import com.talrabex.playcoinmonkey.databinding.ActivityPostDetailBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailActivity extends AppCompatActivity {
    /**
     * Backing list for the expandable comment list. The same instance is handed to the adapter, so
     * every change is made in place and followed by notifyDataSetChanged. Each CommentBean holds
     * the comment detail and a reply list that is filled only while its group is expanded.
     */
    private final List<CommentBean> data = new ArrayList<>();
    private ActivityPostDetailBinding binding;
    private CommentExpandAdapter adp;
    /**
     * Progress dialog for rewarded ad loading. lookAd creates it on first use and reuses it on
     * every later call.
     */
    private ProgressDialog dialog;
    /**
     * One-based number of the comment page last requested. refreshComment resets it to 1 for a
     * refresh, advances it for a load-more and steps it back when a load-more fails.
     */
    private int current = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view binding must be inflated and set as content before any binding field is used
        // below.
        binding = ActivityPostDetailBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        // setSystemUiVisibility replaces the whole flag set, so only the light status bar flag
        // stays active and status bar icons are drawn dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // MyApplication.postBean must be set before this activity starts, because every header
        // field and every request below reads it.
        setTitle(MyApplication.postBean.bp_title);
        Glide.with(this).load(MyApplication.postBean.wb_url).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.loading).error(R.drawable.loaderr).into(binding.postDetailIcon);
        binding.postDetailNickname.setText(MyApplication.postBean.wb_nickname);
        binding.postDetailTime.setText(MyApplication.postBean.time);
        binding.postDetailTitle.setText(MyApplication.postBean.bp_title);
        binding.postDetailContent.setText(MyApplication.postBean.bp_content.replace("http", " http").replace("：", ":"));
        // The shown count adds 1 for this visit, whose increment addViews sends. A stored count of
        // 41 shows as 42.
        binding.postDetailPara.setText(String.format(getResources().getString(R.string.viewsNum), MyApplication.postBean.bp_click_number + 1));
        binding.postdetailRefresh.setRefreshFooter(new ClassicsFooter(PostDetailActivity.this));
        binding.postdetailRefresh.setRefreshHeader(new ClassicsHeader(PostDetailActivity.this));
        binding.postDetailShare.setOnClickListener(v -> {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            // The share link carries only the post id as a query parameter.
            String url = "https://share.example/share_cn.html?id=" + MyApplication.postBean.id;
            share_intent.putExtra(Intent.EXTRA_TEXT, url);
            share_intent.setType("text/plain");
            // Wrapping the send intent in a chooser makes the system ask for a target app each
            // time instead of using a default.
            share_intent = Intent.createChooser(share_intent, "Share to:");
            startActivity(share_intent);
        });
        // img must not be null, since equals is called on it. An empty string means the post has
        // no picture, and the image view is removed from the layout.
        if (!MyApplication.postBean.img.equals("")) {
            binding.postDetailImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(MyApplication.postBean.img).placeholder(R.drawable.loading).error(R.drawable.loaderr).into(binding.postDetailImg);
        } else {
            binding.postDetailImg.setVisibility(View.GONE);
        }
        binding.postDetailBack.setOnClickListener(v -> finish());
        // Replying costs a ticket when tickets are required; without enough tickets a rewarded ad is offered instead
        adp = new CommentExpandAdapter(PostDetailActivity.this, data, (v, position) -> {
            // needTicket is read at click time. When it is false, the reply sheet opens at once
            // with no ticket check.
            if (MyApplication.needTicket) {
                List<HttpParaBean> ps = new ArrayList<>();
                ps.add(new HttpParaBean("token", "token"));
                // On a network failure the error is only printed, so no dialog appears and the
                // click has no visible effect.
                Network.post(ps, "wbhMain/getTickets", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        runOnUiThread(() -> {
                            try {
                                JSONObject json = new JSONObject(response.body().string());
                                // A code of 1 means the ticket query succeeded. The count is read
                                // from the first element of datalist.
                                if (json.getInt("code") == 1) {
                                    if (json.getJSONArray("datalist").getJSONObject(0).getInt("ticket") > 0) {
                                        // The dialog states a cost of 1 ticket. Only its confirm
                                        // action opens the reply sheet for the clicked comment,
                                        // and cancel just closes the dialog.
                                        Tools.showDialog(PostDetailActivity.this, String.format(getResources().getString(R.string.restTicket), json.getJSONArray("datalist").getJSONObject(0).getInt("ticket")), String.format(getResources().getString(R.string.dialog_content_post), "1"), getResources().getString(R.string.cancel), (view, dialog) -> dialog.dismiss(), getResources().getString(R.string.confirm), (view, dialog) -> {
                                            dialog.dismiss();
                                            replyToComment(position);
                                        });
                                    } else {
                                        // A count of zero or less offers a rewarded video in place
                                        // of spending a ticket.
                                        Tools.showDialog(PostDetailActivity.this, String.format(getResources().getString(R.string.restTicket), json.getJSONArray("datalist").getJSONObject(0).getInt("ticket")), getResources().getString(R.string.ticketNotEnough), getResources().getString(R.string.watching), (view, dialog) -> {
                                            dialog.dismiss();
                                            // After a verified ad reward, replyToComment gets the
                                            // original group position captured here, not the
                                            // position passed back by lookAd.
                                            lookAd((view1, position1) -> replyToComment(position));
                                        }, getResources().getString(R.string.cancel), (view, dialog) -> dialog.dismiss());
                                    }
                                } else {
                                    // Any code other than 1 ends the flow with a failure toast.
                                    Tools.toast(getResources().getString(R.string.getTicketFaild));
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
            } else replyToComment(position);
        });
        binding.postdetailCommentList.setAdapter(adp);
        // A tap on a reply row goes through the same ticket gate as the comment reply button, but
        // opens reply for that child row.
        binding.postdetailCommentList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if (MyApplication.needTicket) {
                List<HttpParaBean> ps = new ArrayList<>();
                ps.add(new HttpParaBean("token", "token"));
                Network.post(ps, "wbhMain/getTickets", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        runOnUiThread(() -> {
                            try {
                                JSONObject json = new JSONObject(response.body().string());
                                if (json.getInt("code") == 1) {
                                    if (json.getJSONArray("datalist").getJSONObject(0).getInt("ticket") > 0) {
                                        Tools.showDialog(PostDetailActivity.this, String.format(getResources().getString(R.string.restTicket), json.getJSONArray("datalist").getJSONObject(0).getInt("ticket")), String.format(getResources().getString(R.string.dialog_content_post), "1"), getResources().getString(R.string.cancel), (view, dialog) -> dialog.dismiss(), getResources().getString(R.string.confirm), (view, dialog) -> {
                                            dialog.dismiss();
                                            reply(groupPosition, childPosition);
                                        });
                                    } else {
                                        Tools.showDialog(PostDetailActivity.this, String.format(getResources().getString(R.string.restTicket), json.getJSONArray("datalist").getJSONObject(0).getInt("ticket")), getResources().getString(R.string.ticketNotEnough), getResources().getString(R.string.watching), (view, dialog) -> {
                                            dialog.dismiss();
                                            // The group and child indices captured at tap time are
                                            // used after the ad. The position passed back by
                                            // lookAd is ignored.
                                            lookAd((view1, position1) -> reply(groupPosition, childPosition));
                                        }, getResources().getString(R.string.cancel), (view, dialog) -> dialog.dismiss());
                                    }
                                } else {
                                    Tools.toast(getResources().getString(R.string.getTicketFaild));
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
            } else reply(groupPosition, childPosition);
            // Returning true marks the child click as consumed, so the list does no default
            // handling of it.
            return true;
        });

        // Expanding a comment always refetches its replies from scratch. The old reply list is
        // cleared when the replies arrive, so repeated expands do not duplicate entries.
        binding.postdetailCommentList.setOnGroupExpandListener(groupPosition -> {
            // The bean is captured before the request, so the response fills this object even if
            // data has been reloaded in the meantime.
            CommentBean commentBean = data.get(groupPosition);
            List<HttpParaBean> ps = new ArrayList<>();
            // The server needs both the comment id and the post id to return that comment's
            // replies.
            ps.add(new HttpParaBean("commentId", String.valueOf(commentBean.commentDetailBean.id)));
            ps.add(new HttpParaBean("bpId", String.valueOf(MyApplication.postBean.id)));
            Network.post(ps, "wbhMain/getReply", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                // Replies are added to the comment's list on the UI thread, where the adapter reads
                // it.
                @Override
                public void onResponse(Call call, Response response) {
                    runOnUiThread(() -> {
                        try {
                            JSONArray array = new JSONObject(response.body().string()).getJSONArray("datalist");
                            // The body is parsed before this clear. A body that is not JSON with a
                            // datalist array skips the clear and leaves the old reply list in
                            // place.
                            commentBean.replyDetailBeans.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject j = array.getJSONObject(i);
                                // Each JSON field is passed to the ReplyDetailBean constructor in
                                // its parameter order.
                                commentBean.replyDetailBeans.add(new ReplyDetailBean(j.getInt("bp_id"), j.getInt("bu_id"), j.getInt("id"), j.getString("reply_content"), j.getString("reply_nickname"), j.getString("time"), j.getString("wb_nickname"), j.getString("wb_url")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs after the catch, so the list is redrawn even when parsing
                        // failed partway.
                        adp.notifyDataSetChanged();
                    });
                }
            });
        });
        binding.postdetailCommentList.setOnGroupCollapseListener(groupPosition -> {
            CommentBean commentBean = data.get(groupPosition);
            // Emptying the list on collapse means a reopened group shows no replies until its new
            // fetch completes. No redraw is requested here.
            commentBean.replyDetailBeans.clear();
        });
        // A load-more passes its layout as the loadmore argument, so only that spinner is
        // finished.
        binding.postdetailRefresh.setOnLoadMoreListener(refreshLayout -> refreshComment(false, refreshLayout, null));
        binding.postdetailRefresh.setOnRefreshListener(refreshLayout -> {
            // current is also reset inside refreshComment, so this reset only matters for code
            // that reads current before that call.
            current = 1;
            refreshComment(true, null, refreshLayout);
        });
        binding.postdetailSend.setOnClickListener(v -> {
            // Only an exactly empty field is rejected. Text made only of spaces passes and is
            // sent.
            if (!binding.postDetailCommentEdit.getText().toString().equals("")) {
                if (MyApplication.needTicket) {
                    List<HttpParaBean> ps = new ArrayList<>();
                    ps.add(new HttpParaBean("token", "token"));
                    Network.post(ps, "wbhMain/getTickets", new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            runOnUiThread(() -> {
                                try {
                                    JSONObject json = new JSONObject(response.body().string());
                                    if (json.getInt("code") == 1) {
                                        if (json.getJSONArray("datalist").getJSONObject(0).getInt("ticket") > 0) {
                                            Tools.showDialog(PostDetailActivity.this, String.format(getResources().getString(R.string.restTicket), json.getJSONArray("datalist").getJSONObject(0).getInt("ticket")), String.format(getResources().getString(R.string.dialog_content_post), "1"), getResources().getString(R.string.cancel), (view, dialog) -> dialog.dismiss(), getResources().getString(R.string.confirm), (view, dialog) -> {
                                                dialog.dismiss();
                                                // comment reads the field when it runs, so it sends
                                                // whatever the field holds after the dialog closes.
                                                comment();
                                            });
                                        } else {
                                            Tools.showDialog(PostDetailActivity.this, String.format(getResources().getString(R.string.restTicket), json.getJSONArray("datalist").getJSONObject(0).getInt("ticket")), getResources().getString(R.string.ticketNotEnough), getResources().getString(R.string.watching), (view, dialog) -> {
                                                dialog.dismiss();
                                                // The comment is posted only after lookAd reports a
                                                // verified reward and the ad is closed.
                                                lookAd((view1, position) -> comment());
                                            }, getResources().getString(R.string.cancel), (view, dialog) -> dialog.dismiss());
                                        }
                                    } else {
                                        Tools.toast(getResources().getString(R.string.getTicketFaild));
                                    }
                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    });
                } else comment();
            } else
                Tools.toast(getResources().getString(R.string.content_cant_blank));
        });
        // Admin action that bans the post by id. The activity finishes after any server response,
        // even if parsing fails, but stays open on a network failure.
        binding.postDetailFrozen.setOnClickListener(v -> {
            List<HttpParaBean> ps = new ArrayList<>();
            ps.add(new HttpParaBean("token", "token"));
            ps.add(new HttpParaBean("id", MyApplication.postBean.id));
            Network.post(ps, "admin/bannedPost", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    runOnUiThread(() -> {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            String res = json.getString("datalist");
                            Tools.toast(res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    });
                }
            });
        });
        // Admin action that bans the post's author by bu_id. The server's datalist message is
        // always toasted, and the screen closes only when code is 2.
        binding.postDetailBanAccount.setOnClickListener(v -> {
            List<HttpParaBean> ps = new ArrayList<>();
            ps.add(new HttpParaBean("token", ""));
            ps.add(new HttpParaBean("id", String.valueOf(MyApplication.postBean.bu_id)));
            Network.post(ps, "admin/bannedUser", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    runOnUiThread(() -> {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            String res = json.getString("datalist");
                            Tools.toast(res);
                            // Codes other than 2 leave the user on this screen.
                            if (json.getInt("code") == 2) finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
        });
        // Sends the post id to handleCollect and shows the server's datalist message. A null body
        // makes requireNonNull throw, and the catch swallows it, so no toast appears.
        binding.postDetailCollect.setOnClickListener(v -> {
            List<HttpParaBean> ps = new ArrayList<>();
            ps.add(new HttpParaBean("token", "token"));
            ps.add(new HttpParaBean("bpId", String.valueOf(MyApplication.postBean.id)));
            Network.post(ps, "wbhMain/handleCollect", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    runOnUiThread(() -> {
                        try {
                            JSONObject json = new JSONObject(Objects.requireNonNull(response.body()).string());
                            String res = json.getString("datalist");
                            Tools.toast(res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
        });
        // The overflow button opens the popup menu anchored to itself.
        binding.postDetailMore.setOnClickListener(this::showPopupMenu);
        // addViews and getUserInfo are both asynchronous, so their responses can arrive in either
        // order. Each one touches different views, except that getUserInfo rewrites
        // postDetailPara.
        addViews();
        getUserInfo();
        TTAdManager adManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = adManager.createAdNative(this);
        // Requests one banner ad with an accepted image size of 600 by 300.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_BANNER_AD_CODE_ID").setAdCount(1).setImageAcceptedSize(600, 300).setSupportDeepLink(true).build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the banner container untouched.
                if (ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, since the slot asks for a single ad.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The container becomes visible only after rendering succeeds. Each
                        // successful render adds its view to the container.
                        binding.postDetailBanner.setVisibility(View.VISIBLE);
                        binding.postDetailBanner.addView(view);
                    }
                });
                ad.setDislikeCallback(PostDetailActivity.this, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // Choosing a dislike reason hides the container but leaves the ad view
                        // inside it.
                        binding.postDetailBanner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // render must be called after the listeners are set, because its outcome is
                // reported through onRenderSuccess or onRenderFail.
                ad.render();
            }
        });
    }

    /**
     * Inflates the post menu on the given anchor view. Menu actions open the report screen or
     * blacklist the post's author.
     */
    private void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.post_detail, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.menu_tipoff) {
                // TipoffActivity is started without extras.
                startActivity(new Intent(this, TipoffActivity.class));
            }
            if (menuItem.getItemId() == R.id.menu_addToBlacklist) {
                List<HttpParaBean> ps = new ArrayList<>();
                ps.add(new HttpParaBean("token", "token"));
                // The blacklist target is the post author's bu_id, sent as wcId.
                ps.add(new HttpParaBean("wcId", String.valueOf(MyApplication.postBean.bu_id)));
                Network.post(ps, "wbhMain/pullBack", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        runOnUiThread(() -> {
                            try {
                                JSONObject json = new JSONObject(Objects.requireNonNull(response.body()).string());
                                String res = json.getString("datalist");
                                Tools.toast(res);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
            }
            // false is returned for every item, handled or not.
            return false;
        });
        popupMenu.show();
    }

    // Shows a rewarded video ad and runs click once the ad is closed after the reward was verified
    private void lookAd(ChildClick click) {
        // The progress dialog is built once and reused. Each call shows it again until the ad
        // fails to load or is cached.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setTitle(getString(R.string.tips));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(getString(R.string.loading));
        }
        dialog.show();
        // The stored token, or an empty string when none is saved, is attached as media extra to
        // the reward request.
        String userId = MyApplication.sp.getString("token", "");
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative ttAdNative = ttAdManager.createAdNative(this);
        // Requests a vertical rewarded video that grants 1 Ticket.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_REWARD_AD_CODE_ID").setMediaExtra(userId).setSupportDeepLink(true).setRewardName("Ticket").setRewardAmount(1).setUserID("user0").setExpressViewAcceptedSize(500, 500).setOrientation(TTAdConstant.VERTICAL).build();
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error only the progress dialog closes, and click never runs.
                dialog.dismiss();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // The flag belongs to this listener, so each loaded ad must verify its own
                    // reward before click fires.
                    private boolean rewarded = false;

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        if (rewarded) {
                            // click runs only on close and only after a verified reward. It gets a
                            // null view and position 0, which every caller here ignores.
                            click.click(null, 0);
                        }
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // An unverified reward leaves the flag false, so closing the ad does
                        // nothing.
                        if (rewardVerify) {
                            rewarded = true;
                            Tools.toast(getString(R.string.congratulation));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // The progress dialog is closed before the video is shown over this activity.
                dialog.dismiss();
                ttRewardVideoAd.showRewardVideoAd(PostDetailActivity.this);
            }
        });
    }

    /**
     * Opens a bottom sheet to reply to the comment at groupPosition. A non-empty text is posted to
     * wbhMain/reply, and page one is reloaded after any server response.
     */
    private void replyToComment(int groupPosition) {
        CommentBean commentBean = data.get(groupPosition);
        BottomSheetDialog replyDialog = new BottomSheetDialog(PostDetailActivity.this);
        View view = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.dialog_reply, null);
        EditText et = view.findViewById(R.id.dialog_comment_et);
        Button bt = view.findViewById(R.id.dialog_comment_bt);
        // The hint names the author of the comment being replied to.
        et.setHint(getResources().getString(R.string.reply2) + " " + commentBean.commentDetailBean.wb_nickname);
        replyDialog.setContentView(view);
        replyDialog.show();
        bt.setOnClickListener(view1 -> {
            // The sheet closes before the text is checked, so an empty submit closes it and shows
            // a toast.
            replyDialog.dismiss();
            String etText = et.getText().toString();
            if (etText.equals(""))
                Tools.toast(getResources().getString(R.string.content_cant_blank));
            else {
                List<HttpParaBean> ps = new ArrayList<>();
                ps.add(new HttpParaBean("token", "token"));
                // bpId comes from the bean captured when the sheet opened, while commentId is read
                // from data again at send time.
                ps.add(new HttpParaBean("bpId", String.valueOf(commentBean.commentDetailBean.bp_id)));
                ps.add(new HttpParaBean("commentId", String.valueOf(data.get(groupPosition).commentDetailBean.id)));
                ps.add(new HttpParaBean("replyContent", etText));
                // An empty replyNickname marks a reply to the comment itself. reply sends the
                // nickname of the reply it answers.
                ps.add(new HttpParaBean("replyNickname", ""));
                Network.post(ps, "wbhMain/reply", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            // datalist carries the server's message string, which is shown as it
                            // is.
                            Tools.toast(json.getString("datalist"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reloads the first page after any response, on the UI thread, where data
                        // and current are changed.
                        runOnUiThread(() -> refreshComment(true, null, null));
                    }
                });
            }
        });
    }

    /**
     * Opens a bottom sheet to answer the reply at childPosition under the comment at
     * groupPosition. The text is posted with that reply's author as replyNickname, then page one
     * is reloaded.
     */
    private void reply(int groupPosition, int childPosition) {
        // The reply row must exist in the comment's list, which is filled only while the group is
        // expanded.
        ReplyDetailBean replyBean = data.get(groupPosition).replyDetailBeans.get(childPosition);
        BottomSheetDialog replyDialog = new BottomSheetDialog(PostDetailActivity.this);
        View view = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.dialog_reply, null);
        EditText et = view.findViewById(R.id.dialog_comment_et);
        Button bt = view.findViewById(R.id.dialog_comment_bt);
        et.setHint(getResources().getString(R.string.reply2) + " " + replyBean.wb_nickname);
        replyDialog.setContentView(view);
        bt.setOnClickListener(view1 -> {
            String etText = et.getText().toString();
            // The field is cleared after its text is read and before the sheet closes.
            et.setText("");
            replyDialog.dismiss();
            if (etText.equals(""))
                Tools.toast(getResources().getString(R.string.content_cant_blank));
            else {
                List<HttpParaBean> ps = new ArrayList<>();
                ps.add(new HttpParaBean("token", "token"));
                ps.add(new HttpParaBean("bpId", String.valueOf(replyBean.bp_id)));
                // commentId is the parent comment's id, so the new reply is filed under the same
                // comment.
                ps.add(new HttpParaBean("commentId", String.valueOf(data.get(groupPosition).commentDetailBean.id)));
                ps.add(new HttpParaBean("replyContent", etText));
                ps.add(new HttpParaBean("replyNickname", replyBean.wb_nickname));
                Network.post(ps, "wbhMain/reply", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            Tools.toast(json.getString("datalist"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // As in replyToComment, page one is reloaded on the UI thread after any
                        // server response.
                        runOnUiThread(() -> refreshComment(true, null, null));
                    }
                });
            }
        });
        // The sheet is shown only after the send button's listener is attached.
        replyDialog.show();
    }

    /**
     * Posts the text in the comment field as a new comment on the current post, then reloads page
     * one.
     */
    private void comment() {
        List<HttpParaBean> ps = new ArrayList<>();
        ps.add(new HttpParaBean("token", "token"));
        ps.add(new HttpParaBean("bpId", MyApplication.postBean.id));
        // The text is copied into the parameters before the field is cleared, so the request still
        // carries it while the field is empty from this point on.
        ps.add(new HttpParaBean("wcContent", binding.postDetailCommentEdit.getText().toString()));
        binding.postDetailCommentEdit.setText("");
        Network.post(ps, "wbhMain/postComment", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                runOnUiThread(() -> {
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        Tools.toast(json.getString("datalist"));
                        // On a parsed response the field is cleared again and the soft keyboard is
                        // hidden from the field's window.
                        binding.postDetailCommentEdit.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(binding.postDetailCommentEdit.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs after the catch, so page one reloads even when parsing failed. A
                    // network failure reloads nothing.
                    refreshComment(true, null, null);
                });
            }
        });
    }

    /**
     * Asks the server whether the user is an admin. If so, it adds report and ban counts to the
     * stats line and shows the admin buttons, and otherwise it hides them.
     */
    private void getUserInfo() {
        ArrayList<HttpParaBean> ps = new ArrayList<>();
        ps.add(new HttpParaBean("token", "token"));
        Network.post(ps, "wbh/userInfo", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                runOnUiThread(() -> {
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        if (json.getInt("code") == 1) {
                            if (json.getJSONArray("datalist").getJSONObject(0).getInt("is_admin") == 1) {
                                // The admin line joins the view count, the report count and the
                                // ban count, separated by four spaces.
                                binding.postDetailPara.setText(String.format(getString(R.string.viewsNum), MyApplication.postBean.bp_click_number + 1) + "    " + String.format(getResources().getString(R.string.tip_off_num), MyApplication.postBean.bp_report) + "    " + String.format(getResources().getString(R.string.banned_count), MyApplication.postBean.bannedCount));
                                binding.postDetailAdminButton.setVisibility(View.VISIBLE);
                            } else {
                                binding.postDetailPara.setText(String.format(getString(R.string.viewsNum), MyApplication.postBean.bp_click_number + 1));
                                binding.postDetailAdminButton.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed query treats the user as a non-admin.
                            binding.postDetailPara.setText(String.format(getString(R.string.viewsNum), MyApplication.postBean.bp_click_number + 1));
                            binding.postDetailAdminButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A parse error leaves the stats text set in onCreate and the admin
                        // buttons as the layout has them.
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * Sends a view increment for the post. Both outcomes then load comment page one, so the list
     * appears whether or not the increment succeeded.
     */
    private void addViews() {
        List<HttpParaBean> ps = new ArrayList<>();
        ps.add(new HttpParaBean("id", MyApplication.postBean.id));
        Network.post(ps, "wbhMain/incClick", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> refreshComment(true, null, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                runOnUiThread(() -> refreshComment(true, null, null));
            }
        });
    }

    /**
     * Loads one page of comments for the current post into data and redraws the list; runs on the
     * UI thread. A refresh resets current to 1 before the request is sent and replaces data with
     * the page when it arrives. A load-more first advances current, so with size 10 the third call
     * asks for items 21 to 30 and appends them; a failed one steps current back. Either
     * RefreshLayout may be null; only a non-null one is told to finish.
     */
    private void refreshComment(boolean isRefresh, RefreshLayout loadmore, RefreshLayout refresh) {
        List<HttpParaBean> ps = new ArrayList<>();
        ps.add(new HttpParaBean("bpId", String.valueOf(MyApplication.postBean.id)));
        // data keeps its rows until the new page arrives, so the list never shows rows that are
        // gone from data.
        if (isRefresh) {
            current = 1;
        } else current++;
        // current goes out as the page number and size fixes the page length at 10.
        ps.add(new HttpParaBean("current", String.valueOf(current)));
        ps.add(new HttpParaBean("size", "10"));
        Network.post(ps, "wbhMain/getComments", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // The spinner stops as failed, and the next load-more asks for the same page again.
                runOnUiThread(() -> {
                    // Stepping back only for load-more keeps the page number from drifting after a
                    // failed request.
                    if (!isRefresh) current--;
                    if (loadmore != null) loadmore.finishLoadMore(false);
                    if (refresh != null) refresh.finishRefresh(false);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                runOnUiThread(() -> {
                    try {
                        JSONArray array = new JSONObject(response.body().string()).getJSONArray("datalist");
                        // The body is parsed before this clear, so a malformed response keeps the
                        // old rows. A failure partway through the loop keeps the rows added so
                        // far.
                        if (isRefresh) data.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject j = array.getJSONObject(i);
                            // Each new bean starts with an empty reply list, and its replies are
                            // loaded again when its group is expanded.
                            data.add(new CommentBean(new CommentDetailBean(j.getInt("bp_id"), j.getInt("bu_id"), j.getInt("id"), j.getInt("reply_number"), j.getString("time"), j.getString("wb_nickname"), j.getString("wb_url"), j.getString("wc_content")), new ArrayList<>()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs after the catch, so both spinners finish as successful even when
                    // parsing failed. An empty page leaves current advanced, and the next
                    // load-more asks for the page after it.
                    adp.notifyDataSetChanged();
                    if (loadmore != null) loadmore.finishLoadMore();
                    if (refresh != null) refresh.finishRefresh();
                });
            }
        });
    }
}
