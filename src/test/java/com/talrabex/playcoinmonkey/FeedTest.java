/*
 * Drives the app's home, recommend and ticket screens under Robolectric against the server that
 * AppHost starts for each test. Each test seeds the server, launches MainActivity or another
 * activity through launch or follow, acts on its views, and then runs the main looper through
 * waitFor until a list count, toast, dialog or finishing state shows the outcome. Network loss is
 * simulated by switching the server property with networkDown and networkUp between refresh and
 * load-more calls, and stopped waits for the SmartRefreshLayout to fall idle. Outcomes are checked
 * both on screen and by calling the server directly through serverPosts and tickets.
 */
package com.talrabex.playcoinmonkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrabex.playcoinmonkey.activities.LoginActivity;
import com.talrabex.playcoinmonkey.activities.NoticeActivity;
import com.talrabex.playcoinmonkey.activities.PostActivity;
import com.talrabex.playcoinmonkey.activities.PublishActivity;
import com.talrabex.playcoinmonkey.activities.RecommendDetailActivity;
import com.talrabex.playcoinmonkey.activities.SearchActivity;
import com.talrabex.playcoinmonkey.activities.main.HomeFragment;
import com.talrabex.playcoinmonkey.activities.main.MainActivity;
import com.talrabex.playcoinmonkey.bean.HomeListBean;
import com.talrabex.playcoinmonkey.bean.NoticeBean;
import com.talrabex.playcoinmonkey.bean.RecommendListBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/** J6-J8, J18-J22: the home, recommend and ticket tabs and what they open. */
public class FeedTest extends AppHost {

    /**
     * Builds a seed document of posts by one author, in the order given, each with content "about"
     * plus its title; posts("a", "P1", "P2") yields two entries, P1 then P2, which the feeds later
     * list newest first.
     */
    private static String posts(String author, String... titles) {
        List<String> l = new ArrayList<>();
        for (String t : titles) l.add("{'author': '" + author + "', 'title': '" + t + "', 'content': 'about " + t + "'}");
        return "{'posts': [" + String.join(",", l) + "]}";
    }

    /**
     * Every adapter item is cast to HomeListBean, so this suits only lists built from that type,
     * which here means the home and search lists.
     */
    private static List<String> titles(ListView list) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            HomeListBean b = (HomeListBean) list.getItemAtPosition(i);
            // Rows whose ad field is set are ad slots rather than posts, so they are skipped and
            // an inserted ad never shifts the asserted titles.
            if (b.ad == null) l.add(b.bp_title);
        }
        return l;
    }

    /**
     * The chosen tab's fragment builds its views later, which is why callers wait for its view ids
     * to become non-null before using them.
     */
    private MainActivity tab(int item) throws Exception {
        MainActivity main = launch(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(item);
        return main;
    }

    /**
     * Returns straight after tapping post; the caller handles the ticket dialog that appears next.
     */
    private PostActivity compose(String title, String content) throws Exception {
        PostActivity post = launch(PostActivity.class);
        ((EditText) post.findViewById(R.id.write_edit_title)).setText(title);
        ((EditText) post.findViewById(R.id.write_edit)).setText(content);
        post.findViewById(R.id.post_post).performClick();
        return post;
    }

    /**
     * Reads the first page of up to 20 posts; tests take index 0 as the most recent post.
     */
    private JSONArray serverPosts(String token) throws Exception {
        return call("wbhMain/getPosts", "current", "1", "size", "20", "token", token).getJSONArray("datalist");
    }

    @Test
    public void homeFeedShowsTheWarningAndLoadsMorePages() throws Exception {
        server.seed(USERS);
        server.seed("{'warnings': ['Old warning', 'Be nice']}");
        server.seed(posts("user@example.com", "P1", "P2", "P3", "P4", "P5", "P6", "P7", "P8", "P9", "P10"));
        MainActivity main = launch(MainActivity.class);
        ListView list = main.findViewById(R.id.home_list);
        waitFor(() -> list.getCount() > 0);
        assertEquals("Be nice", text(main, R.id.home_warn));
        // Ten posts are seeded, but the first load shows only the eight newest, P10 down to P3.
        assertEquals(List.of("P10", "P9", "P8", "P7", "P6", "P5", "P4", "P3"), titles(list));
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refresh);
        assertTrue(refresh.autoLoadMore());
        // waitFor only idles the looper without moving its clock, so a second of looper time must
        // pass before the load-more can bring in P2 and P1.
        pass(Duration.ofSeconds(1));
        waitFor(() -> titles(list).size() == 10);
        assertEquals(List.of("P10", "P9", "P8", "P7", "P6", "P5", "P4", "P3", "P2", "P1"), titles(list));
    }

    @Test
    public void homeFeedStopsItsSpinnersAndKeepsItsPageWhenTheNetworkDrops() throws Exception {
        server.seed(USERS);
        server.seed(posts("user@example.com", "P1", "P2", "P3", "P4", "P5", "P6", "P7", "P8", "P9", "P10"));
        MainActivity main = launch(MainActivity.class);
        ListView list = main.findViewById(R.id.home_list);
        waitFor(() -> list.getCount() > 0);
        // The first page's calls must have answered before the network drops, or the drop would
        // fail the initial load instead of the refresh and load-more under test.
        settle(main);
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refresh);
        networkDown();
        assertTrue(refresh.autoRefresh());
        // Both the failed refresh and the failed load-more must return the layout to its idle
        // state; otherwise stopped times out.
        stopped(refresh);
        assertTrue(refresh.autoLoadMore());
        stopped(refresh);
        networkUp();
        assertTrue(refresh.autoLoadMore());
        pass(Duration.ofSeconds(1));
        waitFor(() -> titles(list).size() == 10);
        // Ten titles with no gap or repeat show that the failed refresh kept page one and the
        // failed load-more did not advance the page.
        assertEquals(List.of("P10", "P9", "P8", "P7", "P6", "P5", "P4", "P3", "P2", "P1"), titles(list));
    }

    @Test
    public void listAdStaysInItsRowWhenTheRowIsDrawnAgain() throws Exception {
        server.seed(USERS);
        server.seed(posts("user@example.com", "P1", "P2", "P3", "P4"));
        MainActivity main = launch(MainActivity.class);
        ListView list = main.findViewById(R.id.home_list);
        waitFor(() -> list.getCount() > 0);
        // The home fragment is reached as the first child fragment of the navigation host
        // fragment.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getFragments().get(0);
        home.loadPostsAfterAd(null, null);
        // Row 1 is the slot the ad lands in once loadPostsAfterAd has run.
        waitFor(() -> ((HomeListBean) list.getItemAtPosition(1)).ad instanceof TTNativeExpressAd);
        View adView = ((TTNativeExpressAd) ((HomeListBean) list.getItemAtPosition(1)).ad).getExpressAdView();
        // each time the row is drawn, its new view holds the ad
        for (int i = 0; i < 2; i++) {
            ViewGroup slot = list.getAdapter().getView(1, null, list).findViewById(R.id.item_home_ads);
            // An Android view has only one parent at a time, so finding the same ad view in a
            // second fresh row shows it is moved into whichever row view was built last.
            assertSame(adView, slot.getChildAt(0));
        }
    }

    @Test
    public void homeFeedHidesAuthorsBlockedWithTheStoredToken() throws Exception {
        server.seed(USERS);
        server.seed(posts(ADMIN, "By admin"));
        server.seed(posts("user@example.com", "By monkey"));
        String token = login("user@example.com", "User12345");
        // The block call's reply code is checked first, so a failure there is not mistaken for a
        // feed that ignores the token.
        assertEquals(2, call("wbhMain/pullBack", "token", token, "wcId", "1").getInt("code"));
        MainActivity main = launch(MainActivity.class);
        ListView list = main.findViewById(R.id.home_list);
        waitFor(() -> list.getCount() > 0);
        // Only the user's own post remains, which holds only if the feed request carried the token
        // that login stored.
        assertEquals(List.of("By monkey"), titles(list));
    }

    @Test
    public void warningsListOpensFromTheHomeBanner() throws Exception {
        server.seed("{'warnings': ['First rule', 'Second rule']}");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.home_detail).performClick();
        NoticeActivity notices = follow(main);
        assertEquals(main.getString(R.string.warn), notices.getTitle().toString());
        ListView list = notices.findViewById(R.id.notice_list);
        waitFor(() -> list.getCount() == 2);
        // The two seeded warnings are listed latest first, so the second one seeded is at position
        // 0.
        assertEquals("Second rule", ((NoticeBean) list.getItemAtPosition(0)).content);
        assertEquals("First rule", ((NoticeBean) list.getItemAtPosition(1)).content);
    }

    @Test
    public void searchFindsPostsByKeyword() throws Exception {
        server.seed(USERS);
        server.seed(posts("user@example.com", "Banana bread", "Monkey business", "Apples", "Monkey tricks"));
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.home_search).performClick();
        SearchActivity search = follow(main);
        ((SearchView) search.findViewById(R.id.search_search_view)).setQuery("monkey", true);
        ListView list = search.findViewById(R.id.search_list);
        waitFor(() -> list.getCount() == 2);
        // The keyword matches titles written with a capital M, and the two matches come back
        // newest first.
        assertEquals(List.of("Monkey tricks", "Monkey business"), titles(list));
    }

    @Test
    public void searchStopsItsSpinnersAndKeepsItsPageWhenTheNetworkDrops() throws Exception {
        server.seed(USERS);
        server.seed(posts("user@example.com", "M1", "M2", "M3", "M4", "M5", "M6", "M7"));
        SearchActivity search = launch(SearchActivity.class);
        ((SearchView) search.findViewById(R.id.search_search_view)).setQuery("m", true);
        ListView list = search.findViewById(R.id.search_list);
        // All seven titles match "m", yet the first page holds five of them.
        waitFor(() -> list.getCount() == 5);
        SmartRefreshLayout refresh = search.findViewById(R.id.search_refresh);
        networkDown();
        assertTrue(refresh.autoLoadMore());
        stopped(refresh);
        networkUp();
        assertTrue(refresh.autoLoadMore());
        stopped(refresh);
        // After the failed load-more, the next one fetches exactly the remaining two, so the page
        // counter was not advanced by the failure.
        waitFor(() -> list.getCount() == 7);
        assertEquals(List.of("M7", "M6", "M5", "M4", "M3", "M2", "M1"), titles(list));
        // a search that fails leaves an empty list, and the list view knows it
        networkDown();
        assertTrue(refresh.autoRefresh());
        stopped(refresh);
        // A refresh that fails clears the list, so the adapter count drops to zero instead of
        // keeping the old rows.
        assertEquals(0, list.getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // PostActivity shows the picked file with setImageURI, which needs ImageDecoder
    public void publishPostsWithAPickedImageForATicket() throws Exception {
        server.seed(USERS);
        // Seeding the same email again sets that user's ticket count to one, which the gate dialog
        // text and the final count of zero rely on.
        server.seed("{'users': [{'email': 'user@example.com', 'ticket': 1}]}");
        String token = login("user@example.com", "User12345");
        // Granting storage permissions up front lets the publish button go straight on to
        // PostActivity; publishNeedsALoginAndStoragePermission covers the case without them.
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.home_post).performClick();
        PublishActivity publish = follow(main);
        publish.findViewById(R.id.publish_accept).performClick();
        // PublishActivity finishes itself once it has started PostActivity, which follow then
        // launches.
        waitFor(publish::isFinishing);
        PostActivity post = follow(publish);
        post.findViewById(R.id.post_img).performClick();
        File image = pick(post);
        // Once an image is picked, the preview widens to fill its parent.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, post.findViewById(R.id.post_img).getLayoutParams().width);
        ((EditText) post.findViewById(R.id.write_edit_title)).setText("Hello");
        ((EditText) post.findViewById(R.id.write_edit)).setText("A picture");
        post.findViewById(R.id.post_post).performClick();
        Dialog gate = dialogWith(R.id.dialog_button_right);
        // The gate dialog reports the single remaining ticket; its right button spends it.
        assertEquals(post.getString(R.string.restTicket, 1), ((TextView) gate.findViewById(R.id.dialog_title)).getText().toString());
        gate.findViewById(R.id.dialog_button_right).performClick();
        waitFor(post::isFinishing);
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        JSONObject held = serverPosts(token).getJSONObject(0);
        assertEquals("Hello", held.getString("bp_title"));
        assertEquals(0, tickets(token));
        // The image URL the server stores must serve the exact bytes of the file the picker wrote.
        assertArrayEquals(Files.readAllBytes(image.toPath()), fetch(held.getJSONArray("imgs").getString(0)));
    }

    @Test
    public void postWithoutTicketsPlaysTheRewardVideoThenPosts() throws Exception {
        server.seed(USERS);
        // No ticket count is seeded, so the gate offers the reward video instead of spending a
        // ticket.
        String token = login("user@example.com", "User12345");
        PostActivity post = compose("Free", "after the video");
        Dialog gate = dialogWith(R.id.dialog_button_left);
        assertEquals(post.getString(R.string.ticketNotEnough), ((TextView) gate.findViewById(R.id.dialog_content)).getText().toString());
        gate.findViewById(R.id.dialog_button_left).performClick();
        // Four seconds of looper time let the reward video's delayed callbacks run before the post
        // is sent.
        pass(Duration.ofSeconds(4));
        waitFor(post::isFinishing);
        assertEquals("Free", serverPosts(token).getJSONObject(0).getString("bp_title"));
        assertTrue(server.log().contains("reward: 1 ticket(s) for user@example.com"));
        // The reward adds one ticket and the post spends it, so the count is back to zero.
        assertEquals(0, tickets(token));
    }

    /**
     * Confirms the ticket dialog, then expects the validation toast while the composer stays open.
     */
    private void rejected(String title, String content, int toast) throws Exception {
        PostActivity post = compose(title, content);
        dialogWith(R.id.dialog_button_right).findViewById(R.id.dialog_button_right).performClick();
        waitForToast(post.getString(toast));
        assertFalse(post.isFinishing());
    }

    @Test
    public void postRejectsAnEmptyTitleOrContent() throws Exception {
        server.seed(USERS);
        server.seed("{'users': [{'email': 'user@example.com', 'ticket': 2}]}");
        String token = login("user@example.com", "User12345");
        rejected("", "text", R.string.title_cant_blank);
        rejected("Title", "", R.string.content_cant_blank);
        assertEquals(0, serverPosts(token).length());
        // Neither rejected post reaches the server and both tickets remain, so validation happens
        // before any ticket is spent.
        assertEquals(2, tickets(token));
    }

    @Test
    public void publishNeedsALoginAndStoragePermission() throws Exception {
        server.seed(USERS);
        PublishActivity publish = launch(PublishActivity.class);
        publish.findViewById(R.id.publish_accept).performClick();
        waitForToast("Please log in first");
        // Without a stored token only the toast appears and no activity is started.
        assertNull(shadowOf(publish).getNextStartedActivity());

        login("user@example.com", "User12345");
        publish = launch(PublishActivity.class);
        publish.findViewById(R.id.publish_accept).performClick();
        // A copy of the activity is needed because the lambda below may only capture an
        // effectively final variable, and publish is reassigned.
        PublishActivity p = publish;
        waitFor(() -> shadowOf(p).getLastRequestedPermission() != null);
        // Robolectric records the permission request as a started activity with this action; the
        // null that follows shows PostActivity was not also started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(publish).getNextStartedActivity().getAction());
        assertNull(shadowOf(publish).getNextStartedActivity());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void recommendTabShowsTheNoticeAndOpensAPost() throws Exception {
        server.seed(USERS);
        server.seed("{'notices': ['Old news', 'Welcome'], 'recommendations': [{'author': 'user@example.com', 'title': 'Pick', 'content': 'Worth a read'}]}");
        MainActivity main = tab(R.id.navigation_recommend);
        // The recommend fragment creates its list only after the tab switch, so the view may be
        // absent at first.
        waitFor(() -> main.findViewById(R.id.recommend_list) != null);
        ListView list = main.findViewById(R.id.recommend_list);
        waitFor(() -> list.getCount() == 1);
        assertEquals("Welcome", text(main, R.id.recommend_notice));
        View row = list.getChildAt(0);
        list.performItemClick(row, 0, 0);
        RecommendDetailActivity detail = follow(main);
        assertEquals("Pick", text(detail, R.id.recommend_detail_title));
        assertEquals("Worth a read", text(detail, R.id.recommend_detail_content));
        // The nickname comes from the author's user record, so the USERS seed must contain the
        // author's email.
        assertEquals("Monkey", text(detail, R.id.recommend_detail_nickname));
        ViewGroup banner = detail.findViewById(R.id.recommend_detail_banner);
        waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.getChildCount() == 1);
    }

    @Test
    public void recommendTabStopsItsSpinnersAndKeepsItsPageWhenTheNetworkDrops() throws Exception {
        server.seed(USERS);
        seed("recommendations", "user@example.com", "R", 7, "'content': 'text'");
        MainActivity main = tab(R.id.navigation_recommend);
        waitFor(() -> main.findViewById(R.id.recommend_list) != null);
        ListView list = main.findViewById(R.id.recommend_list);
        waitFor(() -> list.getCount() == 5);
        // The first page's calls must have answered before the network is switched off below.
        settle(main);
        SmartRefreshLayout refresh = main.findViewById(R.id.recommend_refresh);
        // the notice request fails
        networkDown();
        assertTrue(refresh.autoRefresh());
        stopped(refresh);
        // the server answers nothing while the test holds it: the notice is asked for, then the network
        // drops before the posts are
        networkUp();
        synchronized (server) {
            assertTrue(refresh.autoLoadMore());
            pass(Duration.ofSeconds(1));
            networkDown();
        }
        // stopped must still see the layout fall idle even though the notice call succeeded and
        // the posts call failed.
        stopped(refresh);
        networkUp();
        assertTrue(refresh.autoLoadMore());
        pass(Duration.ofSeconds(1));
        waitFor(() -> list.getCount() == 7);
        // Seeded R1 to R7 are listed newest first, R7 down to R1, so index 6 holds R1 once all
        // seven have loaded.
        assertEquals("R1", ((RecommendListBean) list.getItemAtPosition(6)).bp_title);
    }

    @Test
    public void noticesListOpensFromTheRecommendBanner() throws Exception {
        server.seed("{'notices': ['Old news', 'Welcome']}");
        MainActivity main = tab(R.id.navigation_recommend);
        waitFor(() -> main.findViewById(R.id.recommend_notice_detail) != null);
        main.findViewById(R.id.recommend_notice_detail).performClick();
        NoticeActivity notices = follow(main);
        assertEquals(main.getString(R.string.notice), notices.getTitle().toString());
        ListView list = notices.findViewById(R.id.notice_list);
        waitFor(() -> list.getCount() == 2);
        assertEquals("Welcome", ((NoticeBean) list.getItemAtPosition(0)).content);
    }

    /**
     * Takes the first run of digits in the button text, so a text holding 57 gives 57; the
     * assertion message shows the whole text when no digits are found.
     */
    private static int countdown(TextView button) {
        Matcher m = Pattern.compile("(\\d+)").matcher(button.getText());
        assertTrue(button.getText().toString(), m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void ticketTabEarnsATicketByWatchingTheRewardVideo() throws Exception {
        server.seed(USERS);
        server.seed("{'users': [{'email': 'user@example.com', 'ticket': 2}]}");
        String token = login("user@example.com", "User12345");
        MainActivity main = tab(R.id.navigation_ticket);
        // Both the view and the ticket text are polled, since the tab builds its views late and
        // fills in the count after the server replies.
        waitFor(() -> main.findViewById(R.id.ticket_num) != null && text(main, R.id.ticket_num).equals(main.getString(R.string.restTicket, 2)));
        TextView button = main.findViewById(R.id.ticket_lookads);
        waitFor(button::isEnabled);
        assertEquals(main.getString(R.string.get_ticket_for_free), button.getText().toString());
        // a quick double tap plays two videos, and each close refreshes the tab
        button.performClick();
        button.performClick();
        pass(Duration.ofSeconds(4));
        // Two seeded tickets plus one per video gives four, and three getTickets calls are the
        // tab's first load plus one refresh after each close.
        waitFor(() -> text(main, R.id.ticket_num).equals(main.getString(R.string.restTicket, 4))
                && server.log().stream().filter(l -> l.startsWith("POST /wbhMain/getTickets")).count() == 3);
        // No app call may still be running before the server is queried and the toast read.
        settle(main);
        assertEquals(4, tickets(token));
        assertEquals(main.getString(R.string.congratulation), ShadowToast.getTextOfLatestToast());
        assertFalse(button.isEnabled());
        int left = countdown(button);
        // The button stays disabled while counting down, and right after the rewards the count
        // reads above 50 and at most 60.
        assertTrue(left > 50 && left <= 60);
        pass(Duration.ofSeconds(5));
        // Five seconds of looper time lower the displayed count by exactly five.
        assertEquals(left - 5, countdown(button));
    }

    @Test
    public void ticketTabWithABadTokenSendsTheUserToLogin() throws Exception {
        // The server never issued this token, so the ticket request fails.
        MyApplication.sp.edit().putString("token", "expired").commit();
        MainActivity main = tab(R.id.navigation_ticket);
        waitFor(main::isFinishing);
        // A failed token is replaced by an empty string rather than removed, so the lookup returns
        // "" instead of the null default.
        assertEquals("", MyApplication.sp.getString("token", null));
        assertEquals(main.getString(R.string.loginToast), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
