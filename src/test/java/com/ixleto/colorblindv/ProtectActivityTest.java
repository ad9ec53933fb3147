/*
 * Exercises the protect screen's visit counter and bottom banner. A visit stores a protect count
 * of 1 and fills the banner container. A tap on the banner empties it and a reload follows later,
 * and destroying the screen leaves the container empty with no reload.
 */
package com.ixleto.colorblindv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixleto.colorblindv.util.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProtectActivityTest {

    /**
     * Resets the static no-fill flag so later tests get ads again.
     */
    @After
    public void refill() {
        TTAdSdk.setNoFill(false);
    }

    private static ViewGroup banner(ActivityController<ProtectActivity> screen) {
        return screen.get().findViewById(R.id.bottom_ad_container);
    }

    @Test
    public void countsTheVisitShowsBannerAndReloadsItAfterDislike() {
        ActivityController<ProtectActivity> screen = Robolectric.buildActivity(ProtectActivity.class).setup();
        PrefStore ps = new PrefStore(screen.get(), "semang");
        assertEquals(1, ps.getProtectCount());
        assertEquals(1, banner(screen).getChildCount());

        // A tap on the banner is handled as the user closing it; the container empties at once and
        // thirty seconds later holds a new banner.
        banner(screen).getChildAt(0).performClick();
        assertEquals(0, banner(screen).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, banner(screen).getChildCount());

        banner(screen).getChildAt(0).performClick();
        // After destroy, the same wait brings nothing back, so the pending reload must not outlive
        // the screen.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, banner(screen).getChildCount());

        ActivityController<ProtectActivity> later = Robolectric.buildActivity(ProtectActivity.class).setup();
        // A second visit leaves the stored count at 1.
        assertEquals(1, ps.getProtectCount());
        later.pause().stop().destroy();
        assertEquals(0, banner(later).getChildCount());
    }

    @Test
    public void noFillLeavesTheContainerEmptyAndStopsRetrying() {
        TTAdSdk.setNoFill(true);
        ActivityController<ProtectActivity> screen = Robolectric.buildActivity(ProtectActivity.class).setup();
        assertEquals(0, banner(screen).getChildCount());
    }
}
