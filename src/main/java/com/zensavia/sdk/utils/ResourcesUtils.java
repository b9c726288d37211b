/*
 * Finds a resource id by its name and type within the app's own package.
 */
package com.zensavia.sdk.utils;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public final class ResourcesUtils {

    private ResourcesUtils() {

    }

    /**
     * @param type 资源类型，如layout、id、style、drawable
     * @return 资源id，找不到时为0
     */
    public static int getIdByName(Context context, String type, String name) {
        // getIdentifier takes the name before the type, the reverse of this method's parameter
        // order.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
