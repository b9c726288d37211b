package com.zensavia.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.stubs.server.StubServer;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.http.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs GameActivity under Robolectric against the server's stand-in (stubs/server) and plays the
 * player's part: on the SDK's login page, quick register, which logs in; then the game logs out.
 * Run: mvn -B test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            // Points the SDK's requests at the local server before the activity is built, so the
            // startup request goes there.
            ApiUrls.setBaseUrl(server.baseUrl());
            // setup() runs onCreate, which starts init. The answer comes back through the main
            // looper, so waitUntil has to drive it.
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            // Waits for any init result, success or failure. The assertion then prints everything
            // heard if it was not success.
            waitUntil(() -> heard(game, "init: "));
            assertTrue(game.heard.toString(), heard(game, "init: success"));

            // The SDK's login page that DkUser.login() opened.
            Intent intent = shadowOf(game).getNextStartedActivity();
            // The login page is built from the intent the game started, just as the system would
            // launch it.
            Activity login = Robolectric.buildActivity(DkLoginActivity.class, intent).setup().get();
            view(login, "tv_login_register").performClick();
            TextView account = view(login, "et_register_account");
            // Waits until the register page has put an account name into the field.
            waitUntil(() -> account.getText().length() > 0);
            System.out.println("[player] registers " + account.getText());
            view(login, "et_register_password").setText("secret88");
            view(login, "btn_register_complete").performClick();
            waitUntil(() -> heard(game, "login: "));
            assertTrue(game.heard.toString(), heard(game, "login: success"));

            DkUser.logout();
            waitUntil(() -> heard(game, "logout: "));
            System.out.println("[game] heard " + game.heard);
        } finally {
            // Stopped in finally, so a failed assertion or a timeout does not leave the server
            // running.
            server.stop();
        }
    }

    /** Whether the game's listeners heard something that starts with prefix. */
    private static boolean heard(GameActivity game, String prefix) {
        return game.heard.stream().anyMatch(s -> s.startsWith(prefix));
    }

    /** A view of the activity by its resource name. */
    private static TextView view(Activity activity, String name) {
        // getIdentifier returns 0 for an unknown name. findViewById then gives null, and the
        // caller fails on it.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    /** Runs the main looper, where the SDK's answers arrive, until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // There is a 15 s limit. Each round moves the looper's clock on 50 ms and sleeps 5 ms so
        // the network threads can deliver.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }
}
