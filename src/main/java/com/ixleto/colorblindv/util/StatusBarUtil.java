/*
 * Colours an activity's status bar from a colour resource; the window must draw system bar
 * backgrounds for setStatusBarColor to take effect, hence the flag.
 */
package com.ixleto.colorblindv.util;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    // 用颜色资源设置状态栏颜色
    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes, null));
    }
}
