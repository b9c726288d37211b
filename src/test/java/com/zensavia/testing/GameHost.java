/*
 * Base class for Robolectric tests that drive the SDK the way a host game would. Before each test
 * it resets the SDK's static state by reflection, starts a fresh StubServer and points ApiUrls at
 * it; after each test it stops that server. startSdk runs the game's startup and registers
 * listeners that append tagged strings such as "login:ok:M10000:zensavia" to heard. login and
 * waitFor then block by pumping the main looper until a matching entry appears. Call startSdk
 * before login or waitFor, because it sets game and the listeners that feed heard.
 */
package com.zensavia.testing;

import android.app.Activity;
import android.os.Looper;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.stubs.server.StubServer;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.ApiUrls;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.http.LoginCallbackImpl;
import com.zensavia.ui.view.floatview.FloatView;
import com.zensavia.ui.view.floatview.FloatViewManager;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game's part for the tests: the server's stand-in on 127.0.0.1, the SDK's start as a
 * game makes it, and listeners that write what they hear into {@link #heard}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {

    /**
     * A new server for every test, started in startServer and stopped in stopServer.
     */
    protected StubServer server;
    /**
     * Null until startSdk builds the game's activity; tests pause and resume it to trigger the
     * SDK's lifecycle handling.
     */
    protected ActivityController<Activity> gameController;
    protected Activity game;
    /**
     * Entries have the form "kind:outcome" plus a code and message on failures. It is a
     * synchronized list, so waitFor's loop must still hold its lock while iterating.
     */
    protected final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        // Robolectric keeps one class loader for the whole run, so the SDK's singletons and settings
        // would carry the last test's activity, preferences and startup answer into the next one.
        for (Object[] f : new Object[][]{{PluginFactory.class, "instance"}, {FloatViewManager.class, "instance"},
                {FloatView.class, "instance"}, {SpHelper.class, "mSharedPreferences"},
                {LoadingDialogHelper.class, "mLoadingDialog"}}) {
            // Each pair is a class and the name of one of its static fields; getDeclaredField
            // throws here if that field is ever renamed, failing the setup.
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            // Setting a static field takes a null target; nulling it makes the SDK build that
            // singleton or cached object again for this test.
            field.set(null, null);
        }
        Field lastClick = CommonHelper.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // A time far in the past, so the first click of a test is never within a double-click
        // window of an earlier one. Half of Long.MIN_VALUE leaves room to subtract it from a
        // current time; MIN_VALUE itself would overflow.
        lastClick.set(null, Long.MIN_VALUE / 2);
        // Runs after mSharedPreferences was nulled above, so it binds again to this run's
        // application.
        SpHelper.init(RuntimeEnvironment.getApplication());
        LoginHelper.clearLogin();
        // Clears the result callbacks the previous test's startSdk left registered.
        Sdk.getInstance().getDkResultCallback().clear();
        Sdk.getInstance().setQuickLogin(false);
        Sdk.getInstance().setDirectLogin(false);
        DkLoginActivity.isUpdatePassword = false;
        SdkConstants.upgradeInfo = null;
        // A new server per test, so accounts, orders and request counts from earlier tests are
        // gone.
        server = new StubServer();
        server.start();
        // Set only after start(), once the server can report its base URL.
        ApiUrls.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game's start: the Application part, initActivity, its listeners, init(appId). */
    protected void startSdk() {
        // The order follows a game's start: first the Application part, then the activity, then
        // every listener, then initActivity and init. Listeners are set before init so the init
        // result is heard.
        ZensaVia sdk = ZensaVia.getInstance();
        sdk.onApplicationCreate(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume.
        gameController = Robolectric.buildActivity(Activity.class).setup();
        game = gameController.get();
        sdk.setInitListener(new InitListener() {
            public void onSuccess() { heard.add("init:ok"); }
            public void onFailed(int code, String msg) { heard.add("init:fail:" + code + ":" + msg); }
        });
        sdk.setLoginListener(new LoginListener() {
            // Records the user's id and source, which the tests compare verbatim.
            public void onSuccess(UserInfo user) { heard.add("login:ok:" + user.userId + ":" + user.userfrom); }
            public void onCancel() { heard.add("login:cancel"); }
            public void onFailed(int code, String msg) { heard.add("login:fail:" + code + ":" + msg); }
        });
        sdk.setPayListener(new PayListener() {
            public void onSuccess() { heard.add("pay:ok"); }
            public void onCancel() { heard.add("pay:cancel"); }
            public void onFailed(int code, String msg) { heard.add("pay:fail:" + code + ":" + msg); }
        });
        sdk.setSubmitRoleInfoListener(new SubmitRoleInfoListener() {
            public void onSuccess() { heard.add("role:ok"); }
            public void onFailed(int code, String msg) { heard.add("role:fail:" + code + ":" + msg); }
        });
        sdk.setLogoutListener(new LogoutListener() {
            public void onSuccess() { heard.add("logout:ok"); }
            // Logout, switch and binding failures record only the code, not the message.
            public void onFailed(int code, String msg) { heard.add("logout:fail:" + code); }
        });
        sdk.setSwitchAccountListener(new SwitchAccountListener() {
            public void onSuccess() { heard.add("switch:ok"); }
            public void onFailed(int code, String msg) { heard.add("switch:fail:" + code); }
        });
        sdk.setBindingMobileListener(new BindingMobileListener() {
            public void onSuccess() { heard.add("binding:ok"); }
            public void onFailed(int code, String msg) { heard.add("binding:fail:" + code); }
        });
        sdk.setExitGameListener(new ExitGameListener() {
            public void onExit() { heard.add("exit"); }
        });
        sdk.initActivity(game);
        // The string is the appId the server receives.
        sdk.init("app1");
        // Blocks until either "init:ok" or an "init:fail:..." entry has been added; it fails the
        // test after 15 s.
        waitFor("init:");
    }

    /** Logs an account of the stand-in in, as the SDK's login page does. */
    protected String login(String username, String password) {
        // The account must exist on the server before the request is sent, or the login fails.
        server.addAccount(username, password);
        HttpRequestManager manager = HttpRequestManager.getInstance();
        manager.login(game, username, password, new LoginCallbackImpl(manager, null));
        // heard is not cleared here, so an earlier "login:" entry would be returned again; tests
        // clear heard before a second login.
        return waitFor("login:");
    }

    /** Runs the main looper, its clock included, until the condition holds; fails after 15 s. */
    public static void pump(BooleanSupplier condition) {
        // Wall-clock deadline: 15000 ms of real time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out");
            }
            // Advances the main looper's clock by 50 ms and runs the tasks that came due. Delayed
            // posts such as polls move forward even though little real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Real threads, such as the server or HTTP callbacks, get a few milliseconds to
                // deliver before the condition is checked again.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Runs work already posted by the time the condition holds. With a condition that is true
        // at once, such as () -> true, pump is just this single idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the first thing heard that starts with prefix, and returns it. */
    protected String waitFor(final String prefix) {
        // A one-element array, because the lambda cannot assign a local variable. Entries are
        // scanned in insertion order: with ["init:ok", "login:ok:M1:x"], waitFor("login:") returns
        // the second.
        final String[] found = new String[1];
        pump(() -> {
            synchronized (heard) {
                for (String s : heard) {
                    if (s.startsWith(prefix)) {
                        found[0] = s;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }
}
