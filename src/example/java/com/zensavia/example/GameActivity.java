/*
 * Starts the SDK from the game's main activity and records what its listeners report, printing
 * each event and appending it to the heard list that the Robolectric test polls. onCreate
 * registers the activity, then the three listeners, and calls init last. Login is requested only
 * from the init success callback, so it runs only after the SDK has reported init success.
 */
package com.zensavia.example;

import android.app.Activity;
import android.os.Bundle;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.plugin.support.DkUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game's main activity: the SDK's start, parts 2 and 3 (GameApplication makes part 1),
 * listeners that print what they hear, and the login once init has succeeded.
 */
public class GameActivity extends Activity {

    /** The game's id with the SDK's server. */
    public static final String APP_ID = "example";

    /** What the listeners heard, in order. */
    public final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZensaVia sdk = ZensaVia.getInstance();
        // init later checks the activity stored by this call, so this call has to come first.
        sdk.initActivity(this);
        sdk.setInitListener(new InitListener() {
            public void onSuccess() {
                hear("init: success");
                DkUser.login();
            }
            public void onFailed(int code, String msg) { hear("init: failed " + code + " " + msg); }
        });
        sdk.setLoginListener(new LoginListener() {
            public void onSuccess(UserInfo user) { hear("login: success, user " + user.userId); }
            public void onCancel() { hear("login: cancel"); }
            public void onFailed(int code, String msg) { hear("login: failed " + code + " " + msg); }
        });
        sdk.setLogoutListener(new LogoutListener() {
            public void onSuccess() { hear("logout: success"); }
            public void onFailed(int code, String msg) { hear("logout: failed " + code + " " + msg); }
        });
        // Called last, so every listener is in place before the startup result can arrive.
        sdk.init(APP_ID);
    }

    private void hear(String what) {
        System.out.println("[game] " + what);
        // The test waits on the prefixes of these entries.
        heard.add(what);
    }
}
