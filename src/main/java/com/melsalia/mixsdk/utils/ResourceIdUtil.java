/*
 * Turns a resource name and type into the id generated for it by asking the app's resources at run
 * time, with one wrapper per resource type.
 */
package com.melsalia.mixsdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package; 0 when there is none.
 */
public class ResourceIdUtil {
    private static int getResource(Context context, String name, String type) {
        // Only the context's own package is searched, so a resource that belongs to another
        // package is not found and yields 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdResource(Context context, String name) {
        return getResource(context, name, "id");
    }

    public static int getLayoutResource(Context context, String name) {
        return getResource(context, name, "layout");
    }

    public static int getDrawableResource(Context context, String name) {
        return getResource(context, name, "drawable");
    }
}
