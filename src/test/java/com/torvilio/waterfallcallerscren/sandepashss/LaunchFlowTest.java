/*
 * Follows a first launch. After three simulated seconds the splash starts the rating page. Built
 * from that intent, the rating page at once starts home and records the launch in "MyPref".
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;
import com.torvilio.waterfallcallerscren.sandepashss.Activities.LastPage_Color;
import com.torvilio.waterfallcallerscren.sandepashss.Activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @Test
    public void splashLeadsThroughTheRatingPageToHome() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Three seconds of simulated time pass here, enough for the splash to start its next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent rating = shadowOf(splash).getNextStartedActivity();
        assertEquals(LastPage_Color.class.getName(), rating.getComponent().getClassName());

        LastPage_Color lastPage = Robolectric.buildActivity(LastPage_Color.class, rating).setup().get();
        Intent home = shadowOf(lastPage).getNextStartedActivity();
        assertEquals(HomePage_Color.class.getName(), home.getComponent().getClassName());
        // After the first pass onetime is 2, and with that value the rating page no longer sends
        // the user home on its own, as HomeScreensTest checks.
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getInt("onetime", 0));
    }
}
