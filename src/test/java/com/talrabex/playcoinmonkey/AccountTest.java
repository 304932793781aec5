/*
 * Drives the login, sign-up and password-reset screens under Robolectric against the test server
 * from AppHost. Local input checks are verified by the toast they show at once. Server outcomes
 * are verified by the toast, the next screen started and the token kept in MyApplication.sp.
 * Screens opened for a result are launched by hand from the intent the login screen queued, and
 * their result is fed back, so the login screen's reaction to a finished sign-up or reset is
 * tested too.
 */
package com.talrabex.playcoinmonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talrabex.playcoinmonkey.activities.FindPasswordActivity;
import com.talrabex.playcoinmonkey.activities.LoginActivity;
import com.talrabex.playcoinmonkey.activities.SignActivity;
import com.talrabex.playcoinmonkey.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J36-J38: log in, sign up and reset a password, with the checks they rest on. */
public class AccountTest extends AppHost {

    /**
     * The id must belong to an EditText on that screen, or the cast fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Launches a fresh login screen on each call, so repeated calls in one test share no typed
     * text or checkbox state.
     */
    private LoginActivity loginScreen(String email, String password, boolean terms) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(terms);
        login.findViewById(R.id.login_login).performClick();
        return login;
    }

    /** Runs the screen that the login screen opened for a result and hands its result back. */
    private <T extends Activity> T openForResult(LoginActivity login, int button) throws Exception {
        login.findViewById(button).performClick();
        // peek leaves the for-result intent queued, so returnTo can still take it later.
        return launch(shadowOf(login).peekNextStartedActivityForResult().intent);
    }

    private static void returnTo(LoginActivity login, Activity from) {
        // Consumes the queued for-result intent and delivers the other screen's result code and
        // data to the login screen, as the system would on return.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static String started(Activity from) {
        // Takes the next started intent off the queue, so two calls see different intents; it
        // gives null when nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void logInSavesTheTokenAndOpensMain() throws Exception {
        server.seed(USERS);
        LoginActivity login = loginScreen("user@example.com", "User12345", true);
        // The login screen finishes only after the server reply, so the test waits on that before
        // checking what it started.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));
        // The saved token is checked against the server rather than only for being non-empty.
        assertEquals(2, call("wbh/verifyToken", "token", MyApplication.sp.getString("token", "")).getInt("code"));
    }

    @Test
    public void logInChecksTermsFieldsAndPassword() throws Exception {
        server.seed(USERS);
        // These checks read the latest toast without waiting, so a missing terms tick and an empty
        // field must be refused before any request.
        loginScreen("user@example.com", "User12345", false);
        assertEquals(MyApplication.instance.getString(R.string.toastclause), ShadowToast.getTextOfLatestToast());
        loginScreen("user@example.com", "", true);
        assertEquals(MyApplication.instance.getString(R.string.enterComplete), ShadowToast.getTextOfLatestToast());
        LoginActivity login = loginScreen("user@example.com", "Wrong1234", true);
        waitForToast("Wrong e-mail or password");
        // A wrong password starts no screen and leaves the stored token empty.
        assertNull(started(login));
        assertEquals("", MyApplication.sp.getString("token", ""));
    }

    @Test
    public void signUpRegistersLogsInAndOpensMain() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // Sign-up is opened for a result. Once it finishes, its result is passed back and the
        // login screen must open MainActivity.
        SignActivity sign = openForResult(login, R.id.login_sign);
        type(sign, R.id.sign_email, "new@example.com");
        type(sign, R.id.sign_password, "Secret123");
        type(sign, R.id.sign_password2, "Secret123");
        ((CheckBox) sign.findViewById(R.id.sign_cb)).setChecked(true);
        sign.findViewById(R.id.sign_sign).performClick();
        waitFor(sign::isFinishing);
        returnTo(login, sign);
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals(2, call("wbh/verifyToken", "token", MyApplication.sp.getString("token", "")).getInt("code"));
    }

    @Test
    public void signUpRejectsBadInput() throws Exception {
        server.seed(USERS);
        SignActivity sign = launch(SignActivity.class);
        ((CheckBox) sign.findViewById(R.id.sign_cb)).setChecked(true);
        // Each row holds e-mail, password, repeat and expected toast. The first four rows are
        // local checks: passwordCorrect rejects "short1" on length and "onlyletters" for lacking a
        // digit. The last row reaches the server and hits a seeded address.
        String[][] cases = {
                {"not-an-email", "Secret123", "Secret123", MyApplication.instance.getString(R.string.emailFormatError)},
                {"a@example.com", "short1", "short1", MyApplication.instance.getString(R.string.password_illegal)},
                {"a@example.com", "Secret123", "Secret124", MyApplication.instance.getString(R.string.password_not_match)},
                {"a@example.com", "onlyletters", "onlyletters", MyApplication.instance.getString(R.string.password_illegal)},
                {"user@example.com", "Secret123", "Secret123", "This e-mail is already registered"}};
        for (String[] c : cases) {
            type(sign, R.id.sign_email, c[0]);
            type(sign, R.id.sign_password, c[1]);
            type(sign, R.id.sign_password2, c[2]);
            sign.findViewById(R.id.sign_sign).performClick();
            waitForToast(c[3]);
        }
        // No case may finish the sign-up screen, so one screen instance serves all five rows.
        assertFalse(sign.isFinishing());
    }

    @Test
    public void resetPasswordWithTheMailedCode() throws Exception {
        server.seed(USERS);
        LoginActivity login = launch(LoginActivity.class);
        FindPasswordActivity find = openForResult(login, R.id.login_forget);
        type(find, R.id.find_email, "user@example.com");
        find.findViewById(R.id.find_send).performClick();
        waitForToast("The verification code has been sent to user@example.com");
        // The mailed code is read from the server log, and it is the last six characters of that
        // line.
        String line = server.log().stream().filter(l -> l.startsWith("code for user@example.com: ")).findFirst().get();
        String code = line.substring(line.length() - 6);
        assertFalse(find.findViewById(R.id.find_send).isEnabled());

        type(find, R.id.find_password, "NewPass123");
        type(find, R.id.find_password2, "NewPass123");
        // Picks a six-digit string sure to differ from the real code: "111111" when the code is
        // "000000", otherwise "000000".
        type(find, R.id.find_vcode, code.equals("000000") ? "111111" : "000000");
        find.findViewById(R.id.find_modify).performClick();
        waitForToast("Wrong verification code");

        type(find, R.id.find_vcode, code);
        find.findViewById(R.id.find_modify).performClick();
        waitFor(find::isFinishing);
        returnTo(login, find);
        assertEquals(MainActivity.class.getName(), started(login));
        // Checks the stored password by logging in with it directly; the e-mail goes in the field
        // named phone.
        assertEquals(1, call("wbh/wbhLogin", "phone", "user@example.com", "password", "NewPass123").getInt("code"));
    }

    @Test
    public void resetPasswordRefusesUnknownMailAndWeakPassword() throws Exception {
        FindPasswordActivity find = launch(FindPasswordActivity.class);
        type(find, R.id.find_email, "nobody@example.com");
        find.findViewById(R.id.find_send).performClick();
        // The unknown address is refused by the server, which shows up as the userNotExist toast.
        waitForToast(MyApplication.instance.getString(R.string.userNotExist));
        type(find, R.id.find_password, "weak");
        type(find, R.id.find_password2, "weak");
        find.findViewById(R.id.find_modify).performClick();
        // The weak password is refused locally. The toast joins set_password and password_dec and
        // is read without waiting, so no request is made first.
        assertEquals(MyApplication.instance.getString(R.string.set_password) + MyApplication.instance.getString(R.string.password_dec),
                ShadowToast.getTextOfLatestToast());
    }
}
