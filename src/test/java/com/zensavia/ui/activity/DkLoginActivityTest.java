/*
 * Tests the SDK's login page as the game opens it: password login, account and phone registration,
 * input checks, quick and direct login, and the password filled in after a forgot-password page.
 * open() catches the intent that DkUser.login() starts and builds the page from it. The static
 * helpers next and v find the next started page and views by resource name, and other test classes
 * reuse them. type and click fill fields and press buttons, then idle the main looper so posted
 * work runs before the assertions.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.testing.GameHost;
import com.zensavia.ui.account.AccountHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.helper.web.JsForWebHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DkLoginActivityTest extends GameHost {

    /**
     * Controller of the page from the last open(), kept so tests can pause and resume it.
     */
    private ActivityController<DkLoginActivity> ctl;
    private Activity page;

    /** The game's DkUser.login() and the page it opens. */
    private void open() {
        DkUser.login();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so each open() reads the one that
        // its own login call started.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(DkLoginActivity.class.getName(), intent.getComponent().getClassName());
        ctl = Robolectric.buildActivity(DkLoginActivity.class, intent).setup();
        page = ctl.get();
    }

    /**
     * Takes the next activity that from started, checks its class and builds it through resume
     * from that same intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static View v(Activity a, String name) {
        // Views are looked up by resource name at run time, so tests need no generated R ids.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private boolean shown(String part) {
        return v(page, part).getVisibility() == View.VISIBLE;
    }

    private void type(String... pairs) {
        // pairs alternates field name and text: ("a", "x", "b", "y") sets a to x and b to y. An
        // odd count throws on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            ((EditText) v(page, pairs[i])).setText(pairs[i + 1]);
        }
    }

    private void click(String name) {
        v(page, name).performClick();
        // The click's handlers may post to the main looper; idling runs them before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginOnThePageAndWrongPassword() {
        // A wrong password is reported with code 1004 and keeps the page open; the right one logs
        // in, closes it and saves the account.
        startSdk();
        server.addAccount("player01", "secret1");
        open();
        assertTrue(shown("ll_user_login"));
        type("et_login_account", "player01", "et_login_password", "wrong1");
        click("btn_login_enter");
        assertEquals("login:fail:1004:wrong username or password", waitFor("login:"));
        assertFalse(page.isFinishing());
        // Cleared so the later equality holds only this second attempt.
        heard.clear();
        type("et_login_password", "secret1");
        click("btn_login_enter");
        waitFor("login:");
        // The listener's id carries the M prefix, while LoginHelper stores "10000".
        assertEquals(Arrays.asList("login:ok:M10000:zensavia"), heard);
        assertEquals("10000", LoginHelper.getUserId());
        assertTrue(page.isFinishing());
        assertEquals("secret1", AccountHelper.getInstance(game).getAccounts().get("player01"));
    }

    @Test
    public void registerAndPhoneRegisterEachLogIn() {
        startSdk();
        open();
        click("tv_login_register");
        // The page fills in an account name itself after a delay, so the test waits until the
        // field has text.
        pump(() -> ((TextView) v(page, "et_register_account")).length() > 0);
        String name = ((TextView) v(page, "et_register_account")).getText().toString();
        type("et_register_password", "newpass1");
        click("btn_register_complete");
        assertTrue(waitFor("login:").startsWith("login:ok:M"));
        // The new name exists on the server and the page is closing after the login.
        assertTrue(server.hasAccount(name) && page.isFinishing());
        assertTrue(AccountHelper.getInstance(game).hasAccount(name));

        heard.clear();
        open();
        click("tv_login_register");
        click("tv_register_phone");
        assertTrue(shown("ll_phone_register"));
        type("et_phone_mobile", "13800000001");
        click("btn_phone_send");
        // The code is sent asynchronously; the test waits until the server has stored one for this
        // number.
        pump(() -> server.smsCode("13800000001") != null);
        type("et_phone_code", server.smsCode("13800000001"), "et_phone_password", "pw9876x");
        click("btn_phone_complete");
        assertTrue(waitFor("login:").startsWith("login:ok:M"));
        // The phone registration's account name is the number itself, also used for the lookup
        // below.
        assertEquals("13800000001", server.getMobile("13800000001"));
        assertTrue(AccountHelper.getInstance(game).hasAccount("13800000001"));
    }

    /**
     * Types the pairs, presses button and checks that the latest toast is the expected text.
     */
    private void refused(String button, String toast, String... pairs) {
        type(pairs);
        click(button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brokenInputIsRefusedAndLeavingIsCancel() {
        startSdk();
        open();
        refused("btn_login_enter", ToastHelper.TOAST_INPUT_ACCOUNT_ERROR, "et_login_account", "ab");
        refused("btn_login_enter", ToastHelper.TOAST_INPUT_PWD_EMPTY, "et_login_account", "player01");
        click("tv_login_register");
        refused("btn_register_complete", ToastHelper.TOAST_INPUT_PWD_ERROR,
                "et_register_account", "player02", "et_register_password", "abc");
        click("tv_register_phone");
        refused("btn_phone_send", ToastHelper.TOAST_INPUT_MOBILE_ERROR, "et_phone_mobile", "2380000000");
        refused("btn_phone_complete", ToastHelper.TOAST_INPUT_SMS_CODE_EMPTY, "et_phone_mobile", "13800000001");
        refused("btn_phone_complete", ToastHelper.TOAST_INPUT_MOBILE_PWD_ERROR, "et_phone_code", "1", "et_phone_password", "ab_cdef");
        refused("btn_phone_complete", ToastHelper.TOAST_INPUT_MOBILE_PWD_EASY, "et_phone_password", "123456");
        // The previous check left this same text as the latest toast; resetting means the next
        // check passes only if a new toast appears.
        ShadowToast.reset();
        refused("btn_phone_complete", ToastHelper.TOAST_INPUT_MOBILE_PWD_EASY, "et_phone_password", "aaaaaaa");
        // None of the refusals reached the server: each endpoint's count stays 0.
        for (String path : new String[]{"/api/login", "/api/register", "/api/sms/send", "/api/register/mobile"}) {
            assertEquals(path, 0, server.requestCount(path));
        }
        page.onBackPressed();
        // Exactly two entries: no login result was reported by any refusal.
        assertEquals(Arrays.asList("init:ok", "login:cancel"), heard);
    }

    @Test
    public void quickAndDirectLoginUseTheSavedAccount() {
        startSdk();
        DkUser.setQuickLogin(true);
        open();
        assertTrue(shown("ll_user_login"));
        page.finish();
        server.addAccount("player01", "secret1");
        AccountHelper.getInstance(game).saveAccount("player01", "secret1");
        open();
        assertTrue(shown("ll_quick_login"));
        assertEquals("player01", ((TextView) v(page, "tv_quick_account")).getText().toString());
        click("btn_quick_enter");
        waitFor("login:ok:");
        // The success is expected as the third entry in heard.
        assertEquals("login:ok:M10000:zensavia", heard.get(2));

        DkUser.setDirectLogin(true);
        open();
        // With direct login the page's root stays invisible while it logs in by itself.
        assertEquals(View.INVISIBLE, v(page, "ll_login_root").getVisibility());
        // Waits for a fourth entry, the result of the direct login.
        pump(() -> heard.size() > 3);
        assertEquals("login:ok:M10000:zensavia", heard.get(3));
        assertEquals(2, server.requestCount("/api/login"));
    }

    @Test
    public void aPasswordChangedOnTheForgetPasswordPageIsFilledInOnReturn() {
        startSdk();
        AccountHelper.getInstance(game).saveAccount("player01", "secret1");
        open();
        click("tv_login_forget");
        Activity web = next(page, DkWebCenterActivity.class);
        assertTrue(shadowOf((WebView) v(web, "wv_web")).getLastLoadedUrl().contains("/web/password"));
        // Pausing the login page stands for leaving it for the web page; resume() below stands for
        // returning.
        ctl.pause();
        ((JsForWebHelper) shadowOf((WebView) v(web, "wv_web")).getJavascriptInterface("zensavia"))
                .dkUpdatePassword("player01", "newpass9");
        ctl.resume();
        assertEquals("newpass9", ((TextView) v(page, "et_login_password")).getText().toString());
        // The page resets the static flag that the bridge set once it has used it.
        assertFalse(DkLoginActivity.isUpdatePassword);
    }
}
