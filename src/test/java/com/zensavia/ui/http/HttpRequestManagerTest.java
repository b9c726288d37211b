package com.zensavia.ui.http;

import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.testing.GameHost;

import org.junit.Test;

public class HttpRequestManagerTest extends GameHost {

    @Test
    public void theServers1002LogsThePlayerOut() {
        startSdk();
        login("u1", "p1");
        server.failNext("/api/binding/status", 1002, "token ended");
        DkUser.isBindingMobile();
        waitFor("logout:ok");
        // The game hears of the logout before its request is sent.
        pump(() -> server.requestCount("/api/logout") == 1);
    }
}
