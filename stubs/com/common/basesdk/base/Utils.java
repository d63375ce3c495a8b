// Stand-in for the outside base SDK's Utils: values live in the app's SharedPreferences, so they
// survive a relaunch; dp converts with the display's density.
package com.common.basesdk.base;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("basesdk", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
