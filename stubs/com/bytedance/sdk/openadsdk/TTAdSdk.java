// Stand-in for the 穿山甲 (Pangle) ad SDK, which no registry here serves: only what the app calls.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    static boolean noFill = false;

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    // For tests only: every load then answers "no fill".
    public static void setNoFill(boolean value) {
        noFill = value;
    }
}
