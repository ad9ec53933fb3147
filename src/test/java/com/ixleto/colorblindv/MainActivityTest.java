/*
 * Launches the home screen under Robolectric and clicks each button, checking the class name of
 * the activity it starts.
 */
package com.ixleto.colorblindv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_protect).performClick();
        // getNextStartedActivity consumes the intent it returns, so the second check sees only the
        // policy click's intent.
        assertEquals(ProtectActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_policy).performClick();
        assertEquals(PolicyActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
