/*
 * Checks SplashScreen's two ways in. Built with no extras, it starts MainActivity by itself after
 * its 2000 ms delay. Built with "first" set to 0, it starts nothing until Play is clicked.
 */
package com.alvetro.Cherloo;

import static com.alvetro.Cherloo.Host.next;
import static com.alvetro.Cherloo.Host.run;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void coldStartOpensTheMenuByItself() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 1900 ms is short of the 2000 ms delay, so nothing has started yet; 200 ms more passes
        // it.
        run(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        run(200);
        assertTrue(splash.isFinishing());
        next(splash, MainActivity.class);
    }

    @Test
    public void homeWaitsForPlay() {
        Intent intent = new Intent().putExtra("first", 0);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        // 10000 ms is far past the delay, yet with "first" 0 nothing may start.
        run(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.play).performClick();
        assertTrue(splash.isFinishing());
        next(splash, MainActivity.class);
    }
}
