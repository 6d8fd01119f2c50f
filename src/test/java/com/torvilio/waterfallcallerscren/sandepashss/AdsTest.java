/*
 * Drives the home, category, card and theme screens under Robolectric and checks their ads: each
 * listed screen draws a loaded banner. On the three screens with an interstitial, a tap waits for
 * the ad to be dismissed before opening the next screen and finishing. It also covers the
 * fallbacks: after a failed load the tap opens the next screen at once, and after a failed show
 * the ad field is cleared and nothing opens. The interstitial is read and written by reflection
 * through each activity's public interstitialAd field.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import static com.torvilio.waterfallcallerscren.sandepashss.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torvilio.waterfallcallerscren.sandepashss.Activities.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import app.ui.callbacks.GreetingAdLoader;
import app.ui.callbacks.HomeAdLoader;
import app.ui.callbacks.ThemeAdLoader;

/** The interstitials between screens and the banners, through the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE");
        server();
        picasso();
        // Both screens' selected category is static, so it is set here before each test rather
        // than left over from an earlier one.
        StatusCategory.selectedCategory = Select_Category.selectedCategory = 1;
    }

    /** Runs the screen up; its interstitial (if any) loads on the main looper. */
    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Idling the main looper runs the queued load callbacks, so the interstitial field is set
        // or cleared before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen's banner was loaded: it draws the word "Ad". */
    static void banner(Activity activity) {
        Canvas canvas = new Canvas();
        activity.findViewById(R.id.adView).draw(canvas);
        assertEquals("Ad", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    static Field ad(Activity activity) throws Exception {
        // getField finds only public fields, so each screen must keep interstitialAd public.
        return activity.getClass().getField("interstitialAd");
    }

    /** With an ad loaded, a tap opens nothing until the ad is dismissed; then the next screen opens. */
    static void tapThroughAd(Activity activity, int id, Class<? extends Activity> next) throws Exception {
        assertNotNull(ad(activity).get(activity));
        activity.findViewById(id).performClick();
        // The click only shows the ad, so no activity starts yet; idling then lets the dismissal
        // open the next screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        started(activity, next);
        assertTrue(activity.isFinishing());
        // The used ad is dropped once shown.
        assertNull(ad(activity).get(activity));
    }

    @Test
    public void homeShowsItsAdThenStatusOpens() throws Exception {
        HomePage_Color home = start(HomePage_Color.class);
        banner(home);
        tapThroughAd(home, R.id.status, StatusCategory.class);
    }

    @Test
    public void cardShowsItsAdThenDisplayOpens() throws Exception {
        StatusCategory status = start(StatusCategory.class);
        banner(status);
        status.findViewById(R.id.category1).performClick();
        SelectGreetingActivity cards = open(status, SelectGreetingActivity.class);
        banner(cards);
        tapThroughAd(cards, R.id.card1, DisplayCard.class);
        // DisplayCard is also built on its own to check its banner.
        banner(Robolectric.buildActivity(DisplayCard.class).setup().get());
    }

    @Test
    public void themeShowsItsAdThenPreviewOpens() throws Exception {
        Select_Category categories = start(Select_Category.class);
        banner(categories);
        categories.findViewById(R.id.category1).performClick();
        SelectThemeActivity themes = open(categories, SelectThemeActivity.class);
        banner(themes);
        tapThroughAd(themes, R.id.theme1, ThemeSettings_Online.class);
    }

    @Test
    public void otherScreensLoadTheirBanner() {
        banner(start(SettingActivity_Color.class));
        banner(start(FlashActivity.class));
        banner(start(ThemeApplied.class));
    }

    @Test
    public void failedLoadLeavesTheDirectPath() throws Exception {
        HomePage_Color home = start(HomePage_Color.class);
        // Each loader is the screen's own load callback, handed a load the test expects to fail.
        failedLoad(home, new HomeAdLoader(home), R.id.status, StatusCategory.class);
        SelectGreetingActivity cards = start(SelectGreetingActivity.class);
        failedLoad(cards, new GreetingAdLoader(cards), R.id.card1, DisplayCard.class);
        SelectThemeActivity themes = start(SelectThemeActivity.class);
        failedLoad(themes, new ThemeAdLoader(themes), R.id.theme1, ThemeSettings_Online.class);
    }

    /** A load without an ad unit id fails: the ad is cleared and a tap opens the next screen at once. */
    static void failedLoad(Activity activity, InterstitialAdLoadCallback loader, int id, Class<? extends Activity> next) throws Exception {
        // The load reports to the given loader; after idling, the test expects the failure to have
        // cleared the field.
        InterstitialAd.load(activity, "", new AdRequest.Builder().build(), loader);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ad(activity).get(activity));
        activity.findViewById(id).performClick();
        // With no ad, the tap opens the next screen and finishes this one without idling the
        // looper.
        started(activity, next);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedShowClearsTheAdAndStays() throws Exception {
        failedShow(start(HomePage_Color.class), R.id.status, StatusCategory.class);
        failedShow(start(SelectGreetingActivity.class), R.id.card1, DisplayCard.class);
        failedShow(start(SelectThemeActivity.class), R.id.theme1, ThemeSettings_Online.class);
    }

    /** An ad already shown fails to show again: it is cleared and the user stays on the screen. */
    static void failedShow(Activity activity, int id, Class<? extends Activity> next) throws Exception {
        // Keeps the ad from before it is shown, so it can be put back after tapThroughAd clears
        // it.
        Object used = ad(activity).get(activity);
        tapThroughAd(activity, id, next);
        // Restoring the already shown ad makes the next tap try to show it a second time.
        ad(activity).set(activity, used);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ad(activity).get(activity));
        // The failed show clears the field and opens nothing, leaving the user on this screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
