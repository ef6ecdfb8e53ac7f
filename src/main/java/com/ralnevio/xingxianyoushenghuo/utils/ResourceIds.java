/*
 * Looks up a view id resource by its name in the app's own package; Resources.getIdentifier
 * returns 0 when no match exists.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourceIds {
    //通过名称查询id
    public static int getIdByName(Context context, String className) {
        Resources r = context.getResources();
        return r.getIdentifier(className, "id", context.getPackageName());
    }
}
