/*
 * Tests DkTipsActivity, which stacks its tips as children of fl_tips_container and shows one at a
 * time. After a login, the server's notice, real-name and upgrade tips appear one after another,
 * and the page finishes after the last. checkUpgrade on its own opens only an upgrade tip, and a
 * forced one cannot be left. shownTip finds the single visible child and in finds a view inside
 * one child.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavia.sdk.core.model.param.UpgradeInfoParams;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.testing.GameHost;

import org.junit.Test;

import static com.zensavia.ui.activity.DkLoginActivityTest.next;
import static com.zensavia.ui.activity.DkLoginActivityTest.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DkTipsActivityTest extends GameHost {

    /** The only visible view of the page's stack: its index in the container. */
    private static int shownTip(Activity tips) {
        ViewGroup container = (ViewGroup) v(tips, "fl_tips_container");
        // Stays -1 when no child is visible; a second visible child fails the assertEquals inside
        // the loop.
        int shown = -1;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    /** A view of the tip at index tip of the container. */
    private static TextView in(Activity tips, int tip, String name) {
        // An index beyond the container's children gives null and so a NullPointerException.
        return ((ViewGroup) v(tips, "fl_tips_container")).getChildAt(tip)
                .findViewById(tips.getResources().getIdentifier(name, "id", tips.getPackageName()));
    }

    @Test
    public void afterLoginTheTipsShowInTurnAndFinishAfterTheLast() {
        // The URL is only compared with the browser intent's data; the test never downloads it.
        String apk = "http://127.0.0.1:1/game.apk";
        // The server is set up before startSdk and login, so the answers they receive include the
        // upgrade, notice and real-name settings.
        server.setUpgrade(apk, "md5", "2.0", "new things", false, 0);
        server.setNotice("notice text");
        server.setIdcard("0");
        startSdk();
        login("player01", "secret1");
        // The tips page is started asynchronously after the login result, so the test waits for
        // the start.
        pump(() -> shadowOf(game).peekNextStartedActivity() != null);
        Activity tips = next(game, DkTipsActivity.class);
        // notice, real name, upgrade: the upgrade shows first
        assertEquals(2, shownTip(tips));
        assertEquals("2.0", in(tips, 2, "tv_version").getText().toString());
        in(tips, 2, "tv_confirm").performClick();
        // Confirming the upgrade opens the APK's URL in a browser intent and moves to tip 1.
        Intent browser = shadowOf(tips).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(apk, browser.getDataString());
        assertEquals(1, shownTip(tips));
        in(tips, 1, "tv_confirm").performClick();
        // Confirming tip 1 opens the web centre.
        assertEquals(DkWebCenterActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
        // The switch to the notice happens after looper work, so the test pumps until child 0 is
        // the visible one.
        pump(() -> shownTip(tips) == 0);
        assertEquals("notice text", in(tips, 0, "tv_content").getText().toString());
        assertFalse(tips.isFinishing());
        in(tips, 0, "tv_confirm").performClick();
        // Only confirming the last remaining tip finishes the page.
        assertTrue(tips.isFinishing());
    }

    @Test
    public void checkUpgradeOpensTheUpgradeAloneAndAForcedOneStays() {
        startSdk();
        UpgradeInfoParams params = new UpgradeInfoParams();
        params.setDownloadUrl("http://127.0.0.1:1/game.apk");
        params.setVersionName("3.0");
        // With -1 checkUpgrade starts no page; only the later value 1 opens the tips page.
        params.setIsForce(-1);
        DkDefault.checkUpgrade(params);
        // The condition holds at once, so this runs a single idle of the main looper.
        pump(() -> true);
        assertNull(shadowOf(game).getNextStartedActivity());
        params.setIsForce(1);
        DkDefault.checkUpgrade(params);
        pump(() -> true);
        Activity tips = next(game, DkTipsActivity.class);
        assertEquals(1, ((ViewGroup) v(tips, "fl_tips_container")).getChildCount());
        // A forced upgrade has no cancel button.
        assertEquals(View.GONE, v(tips, "tv_cancel").getVisibility());
        in(tips, 0, "tv_confirm").performClick();
        tips.onBackPressed();
        // The browser intent comes from the confirm click; the back press before it neither
        // finishes the page nor hides the tip.
        assertEquals(Intent.ACTION_VIEW, shadowOf(tips).getNextStartedActivity().getAction());
        assertFalse(tips.isFinishing());
        assertEquals(0, shownTip(tips));
    }
}
