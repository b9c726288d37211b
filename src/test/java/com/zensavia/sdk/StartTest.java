/*
 * Checks the SDK's start: a successful init and what it stores, the ways init can fail, the
 * loading of plugins, refusal before init, the crash handler, the agent, the OAID and shake
 * detection. Most tests call GameHost's startSdk, and heard.get(0) is then the init result. view
 * gives the other tests the text views of the latest dialog, and flags changed for one test are
 * restored in finally.
 */
package com.zensavia.sdk;

import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.sdk.plugin.support.DkBase;
import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.stubs.plugin.ChannelPluginStub;
import com.zensavia.testing.GameHost;
import com.zensavia.ui.helper.MiitOaidHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.helper.ToastHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends GameHost {

    /** The latest dialog's view of that id name (tv_content, tv_confirm...). */
    public static TextView view(String id) {
        // The latest dialog is taken from Robolectric's shadow, and it must still be showing, so a
        // dismissed dialog fails the check.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Ids are looked up by name at runtime through ResourcesUtils, in the same way the views
        // inflate their layouts.
        return d.findViewById(ResourcesUtils.getIdByName(d.getContext(), "id", id));
    }

    @Test
    public void initReachesOnSuccessAndStoresTheStartup() {
        server.setNotice("notice");
        server.setHelpQq("12345");
        server.setUpgrade("http://dl/a.apk", "md5", "2.0", "new", false, 1);
        startSdk();
        assertEquals("init:ok", heard.get(0));
        assertTrue(Sdk.getInstance().isInitSuccess());
        assertTrue(SdkConstants.userToken.length() > 0);
        // A startup that succeeds is stored as STARTUP_STATUS 1, where 0 is the default when
        // nothing is stored.
        assertEquals(1, SpHelper.getInteger("STARTUP_STATUS", 0));
        assertEquals("notice", SdkConstants.noticeInfo);
        assertEquals("12345", SpHelper.getString("CONTACT_INFO", ""));
        assertEquals("2.0", SdkConstants.upgradeInfo.versionName);
        // Without the repack only the SDK's own plugin is loaded.
        assertFalse(PluginSdk.isSupportMethod(3, "initEvent"));
    }

    @Test
    public void emergencyAnswerFailsInitAndItsDialogExits() {
        // An emergency answer fails init with code 600 and the notice as its message, and its
        // dialog's confirm finishes the game.
        server.setEmergency(true);
        server.setNotice("closed for repair");
        startSdk();
        assertEquals("init:fail:600:closed for repair", heard.get(0));
        assertFalse(Sdk.getInstance().isInitSuccess());
        assertEquals("closed for repair", view("tv_content").getText().toString());
        view("tv_confirm").performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void failedStartupIsSkippedUnlessNoSkipIsSet() {
        // By default a failed startup is skipped, so this 500 still leads to init:ok.
        server.failNext("/api/startup", 500, "down");
        startSdk();
        assertEquals("init:ok", heard.get(0));
        heard.clear();
        // With this flag on, the same 500 fails init and passes on the startup's code and message.
        SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP = true;
        try {
            server.failNext("/api/startup", 500, "down");
            ZensaVia.getInstance().init("app1");
            assertEquals("init:fail:500:down", waitFor("init:"));
            assertFalse(Sdk.getInstance().isInitSuccess());
        } finally {
            SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP = false;
        }
    }

    @Test
    public void unfinishedSdkInitFailsInitWithItsDialog() {
        // Another SDK that has registered and not finished its init.
        Sdk.getInstance().addInitSdk(null, "channel", 0);
        // Status 0 marks the registered SDK as unfinished, and resetting it to 1 in finally keeps
        // it from failing the tests that follow.
        try {
            startSdk();
        } finally {
            Sdk.getInstance().addInitSdk(null, "channel", 1);
        }
        // An unfinished SDK fails init with code 2, and the dialog shows that code.
        assertEquals("init:fail:2:SDK初始化失败", heard.get(0));
        assertFalse(Sdk.getInstance().isInitSuccess());
        assertTrue(view("tv_content").getText().toString().contains("错误码：2"));
    }

    @Test
    public void firstLoadOfTheBasePluginCompletesItsInit() {
        // A one-element array serves as a counter that the lambda can change.
        int[] completed = new int[1];
        PluginFactory factory = PluginFactory.getInstance();
        factory.loadPluginInfo(RuntimeEnvironment.getApplication());
        // The completion callback runs exactly once after the base plugin, type 0, has loaded.
        factory.initAllPlugins(() -> completed[0]++);
        assertTrue(factory.isLoadedPlugin(0));
        assertEquals(1, completed[0]);
    }

    @Test
    public void callBeforeInitIsRefusedWithItsToast() {
        // Init is marked as not done, and the application and activity are set up without
        // startSdk, so login must be refused.
        Sdk.getInstance().setInitSuccess(false);
        ZensaVia.getInstance().onApplicationCreate(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ZensaVia.getInstance().initActivity(game);
        DkUser.login();
        assertEquals(ToastHelper.TOAST_INIT_UN, ShadowToast.getTextOfLatestToast());
        // A refused login shows TOAST_INIT_UN and starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void configuredPluginsAreLoadedAndReached() {
        ChannelPluginStub.clear();
        // SDK_REPACK makes startSdk load the configured plugins, unlike the other tests.
        SdkConstants.SDK_REPACK = true;
        try {
            startSdk();
        } finally {
            SdkConstants.SDK_REPACK = false;
        }
        // EventTrackHelper's init event reached the tracking plugin through PluginSdk.
        assertEquals(true, ChannelPluginStub.received("initEvent").get(0).get("success"));
        // Plugin type 1 offers channelLoginVerifyResult but not logout.
        assertTrue(PluginSdk.isSupportMethod(1, "channelLoginVerifyResult"));
        assertFalse(PluginSdk.isSupportMethod(1, "logout"));
        // An instance initializer binds this DkBase to plugin type 3, so its calls reach the
        // tracking plugin directly.
        DkBase track = new DkBase() { { initPlugin(3); } };
        assertTrue(track.isSupportMethod("logoutEvent"));
        CustomData data = new CustomData();
        track.invokeMethod("logoutEvent", data);
        // The same CustomData instance reaches the plugin, which the assertSame check shows.
        assertSame(data, ChannelPluginStub.received("logoutEvent").get(0));
    }

    @Test
    public void uncaughtExceptionIsReportedAsBugReportAndPassedOn() throws Exception {
        // The handler in place before is kept and restored in finally, so other tests keep it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // This handler is set before startSdk, so the SDK's handler finds it as the previous one
        // and must pass the crash on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> heard.add("previous:" + e.getMessage()));
        try {
            startSdk();
            // Throwing on a separate thread leaves the crash to the default handler, and join
            // waits for it to finish.
            Thread crash = new Thread(() -> { throw new IllegalStateException("boom"); });
            crash.start();
            crash.join();
            assertTrue(heard.contains("previous:boom"));
            pump(() -> !server.getErrorLogs().isEmpty());
            Map<String, String> log = server.getErrorLogs().get(0);
            assertTrue(log.get("remarks").startsWith("BUG_REPORT#"));
            assertTrue(log.get("errorMsg").contains("IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void channelAgentIsDecryptedIntoDkAgent() {
        // Clearing DK_AGENT first means the pump ends only once the start has set it.
        SdkConstants.DK_AGENT = "";
        startSdk();
        pump(() -> "agent_test_001".equals(SdkConstants.DK_AGENT));
    }

    @Test
    public void oaidReachesTheGameAndIsStored() {
        // The test expects this ANDROID_ID value back as the OAID, both in the callback and in
        // oaidInfo.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "oaid-1");
        ZensaVia.getInstance().setOaidInfoCallback((code, support, oaid) -> heard.add("oaid:" + support + ":" + oaid));
        startSdk();
        assertTrue(heard.contains("oaid:true:oaid-1"));
        assertTrue(SdkConstants.oaidInfo.contains("\"oaid\":\"oaid-1\""));
        // A second fetch, with true, still leaves the stored info holding the same OAID.
        MiitOaidHelper.getDeviceOaid(game, true);
        assertTrue(MiitOaidHelper.getOaidInfo().contains("\"oaid\":\"oaid-1\""));
    }

    @Test
    public void shakeOfTheDeviceIsNoted() throws Exception {
        // "sensor" is the name of the sensor service, the value of Context.SENSOR_SERVICE.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor");
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        startSdk();
        // The flag is reset after start, so only the readings below can set it.
        SdkConstants.isDeviceShake = false;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 0}).build());
        // The two readings are kept 60 ms apart, and the all-zero reading must leave the flag off.
        Thread.sleep(60);
        assertFalse(SdkConstants.isDeviceShake);
        // The reading of 200 on each axis sets the flag at once, since it is checked with no pump.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{200, 200, 200}).build());
        assertTrue(SdkConstants.isDeviceShake);
    }
}
