// Stand-in for the 穿山甲 (Pangle) ad SDK, which no registry here serves: only what the app calls.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    final int code;
    final String msg;

    CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
