package com.valderia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.valderia.core.YmSdk;

public class DeviceUtil {
    /**
     * The device's maker, model, Android version and screen size in pixels, e.g.
     * "Google Pixel 8; Android 15; 1080x2400".
     */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE
                + "; " + metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Whether the host app is debuggable.
     */
    public static boolean isDebug() {
        return (YmSdk.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
