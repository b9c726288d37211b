/*
 * Keeps the current user's token, ids and dk token as static strings in memory, all starting
 * empty, so they are shared across the process and lost when it restarts. Login state is judged
 * from the token alone. clearLogin resets all four and also blanks the persisted dkToken
 * preference through SpHelper.
 */
package com.zensavia.ui.helper;

import android.text.TextUtils;

import com.zensavia.sdk.core.NotProguard;

@NotProguard
public class LoginHelper {

    private static String mUserToken = "";
    private static String mUserId = "";
    private static String mUserMemId = "";
    private static String mUserDkToken = "";

    public static void saveUserId(String userId) {
        mUserId = userId;
    }

    public static String getUserId() {
        return mUserId;
    }

    public static void saveUserMemId(String userMemId) {
        mUserMemId = userMemId;
    }

    public static String getUserMemId() {
        return mUserMemId;
    }

    public static void saveUserToken(String userToken) {
        mUserToken = userToken;
    }

    public static String getUserToken() {
        return mUserToken;
    }

    public static void saveUserDkToken(String userDkToken) {
        mUserDkToken = userDkToken;
    }

    public static String getUserDkToken() {
        return mUserDkToken;
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        // A null or empty token counts as logged out; the ids are not checked.
        return !TextUtils.isEmpty(getUserToken());
    }

    /**
     * 清除登录
     */
    public static void clearLogin() {
        mUserToken = "";
        mUserId = "";
        mUserMemId = "";
        mUserDkToken = "";
        SpHelper.putString(SpHelper.PrefKeys.dkToken, "");
    }
}
