/*
 * Asks the OAID library for the device's OAID by calling MdidSdkHelper.InitSdk with itself as the
 * listener, then forwards the answer to the OaidListener given at construction. getOaid keeps
 * InitSdk's return code in errorCode and logs it along with the elapsed time. OnSupport passes
 * that stored code on, together with the support flag and the OAID read from the supplier.
 */
package com.zensavia.ui.helper;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.utils.SdkLogUtils;

@NotProguard
public class MiitHelper implements IIdentifierListener {

    private static final String TAG = "MiitHelper";

    private OaidListener listener;
    private int errorCode;

    public MiitHelper(OaidListener listener) {
        this.listener = listener;
    }

    public void getOaid(Context context) {
        long timeStart = System.currentTimeMillis();

        // getOaid accepts any Context but always hands the application context to the library.
        errorCode = callFromReflect(context.getApplicationContext());
        SdkLogUtils.i(TAG, "errorCode：" + errorCode);

        long offset = System.currentTimeMillis() - timeStart;
        SdkLogUtils.i(TAG, "timeOffset：" + offset);
    }

    private int callFromReflect(Context context) {
        // -1 is returned when InitSdk throws; otherwise the library's own code is passed through.
        int code = -1;
        try {
            code = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return code;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String oaid = null;
        boolean delivered = false;
        // A null supplier ends the call with no result, so the listener is not told.
        if (supplier == null) {
            return;
        }
        try {
            oaid = supplier.getOAID();
            if (listener != null) {
                delivered = true;
                listener.onResult(errorCode, isSupport, oaid);
                SdkLogUtils.i(TAG, "onResult oaid：" + oaid);
            }
        } catch (Exception e) {
            // If reading the OAID fails, the listener still gets exactly one result, with an empty
            // oaid in place of the value; a throw from the listener itself is not answered again.
            if (listener != null && !delivered) {
                listener.onResult(errorCode, isSupport, "");
                SdkLogUtils.i(TAG, "onResult exception：" + e.getMessage());
            }
            SdkLogUtils.printStackTrace(e);
        }
    }

    public interface OaidListener {
        void onResult(int errorCode, boolean isOAIDSupport, String oaid);
    }
}
