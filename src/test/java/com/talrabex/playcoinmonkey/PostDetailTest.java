/*
 * Drives the post detail and report screens under Robolectric against a server seeded per test,
 * and checks both what the screens show and what the server holds afterwards. Each test seeds data
 * through given or server.seed, opens the newest post with open, and acts through views, dialogs
 * and popup menus. It then reads the results back with call. The dialog, toast and popup helpers
 * look up the latest one the app showed, so each acts on whatever appeared most recently; press
 * and replyWith wait for their dialog before touching it. open overwrites MyApplication.postBean
 * and launches the detail screen, so it must run after all the seeding a test needs.
 */
package com.talrabex.playcoinmonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrabex.playcoinmonkey.activities.PostDetailActivity;
import com.talrabex.playcoinmonkey.activities.TipoffActivity;
import com.talrabex.playcoinmonkey.activities.main.MainActivity;
import com.talrabex.playcoinmonkey.bean.CommentBean;
import com.talrabex.playcoinmonkey.bean.HomeListBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** J9-J17, J45, J46: the post detail screen and the report screen, with the ticket gate and admin checks. */
public class PostDetailTest extends AppHost {
    /**
     * One post by the ordinary user with a click count of 4 and one comment by the admin carrying
     * two replies, the second addressed to the nickname Monkey; the content mixes a full-width
     * colon with a link, which readPostFromTheHomeList checks is rewritten on screen.
     */
    private static final String POST = "{'posts': [{'author': 'user@example.com', 'title': 'Bananas', 'content': 'Price：see http://x.example', 'clicks': 4,"
            + " 'comments': [{'author': 'admin@example.com', 'content': 'Nice', 'replies': [{'author': 'user@example.com', 'content': 'Thanks'},"
            + " {'author': 'admin@example.com', 'content': 'Welcome', 'reply_nickname': 'Monkey'}]}]}]}";

    /** Seeds the users and the post, gives the user tickets and logs in as email. */
    private void given(int tickets, String email) throws Exception {
        server.seed(USERS);
        server.seed(POST);
        // The third seed only sets the user's ticket count.
        server.seed("{'users': [{'email': 'user@example.com', 'ticket': " + tickets + "}]}");
        // A null email skips login, so the test runs logged out; the password is picked by
        // comparing the email with ADMIN.
        if (email != null) login(email, email.equals(ADMIN) ? "Admin1234" : "User12345");
    }

    /** The newest post as HomeFragment makes it the open post, then its detail screen once the HTTP calls are done. */
    private PostDetailActivity open() throws Exception {
        // Row 0 of the first page is the most recently seeded post: blockedAuthorLeavesTheHomeFeed
        // seeds Rules after Bananas and gets Rules here.
        JSONObject p = call("wbhMain/getPosts", "current", "1", "size", "8").getJSONArray("datalist").getJSONObject(0);
        MyApplication.postBean = new HomeListBean(0, p.getString("bp_content"), "", p.getString("bp_report"), p.getString("bp_sort"),
                p.getString("bp_title"), p.getString("bp_type"), p.getInt("bu_id"), p.getString("id"), p.getInt("bp_click_number"),
                p.getString("time"), p.getString("wb_nickname"), p.getString("wb_url"), p.getString("bannedCount"), null);
        // postBean is set before the launch, so the activity shows this post and not one left over
        // from an earlier test step.
        return settle(launch(PostDetailActivity.class));
    }

    private static ExpandableListView comments(Activity a) {
        return a.findViewById(R.id.postdetail_comment_list);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the button with this label in the two-button dialog once it shows. */
    private static void press(String label) {
        // waitFor polls until a showing dialog has a button with this label; button is called
        // again afterwards because the lambda's result is not kept.
        waitFor(() -> button(label) != null);
        button(label).performClick();
    }

    private static View button(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so a dismissed earlier dialog with the same
        // label is never pressed.
        if (d == null || !d.isShowing()) return null;
        // Both buttons are matched by text, since the wanted label, such as Confirm or Watch ad,
        // may sit on either side.
        for (int id : new int[]{R.id.dialog_button_left, R.id.dialog_button_right}) {
            TextView b = d.findViewById(id);
            if (b != null && b.getText().toString().equals(label)) return b;
        }
        return null;
    }

    /** Types into the reply sheet and sends it; returns the sheet's hint. */
    private static String replyWith(String text) {
        // Polls until the latest dialog is the reply sheet, which in the reply tests appears only
        // after the ticket dialog's Confirm.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_et) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText et = sheet.findViewById(R.id.dialog_comment_et);
        // The hint names who is being answered, e.g. Reply Admin when the comment or reply belongs
        // to the admin.
        String hint = et.getHint().toString();
        et.setText(text);
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        return hint;
    }

    /** Picks an item of the post's "more" menu. */
    private static void menu(Activity a, int item) {
        a.findViewById(R.id.post_detail_more).performClick();
        // The menu opens in a popup window whose content view can wrap the list in other layouts,
        // so find searches the whole tree.
        ListView list = find(shadowOf(MyApplication.instance).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getCount(); i++) {
            if (((MenuItem) list.getItemAtPosition(i)).getItemId() == item) {
                // The row view comes from the adapter and is passed with position and id both set
                // to the index, which reaches the menu's item-click listener.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Reaching here means the menu holds no item with this id, so the test fails instead of
        // doing nothing.
        throw new AssertionError("no menu item " + item);
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the tree has none; for
     * a view that is not a ViewGroup the loop does not run at all.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    private JSONArray replies(String postId) throws Exception {
        // Takes the first comment's id and asks for that comment's replies; the seeded replies are
        // entries 0 and 1, so a newly sent reply is entry 2.
        String comment = call("wbhMain/getComments", "bpId", postId).getJSONArray("datalist").getJSONObject(0).getString("id");
        return call("wbhMain/getReply", "commentId", comment, "bpId", postId).getJSONArray("datalist");
    }

    @Test
    public void readPostFromTheHomeList() throws Exception {
        given(0, null);
        MainActivity main = launch(MainActivity.class);
        ListView home = main.findViewById(R.id.home_list);
        waitFor(() -> home.getCount() > 1);
        int row = home.getCount() - 1;
        home.performItemClick(home.getAdapter().getView(row, null, home), row, row);
        PostDetailActivity detail = settle(follow(main));
        assertEquals("Bananas", text(detail, R.id.post_detail_title));
        assertEquals("Monkey", text(detail, R.id.post_detail_nickname));
        // The full-width colon after Price is shown as a plain colon, and a second space appears
        // before the link.
        assertEquals("Price:see  http://x.example", text(detail, R.id.post_detail_content));
        // Seeded with 4 clicks, the post shows 5 views after one open, and the server's
        // bp_click_number is 5 as well: 4 + 1 = 5.
        assertEquals("5 views", text(detail, R.id.post_detail_para));
        // The seeded post has no image, so the image view is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.post_detail_img).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.post_detail_banner).getVisibility());
        View comment = comments(detail).getExpandableListAdapter().getGroupView(0, false, null, comments(detail));
        assertEquals("Nice", text(comment, R.id.item_comment_content));
        // The group row counts the comment's two seeded replies.
        assertEquals("2 replies", text(comment, R.id.item_comment_reply));
        assertEquals(5, call("wbhMain/getPosts").getJSONArray("datalist").getJSONObject(0).getInt("bp_click_number"));
    }

    @Test
    public void expandingACommentShowsItsReplies() throws Exception {
        given(0, null);
        ExpandableListView list = comments(open());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Clicking the group at position 0 expands the comment and requests its replies; the
        // children exist only once that request answers.
        list.performItemClick(adapter.getGroupView(0, false, null, list), 0, 0);
        waitFor(() -> adapter.getChildrenCount(0) == 2);
        View direct = adapter.getChildView(0, 0, false, null, list), answer = adapter.getChildView(0, 1, true, null, list);
        // The first child, a direct reply, reads Monkey : Thanks, while the second, which carries
        // a reply_nickname, reads Admin replied to Monkey Welcome.
        assertEquals("Monkey : Thanks", text(direct, R.id.item_reply_nickname) + " " + text(direct, R.id.item_reply_say) + text(direct, R.id.item_reply_nickname2) + " " + text(direct, R.id.item_reply_content));
        assertEquals("Admin replied to Monkey Welcome", text(answer, R.id.item_reply_nickname) + " " + text(answer, R.id.item_reply_say) + " " + text(answer, R.id.item_reply_nickname2) + " " + text(answer, R.id.item_reply_content));
        list.collapseGroup(0);
        // Collapsing drops the loaded replies, so the next expand has to fetch them again.
        assertEquals(0, adapter.getChildrenCount(0));
    }

    @Test
    public void reExpandingACommentBeforeItsRepliesArriveShowsThemOnce() throws Exception {
        given(0, null);
        ExpandableListView list = comments(open());
        // the stand-in answers under its own lock, so both reply requests wait for the second expand
        synchronized (server) {
            list.expandGroup(0);
            list.collapseGroup(0);
            list.expandGroup(0);
        }
        settle(list);
        // Each expand made a reply request, yet the comment holds its two seeded replies once, not
        // four.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void commentPagesSurviveTheNetworkDropping() throws Exception {
        server.seed(USERS);
        List<String> l = new ArrayList<>();
        // Twelve comments against a first page of ten leave two for load-more to fetch.
        for (int i = 1; i <= 12; i++) l.add("{'author': 'admin@example.com', 'content': 'C" + i + "'}");
        server.seed("{'posts': [{'author': 'user@example.com', 'title': 'Busy', 'content': 'x', 'comments': [" + String.join(",", l) + "]}]}");
        PostDetailActivity detail = open();
        ExpandableListAdapter adapter = comments(detail).getExpandableListAdapter();
        assertEquals(10, adapter.getGroupCount());
        SmartRefreshLayout refresh = detail.findViewById(R.id.postdetail_refresh);
        // With the network down, neither pull-to-refresh nor load-more may clear or change the ten
        // loaded comments.
        networkDown();
        assertTrue(refresh.autoRefresh());
        stopped(refresh);
        assertEquals(10, adapter.getGroupCount());
        assertTrue(refresh.autoLoadMore());
        stopped(refresh);
        networkUp();
        // Once the network is back, one load-more appends the remaining two: 10 + 2 = 12.
        assertTrue(refresh.autoLoadMore());
        stopped(refresh);
        waitFor(() -> adapter.getGroupCount() == 12);
        // The last group holds C1, the first comment seeded.
        assertEquals("C1", ((CommentBean) adapter.getGroup(11)).commentDetailBean.wc_content);
    }

    @Test
    public void commentCostsOneTicket() throws Exception {
        given(2, "user@example.com");
        PostDetailActivity detail = open();
        EditText box = detail.findViewById(R.id.post_detail_comment_edit);
        box.setText("Great bananas");
        detail.findViewById(R.id.postdetail_send).performClick();
        waitFor(() -> button("Confirm") != null);
        // The ticket dialog shows the balance before the comment is paid for, so it reads 2, not
        // 1.
        assertEquals("Tickets left: 2", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title));
        press("Confirm");
        // Two groups means the new comment was added beside the seeded Nice, and it comes first in
        // the list.
        waitFor(() -> comments(detail).getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("Great bananas", ((CommentBean) comments(detail).getExpandableListAdapter().getGroup(0)).commentDetailBean.wc_content);
        assertEquals("Commented", toast());
        assertEquals("", box.getText().toString());
        // One ticket was spent: 2 - 1 = 1, read with the token stored by the login in given.
        assertEquals(1, tickets(MyApplication.sp.getString("token", "")));
    }

    @Test
    public void replyToAComment() throws Exception {
        given(1, "user@example.com");
        ExpandableListView list = comments(open());
        // The comment's reply control opens the ticket dialog first; the reply sheet follows the
        // Confirm.
        list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.item_comment_replyClick).performClick();
        press("Confirm");
        assertEquals("Reply Admin", replyWith("Agreed"));
        waitFor(() -> "Replied".equals(toast()));
        JSONObject reply = replies(MyApplication.postBean.id).getJSONObject(2);
        assertEquals("Agreed", reply.getString("reply_content"));
        // A reply to the comment itself has an empty reply_nickname, while wb_nickname names the
        // replier, Monkey.
        assertEquals("", reply.getString("reply_nickname"));
        assertEquals("Monkey", reply.getString("wb_nickname"));
    }

    @Test
    public void replyToAReply() throws Exception {
        given(1, "user@example.com");
        ExpandableListView list = comments(open());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        list.performItemClick(adapter.getGroupView(0, false, null, list), 0, 0);
        waitFor(() -> adapter.getChildrenCount(0) == 2);
        // Flat position 2 is the second child: the group is at 0, the first reply at 1 and the
        // admin's Welcome at 2.
        list.performItemClick(adapter.getChildView(0, 1, true, null, list), 2, 2);
        press("Confirm");
        assertEquals("Reply Admin", replyWith("You too"));
        waitFor(() -> "Replied".equals(toast()));
        JSONObject reply = replies(MyApplication.postBean.id).getJSONObject(2);
        assertEquals("You too", reply.getString("reply_content"));
        // Answering the admin's reply records Admin as reply_nickname, unlike a reply to the
        // comment.
        assertEquals("Admin", reply.getString("reply_nickname"));
    }

    @Test
    public void collectThenUncollect() throws Exception {
        given(0, "user@example.com");
        PostDetailActivity detail = open();
        String token = MyApplication.sp.getString("token", "");
        // The same control toggles: the first click adds the post to the collection and the second
        // removes it, each confirmed by a toast and by the server's list.
        detail.findViewById(R.id.post_detail_collect).performClick();
        waitFor(() -> "Added to your collection".equals(toast()));
        assertEquals("Bananas", call("wbhMain/myCollect", "token", token).getJSONArray("datalist").getJSONObject(0).getString("bp_title"));
        detail.findViewById(R.id.post_detail_collect).performClick();
        waitFor(() -> "Removed from your collection".equals(toast()));
        assertEquals(0, call("wbhMain/myCollect", "token", token).getJSONArray("datalist").length());
    }

    @Test
    public void shareSendsThePostsLink() throws Exception {
        given(0, null);
        PostDetailActivity detail = open();
        detail.findViewById(R.id.post_detail_share).performClick();
        // Sharing starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the share page URL with the open post's id as its query parameter.
        assertEquals("https://share.example/share_cn.html?id=" + MyApplication.postBean.id, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reportWithCategoriesAndReason() throws Exception {
        given(0, "user@example.com");
        PostDetailActivity detail = open();
        menu(detail, R.id.menu_tipoff);
        TipoffActivity tipoff = follow(detail);
        tipoff.findViewById(R.id.tipoff_type_vilify).performClick();
        tipoff.findViewById(R.id.tipoff_type_false).performClick();
        // Tort is clicked twice, which turns it off again, so only Vilify and False are sent; the
        // server lists them as False,Vilify, not in click order.
        tipoff.findViewById(R.id.tipoff_type_tort).performClick();
        tipoff.findViewById(R.id.tipoff_type_tort).performClick();
        ((EditText) tipoff.findViewById(R.id.tipoff_content)).setText("Fake prices");
        tipoff.findViewById(R.id.tipoff_submit).performClick();
        waitFor(tipoff::isFinishing);
        assertEquals("Reported", toast());
        login(ADMIN, "Admin1234");
        JSONObject tip = call("admin/getTipOffPost", "token", MyApplication.sp.getString("token", ""))
                .getJSONArray("datalist").getJSONObject(0).getJSONArray("tipOffContent").getJSONObject(0);
        assertEquals("False,Vilify", tip.getString("wr_type"));
        assertEquals("Fake prices", tip.getString("wr_reason"));
    }

    @Test
    public void blockedAuthorLeavesTheHomeFeed() throws Exception {
        given(0, "user@example.com");
        // Seeded last, the admin's Rules post is the newest, so open shows it and the blacklist
        // entry targets its author, Admin.
        server.seed("{'posts': [{'author': 'admin@example.com', 'title': 'Rules', 'content': 'Be nice'}]}");
        PostDetailActivity detail = open();
        assertEquals("Rules", MyApplication.postBean.bp_title);
        menu(detail, R.id.menu_addToBlacklist);
        waitFor(() -> "Admin has been added to your blacklist".equals(toast()));
        // Blacklisting leaves the detail screen open.
        assertFalse(detail.isFinishing());
        MainActivity main = launch(MainActivity.class);
        ListView home = main.findViewById(R.id.home_list);
        waitFor(() -> home.getCount() > 1);
        settle(main);
        // The home list now has two rows and row 1 is the user's Bananas post, so Rules no longer
        // appears.
        assertEquals(2, home.getCount());
        assertEquals("Bananas", ((HomeListBean) home.getItemAtPosition(1)).bp_title);
    }

    @Test
    public void adminFreezesThePost() throws Exception {
        given(0, ADMIN);
        PostDetailActivity detail = open();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.post_detail_admin_button).getVisibility());
        // Admins see the report and banned counts after the view count, separated by four spaces.
        assertEquals("5 views    Reports: 0    Banned: 0", text(detail, R.id.post_detail_para));
        detail.findViewById(R.id.post_detail_frozen).performClick();
        waitFor(detail::isFinishing);
        assertEquals("Post frozen", toast());
        // Freezing takes the post out of the public list.
        assertEquals(0, call("wbhMain/getPosts").getJSONArray("datalist").length());
    }

    @Test
    public void adminBansTheAuthorWithTheStoredToken() throws Exception {
        given(0, ADMIN);
        // The user's token comes from a direct login call, while the app stays logged in as the
        // admin from given.
        String userToken = call("wbh/wbhLogin", "phone", "user@example.com", "password", "User12345")
                .getJSONArray("datalist").getJSONObject(0).getString("token");
        PostDetailActivity detail = open();
        detail.findViewById(R.id.post_detail_ban_account).performClick();
        waitFor(detail::isFinishing);
        assertEquals("Account banned", toast());
        // The ban is checked through the user's own token, which the server now answers with the
        // banned message.
        assertEquals("This account is banned", call("wbh/verifyToken", "token", userToken).getString("datalist"));
    }

    @Test
    public void ticketGateFallsBackToTheRewardVideo() throws Exception {
        given(0, null);
        PostDetailActivity detail = open();
        EditText box = detail.findViewById(R.id.post_detail_comment_edit);
        box.setText("Tasty");
        detail.findViewById(R.id.postdetail_send).performClick();
        // Logged out, the ticket lookup fails and the comment is not sent.
        waitFor(() -> "Could not get your tickets".equals(toast()));
        // Logging in after the screen opened is enough for the next send, and the box still holds
        // Tasty.
        String token = login("user@example.com", "User12345");
        detail.findViewById(R.id.postdetail_send).performClick();
        waitFor(() -> button("Watch ad") != null);
        assertEquals("Not enough tickets. Watch an ad to get one?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content));
        press("Watch ad");
        // The reward placeholder closes after three seconds, so four seconds let it finish and its
        // reward be checked.
        pass(Duration.ofSeconds(4));
        waitFor(() -> "Commented".equals(toast()));
        assertTrue(server.log().contains("reward: 1 ticket(s) for user@example.com"));
        assertEquals("Tasty", call("wbhMain/getComments", "bpId", MyApplication.postBean.id).getJSONArray("datalist").getJSONObject(0).getString("wc_content"));
        // The watched ad grants 1 ticket and the comment spends it: 0 + 1 - 1 = 0.
        assertEquals(0, tickets(token));
    }

    @Test
    public void blankInputIsRejected() throws Exception {
        given(1, "user@example.com");
        PostDetailActivity detail = open();
        // The box is empty, so the send is refused with a toast before any ticket request.
        detail.findViewById(R.id.postdetail_send).performClick();
        assertEquals("Content cannot be empty", toast());
        TipoffActivity tipoff = launch(TipoffActivity.class);
        // A category without text fails on the empty content; clicking Other again turns it off,
        // so the text that follows has no category and is refused for that.
        tipoff.findViewById(R.id.tipoff_type_other).performClick();
        tipoff.findViewById(R.id.tipoff_submit).performClick();
        assertEquals("Content cannot be empty", toast());
        tipoff.findViewById(R.id.tipoff_type_other).performClick();
        ((EditText) tipoff.findViewById(R.id.tipoff_content)).setText("Spam");
        tipoff.findViewById(R.id.tipoff_submit).performClick();
        assertEquals("Please choose at least one category", toast());
        settle(tipoff);
        // Neither refusal may reach the server: the log holds no ticket or tip-off request.
        assertFalse(server.log().stream().anyMatch(l -> l.contains("getTickets") || l.contains("tipOffPost")));
    }

    @Test
    public void adminControlsAreForAdminsOnly() throws Exception {
        given(0, "user@example.com");
        PostDetailActivity detail = open();
        assertEquals(View.GONE, detail.findViewById(R.id.post_detail_admin_button).getVisibility());
        assertEquals("5 views", text(detail, R.id.post_detail_para));
        // A non-admin's ban tap is refused with a toast and the screen stays open.
        detail.findViewById(R.id.post_detail_ban_account).performClick();
        waitFor(() -> "Administrators only".equals(toast()));
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.post_detail_frozen).performClick();
        // The freeze tap shows the same refusal but closes the screen.
        waitFor(detail::isFinishing);
        assertEquals("Administrators only", toast());
        // The post is still listed and the user's token still verifies, so neither action took
        // effect.
        assertEquals("Bananas", call("wbhMain/getPosts").getJSONArray("datalist").getJSONObject(0).getString("bp_title"));
        assertEquals("OK", call("wbh/verifyToken", "token", MyApplication.sp.getString("token", "")).getString("datalist"));
    }
}
