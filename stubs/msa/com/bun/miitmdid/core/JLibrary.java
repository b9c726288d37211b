/*
 * STAND-IN for the MSA OAID library (com.bun.miitmdid), which no package registry serves.
 * It holds only the members the SDK calls (OaidHelper, MiitOaidHelper); see stubs/msa.
 */
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Library entry: prepares the library for the application.
 */
public final class JLibrary {

    static Context context;

    private JLibrary() {

    }

    public static void InitEntry(Context context) {
        JLibrary.context = context == null ? null : context.getApplicationContext();
    }
}
