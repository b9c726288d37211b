/*
 * Checks the channel side of the SDK. That covers channelLogin and channelPayOrder called on
 * plugin 0, and the game's login routed through plugin type 1's verify. Each test starts the SDK
 * with SDK_REPACK on so the channel plugin is loaded, and After turns the repack and pay switches
 * off again. ChannelPluginStub records what the plugin receives, and the server counts each
 * endpoint it hears.
 */
package com.zensavia.sdk.plugin;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.stubs.plugin.ChannelPluginStub;
import com.zensavia.testing.GameHost;
import com.zensavia.ui.activity.DkWebPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel's calls on plugin 0, with the channel plugin stand-in as plugin types 1 and 2; the game's login goes to type 1. */
public class ChannelFlowTest extends GameHost {

    @Before
    public void startWithChannelPlugin() {
        // The switch must be on before startSdk, and the clear keeps the plugin's records to this
        // test alone.
        SdkConstants.SDK_REPACK = true;
        ChannelPluginStub.clear();
        startSdk();
    }

    @After
    public void restore() {
        SdkConstants.SDK_REPACK = false;
        // SDK_PAY_SWITCH is set inside a test, so it is cleared here even if that test fails.
        SdkConstants.SDK_PAY_SWITCH = false;
    }

    @Test
    public void channelLoginLogsTheChannelUserIn() {
        CustomData user = new CustomData();
        user.put("openid", "u1");
        user.put("userfrom", "chan");
        // openid u1 from channel chan becomes the server account chan_u1, and the login result
        // ends with ":chan".
        PluginSdk.invokeMethod(0, "channelLogin", user);
        String ok = waitFor("login:");
        assertTrue(ok, ok.startsWith("login:ok:M") && ok.endsWith(":chan"));
        assertTrue(server.hasAccount("chan_u1"));

        heard.clear();
        // Calling with no user data fails the login with -107.
        PluginSdk.invokeMethod(0, "channelLogin", null);
        assertTrue(waitFor("login:").startsWith("login:fail:-107"));
    }

    @Test
    public void gameLoginGoesThroughTheChannelsVerify() {
        // The plugin gives the game's login this channel user, and it is checked once by verify
        // and then logged in once.
        ChannelPluginStub.channelUser = "{\"openid\":\"u1\",\"userfrom\":\"chan\"}";
        DkUser.login();
        String ok = waitFor("login:");
        assertTrue(ok, ok.startsWith("login:ok:M") && ok.endsWith(":chan"));
        assertTrue(ChannelPluginStub.received("channelLoginVerifyResult").get(0)
                .getString("verify_data").contains("\"openid\":\"u1\""));
        assertEquals(1, server.requestCount("/api/channel/login/verify"));
        assertEquals(1, server.requestCount("/api/channel/login"));

        heard.clear();
        // When the server rejects the verify, the login fails with -108.
        server.setChannelVerifyReject(true);
        DkUser.login();
        assertTrue(waitFor("login:").startsWith("login:fail:-108"));
    }

    @Test
    public void channelPayOrderReachesThePluginOrTheWebPay() {
        login("payer", "pw1");
        server.failNext("/api/channel/pay/order", 1007, "no order");
        PluginSdk.invokeMethod(0, "channelPayOrder", payData());
        assertEquals("pay:fail:1007:no order", waitFor("pay:"));

        // The server's pay switch sends the order to DkWebPayActivity, which starts after the
        // answer comes back and therefore needs the pump.
        server.setChannelPaySwitch(true);
        PluginSdk.invokeMethod(0, "channelPayOrder", payData());
        pump(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(DkWebPayActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        server.setChannelPaySwitch(false);
        // The local switch opens the web pay without asking the server, so the order endpoint's
        // count stays at 2, the failed order plus the server-switch order.
        SdkConstants.SDK_PAY_SWITCH = true;
        PluginSdk.invokeMethod(0, "channelPayOrder", payData());
        assertEquals(DkWebPayActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, server.requestCount("/api/channel/pay/order"));

        SdkConstants.SDK_PAY_SWITCH = false;
        // With both switches off, the order goes to the plugin's channelPay, carrying the server's
        // order id.
        PluginSdk.invokeMethod(0, "channelPayOrder", payData());
        CustomData order = channelPay();
        assertEquals(server.lastOrderId(), order.getString("order_id"));
        assertTrue(order.getString("order_json_data").contains(server.lastOrderId()));
    }

    @Test
    public void channelPayQueryPollsUntilPaidOrGivesUp() {
        // extendMethod records each cpstatus it receives, so the test can check the order of
        // events.
        ZensaVia.getInstance().addDkResultCallback(new DkResultCallback() {
            @Override
            public void extendMethod(CustomData data) {
                heard.add("extend:" + data.getString("cpstatus"));
            }
        });
        login("payer", "pw1");
        PluginSdk.invokeMethod(0, "channelPayOrder", payData());
        // Marking the order paid lets the polling succeed, and extend:1 arrives just before
        // pay:ok.
        server.markPaid(channelPay().getString("order_id"));
        assertEquals("pay:ok", waitFor("pay:"));
        assertEquals(heard.indexOf("pay:ok") - 1, heard.indexOf("extend:1"));

        heard.clear();
        ChannelPluginStub.clear();
        // This order is never marked paid, so the polling gives up with -106.
        PluginSdk.invokeMethod(0, "channelPayOrder", payData());
        channelPay();
        assertTrue(waitFor("pay:").startsWith("pay:fail:-106"));
    }

    private static CustomData channelPay() {
        // channelPay arrives after the server's answer, so the test waits for the plugin to record
        // it.
        pump(() -> !ChannelPluginStub.received("channelPay").isEmpty());
        return ChannelPluginStub.received("channelPay").get(0);
    }

    /**
     * The order is for price 6 and count 1, with the level 1 role from GameCallsTest and an empty
     * JSON object for the channel data.
     */
    private static CustomData payData() {
        PayParams p = new PayParams();
        p.setOrderId("cp1");
        p.setPrice(6f);
        p.setCount(1);
        p.setProductId("p1");
        p.setProductName("gem");
        p.setExtension("x");
        p.setRoleInfo(GameCallsTest.role(1));
        CustomData d = new CustomData();
        d.put("payParams", p);
        d.put("channel_json_data", "{}");
        return d;
    }
}
