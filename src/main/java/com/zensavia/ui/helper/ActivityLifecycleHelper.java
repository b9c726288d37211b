/*
 * Keeps the SDK in step with the host app's activities and logs each lifecycle transition.
 * Creation adds the activity to the SDK's app manager, and destruction cancels HTTP requests
 * tagged with that activity and then removes it. Only the activity that
 * Sdk.getInstance().getActivity() returns gets more handling: resume shows the float view and
 * reports "1" to reportUserOnline, pause hides the float view, and stop reports "0".
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.http.HttpRequestApi;
import com.prirarex.request.OkHttpRequest;

public final class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityCreated：" + activity);
        // The activity stays in the app manager until onActivityDestroyed removes it.
        SdkAppManagerUtils.getAppManager().addActivity(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityStarted：" + activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityResumed：" + activity);
        // This compares references, so only the exact instance the SDK holds counts and any other
        // activity of the app never toggles the float view or the online report.
        if (activity == Sdk.getInstance().getActivity()) {
            Sdk.getInstance().showFloatView();
            HttpRequestApi.reportUserOnline(activity, "1");
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityPaused：" + activity);
        if (activity == Sdk.getInstance().getActivity()) {
            Sdk.getInstance().hiddenFloatView();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityStopped：" + activity);
        if (activity == Sdk.getInstance().getActivity()) {
            // The "0" report is sent at stop, not at pause, so a pause without a stop hides the
            // float view but sends no report.
            HttpRequestApi.reportUserOnline(activity, "0");
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivitySaveInstanceState：" + activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityDestroyed：" + activity);
        // Requests tagged with this activity are cancelled before the activity leaves the app
        // manager.
        OkHttpRequest.cancelTag(activity);
        SdkAppManagerUtils.getAppManager().removeActivity(activity);
    }
}
