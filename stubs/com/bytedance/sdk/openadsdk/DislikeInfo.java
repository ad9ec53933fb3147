// Stand-in for the 穿山甲 (Pangle) ad SDK, which no registry here serves: only what the app calls.
// The blank ads have no dislike reasons of their own.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class DislikeInfo {

    private final List<FilterWord> filterWords = new ArrayList<>();
    private PersonalizationPrompt personalizationPrompt;

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return personalizationPrompt;
    }
}
