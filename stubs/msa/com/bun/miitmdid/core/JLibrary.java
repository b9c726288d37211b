/*
 * STAND-IN for the MSA OAID library (com.bun.miitmdid), which no package registry serves.
 * It holds only the members the SDK calls (OaidHelper, MiitOaidHelper); see stubs/msa.
 */
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Library entry.
 */
public final class JLibrary {

    private JLibrary() {

    }

    /**
     * The stand-in needs no preparing: MdidSdkHelper reads the device's id when asked.
     */
    public static void InitEntry(Context context) {
    }
}
