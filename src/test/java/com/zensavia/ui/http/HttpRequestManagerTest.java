/*
 * Tests HTTP handling: a 1002 answer logs the player out, and a registration sent with an empty
 * password hands back the generated one.
 */
package com.zensavia.ui.http;

import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.testing.GameHost;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.callback.RegisterCallback;

import org.junit.Test;

import static org.junit.Assert.*;

public class HttpRequestManagerTest extends GameHost {

    @Test
    public void theServers1002LogsThePlayerOut() {
        startSdk();
        login("u1", "p1");
        // Only the next request to this path answers 1002 with that message.
        server.failNext("/api/binding/status", 1002, "token ended");
        DkUser.isBindingMobile();
        waitFor("logout:ok");
        // The game hears of the logout before its request is sent.
        pump(() -> server.requestCount("/api/logout") == 1);
    }

    @Test
    public void registerWithoutPasswordHandsOnTheOneSent() {
        startSdk();
        final String[] sent = new String[1];
        HttpRequestManager manager = HttpRequestManager.getInstance();
        manager.register(game, "auto0001", "", new RegisterCallback() {
            public void onSuccess(String account, String password, RegisterResultBean resultBean) {
                sent[0] = password;
                heard.add("register:ok");
            }
            public void onFailed(int errorCode, String errorMsg) { heard.add("register:fail:" + errorCode); }
        });
        assertEquals("register:ok", waitFor("register:"));
        // The generated password the callback receives has exactly 8 digits.
        assertTrue(sent[0].matches("\\d{8}"));
        // The password handed on is the account's own: it logs in.
        manager.login(game, "auto0001", sent[0], new LoginCallbackImpl(manager, null));
        assertTrue(waitFor("login:").startsWith("login:ok"));
    }
}
