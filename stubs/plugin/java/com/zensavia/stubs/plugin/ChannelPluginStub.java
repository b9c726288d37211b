/*
 * STAND-IN for a third-party channel SDK's adapter (outside code). Listed in
 * stubs/plugin/assets/dk_plugin_config.xml for plugin types 1 (channel login), 2 (channel pay) and
 * 3 (tracking). It keeps what the SDK hands it in static lists a run can read, and goes on as a
 * channel does: the game's login hands the channel user that the run set in {@link #channelUser}
 * to channelLoginVerify, a verified login becomes channelLogin, a channel order channelPayQuery.
 */
package com.zensavia.stubs.plugin;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.plugin.support.DkBase;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ChannelPluginStub implements IPlugin {

    /**
     * One call the SDK made on the stand-in: the method name and its data.
     */
    public static final class Call {
        public final String method;
        public final CustomData data;

        Call(String method, CustomData data) {
            this.method = method;
            this.data = data;
        }
    }

    /**
     * Every call handed to any instance, in order.
     */
    public static final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    /**
     * Handle on the SDK's own plugin (type 0), as a channel adapter holds one.
     */
    private static final class DefaultPluginHandle extends DkBase {
        DefaultPluginHandle() {
            initPlugin(0);
        }
    }

    private final DkBase defaultPlugin = new DefaultPluginHandle();

    /**
     * The data of each call to the method, in order.
     */
    public static List<CustomData> received(String method) {
        List<CustomData> list = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.method.equals(method)) {
                    list.add(call.data);
                }
            }
        }
        return list;
    }

    /**
     * The user the channel's sign-in gives, as the channel's JSON (for example openid and userfrom);
     * set by the run before the game logs in.
     */
    public static volatile String channelUser;

    public static void clear() {
        calls.clear();
        channelUser = null;
    }

    /**
     * Type 1: the channel SDK's sign-in; its user goes to plugin 0's channelLoginVerify as
     * channel_json_data.
     */
    public void login(CustomData data) {
        keep("login", data);
        CustomData verify = new CustomData();
        verify.put("channel_json_data", channelUser);
        defaultPlugin.invokeMethod("channelLoginVerify", verify);
    }

    /**
     * Type 1: the server's verify answer (verify_data, the verified user as JSON) goes on to
     * channelLogin with that user's fields.
     */
    public void channelLoginVerifyResult(CustomData data) {
        keep("channelLoginVerifyResult", data);
        CustomData user = new CustomData();
        try {
            JSONObject json = new JSONObject(data.getString("verify_data"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                user.put(key, json.optString(key));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("verify_data is not a JSON object", e);
        }
        user.put("channel_json_data", data.getString("verify_data"));
        defaultPlugin.invokeMethod("channelLogin", user);
    }

    /**
     * Type 2: the channel's own payment is taken as done at once, and the order is queried.
     */
    public void channelPay(CustomData data) {
        keep("channelPay", data);
        CustomData query = new CustomData();
        query.put("order_id", data.getString("order_id"));
        query.put("channel_json_data", data.getString("channel_json_data"));
        defaultPlugin.invokeMethod("channelPayQuery", query);
    }

    // Type 3: EventTrackHelper's events, kept as they come.

    public void initEvent(CustomData data) {
        keep("initEvent", data);
    }

    public void loginEvent(CustomData data) {
        keep("loginEvent", data);
    }

    public void loginStartEvent(CustomData data) {
        keep("loginStartEvent", data);
    }

    public void logoutEvent(CustomData data) {
        keep("logoutEvent", data);
    }

    public void payEvent(CustomData data) {
        keep("payEvent", data);
    }

    public void submitRoleInfoEvent(CustomData data) {
        keep("submitRoleInfoEvent", data);
    }

    public void switchAccountEvent(CustomData data) {
        keep("switchAccountEvent", data);
    }

    /**
     * Only this class's own methods taking a CustomData, so the SDK's calls it does not have
     * (logout, pay...) stay with the SDK's own plugin.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return findMethod(methodName) != null;
    }

    @Override
    public Object invokeMethod(String methodName, CustomData customData) {
        Method method = findMethod(methodName);
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(this, customData);
        } catch (Exception e) {
            throw new IllegalStateException("ChannelPluginStub." + methodName + " failed", e);
        }
    }

    private static Method findMethod(String methodName) {
        try {
            Method method = ChannelPluginStub.class.getMethod(methodName, CustomData.class);
            return method.getDeclaringClass() == ChannelPluginStub.class ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static void keep(String method, CustomData data) {
        calls.add(new Call(method, data));
    }
}
