/*
 * Drives the admin screens under Robolectric against the test server from AppHost. Each test seeds
 * data, logs in and opens a screen by tapping its row in AdminActivity. It acts through the views,
 * then checks both the list shown and the server's state by calling endpoints directly. Several
 * tests cut the network mid-flow to check that a failed reload keeps the rows already shown and
 * stops the refresh spinner. The last test checks that a non-admin login is refused.
 */
package com.talrabex.playcoinmonkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrabex.playcoinmonkey.activities.AddRecommendActivity;
import com.talrabex.playcoinmonkey.activities.AddTicketActivity;
import com.talrabex.playcoinmonkey.activities.AdminActivity;
import com.talrabex.playcoinmonkey.activities.ManageFrozenActivity;
import com.talrabex.playcoinmonkey.activities.ManageNoticeActivity;
import com.talrabex.playcoinmonkey.activities.ManageRecommendActivity;
import com.talrabex.playcoinmonkey.activities.ManageTipOffActivity;
import com.talrabex.playcoinmonkey.activities.PostDetailActivity;
import com.talrabex.playcoinmonkey.bean.ManageTipOffBean;
import com.talrabex.playcoinmonkey.bean.NoticeBean;
import com.talrabex.playcoinmonkey.bean.RecommendListBean;
import com.talrabex.playcoinmonkey.utils.Network;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;


/** J39-J44: the admin screens, reached through AdminActivity's rows. */
public class AdminTest extends AppHost {
    /**
     * Regular account that serves as post author and ticket receiver, and in the last test as the
     * non-admin login.
     */
    private static final String USER = "user@example.com", PASSWORD = "User12345";

    /** Opens AdminActivity and taps its row (0 warning, 1 notice, 2 recommend, 3 ticket, 4 tip-off, 5 frozen). */
    private <T extends Activity> T open(int row) throws Exception {
        // Each call launches a fresh AdminActivity, so one test can open several admin screens in
        // turn.
        AdminActivity admin = launch(AdminActivity.class);
        ListView list = admin.findViewById(R.id.admin_list);
        // getChildAt counts visible rows, so index row matches the list position only while the
        // list sits at its top, as it does on a fresh launch.
        list.performItemClick(list.getChildAt(row), row, row);
        return follow(admin);
    }

    /** Types into the bottom sheet of ManageNoticeActivity's add menu and submits it. */
    private static void addNote(ManageNoticeActivity manage, String content) {
        // The add menu item opens a sheet, which dialogWith finds by its submit button.
        shadowOf(manage).clickMenuItem(R.id.menu_manage_notice_add);
        Dialog sheet = dialogWith(R.id.dialog_comment_bt);
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText(content);
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
    }

    /** Pulls to refresh (or load more) while the network is down; the spinner must stop once the call has failed. */
    private static void pullOffline(SmartRefreshLayout layout, boolean more) throws IOException {
        networkDown();
        // The assertion fails if the layout refuses to start the pull; stopped then checks the
        // spinner after the call has failed.
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
        stopped(layout);
    }

    /**
     * First twenty posts of the public feed, read straight from the server to confirm what
     * freezing or thawing did.
     */
    private JSONArray feed() throws Exception {
        return call("wbhMain/getPosts", "current", "1", "size", "20").getJSONArray("datalist");
    }

    @Test
    public void manageWarningsListsAddsAndDeletes() throws Exception {
        server.seed(USERS);
        // Seeded oldest first; the screen lists newest first, so it shows New rule, then Old rule.
        server.seed("{'warnings': ['Old rule', 'New rule']}");
        login(ADMIN, "Admin1234");
        ManageNoticeActivity manage = open(0);
        assertEquals(manage.getString(R.string.manageNotice, manage.getString(R.string.warn)), manage.getTitle().toString());
        ListView list = manage.findViewById(R.id.notice_list);
        waitFor(() -> list.getCount() == 2);
        // The added note goes on top: Third rule, New rule, Old rule.
        addNote(manage, "Third rule");
        waitFor(() -> list.getCount() == 3);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Added"));
        assertEquals("Third rule", ((NoticeBean) list.getItemAtPosition(0)).content);

        // Row 1 is New rule. Confirming with the left button deletes it and leaves Third rule then
        // Old rule, which the server read below must match.
        list.performItemClick(list.getChildAt(1), 1, 1);
        dialogWith(R.id.dialog_button_left).findViewById(R.id.dialog_button_left).performClick();
        waitFor(() -> list.getCount() == 2);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        JSONArray held = call("wbhMain/getWarn", "getOne", "false").getJSONArray("datalist");
        assertEquals("Third rule", held.getJSONObject(0).getString("content"));
        assertEquals("Old rule", held.getJSONObject(1).getString("content"));
    }

    @Test
    public void noticesStayWhenTheirReloadFails() throws Exception {
        server.seed(USERS);
        server.seed("{'notices': ['Hello']}");
        login(ADMIN, "Admin1234");
        ManageNoticeActivity manage = open(1);
        ListView list = manage.findViewById(R.id.notice_list);
        waitFor(() -> list.getCount() == 1);
        addNote(manage, "Second");
        // The network drops right after submitting, so the reload after the add fails and the list
        // must keep showing only Hello.
        networkDown();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Added"));
        settle(list);
        networkUp();
        // Row 0 is still Hello. Deleting it and reloading online brings in Second, so one row
        // remains and it is Second.
        list.performItemClick(list.getChildAt(0), 0, 0);
        dialogWith(R.id.dialog_button_left).findViewById(R.id.dialog_button_left).performClick();
        waitFor(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast()));
        settle(list);
        assertEquals(1, list.getCount());
        assertEquals("Second", ((NoticeBean) list.getItemAtPosition(0)).content);
    }

    @Test
    public void manageRecommendationsDeletesOne() throws Exception {
        server.seed(USERS);
        server.seed("{'recommendations': [{'author': 'user@example.com', 'title': 'Keep', 'content': 'a'},"
                + " {'author': 'user@example.com', 'title': 'Drop', 'content': 'b'}]}");
        login(ADMIN, "Admin1234");
        ManageRecommendActivity manage = open(2);
        ListView list = manage.findViewById(R.id.manage_recommend_list);
        waitFor(() -> list.getCount() == 2);
        // Newest first, so Drop, the second entry seeded, sits on top.
        assertEquals("Drop", text(list.getChildAt(0), R.id.item_home_title));
        list.performItemClick(list.getChildAt(0), 0, 0);
        dialogWith(R.id.dialog_button_left).findViewById(R.id.dialog_button_left).performClick();
        waitFor(() -> list.getCount() == 1);
        assertEquals("Keep", ((RecommendListBean) list.getItemAtPosition(0)).bp_title);
        // The server read with page size 5 must hold only Keep.
        JSONArray held = call("wbhMain/recommendPosts", "current", "1", "size", "5").getJSONArray("datalist");
        assertEquals(1, held.length());
        assertEquals("Keep", held.getJSONObject(0).getString("bp_title"));
    }

    @Test
    public void recommendationsPullOfflineThenLoadTheNextPage() throws Exception {
        server.seed(USERS);
        // Seven recommendations are seeded, and the screen's first page shows five of them.
        seed("recommendations", USER, "R", 7, "'content': 'c'");
        login(ADMIN, "Admin1234");
        ManageRecommendActivity manage = open(2);
        ListView list = manage.findViewById(R.id.manage_recommend_list);
        waitFor(() -> list.getCount() == 5);
        SmartRefreshLayout refresh = manage.findViewById(R.id.manage_recommend_recommend_refresh);
        // A refresh and a load-more both fail offline; neither may drop the five rows or leave the
        // spinner running.
        pullOffline(refresh, false);
        pullOffline(refresh, true);
        networkUp();
        // Back online, the load-more must fetch the last two, ending at seven rows with R1 at the
        // bottom.
        assertTrue(refresh.autoLoadMore());
        pass(Duration.ofSeconds(1));
        waitFor(() -> list.getCount() == 7);
        assertEquals("R1", ((RecommendListBean) list.getItemAtPosition(6)).bp_title);
    }

    @Test
    public void addRecommendationWithAPickedImage() throws Exception {
        server.seed(USERS);
        login(ADMIN, "Admin1234");
        // Both storage permissions are granted, since Tools.hasExternalStoragePermission needs
        // both.
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ManageRecommendActivity manage = open(2);
        shadowOf(manage).clickMenuItem(R.id.menu_manage_recommend_add);
        AddRecommendActivity add = follow(manage);
        add.findViewById(R.id.add_recommend_img).performClick();
        // pick supplies the file chosen for the image button; its bytes are kept to compare with
        // what the server stored.
        byte[] image = Files.readAllBytes(pick(add).toPath());

        ((EditText) add.findViewById(R.id.add_recommend_title)).setText("Editor's pick");
        ((EditText) add.findViewById(R.id.add_recommend_edit)).setText("With a picture");
        shadowOf(add).clickMenuItem(R.id.menu_add_recommend_post);
        waitFor(add::isFinishing);
        assertEquals("Recommendation added", ShadowToast.getTextOfLatestToast());
        JSONObject held = call("wbhMain/recommendPosts", "current", "1", "size", "5").getJSONArray("datalist").getJSONObject(0);
        assertEquals("Editor's pick", held.getString("bp_title"));
        // The new top recommendation's first image URL must serve exactly the picked bytes.
        assertArrayEquals(image, fetch(held.getJSONArray("imgs").getString(0)));
    }

    @Test
    public void giveTicketsAfterLookingTheUserUp() throws Exception {
        server.seed(USERS);
        login(ADMIN, "Admin1234");
        AddTicketActivity add = open(3);
        EditText mail = add.findViewById(R.id.add_ticket_mail), num = add.findViewById(R.id.add_ticket_num);
        View preview = add.findViewById(R.id.add_ticket_user);
        // Moving focus from the mail field to the count field starts the lookup. An unknown
        // address toasts userNotExist and keeps the user preview hidden.
        mail.setText("nobody@example.com");
        num.requestFocus();
        waitForToast(add.getString(R.string.userNotExist));
        assertEquals(View.GONE, preview.getVisibility());

        // Focus returns to the mail field first, so leaving it again starts a second lookup, this
        // time for the real user.
        mail.requestFocus();
        mail.setText(USER);
        num.requestFocus();
        waitFor(() -> preview.getVisibility() == View.VISIBLE);
        assertEquals("Monkey", text(preview, R.id.add_ticket_nickname));
        num.setText("3");
        add.findViewById(R.id.add_ticket_add).performClick();
        waitFor(add::isFinishing);
        assertEquals("3 ticket(s) added to user@example.com", ShadowToast.getTextOfLatestToast());
        // The ticket count is read from the server with the user's own token, not from the screen.
        assertEquals(3, tickets(token(USER, PASSWORD)));
    }

    @Test
    public void reportedPostsShowTheirReasonsOpenAndFreeze() throws Exception {
        server.seed(USERS);
        server.seed("{'posts': [{'author': 'user@example.com', 'title': 'Spam', 'content': 'buy now'}]}");
        // The report is filed directly with the user's token, so the admin screen starts with
        // exactly one reported post.
        String id = feed().getJSONObject(0).getString("id");
        call("wbhMain/tipOffPost", "token", token(USER, PASSWORD), "id", id, "wrType", "Swindle", "wrReason", "Scam link");
        login(ADMIN, "Admin1234");
        ManageTipOffActivity manage = open(4);
        ExpandableListView list = manage.findViewById(R.id.manage_tipoff_list);
        waitFor(() -> list.getCount() == 1);
        list.expandGroup(0);
        // Expanding the single group gives two visible children: the post row and a reason row
        // carrying the report's reason and type.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Spam", text(list.getChildAt(0), R.id.item_manage_tipoff_post_title));
        assertEquals("Scam link", text(list.getChildAt(1), R.id.item_manage_tipoff_reason_reason));
        assertEquals("Swindle", text(list.getChildAt(1), R.id.item_manage_tipoff_reason_label));

        list.getChildAt(0).findViewById(R.id.item_manage_tipoff_post_viewdetail).performClick();
        waitFor(() -> shadowOf(manage).peekNextStartedActivity() != null);
        assertEquals(PostDetailActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        // Viewing the detail must store the reported post in MyApplication.postBean before
        // PostDetailActivity opens.
        assertEquals("Spam", MyApplication.postBean.bp_title);

        list.getChildAt(0).findViewById(R.id.item_manage_tipoff_post_frozen).performClick();
        waitFor(() -> list.getCount() == 0);
        assertEquals("Post frozen", ShadowToast.getTextOfLatestToast());
        // Freezing removes the group, and the post leaves the public feed.
        assertEquals(0, feed().length());
    }

    @Test
    public void reportedPostsStayWhenAReloadFails() throws Exception {
        server.seed(USERS);
        server.seed("{'posts': [{'author': 'user@example.com', 'title': 'Spam', 'content': 'buy now'}]}");
        call("wbhMain/tipOffPost", "token", token(USER, PASSWORD), "id", feed().getJSONObject(0).getString("id"), "wrType", "Swindle", "wrReason", "Scam link");
        login(ADMIN, "Admin1234");
        ManageTipOffActivity manage = open(4);
        ExpandableListView list = manage.findViewById(R.id.manage_tipoff_list);
        waitFor(() -> list.getCount() == 1);
        SmartRefreshLayout refresh = manage.findViewById(R.id.manage_tipoff_refresh);
        // After a failed refresh and a failed load-more, the group and its reason must still be
        // there.
        pullOffline(refresh, false);
        pullOffline(refresh, true);
        list.expandGroup(0);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Scam link", text(list.getChildAt(1), R.id.item_manage_tipoff_reason_reason));
    }

    /**
     * Reads group titles from the adapter rather than the views, so groups off screen count too.
     */
    private static List<String> groups(ExpandableListView list) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++)
            l.add(((ManageTipOffBean) list.getExpandableListAdapter().getGroup(i)).manageTipOffPostBean.title);
        return l;
    }

    /** Thaws the top row and lets every reply arrive. */
    private static void thawTop(ExpandableListView list, String title) {
        View top = list.getChildAt(0);
        assertEquals(title, text(top, R.id.item_manage_tipoff_post_title));
        assertEquals(list.getContext().getString(R.string.thaw), text(top, R.id.item_manage_tipoff_post_frozen));
        // Clearing toasts first makes the wait below see this thaw's toast, not one left from an
        // earlier thaw.
        ShadowToast.reset();
        top.findViewById(R.id.item_manage_tipoff_post_frozen).performClick();
        waitForToast("Post thawed");
        settle(list);
    }

    @Test
    public void frozenPostsThawBackIntoTheFeed() throws Exception {
        server.seed(USERS);
        // Seeded Cold, Icy, Frost; newest first puts Frost on top.
        server.seed("{'posts': [{'author': 'user@example.com', 'title': 'Cold', 'banned': true},"
                + " {'author': 'user@example.com', 'title': 'Icy', 'banned': true}, {'author': 'user@example.com', 'title': 'Frost', 'banned': true}]}");
        login(ADMIN, "Admin1234");
        ManageFrozenActivity manage = open(5);
        ExpandableListView list = manage.findViewById(R.id.manage_frozen_list);
        waitFor(() -> list.getCount() == 3);
        // Each thaw removes the top group: first Frost, then Icy, leaving only Cold.
        thawTop(list, "Frost");
        assertEquals(List.of("Icy", "Cold"), groups(list));
        thawTop(list, "Icy");
        assertEquals(List.of("Cold"), groups(list));
        JSONArray feed = feed();
        // The feed then holds the two thawed posts, Frost before Icy.
        assertEquals(2, feed.length());
        assertEquals("Frost", feed.getJSONObject(0).getString("bp_title"));
        assertEquals("Icy", feed.getJSONObject(1).getString("bp_title"));
    }

    @Test
    public void frozenPostsPullOfflineThenLoadTheNextPage() throws Exception {
        server.seed(USERS);
        // Twelve frozen posts: the first page shows five, and one load-more brings the total to
        // ten.
        seed("posts", USER, "F", 12, "'banned': true");
        login(ADMIN, "Admin1234");
        ManageFrozenActivity manage = open(5);
        ExpandableListView list = manage.findViewById(R.id.manage_frozen_list);
        waitFor(() -> list.getCount() == 5);
        SmartRefreshLayout refresh = manage.findViewById(R.id.manage_frozen_refresh);
        assertTrue(refresh.autoLoadMore());
        stopped(refresh);
        assertEquals(10, groups(list).size());
        // the two pages shown stay, and the load-more after them asks for the third
        pullOffline(refresh, false);
        // A group is left expanded while the next load-more fails.
        list.expandGroup(0);
        pullOffline(refresh, true);
        networkUp();
        assertTrue(refresh.autoLoadMore());
        pass(Duration.ofSeconds(1));
        // Back online, the next load-more must add F2 and F1, giving all twelve newest first with
        // none repeated.
        waitFor(() -> groups(list).size() >= 12);
        assertEquals(List.of("F12", "F11", "F10", "F9", "F8", "F7", "F6", "F5", "F4", "F3", "F2", "F1"), groups(list));
    }

    @Test
    public void thawingTwoPostsAtOnceListsTheRestOnce() throws Exception {
        server.seed(USERS);
        seed("posts", USER, "F", 3, "'banned': true");
        login(ADMIN, "Admin1234");
        ManageFrozenActivity manage = open(5);
        ExpandableListView list = manage.findViewById(R.id.manage_frozen_list);
        waitFor(() -> list.getCount() == 3);
        // Thaws the top two rows, F3 and F2, before either reply arrives.
        list.getChildAt(0).findViewById(R.id.item_manage_tipoff_post_frozen).performClick();
        list.getChildAt(1).findViewById(R.id.item_manage_tipoff_post_frozen).performClick();
        // both replies wait on the main looper, so both reloads are sent before either answers
        OkHttpClient client = ReflectionHelpers.getStaticField(Network.class, "client");
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(5);
        // Only F1 may remain, listed once, although two reloads overlapped.
        settle(list);
        assertEquals(List.of("F1"), groups(list));
    }

    @Test
    public void adminActionsAreRefusedForOthers() throws Exception {
        server.seed(USERS);
        server.seed("{'notices': ['Hello']}");
        // Logged in as a regular user, the admin screens still open, but the server must refuse
        // their actions.
        login(USER, PASSWORD);
        ManageNoticeActivity manage = open(1);
        ListView list = manage.findViewById(R.id.notice_list);
        waitFor(() -> list.getCount() == 1);
        addNote(manage, "Hijack");
        waitForToast("Administrators only");
        // The server still holds only the one seeded notice.
        assertEquals(1, call("wbhMain/getNotice", "getOne", "false").getJSONArray("datalist").length());

        AddTicketActivity add = open(3);
        ((EditText) add.findViewById(R.id.add_ticket_mail)).setText(USER);
        ((EditText) add.findViewById(R.id.add_ticket_num)).setText("5");
        add.findViewById(R.id.add_ticket_add).performClick();
        // The ticket screen finishes even when refused, and the user must still have no tickets.
        waitFor(add::isFinishing);
        assertEquals("Administrators only", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tickets(token(USER, PASSWORD)));
    }
}
