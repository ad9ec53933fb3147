// Stand-in for the 穿山甲 (Pangle) ad SDK, which no registry here serves: only what the app calls.
package com.bytedance.sdk.openadsdk;

public class FilterWord {

    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
