/*
 * Reads screen size from the context's display metrics and converts pixels to dp by dividing by
 * density. The static fullScreen flag, set by callers, is shared by every caller and zeroes the
 * top bar.
 */
package com.ixleto.colorblindv.util;

import android.content.Context;
import android.util.DisplayMetrics;

// 屏幕尺寸：像素(px)与dp，顶部栏为状态栏高度（全屏时为0）
public class ScreenUtil {

    private static boolean fullScreen = false;

    public static void setFullScreen(boolean full) {
        fullScreen = full;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getPxWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getPxHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getPxTopBar(Context context) {
        if (fullScreen) return 0;
        // getIdentifier returns 0 when the system has no such dimen, so the top bar falls back to
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float getDpWidth(Context context) {
        // Example: 1080 px at density 3.0 gives 360 dp.
        return getPxWidth(context) / metrics(context).density;
    }

    public static float getDpHeight(Context context) {
        return getPxHeight(context) / metrics(context).density;
    }

    public static float getDpTopBar(Context context) {
        return getPxTopBar(context) / metrics(context).density;
    }
}
