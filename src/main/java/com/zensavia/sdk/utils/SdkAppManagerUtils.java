package com.zensavia.sdk.utils;

import android.app.Activity;

import com.zensavia.sdk.core.Sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈：ActivityLifecycleHelper在创建时加入、销毁时移除
 */
public final class SdkAppManagerUtils {

    /**
     * Created eagerly, so getAppManager needs no locking.
     */
    private static final SdkAppManagerUtils instance = new SdkAppManagerUtils();

    private final List<Activity> activities = new ArrayList<>();

    private SdkAppManagerUtils() {

    }

    public static SdkAppManagerUtils getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and already listed activities are ignored, so each activity is listed at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity created last that is still alive; the game's activity when none was recorded.
     */
    public synchronized Activity getCurrentActivity() {
        // Walks from the newest entry and skips finishing ones. An empty list, or one where every
        // entry is finishing, falls back to the game's activity.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return Sdk.getInstance().getActivity();
    }

    /**
     * 退出应用：结束所有Activity（含游戏的Activity）。
     * The process is left to end as Android ends it; it is not killed here.
     */
    public synchronized void exitApp() {
        // Empties the list and then finishes a copy, so removals made as the activities are
        // destroyed never touch the list being walked.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        Activity game = Sdk.getInstance().getActivity();
        // The game's activity goes last, so it is finished after the SDK pages.
        if (game != null && !all.contains(game)) {
            all.add(game);
        }
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
