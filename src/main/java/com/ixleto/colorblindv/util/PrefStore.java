/*
 * Wraps one private SharedPreferences file, named by the caller, behind typed accessors for five
 * keys.
 */
package com.ixleto.colorblindv.util;

import android.content.Context;
import android.content.SharedPreferences;

// 本地存储：隐私同意、启动计数、权限状态
public class PrefStore {

    private final SharedPreferences sp;

    public PrefStore(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean isPrivacyAccepted() {
        // Missing keys read as false or 0, so a fresh install counts as not accepted and never
        // launched.
        return sp.getBoolean("privacy_accepted", false);
    }

    public void setPrivacyAccepted(boolean accepted) {
        // apply() updates memory at once and writes to disk in the background, so a following read
        // sees the new value.
        sp.edit().putBoolean("privacy_accepted", accepted).apply();
    }

    public int getLaunchCount() {
        return sp.getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        sp.edit().putInt("launch_count", count).apply();
    }

    public void setAllGranted(boolean granted) {
        sp.edit().putBoolean("all_granted", granted).apply();
    }

    public void setGrantTime(long timeMs) {
        sp.edit().putLong("grant_time", timeMs).apply();
    }

    public int getProtectCount() {
        return sp.getInt("protect_count", 0);
    }

    public void setProtectCount(int count) {
        sp.edit().putInt("protect_count", count).apply();
    }
}
