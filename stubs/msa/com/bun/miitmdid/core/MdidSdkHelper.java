/*
 * STAND-IN for the MSA OAID library (com.bun.miitmdid), which no package registry serves.
 * It holds only the member MiitHelper calls; this device stands in for the OAID provider.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public final class MdidSdkHelper {

    /**
     * Result code of a lookup whose answer was handed to the listener.
     */
    public static final int RESULT_OK = 0;

    private MdidSdkHelper() {

    }

    /**
     * Hands the listener, before returning, a supplier whose OAID is this device's
     * Settings.Secure.ANDROID_ID, and returns RESULT_OK.
     */
    public static int InitSdk(final Context context, boolean isLogOn, IIdentifierListener listener) {
        // isLogOn is ignored in this stub, while in the MSA library it switches the library's log
        // output on.
        final String oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return RESULT_OK;
    }
}
