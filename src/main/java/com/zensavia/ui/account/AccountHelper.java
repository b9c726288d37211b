/*
 * Keeps remembered logins as a JSON array of account/password objects under one key of the
 * zensavia preferences file. getAccounts parses the array into an ordered map. saveAccount puts
 * the given account first, then copies the others without its old entry. putAccounts serialises
 * the map and commits it. There is one synchronized helper per application context.
 */
package com.zensavia.ui.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavia.sdk.utils.SdkLogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 本机保存的账号：SharedPreferences（"zensavia" 文件）中的一个 JSON 数组，最新的在前
 */
public final class AccountHelper {
    private static final String KEY_ACCOUNTS = "DK_ACCOUNTS";

    private static AccountHelper instance;
    private final Context mContext;

    private AccountHelper(Context context) {
        mContext = context;
    }

    /**
     * One helper for the application context; a new application (as in a new test) gets a new one.
     */
    public static synchronized AccountHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by reference: a different application context replaces the helper.
        if (instance == null || instance.mContext != appContext) {
            instance = new AccountHelper(appContext);
        }
        return instance;
    }

    private SharedPreferences getSP() {
        return mContext.getSharedPreferences("zensavia", Context.MODE_PRIVATE);
    }

    /**
     * 已保存的账号（账号 -> 密码），最新的在前
     */
    public synchronized LinkedHashMap<String, String> getAccounts() {
        LinkedHashMap<String, String> accounts = new LinkedHashMap<>();
        try {
            // A missing key reads as "[]", giving an empty map.
            JSONArray array = new JSONArray(getSP().getString(KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                // A malformed item throws out of the loop, and the catch returns the entries read
                // before it. A repeated account keeps its first position but takes the later
                // password.
                JSONObject item = array.getJSONObject(i);
                // optString yields an empty string when the password is absent.
                accounts.put(item.getString("account"), item.optString("password"));
            }
        } catch (JSONException e) {
            SdkLogUtils.printStackTrace(e);
        }
        return accounts;
    }

    public boolean hasAccount(String account) {
        return getAccounts().containsKey(account);
    }

    /**
     * 保存账号，作为最新的账号
     */
    public synchronized void saveAccount(String account, String password) {
        LinkedHashMap<String, String> accounts = new LinkedHashMap<>();
        // Example: with [b, a] stored, saving a gives [a, b], holding a's new password.
        accounts.put(account, password);
        for (Map.Entry<String, String> entry : getAccounts().entrySet()) {
            if (!entry.getKey().equals(account)) {
                accounts.put(entry.getKey(), entry.getValue());
            }
        }
        putAccounts(accounts);
    }

    public synchronized void removeAccount(String account) {
        LinkedHashMap<String, String> accounts = getAccounts();
        // remove returns null only when the account is absent, because passwords read through
        // optString are never null.
        if (accounts.remove(account) != null) {
            putAccounts(accounts);
        }
    }

    private void putAccounts(LinkedHashMap<String, String> accounts) {
        JSONArray array = new JSONArray();
        try {
            for (Map.Entry<String, String> entry : accounts.entrySet()) {
                // org.json drops a key put with a null value, so a null password is stored without
                // that key and reads back as an empty string.
                array.put(new JSONObject().put("account", entry.getKey()).put("password", entry.getValue()));
            }
        } catch (JSONException e) {
            SdkLogUtils.printStackTrace(e);
        }
        // commit writes to disk before returning, unlike apply.
        getSP().edit().putString(KEY_ACCOUNTS, array.toString()).commit();
    }
}
