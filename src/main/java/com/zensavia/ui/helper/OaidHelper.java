/*
 * Looks up the device's OAID through MiitHelper and stores the result as a JSON string in
 * SdkConstants.oaidInfo. initLibrary initializes the identifier library with a context, and
 * getOaid starts a lookup whose result reaches the shared static listener; an exception from
 * either call is only logged. The listener passes the raw result to any callback registered on Sdk
 * before it builds the record, so that callback sees the OAID before any cached value replaces it.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

public final class OaidHelper {

    public interface OaidCallback {
        void onOaid();
    }

    public static void initLibrary(Context context) {
        try {
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    public static void getOaid(Context context) {
        try {
            new MiitHelper(oaidListener).getOaid(context);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * Every getOaid call uses this one listener, and each result overwrites SdkConstants.oaidInfo,
     * so the latest lookup wins.
     */
    private static MiitHelper.OaidListener oaidListener = new MiitHelper.OaidListener() {
        @Override
        public void onResult(int code, boolean isSupport, String oaid) {
            if (Sdk.getInstance().getOaidInfoCallback() != null) {
                Sdk.getInstance().getOaidInfoCallback().onOaidResult(code, isSupport, oaid);
            }
            CustomData customData = new CustomData();
            customData.put("errorCode", code);
            customData.put("isSupport", isSupport);
            customData.put("model", DeviceUtils.getPhoneModel());
            customData.put("brand", DeviceUtils.getPhoneBrand());
            customData.put("version", Build.VERSION.SDK_INT);
            // Cache a non-empty OAID; otherwise fall back to the cached value
            if (!TextUtils.isEmpty(oaid)) {
                SpHelper.putString(SpHelper.PrefKeys.deviceInfo, oaid);
            } else {
                // If nothing was ever cached, the oaid field becomes an empty string, while
                // errorCode and isSupport still describe the current lookup.
                oaid = SpHelper.getString(SpHelper.PrefKeys.deviceInfo, "");
            }
            customData.put("oaid", oaid);
            // The record is serialized only after all fields are set, so readers of
            // SdkConstants.oaidInfo never see a partial record from this call.
            SdkConstants.oaidInfo = customData.toJSONString();
            SdkLogUtils.i("deviceInfo", "oaidInfo：" + SdkConstants.oaidInfo);
        }
    };
}
