// Stand-in for the 穿山甲 (Pangle) ad SDK, which no registry here serves: only what the app calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
