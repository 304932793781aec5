/*
 * Runs the app's start-up against a seeded test server and checks what the main screen does once
 * it is up. Each test seeds server data or preferences, then either walks the whole
 * welcome-to-main chain through launchApp or starts MainActivity directly. It then waits on views,
 * dialogs or the server log. Dialogs are read from Robolectric's ShadowDialog registry, so a test
 * finds the one it needs by its type or by a view inside it. The server, launch, follow, waitFor,
 * pass and login helpers come from the AppHost base.
 */
package com.talrabex.playcoinmonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talrabex.playcoinmonkey.activities.SplashAdActivity;
import com.talrabex.playcoinmonkey.activities.WelcomeActivity;
import com.talrabex.playcoinmonkey.activities.main.MainActivity;
import com.talrabex.playcoinmonkey.bean.HomeListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J1-J5 and J47: the launch flow and what MainActivity does when it starts. */
public class LaunchTest extends AppHost {

    /**
     * Follows the start-up chain in order. The welcome screen must be finishing before the
     * activity it started can be followed, and the splash screen gets four seconds through pass
     * before its successor, MainActivity, is followed and returned.
     */
    private MainActivity launchApp() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        waitFor(welcome::isFinishing);
        SplashAdActivity splash = follow(welcome);
        pass(Duration.ofSeconds(4));
        return follow(splash);
    }

    @Test
    public void launchFlowReachesTheHomeFeed() throws Exception {
        server.seed(USERS);
        server.seed("{'posts': [{'author': 'user@example.com', 'title': 'First', 'content': 'hello'}]}");
        MainActivity main = launchApp();
        ListView list = main.findViewById(R.id.home_list);
        waitFor(() -> list.getCount() > 0);
        // Reads the last row rather than the first, so the check does not depend on what else the
        // feed shows above the seeded post.
        assertEquals("First", ((HomeListBean) list.getItemAtPosition(list.getCount() - 1)).bp_title);
    }

    @Test
    public void tabsFollowTheServersTicketSwitch() throws Exception {
        server.seed("{'settings': {'needTicket': false}}");
        MainActivity main = launchApp();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // With needTicket false, the bottom navigation must hold exactly three items. The tab
        // switches below only wait for each tab's list view to exist.
        assertEquals(3, nav.getMenu().size());
        nav.setSelectedItemId(R.id.navigation_recommend);
        waitFor(() -> main.findViewById(R.id.recommend_list) != null);
        nav.setSelectedItemId(R.id.navigation_me);
        waitFor(() -> main.findViewById(R.id.me_list) != null);
    }

    @Test
    public void fullScreenAdShowsAtStart() throws Exception {
        // MainActivity is started directly, skipping the welcome and splash screens, so the dialog
        // waited for appears after MainActivity starts.
        launch(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pass(Duration.ofSeconds(4));
        // No button was pressed, so the ad dialog closing within four seconds shows that it
        // dismisses itself.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        // The settings offer version 5 with forcedUpdate '1' and a URL that serves a 64-byte file.
        // Only the install intent's MIME type is checked, not the file.
        server.seed("{'settings': {'version': {'version': 5, 'versionName': '2.1.0', 'forcedUpdate': '1', 'url': '" + served(new byte[64]) + "'}}}");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BottomSheetDialog));
        Dialog sheet = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BottomSheetDialog).findFirst().get();
        assertEquals(main.getString(R.string.newVersionIs, "2.1.0"), ((TextView) sheet.findViewById(R.id.dialog_content)).getText().toString());
        // The download service is bound before the left button starts the download. The test then
        // waits for a dialog with a progressbar before reading the install intent.
        bindDownloadService();
        sheet.findViewById(R.id.dialog_button_left).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.progressbar) != null);
        assertEquals("application/vnd.android.package-archive", install(main).getType());
    }

    @Test
    public void failedForcedUpdateDownloadClosesItsDialogAndTheApp() throws Exception {
        // The URL is a files/ path that this test never serves, so the download fails. With the
        // update forced, MainActivity itself must be finishing afterwards.
        server.seed("{'settings': {'version': {'version': 5, 'versionName': '2.1.0', 'forcedUpdate': '1', 'url': '" + server.baseUrl() + "files/gone.apk'}}}");
        MainActivity main = launch(MainActivity.class);
        downloadUntilClosed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void balanceIsOfferedForWithdrawal() throws Exception {
        server.seed("{'users': [{'email': 'user@example.com', 'password': 'User12345', 'wb_money': 12.5}]}");
        login("user@example.com", "User12345");
        // The balance is set both on the server user and in MyApplication.wb_money. The dialog is
        // found by its dialog2_button, and the server log must then record a withdrawal of that
        // same 12.5.
        MyApplication.wb_money = 12.5;
        launch(MainActivity.class);
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dialog2_button) != null)
                .findFirst().get().findViewById(R.id.dialog2_button).performClick();
        waitFor(() -> server.log().stream().anyMatch(l -> l.startsWith("withdrawal of 12.5")));
    }

    @Test
    public void savedLanguageAppliesAtLaunch() throws Exception {
        // commit writes the preference synchronously, so the language is stored before the app
        // starts and the home tab title is in Chinese.
        MyApplication.sp.edit().putString("language", "Chinese").commit();
        MainActivity main = launchApp();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("首页", nav.getMenu().findItem(R.id.navigation_home).getTitle().toString());
    }
}
