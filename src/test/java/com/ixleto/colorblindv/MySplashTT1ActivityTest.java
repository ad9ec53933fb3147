/*
 * Drives the splash screen under Robolectric through consent, refusal, the permission result and
 * the splash ad. The first launch must show a non-cancelable consent dialog. Agreeing stores
 * acceptance and a launch count of 1 and opens the main screen, while refusing finishes with
 * nothing stored. Permission code 1024 stores the grant state, shows the ad and opens the main
 * screen once the ad closes; code 1025 or a failed ad load opens it at once.
 */
package com.ixleto.colorblindv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixleto.colorblindv.util.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MySplashTT1ActivityTest {

    /**
     * noFill is a static flag in TTAdSdk, so it outlives a test unless reset here.
     */
    @After
    public void refill() {
        TTAdSdk.setNoFill(false);
    }

    private static MySplashTT1Activity launch() {
        return Robolectric.buildActivity(MySplashTT1Activity.class).setup().get();
    }

    /**
     * getNextStartedActivity consumes the intent, so a second call does not see the same start
     * again; null means nothing was started.
     */
    private static boolean openedMain(Activity activity) {
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    private static PrefStore prefs() {
        return new PrefStore(RuntimeEnvironment.getApplication(), "semang");
    }

    /**
     * Sends a full press, down then up, to the activity itself rather than to the dialog.
     */
    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void firstLaunchAsksConsentAgreeOpensMainAndNextLaunchSkipsTheDialog() {
        MySplashTT1Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("服务条款和隐私政策提示", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.btn_pos)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, splash.findViewById(R.id.skip_view).getVisibility());
        // Back on the activity must not close the splash while consent is pending.
        press(splash, KeyEvent.KEYCODE_BACK);
        assertFalse(splash.isFinishing());

        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().isPrivacyAccepted());
        assertEquals(1, prefs().getLaunchCount());
        assertTrue(openedMain(splash));
        assertTrue(splash.isFinishing());

        MySplashTT1Activity again = launch();
        // The same dialog object still being the latest proves the second launch showed no new
        // dialog, and the unchanged count shows it was not incremented.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(openedMain(again));
        assertEquals(1, prefs().getLaunchCount());
    }

    @Test
    public void refusingClosesTheAppAndStoresNothing() {
        MySplashTT1Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(prefs().isPrivacyAccepted());
        assertEquals(0, prefs().getLaunchCount());
    }

    @Test
    public void permissionResultShowsSplashAdThenMainWhenItCloses() {
        MySplashTT1Activity splash = launch();
        splash.onRequestPermissionsResult(1024, new String[] {"android.permission.READ_PHONE_STATE"},
                new int[] {PackageManager.PERMISSION_DENIED});
        SharedPreferences sp = splash.getSharedPreferences("semang", 0);
        // Defaults here are the opposite of the expected values, so passing proves the keys were
        // written.
        assertFalse(sp.getBoolean("all_granted", true));
        assertTrue(sp.getLong("grant_time", 0) > 0);
        // The ad view is added at once because the load answers synchronously.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());

        // Running queued main-thread tasks delivers the ad's show callback, which hides the holder
        // without finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_holder).getVisibility());
        assertFalse(splash.isFinishing());

        // Five seconds of clock time reaches the ad's scheduled close, after which the main screen
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(openedMain(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainOpensAtOnceAfter1025OrWithNoAd() {
        MySplashTT1Activity splash = launch();
        splash.onRequestPermissionsResult(1025, new String[0], new int[0]);
        assertTrue(openedMain(splash));

        TTAdSdk.setNoFill(true);
        MySplashTT1Activity noAd = launch();
        noAd.onRequestPermissionsResult(1024, new String[0], new int[0]);
        assertTrue(openedMain(noAd));
    }
}
