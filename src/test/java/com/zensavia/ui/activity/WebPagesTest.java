/*
 * Tests the SDK's web pages from the game's side. It drives a pay from DkDefault.pay through
 * DkWebPayActivity's order request and bridge report to the result the game hears. It also checks
 * a pay page closed early and a pay refused for a missing field. Then the binding page's bridge
 * calls: title, password update, opening another page and token error. Last, the float icon shown
 * after login and its click through to the user centre. bridge reaches the page's JavaScript
 * interface directly, and gap separates bridge calls in looper time.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.testing.GameHost;
import com.zensavia.ui.account.AccountHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.web.JsForWebHelper;
import com.zensavia.ui.http.ApiUrls;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.URL;
import java.time.Duration;

import static com.zensavia.ui.activity.DkLoginActivityTest.next;
import static com.zensavia.ui.activity.DkLoginActivityTest.v;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The pay page, the web pages' bridge and the float view, as the game and the pages use them. */
public class WebPagesTest extends GameHost {

    private static JsForWebHelper bridge(Activity page) {
        // Returns the object the page registered under the name "zensavia", so tests call what the
        // page's script would call.
        return (JsForWebHelper) shadowOf((WebView) v(page, "wv_web")).getJavascriptInterface("zensavia");
    }

    /** Moves the clock past CommonHelper's double-click window between two bridge calls. */
    private static void gap() {
        // Besides moving the clock 600 ms, it runs any tasks the previous bridge call posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Fills every pay field with fixed values and a 6.0 price; a null productName is what
     * payWithAMissingFieldIsRefused uses.
     */
    private static PayParams payParams(String productName) {
        RoleInfoParams role = new RoleInfoParams();
        role.setServerId("s1");
        role.setServerName("S1");
        role.setRoleId("r1");
        role.setRoleName("R1");
        role.setRolePartyName("P");
        role.setRoleVip("0");
        role.setRoleBalance("0");
        PayParams p = new PayParams();
        p.setOrderId("cp1");
        p.setPrice(6f);
        p.setProductId("g1");
        p.setProductName(productName);
        p.setExtension("ext");
        p.setRoleInfo(role);
        return p;
    }

    /** A pay whose page makes its order (paid or not on the server, or none) and reports it; what the game heard. */
    private String pay(Boolean paid) throws Exception {
        // Cleared so waitFor returns this pay's result and not an earlier one.
        heard.clear();
        DkDefault.pay(payParams("gem"));
        DkWebPayActivity page = next(game, DkWebPayActivity.class);
        String url = shadowOf((WebView) v(page, "wv_web")).getLastLoadedUrl();
        // The order's fields travel as the query string of the pay URL.
        assertTrue(url.startsWith(ApiUrls.getPayUrl() + "?"));
        String orderId = "none";
        if (paid != null) {
            new URL(url).openStream().close(); // the page's request, which makes the order
            // The order the request above just created.
            orderId = server.lastOrderId();
            assertEquals("cp1", server.getOrder(orderId).get("cp_order_id"));
            if (paid) {
                server.markPaid(orderId);
            }
        }
        // The page's bridge call shows the loading dialog at once. No idle() here: the dialog's
        // turning icon lets Robolectric's frames move the clock on to the first poll.
        bridge(page).dkPayOrderId(orderId);
        // The dialog is already showing right after the bridge call, before any looper run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String result = waitFor("pay:");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The page closes only on "pay:ok"; on a failure it stays open.
        assertEquals(result.equals("pay:ok"), page.isFinishing());
        return result;
    }

    @Test
    public void payReachesItsResultFromTheOrderStatus() throws Exception {
        startSdk();
        login("u1", "p1");
        // The finally block puts the flag back even if the pay fails, so later pays use the normal
        // price.
        SdkConstants.SDK_TEST_PAY = true; // the test pay config's price reaches the order
        try {
            assertEquals("pay:ok", pay(true));
        } finally {
            SdkConstants.SDK_TEST_PAY = false;
        }
        // lastOrderId is still the first pay's order, because no new order has been made since.
        assertEquals("0.01", server.getOrder(server.lastOrderId()).get("product_price"));
        assertEquals("pay:fail:-106:支付失败", pay(false));
        // The id "none" is not an order the server knows, hence code 1006.
        assertEquals("pay:fail:1006:unknown order", pay(null));
    }

    @Test
    public void closingThePayPageBeforeAnOrderIsCancel() {
        startSdk();
        login("u1", "p1");
        DkDefault.pay(payParams("gem"));
        // Closing before any order is made is reported as a cancel, not a failure.
        v(next(game, DkWebPayActivity.class), "tv_web_close").performClick();
        assertEquals("pay:cancel", waitFor("pay:"));
    }

    @Test
    public void payWithAMissingFieldIsRefused() {
        startSdk();
        login("u1", "p1");
        DkDefault.pay(payParams(null));
        // The condition holds at once, so this is one idle that lets the refusal's toast post.
        pump(() -> true);
        assertEquals("商品名称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        // The game hears nothing: neither a failure nor a cancel.
        assertFalse(heard.toString().contains("pay:"));
    }

    @Test
    public void bindingPageBridge() {
        startSdk();
        login("u1", "p1");
        String token = LoginHelper.getUserToken();
        DkUser.bindingMobile();
        DkWebCenterActivity page = next(game, DkWebCenterActivity.class);
        String url = shadowOf((WebView) v(page, "wv_web")).getLastLoadedUrl();
        assertTrue(url.startsWith(ApiUrls.getBindingMobileUrl() + "?") && url.contains("cp_user_token=" + token));
        JsForWebHelper js = bridge(page);

        js.dkSetWebTitle("Bind");
        gap();
        assertEquals("Bind", ((TextView) v(page, "tv_web_title")).getText().toString());

        // Waits past the previous call's click window so dkUpdatePassword is not ignored as a
        // double click.
        gap();
        js.dkUpdatePassword("u1", "p2");
        assertEquals("p2", AccountHelper.getInstance(page).getAccounts().get("u1"));
        assertTrue(DkLoginActivity.isUpdatePassword);
        // The flag is static, so it is put back here once checked.
        DkLoginActivity.isUpdatePassword = false;

        String other = server.baseUrl() + "/web/user";
        gap();
        js.dkOpenWebPage(other, false, true);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(DkWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(other, intent.getStringExtra("url"));
        // The token reaches the opened page as part of its params extra.
        assertTrue(intent.getStringExtra("params").contains("cp_user_token=" + token));

        gap();
        js.dkTokenError();
        // A token error logs the player out, and the game hears it.
        assertEquals("logout:ok", waitFor("logout:"));
        assertFalse(LoginHelper.isLogin());
        // The server-side logout finishes after the game hears it, so the test waits until the
        // token is inactive.
        pump(() -> !server.isTokenActive(token));
        assertTrue(page.isFinishing());
    }

    private View floatIcon() {
        // Finds the icon by resource name in every window view that the shadow window manager
        // recorded, and returns null if none holds it.
        int id = ResourcesUtils.getIdByName(game, "id", "iv_float");
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (v.findViewById(id) != null) {
                return v.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void floatViewShowsForAPlayerAndOpensTheUserCentre() {
        startSdk();
        // The float view reacts to the game's pause and resume, so the pair is run again after
        // each state change.
        gameController.pause().resume();
        assertNull(floatIcon());
        login("u1", "p1");
        gameController.pause().resume();
        View icon = floatIcon();
        assertTrue(icon.isShown());
        // The position is read from the layout params of the window's root view.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) icon.getRootView().getLayoutParams();
        assertEquals(SdkConstants.floatInitY, lp.y);
        assertEquals(SdkConstants.floatInitX, lp.x);
        icon.performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(DkWebCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ApiUrls.getUserCenterUrl(), intent.getStringExtra("url"));
        gameController.pause();
        assertFalse(icon.isShown());
    }
}
