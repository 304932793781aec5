/*
 * Tests the Me tab of MainActivity and the screens it leads to: account details, nickname and
 * avatar editing, own posts, collections, policy pages, update check, logout and the admin menu.
 * Most tests seed the test server, log in through the inherited login helper, then reach a screen.
 * They get there either by clicking through and following the started activity, or by launching it
 * directly. Me-list rows are found by their MeListBean cmd, not by position, so rows shown only to
 * some users do not shift other tests. Server state is checked afterwards with direct call
 * requests using the session token. Several tests drop the network or point the app at an error
 * URL to show that lists, spinners and screens hold up.
 */
package com.talrabex.playcoinmonkey;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrabex.playcoinmonkey.activities.AccountActivity;
import com.talrabex.playcoinmonkey.activities.AdminActivity;
import com.talrabex.playcoinmonkey.activities.LoginActivity;
import com.talrabex.playcoinmonkey.activities.LookIconActivity;
import com.talrabex.playcoinmonkey.activities.ModifyNicknameActivity;
import com.talrabex.playcoinmonkey.activities.MyCollectionActivity;
import com.talrabex.playcoinmonkey.activities.MyPostActivity;
import com.talrabex.playcoinmonkey.activities.PolicyActivity;
import com.talrabex.playcoinmonkey.activities.main.MainActivity;
import com.talrabex.playcoinmonkey.bean.HomeListBean;
import com.talrabex.playcoinmonkey.bean.MeListBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** J23-J35: the Me tab and the screens it opens. */
public class MeTest extends AppHost {
    /**
     * The tests rely on the USERS seed accepting this email and password pair. ADMIN and its
     * password are used the same way.
     */
    private static final String USER = "user@example.com", PASSWORD = "User12345";

    /** Logs in (unless email is null), starts MainActivity and opens the Me tab from the bottom nav. */
    private MainActivity meTab(String email, String password) throws Exception {
        // A null email skips login, so a test can log in earlier, keep the returned token, and
        // reuse that session here.
        if (email != null) login(email, password);
        MainActivity main = launch(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_me);
        // This wait only proves the tab's list view exists; meList waits separately for its rows.
        waitFor(() -> main.findViewById(R.id.me_list) != null);
        return main;
    }

    /**
     * Returns the Me list once its adapter has at least one row, since the view can exist before
     * its rows are filled.
     */
    private ListView meList(MainActivity main) {
        ListView list = main.findViewById(R.id.me_list);
        waitFor(() -> list.getCount() > 0);
        return list;
    }

    /**
     * Linear search by cmd. It returns -1 when no row has that cmd, which tests assert directly,
     * as for the admin row of an ordinary user.
     */
    private static int row(ListView list, String cmd) {
        for (int i = 0; i < list.getCount(); i++) if (cmd.equals(((MeListBean) list.getItemAtPosition(i)).cmd)) return i;
        return -1;
    }

    /**
     * Builds a row view from the adapter with no recycled view offered, so any position can be
     * inspected even if it is not laid out on screen.
     */
    private static View view(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(ListView list, int position) {
        // Passes a freshly built view, the position and the adapter's item id to the item-click
        // listener, as a tap on that row would.
        list.performItemClick(view(list, position), position, list.getItemIdAtPosition(position));
    }

    /** Whether the activity started last has this action or class name. */
    private static boolean started(Activity from, String actionOrClass) {
        // peekNextStartedActivity does not remove the intent, so repeated calls, as inside
        // waitFor, keep seeing it. A match is either an implicit intent's action or an explicit
        // component's class name.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && (actionOrClass.equals(next.getAction())
                || next.getComponent() != null && actionOrClass.equals(next.getComponent().getClassName()));
    }

    private static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private JSONObject userInfo(String token) throws Exception {
        // Asks the server directly for the profile behind a token and returns the first datalist
        // entry, so tests can check what the app saved.
        return call("wbh/userInfo", "token", token).getJSONArray("datalist").getJSONObject(0);
    }

    private String postId(String author, String password, int index) throws Exception {
        // Logs the author in through the API to get a token, then returns the id at the given
        // index of that author's myPublish list, in whatever order the server returns it.
        String token = call("wbh/wbhLogin", "phone", author, "password", password).getJSONArray("datalist").getJSONObject(0).getString("token");
        return call("wbhMain/myPublish", "token", token).getJSONArray("datalist").getJSONObject(index).getString("id");
    }

    private AccountActivity account() throws Exception {
        MainActivity main = meTab(USER, PASSWORD);
        // The account detail click is made only after MyApplication.user has been set.
        waitFor(() -> MyApplication.user != null);
        main.findViewById(R.id.my_account_detail).performClick();
        return follow(main);
    }

    private ListView list(Activity a, int id, int count) {
        ListView list = a.findViewById(id);
        // Waits for an exact count, not just a non-empty list, so the test continues only once the
        // page it expects has loaded.
        waitFor(() -> list.getCount() == count);
        return list;
    }

    private static String title(ListView list, int position) {
        // Every list this helper is used on holds HomeListBean items.
        return ((HomeListBean) list.getItemAtPosition(position)).bp_title;
    }

    @Test
    public void meTabShowsProfileCountsAndServerVersion() throws Exception {
        server.seed(USERS);
        server.seed("{'settings': {'version': {'version': 4, 'versionName': '3.1.4'}},"
                + " 'posts': [{'author': 'user@example.com', 'title': 'Mine'}, {'author': 'admin@example.com', 'title': 'Other'}]}");
        String token = login(USER, PASSWORD);
        // The user collects the admin's first post, so the profile should show one own post and
        // one collection.
        call("wbhMain/handleCollect", "token", token, "bpId", postId(ADMIN, "Admin1234", 0));
        // Null credentials reuse the session from the login above.
        MainActivity main = meTab(null, null);
        ListView list = meList(main);
        assertEquals(USER, text(main, R.id.me_mail));
        assertEquals("Monkey", text(main, R.id.me_nickname));
        assertEquals("1", text(main, R.id.me_post_num));
        assertEquals("1", text(main, R.id.me_collect_num));
        View version = view(list, row(list, "update"));
        // The server's versionName appears as the update row's subtitle, while the red dot stays
        // hidden for this version 4 reply.
        assertEquals("3.1.4", ((TextView) version.findViewById(R.id.item_me_subtitle)).getText().toString());
        assertEquals(View.GONE, version.findViewById(R.id.item_me_red_dot).getVisibility());
        // An ordinary user gets no admin row.
        assertEquals(-1, row(list, "admin"));
    }

    @Test
    public void meListStandsWhenTheNetworkIsDown() throws Exception {
        server.seed(USERS);
        login(USER, PASSWORD);
        // The network goes down before the Me tab opens. The list must still build, and its
        // privacy row must still open PolicyActivity.
        networkDown();
        MainActivity main = meTab(null, null);
        ListView list = meList(main);
        tap(list, row(list, "privatepolicy"));
        assertTrue(started(main, PolicyActivity.class.getName()));
    }

    @Test
    public void meListStandsWhenTheVersionCheckFails() throws Exception {
        server.seed(USERS);
        login(USER, PASSWORD);
        MainActivity main = settle(launch(MainActivity.class));
        // the server answers nothing while the test holds it: the profile is asked for, then the network drops
        synchronized (server) {
            ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_me);
            waitFor(() -> main.findViewById(R.id.me_list) != null);
            networkDown();
        }
        ListView list = meList(main);
        // Even with the version check lost, the profile email still shows and the exit row is
        // present.
        assertEquals(USER, text(main, R.id.me_mail));
        assertTrue(row(list, "exit") >= 0);
    }

    @Test
    public void meListStandsWhenTheVersionReplyLacksItsName() throws Exception {
        server.seed(USERS);
        // The version reply carries a null versionName. The admin's list must still build,
        // including the admin row.
        server.seed("{'settings': {'version': {'versionName': null}}}");
        MainActivity main = meTab(ADMIN, "Admin1234");
        ListView list = meList(main);
        assertTrue(row(list, "admin") >= 0);
    }

    @Test
    public void accountScreenShowsTheUsersDetails() throws Exception {
        server.seed(USERS);
        AccountActivity account = account();
        assertEquals("Monkey", text(account, R.id.account_nickname_tv));
        assertEquals(USER, text(account, R.id.account_account_tv));
    }

    @Test
    public void nicknameChangeReachesServerAndAccountScreen() throws Exception {
        server.seed(USERS);
        AccountActivity account = account();
        account.findViewById(R.id.account_modify_nickname).performClick();
        // The nickname screen is started for a result. The test launches the request intent itself
        // and later hands the result back with receiveResult.
        Intent request = shadowOf(account).getNextStartedActivityForResult().intent;
        ModifyNicknameActivity modify = launch(request);
        EditText field = modify.findViewById(R.id.modify_nickname_et);
        assertEquals("Monkey", field.getText().toString());
        field.setText("");
        modify.findViewById(R.id.modify_nickname_save).performClick();
        // An empty nickname is refused with a toast and the screen stays open.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        field.setText("Banana");
        modify.findViewById(R.id.modify_nickname_save).performClick();
        waitFor(modify::isFinishing);
        // The server must now hold the new nickname for the token the app saved.
        assertEquals("Banana", userInfo(MyApplication.sp.getString("token", "")).getString("wb_nickname"));
        // Feeds the nickname screen's result code and intent back to AccountActivity, which must
        // then show the new name.
        shadowOf(account).receiveResult(request, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("Banana", text(account, R.id.account_nickname_tv));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // LookIconActivity shows the picked file with setImageURI, which needs ImageDecoder
    public void pickedAvatarIsUploadedAndCanBeSaved() throws Exception {
        server.seed(USERS);
        // Storage permissions are granted first. Without them the avatar tap asks for permission
        // instead of opening the picker screen, as withoutStoragePermissionAvatarAsksForIt shows.
        shadowOf(MyApplication.instance).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AccountActivity account = account();
        account.findViewById(R.id.account_modify_icon).performClick();
        LookIconActivity look = launch(shadowOf(account).getNextStartedActivityForResult().intent);
        look.findViewById(R.id.lookpic_more).performClick();
        lastDialog().findViewById(R.id.dialog_choose_icon).performClick();
        // pick returns the file it chose. Its bytes are kept to compare against both the upload
        // and the saved copy.
        byte[] picked = Files.readAllBytes(pick(look).toPath());
        waitForToast("更新头像成功");
        assertEquals(4, shadowOf(look).getResultCode());
        String url = userInfo(MyApplication.sp.getString("token", "")).getString("wb_url");
        // The avatar URL now stored on the server must serve exactly the picked bytes.
        assertArrayEquals(picked, fetch(url));

        look.findViewById(R.id.lookpic_icon).performClick();
        lastDialog().findViewById(R.id.dialog_save).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存到："));
        // The save toast carries the saved path after a fixed prefix. Cutting that prefix off
        // gives the file, whose bytes must equal the picked image.
        assertArrayEquals(picked, Files.readAllBytes(new File(toast.substring("图片已保存到：".length())).toPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nicknameAndAvatarScreensStayOnAnErrorReply() throws Exception {
        server.seed(USERS);
        shadowOf(MyApplication.instance).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AccountActivity account = account();
        // the server answers with an error status and no body
        System.setProperty("playcoinmonkey.server", server.baseUrl() + "down/");
        account.findViewById(R.id.account_modify_nickname).performClick();
        ModifyNicknameActivity modify = launch(shadowOf(account).getNextStartedActivityForResult().intent);
        ((EditText) modify.findViewById(R.id.modify_nickname_et)).setText("Banana");
        modify.findViewById(R.id.modify_nickname_save).performClick();
        // A failed save leaves the nickname screen open rather than finishing it.
        assertFalse(settle(modify).isFinishing());
        account.findViewById(R.id.account_modify_icon).performClick();
        LookIconActivity look = launch(shadowOf(account).getNextStartedActivityForResult().intent);
        look.findViewById(R.id.lookpic_more).performClick();
        lastDialog().findViewById(R.id.dialog_choose_icon).performClick();
        pick(look);
        // RESULT_CANCELED is an activity's default result, so this shows the failed upload never
        // set a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settle(look)).getResultCode());
    }

    @Test
    public void withoutStoragePermissionAvatarAsksForIt() throws Exception {
        server.seed(USERS);
        AccountActivity account = account();
        account.findViewById(R.id.account_icon).performClick();
        // No permissions are granted in this test, unlike the avatar tests above.
        assertTrue(List.of(shadowOf(account).getLastRequestedPermission().requestedPermissions).contains(READ_EXTERNAL_STORAGE));
        // the permission request is the last thing the screen started: LookIconActivity was not opened
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(account).getNextStartedActivity().getAction());
    }

    @Test
    public void myPostsListNormalAndFrozenTabs() throws Exception {
        server.seed(USERS);
        server.seed("{'posts': [{'author': 'user@example.com', 'title': 'Open'}, {'author': 'user@example.com', 'title': 'Cold', 'banned': true},"
                + " {'author': 'admin@example.com', 'title': 'Other'}]}");
        MainActivity main = meTab(USER, PASSWORD);
        main.findViewById(R.id.me_my_posts).performClick();
        MyPostActivity posts = follow(main);
        // Only the open post is in the first tab. The banned post and the admin's post are left
        // out.
        ListView list = list(posts, R.id.my_post_list, 1);
        assertEquals("Open", title(list, 0));
        // In the normal tab the refresh-time button is visible. In the frozen tab the same button
        // is hidden and the delete button shows.
        assertEquals(View.VISIBLE, view(list, 0).findViewById(R.id.item_home_refresh_time).getVisibility());
        ((TabLayout) posts.findViewById(R.id.my_post_tab)).getTabAt(1).select();
        // The count is 1 both before and after the tab switch, so the title check is what shows
        // the list has actually swapped.
        waitFor(() -> list.getCount() == 1 && "Cold".equals(title(list, 0)));
        assertEquals(View.GONE, view(list, 0).findViewById(R.id.item_home_refresh_time).getVisibility());
        assertEquals(View.VISIBLE, view(list, 0).findViewById(R.id.item_home_delete).getVisibility());
    }

    @Test
    public void deletingMyPostRemovesItOnTheServer() throws Exception {
        server.seed(USERS);
        server.seed("{'posts': [{'author': 'user@example.com', 'title': 'Keep'}, {'author': 'user@example.com', 'title': 'Drop'}]}");
        login(USER, PASSWORD);
        MyPostActivity posts = launch(MyPostActivity.class);
        // Deleting row 0 leaves Keep, so row 0 held Drop. The list shows the later-seeded post
        // first.
        ListView list = list(posts, R.id.my_post_list, 2);
        view(list, 0).findViewById(R.id.item_home_delete).performClick();
        lastDialog().findViewById(R.id.dialog_button_left).performClick();
        waitForToast("Deleted");
        waitFor(() -> list.getCount() == 1);
        assertEquals("Keep", title(list, 0));
        // The server must hold just one post for this user after the delete.
        assertEquals(1, call("wbhMain/myPublish", "token", MyApplication.sp.getString("token", "")).getJSONArray("datalist").length());
    }

    @Test
    public void refreshingPostTimeSpendsATicketAndMovesItFirst() throws Exception {
        // The user starts with exactly one ticket.
        server.seed("{'users': [{'email': 'user@example.com', 'password': 'User12345', 'ticket': 1}]}");
        server.seed("{'posts': [{'author': 'user@example.com', 'title': 'Old'}, {'author': 'user@example.com', 'title': 'New'}]}");
        String token = login(USER, PASSWORD);
        MyPostActivity posts = launch(MyPostActivity.class);
        ListView list = list(posts, R.id.my_post_list, 2);
        // Row 1 holds Old. Spending the ticket on it must move it to row 0.
        view(list, 1).findViewById(R.id.item_home_refresh_time).performClick();
        waitFor(() -> lastDialog() != null && lastDialog().isShowing());
        // The dialog title reports the tickets left, formatted here with "1".
        assertEquals(posts.getString(R.string.restTicket, "1"), ((TextView) lastDialog().findViewById(R.id.dialog_title)).getText().toString());
        lastDialog().findViewById(R.id.dialog_button_right).performClick();
        waitFor(() -> "Old".equals(title(list, 0)));
        // The single ticket has been spent on the server.
        assertEquals(0, call("wbhMain/getTickets", "token", token).getJSONArray("datalist").getJSONObject(0).getInt("ticket"));

        // with no ticket left the dialog says so, and its ad button goes straight to the refresh, which the server refuses
        view(list, 1).findViewById(R.id.item_home_refresh_time).performClick();
        waitFor(() -> lastDialog().isShowing() && posts.getString(R.string.ticketNotEnough)
                .equals(((TextView) lastDialog().findViewById(R.id.dialog_content)).getText().toString()));
        lastDialog().findViewById(R.id.dialog_button_left).performClick();
        waitForToast("Not enough tickets");
        // The refused refresh changed nothing, so Old is still on top.
        assertEquals("Old", title(list, 0));
    }

    @Test
    public void myCollectionsListAndRemove() throws Exception {
        server.seed(USERS);
        server.seed("{'posts': [{'author': 'admin@example.com', 'title': 'A'}, {'author': 'admin@example.com', 'title': 'B'}]}");
        String token = login(USER, PASSWORD);
        // The admin's posts are collected at index 1 first and index 0 second. The collection list
        // is then expected to show B on top.
        call("wbhMain/handleCollect", "token", token, "bpId", postId(ADMIN, "Admin1234", 1));
        call("wbhMain/handleCollect", "token", token, "bpId", postId(ADMIN, "Admin1234", 0));
        MainActivity main = meTab(null, null);
        main.findViewById(R.id.me_my_collect).performClick();
        MyCollectionActivity collection = follow(main);
        ListView list = list(collection, R.id.my_collection_list, 2);
        assertEquals("B", title(list, 0));
        View row = view(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_home_cancel_collect).getVisibility());
        row.findViewById(R.id.item_home_cancel_collect).performClick();
        // Removing the top row's collection must leave A alone in the list and one collection on
        // the server.
        waitForToast("Removed from your collection");
        waitFor(() -> list.getCount() == 1);
        assertEquals("A", title(list, 0));
        assertEquals(1, call("wbhMain/myCollect", "token", token).getJSONArray("datalist").length());
    }

    @Test
    public void myCollectionsSpinnersEndWhenALoadFails() throws Exception {
        server.seed(USERS);
        // Eleven admin posts are seeded, one more than the ten the first page holds, and the user
        // collects all of them.
        seed("posts", "admin@example.com", "P", 11, "'content': ''");
        String token = login(USER, PASSWORD);
        // Asking for size 11 returns the whole feed in one reply, so every seeded post gets
        // collected.
        JSONArray feed = call("wbhMain/getPosts", "size", "11").getJSONArray("datalist");
        for (int i = 0; i < feed.length(); i++) call("wbhMain/handleCollect", "token", token, "bpId", feed.getJSONObject(i).getString("id"));
        MyCollectionActivity collection = launch(MyCollectionActivity.class);
        // The first page holds ten rows; the eleventh arrives only through load-more.
        ListView list = list(collection, R.id.my_collection_list, 10);
        SmartRefreshLayout refresh = collection.findViewById(R.id.my_collect_refresh);
        // a load-more lost to a network drop ends its spinner, and the next one asks for the same page
        networkDown();
        assertTrue(refresh.autoLoadMore());
        stopped(refresh);
        networkUp();
        assertTrue(refresh.autoLoadMore());
        stopped(refresh);
        // The retried load-more adds exactly the eleventh row, so the failed attempt neither
        // skipped nor repeated a page.
        assertEquals(11, list.getCount());
        // a reply without posts, as when the session has ended, ends the spinner too
        call("wbh/logout", "token", token);
        assertTrue(refresh.autoRefresh());
        stopped(refresh);
        // After the session-less refresh, the eleven rows already shown stay in place.
        assertEquals(11, list.getCount());
    }

    @Test
    public void myPostsSpinnerEndsWhenTheSessionHasEnded() throws Exception {
        server.seed(USERS);
        server.seed("{'posts': [{'author': 'user@example.com', 'title': 'Mine'}]}");
        String token = login(USER, PASSWORD);
        MyPostActivity posts = launch(MyPostActivity.class);
        ListView list = list(posts, R.id.my_post_list, 1);
        // The session is ended through the API while the screen stays open. The pulled refresh
        // must then stop its spinner and keep the old row.
        call("wbh/logout", "token", token);
        SmartRefreshLayout refresh = posts.findViewById(R.id.my_post_refresh);
        assertTrue(refresh.autoRefresh());
        stopped(refresh);
        assertEquals("Mine", title(list, 0));
    }

    @Test
    public void deletingMyPostAfterAReloadDeletesTheChosenOne() throws Exception {
        server.seed(USERS);
        server.seed("{'posts': [{'author': 'user@example.com', 'title': 'A'}, {'author': 'user@example.com', 'title': 'B'}]}");
        String token = login(USER, PASSWORD);
        MyPostActivity posts = launch(MyPostActivity.class);
        ListView list = list(posts, R.id.my_post_list, 2);
        // B is deleted, and A's delete dialog opens before the reload that follows
        view(list, 0).findViewById(R.id.item_home_delete).performClick();
        lastDialog().findViewById(R.id.dialog_button_left).performClick();
        // After row 0 (B) is deleted, row 1 still holds A. Its dialog is kept before the reload
        // shrinks the list, and confirming it after the reload must delete A, leaving no posts on
        // the server.
        view(list, 1).findViewById(R.id.item_home_delete).performClick();
        Dialog confirm = lastDialog();
        waitFor(() -> list.getCount() == 1);
        confirm.findViewById(R.id.dialog_button_left).performClick();
        waitFor(() -> list.getCount() == 0);
        assertEquals(0, call("wbhMain/myPublish", "token", token).getJSONArray("datalist").length());
    }

    @Test
    public void refreshingPostTimeAfterAReloadRefreshesTheChosenOne() throws Exception {
        server.seed("{'users': [{'email': 'user@example.com', 'password': 'User12345', 'ticket': 1}]}");
        server.seed("{'posts': [{'author': 'user@example.com', 'title': 'A'}, {'author': 'user@example.com', 'title': 'B'}]}");
        String token = login(USER, PASSWORD);
        MyPostActivity posts = launch(MyPostActivity.class);
        ListView list = list(posts, R.id.my_post_list, 2);
        // B is deleted, and A's ticket dialog is confirmed after the reload that follows
        view(list, 0).findViewById(R.id.item_home_delete).performClick();
        lastDialog().findViewById(R.id.dialog_button_left).performClick();
        // A sits at row 1 when the button is pressed and at row 0 after the reload. Confirming
        // must still refresh A, shown by the toast and by the ticket count dropping to 0.
        view(list, 1).findViewById(R.id.item_home_refresh_time).performClick();
        waitFor(() -> list.getCount() == 1 && lastDialog().isShowing());
        lastDialog().findViewById(R.id.dialog_button_right).performClick();
        waitForToast("The post's time has been refreshed");
        assertEquals(0, tickets(token));
    }

    @Test
    public void loadMoreAppendsTheNextPageOfMyPosts() throws Exception {
        server.seed(USERS);
        seed("posts", "user@example.com", "P", 7, "'content': ''");
        login(USER, PASSWORD);
        MyPostActivity posts = launch(MyPostActivity.class);
        // Seven posts give a first page of five; load-more must append the remaining two.
        ListView list = list(posts, R.id.my_post_list, 5);
        ((SmartRefreshLayout) posts.findViewById(R.id.my_post_refresh)).autoLoadMore();
        // One second is passed before waiting, giving the load-more time to run.
        pass(Duration.ofSeconds(1));
        waitFor(() -> list.getCount() == 7);
        // P7 is first and P1 last across both pages, so the appended page continues the same
        // newest-first order.
        assertEquals("P7", title(list, 0));
        assertEquals("P1", title(list, 6));
    }

    @Test
    public void policyRowsOpenPrivacyAndTerms() throws Exception {
        server.seed(USERS);
        MainActivity main = meTab(USER, PASSWORD);
        ListView list = meList(main);
        tap(list, row(list, "privatepolicy"));
        PolicyActivity privacy = follow(main);
        // Each policy row opens PolicyActivity with its own title and text.
        assertEquals(main.getString(R.string.privacyPolicy_noBook), text(privacy, R.id.privacy_title));
        assertEquals(main.getString(R.string.privacy_policy_text), text(privacy, R.id.privacy_tv));
        tap(list, row(list, "serviceitem"));
        PolicyActivity terms = follow(main);
        assertEquals(main.getString(R.string.serviceItems_noBook), text(terms, R.id.privacy_title));
        assertEquals(main.getString(R.string.service_items_text), text(terms, R.id.privacy_tv));
    }

    @Test
    public void updateCheckSaysLatestOrDownloadsAndInstalls() throws Exception {
        server.seed(USERS);
        login(USER, PASSWORD);
        MainActivity main = meTab(null, null);
        ListView list = meList(main);
        tap(list, row(list, "update"));
        // With no newer version seeded, the update row answers with the latest-version toast.
        waitForToast(main.getString(R.string.have_been_latest_version));

        byte[] apk = "not really an apk".getBytes();
        // The served bytes are later compared with what the install intent's URI yields, so the
        // whole download is checked, not only the MIME type.
        server.seed("{'settings': {'version': {'version': 5, 'versionName': '2.1.0', 'url': '" + served(apk) + "'}}}");
        tap(list, row(list, "update"));
        // getShownDialogs also keeps dialogs shown earlier, so the isShowing filter picks the
        // sheet that is open now.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BottomSheetDialog && d.isShowing()));
        Dialog sheet = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BottomSheetDialog && d.isShowing()).findFirst().get();
        assertEquals(main.getString(R.string.newVersionIs, "2.1.0"), ((TextView) sheet.findViewById(R.id.dialog_content)).getText().toString());
        bindDownloadService();
        sheet.findViewById(R.id.dialog_button_left).performClick();
        waitFor(() -> lastDialog().findViewById(R.id.progressbar) != null);
        Intent install = install(main);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, main.getContentResolver().openInputStream(install.getData()).readAllBytes());
    }

    @Test
    public void failedUpdateDownloadClosesItsProgressDialog() throws Exception {
        server.seed(USERS);
        // The files/ path is never served here, so the download started from the update row fails.
        server.seed("{'settings': {'version': {'version': 5, 'versionName': '2.1.0', 'url': '" + server.baseUrl() + "files/gone.apk'}}}");
        login(USER, PASSWORD);
        MainActivity main = meTab(null, null);
        ListView list = meList(main);
        tap(list, row(list, "update"));
        downloadUntilClosed();
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        server.seed(USERS);
        String token = login(USER, PASSWORD);
        MainActivity main = meTab(null, null);
        ListView list = meList(main);
        tap(list, row(list, "exit"));
        waitFor(main::isFinishing);
        assertTrue(started(main, LoginActivity.class.getName()));
        // The token key is kept with an empty value; a removed key would return the null default
        // instead.
        assertEquals("", MyApplication.sp.getString("token", null));
        // The server must reject the old token, answering with this code.
        assertEquals(2726297, call("wbh/userInfo", "token", token).getInt("code"));
    }

    @Test
    public void invalidTokenOnMeTabSendsToLogin() throws Exception {
        server.seed(USERS);
        // A token the server never issued is stored directly, without logging in. Loading the Me
        // tab must send the user to LoginActivity with a toast.
        MyApplication.sp.edit().putString("token", "expired").commit();
        MainActivity main = meTab(null, null);
        waitFor(() -> started(main, LoginActivity.class.getName()));
        waitForToast("Please log in first");
    }

    @Test
    public void adminRowOpensAdminMenuAndItsScreens() throws Exception {
        server.seed(USERS);
        MainActivity main = meTab(ADMIN, "Admin1234");
        ListView list = meList(main);
        tap(list, row(list, "admin"));
        AdminActivity admin = follow(main);
        ListView rows = admin.findViewById(R.id.admin_list);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            tap(rows, i);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // the intent started by its own tap.
            Intent next = shadowOf(admin).getNextStartedActivity();
            // The regex keeps only the part after the last dot, and a type extra is added after a
            // colon, giving records such as ManageNoticeActivity:warning.
            opened.add(next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (next.hasExtra("type") ? ":" + next.getStringExtra("type") : ""));
        }
        assertEquals(List.of("ManageNoticeActivity:warning", "ManageNoticeActivity:notice", "ManageRecommendActivity",
                "AddTicketActivity", "ManageTipOffActivity", "ManageFrozenActivity"), opened);
    }
}
