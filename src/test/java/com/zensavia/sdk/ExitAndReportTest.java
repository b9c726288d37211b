/*
 * Checks, through GameHost, the exit dialog, the reporting of error logs and events, and the
 * anti-addiction dialog shown after a failed login. Each test starts the SDK first, and then reads
 * server for what arrived there and heard for what the game's callbacks received.
 */
package com.zensavia.sdk;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.helper.EventReporter;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.testing.GameHost;

import org.junit.Test;

import java.util.Map;

import static com.zensavia.sdk.StartTest.view;
import static org.junit.Assert.*;

public class ExitAndReportTest extends GameHost {

    @Test
    public void exitDialogHandsTheExitToTheGameUnlessForced() {
        startSdk();
        // When the exit is not forced, confirm hands it to the game's callback, which records
        // "exit", and the activity keeps running.
        DkDefault.exitGame(false);
        view("tv_confirm").performClick();
        assertTrue(heard.contains("exit"));
        assertFalse(game.isFinishing());
        // A forced exit finishes the activity itself, so "exit" is still heard just once.
        DkDefault.exitGame(true);
        view("tv_confirm").performClick();
        assertTrue(game.isFinishing());
        assertEquals(1, heard.stream().filter("exit"::equals).count());
    }

    @Test
    public void reportErrorLogReachesTheServerAsCpReport() {
        startSdk();
        DkDefault.reportErrorLog("bad price", "E7", "shop", "http://game/shop");
        // The log is sent in the background, so the test pumps until the server has it.
        pump(() -> !server.getErrorLogs().isEmpty());
        Map<String, String> log = server.getErrorLogs().get(0);
        assertEquals("bad price", log.get("errorMsg"));
        assertEquals("E7", log.get("errorCode"));
        // remarks holds the prefix CP_REPORT# followed by the third argument.
        assertEquals("CP_REPORT#shop", log.get("remarks"));
        assertEquals("http://game/shop", log.get("requestUrl"));
        assertEquals("app1", log.get("app_id"));
    }

    @Test
    public void eventIsReportedOnlyWhileTheSwitchIsOn() {
        startSdk();
        SdkConstants.SDK_OPEN_EVENT_REPORT = false;
        try {
            EventReporter.reportEvent(game, "off");
        } finally {
            // Turning the switch back on in finally keeps it on for the steps and tests that
            // follow.
            SdkConstants.SDK_OPEN_EVENT_REPORT = true;
        }
        EventReporter.reportEvent(game, "on");
        pump(() -> server.getEventLogs().stream().anyMatch(e -> "on".equals(e.get("eventName"))));
        // This is checked only after the later "on" event has arrived.
        assertTrue(server.getEventLogs().stream().noneMatch(e -> "off".equals(e.get("eventName"))));
    }

    @Test
    public void antiAddictionAnswerShowsItsDialog() {
        startSdk();
        // A 409 answer to login fails the login, and its message appears in the anti-addiction
        // dialog.
        server.failNext("/api/login", 409, "play time is over");
        assertEquals("login:fail:409:play time is over", login("u409", "pw1234"));
        assertEquals("防沉迷提示", view("tv_title").getText().toString());
        assertEquals("play time is over", view("tv_content").getText().toString());
    }
}
