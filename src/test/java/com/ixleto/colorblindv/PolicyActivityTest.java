/*
 * Checks the privacy policy screen: title, status bar colour, the bundled HTML asset, in-place
 * link handling and back navigation through WebView history.
 */
package com.ixleto.colorblindv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void showsThePolicyFollowsLinksInPlaceAndGoesBack() throws Exception {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals("隐私政策", ((TextView) policy.findViewById(R.id.title)).getText().toString());
        assertEquals(policy.getColor(R.color.my_blue), policy.getWindow().getStatusBarColor());
        // Reads the asset directly to confirm the bundled page exists and holds the device
        // information section.
        String page = new String(policy.getAssets().open("yszc2.html").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("设备信息"));

        WebView wv = policy.findViewById(R.id.wv);
        ShadowWebView web = shadowOf(wv);
        assertEquals("file:///android_asset/yszc2.html", web.getLastLoadedUrl());
        String link = "file:///android_asset/yszc2.html#ads";
        // Returning true means the activity handles the link itself, and the follow-up check shows
        // it loads the link in the same WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(wv, link));
        assertEquals(link, web.getLastLoadedUrl());

        // With history, back steps the WebView back once and keeps the screen; without it, back
        // finishes the activity.
        web.setCanGoBack(true);
        policy.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(policy.isFinishing());
        web.setCanGoBack(false);
        policy.onBackPressed();
        assertTrue(policy.isFinishing());

        // A fresh instance is needed because the first is already finishing.
        PolicyActivity other = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }
}
