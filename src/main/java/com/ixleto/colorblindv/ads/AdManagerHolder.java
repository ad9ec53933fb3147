/*
 * Forwards each call to TTAdSdk.getAdManager() without caching, giving callers one access point.
 */
package com.ixleto.colorblindv.ads;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

// 穿山甲广告管理入口
public class AdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
