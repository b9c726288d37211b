/*
 * Checks the game's calls through DkUser once it is logged in. Switching account and logging out
 * end the token on the server, and logging out also hides the float icon. Role submission checks
 * its fields and levels, mobile binding follows the server, and online time is reported as the
 * login allows. Each test starts the SDK, logs in through GameHost's login and waits on heard with
 * waitFor or pump.
 */
package com.zensavia.sdk.plugin;

import android.view.View;

import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.testing.GameHost;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.view.floatview.FloatView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The game's calls through DkUser that need a login, against the server's stand-in. */
public class GameCallsTest extends GameHost {

    @Test
    public void logoutAndSwitchAccountEndTheLoginOnTheServer() throws Exception {
        startSdk();
        login("sw", "pw1");
        String token = LoginHelper.getUserToken();
        DkUser.switchAccount();
        assertEquals("switch:ok", waitFor("switch:"));
        // The old token is ended in the background, so the test pumps until the server drops it.
        pump(() -> !server.isTokenActive(token));

        heard.clear();
        login("lo", "pw1");
        String token2 = LoginHelper.getUserToken();
        // A pause followed by a resume shows the float icon for a logged-in user, and logout then
        // hides it.
        gameController.pause().resume();
        assertEquals(View.VISIBLE, floatIcon().getVisibility());
        DkUser.logout();
        assertEquals("logout:ok", waitFor("logout:"));
        assertFalse(LoginHelper.isLogin());
        assertEquals(View.GONE, floatIcon().getVisibility());
        pump(() -> !server.isTokenActive(token2));

        // Once logged out, isBindingMobile is refused with a toast and sends no request.
        DkUser.isBindingMobile();
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitRoleInfoChecksItsFieldsAndLevelsAndReachesTheServer() {
        startSdk();
        login("role", "pw1");
        RoleInfoParams role = role(1);
        // A null server id is rejected locally with a toast, and nothing is sent.
        role.setServerId(null);
        DkUser.submitRoleInfo(role);
        assertEquals("服务器id不能为空", ShadowToast.getTextOfLatestToast());

        DkUser.submitRoleInfo(role(1));
        assertEquals("role:ok", waitFor("role:"));
        DkUser.submitRoleInfo(role(10));
        DkUser.submitRoleInfo(role(11));
        // role(10) and role(11) together add only one more ok, and the server keeps level 11.
        pump(() -> count("role:ok") == 2);
        assertEquals("11", server.getRole("role").get("role_level"));

        server.failNext("/api/role/info", 1007, "bad role");
        DkUser.submitRoleInfo(role(0));
        assertEquals("role:fail:1007:bad role", waitFor("role:fail"));
        // Three requests reached the server: role(1), role(11) and role(0), while the null server
        // id and role(10) sent nothing.
        assertEquals(3, server.requestCount("/api/role/info"));
    }

    @Test
    public void isBindingMobileFollowsTheServer() {
        startSdk();
        login("bind", "pw1");
        DkUser.isBindingMobile();
        // Before a mobile number is bound, the check fails with 1003.
        assertEquals("binding:fail:1003", waitFor("binding:"));
        server.bindMobile("bind", "13800000000");
        DkUser.isBindingMobile();
        assertEquals("binding:ok", waitFor("binding:ok"));
    }

    @Test
    public void onlineTimeIsReportedOnResumeAndStopWhenTheLoginSaysSo() {
        startSdk();
        // With online reporting off, the first login's pause, stop, restart and resume report
        // nothing.
        server.setOnline(0);
        login("off", "pw1");
        gameController.pause().stop().restart().resume();
        server.setOnline(1);
        heard.clear();
        login("on", "pw1");
        // A stop reports online 0 and the resume that follows reports 1, both under the second
        // login's token.
        gameController.pause().stop();
        pump(() -> server.getOnlineLogs().size() >= 1);
        gameController.restart().resume();
        pump(() -> server.getOnlineLogs().size() >= 2);
        List<String> online = new ArrayList<>();
        for (Map<String, String> log : server.getOnlineLogs()) {
            online.add(log.get("online") + ":" + log.get("cp_user_token"));
        }
        String token = LoginHelper.getUserToken();
        assertEquals(Arrays.asList("0:" + token, "1:" + token), online);
    }

    private int count(String s) {
        // The count is taken under heard's lock while the list is read.
        synchronized (heard) {
            int n = 0;
            for (String h : heard) {
                n += h.equals(s) ? 1 : 0;
            }
            return n;
        }
    }

    /**
     * This role is shared with ChannelFlowTest, and only the level changes between calls.
     */
    static RoleInfoParams role(int level) {
        RoleInfoParams r = new RoleInfoParams();
        r.setServerId("1");
        r.setServerName("s1");
        r.setRoleId("r1");
        r.setRoleName("hero");
        r.setRolePartyName("p");
        r.setRoleVip("0");
        r.setRoleBalance("0");
        r.setRoleLevel(level);
        return r;
    }

    private static View floatIcon() throws Exception {
        // Both fields are read by reflection: instance is static, and ll_float_layout is read from
        // that instance.
        Field instance = FloatView.class.getDeclaredField("instance");
        Field icon = FloatView.class.getDeclaredField("ll_float_layout");
        instance.setAccessible(true);
        icon.setAccessible(true);
        return (View) icon.get(instance.get(null));
    }
}
