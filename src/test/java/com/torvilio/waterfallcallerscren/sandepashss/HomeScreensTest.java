/*
 * Runs the app's general screens under Robolectric the way a user would: the home menu and its
 * permission dialogs, the rating page, the exit screen with its app panel, settings, image
 * preview, privacy policy, the tip, and the built-in theme path from the second launcher entry to
 * the call screen. The small helpers build a screen or tap and touch it, then drain the main
 * looper so that posted work has run before the asserts. Screen changes are checked with
 * TestSupport.started and open. Each of these takes the next started intent off the activity's
 * queue, so expected starts are checked in order and stale ones are cleared.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static com.torvilio.waterfallcallerscren.sandepashss.TestSupport.open;
import static com.torvilio.waterfallcallerscren.sandepashss.TestSupport.started;
import static com.torvilio.waterfallcallerscren.sandepashss.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.*;
import com.torvilio.waterfallcallerscren.sandepashss.Default_Dailer.CallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import helpers.AppHelper;
import server.StubServer;
import splash.SplashConfig;
import helpers.SplashHolder;
import utils.AppPrefs;

/** The screens outside themes, cards, calls and the flashlight, run as a user would. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String store = "https://play.google.com/store/apps/details?id=";

    /**
     * setup() runs create, start and resume, and the idle then runs whatever those steps posted to
     * the main looper.
     */
    private static <T extends Activity> T build(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sends a down and an up at one point, 50 ms apart, in the view's own coordinates. This hits a
     * RecyclerView child through the list's own touch handling.
     */
    private static void tapAt(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A horizontal drag at y = 200, sent to the activity so that the activity's touch handling
     * sees it. Nothing is idled afterwards, so anything checked right after it, like the preview's
     * toasts, has to appear without looper work.
     */
    private static void swipe(Activity activity, float from, float to) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, to, 200, 0));
    }

    private void offline() {
        // Leaves no active network. The panel and more-themes tests show how the app reacts to
        // that.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static void press(int button) {
        // Idling first lets a posted dialog be shown before its button is looked up.
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void ratingAboveThreeAndAHalfOpensTheStoreThenThanks() {
        LastPage_Color page = build(LastPage_Color.class);
        // A rating of 4 starts the store page at once, while the thank-you text waits for one
        // second of simulated time.
        page.ratingBar.setRating(4f);
        assertEquals(store + app.getPackageName(), shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals(View.INVISIBLE, page.thankYouText.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page.thankYouText.getVisibility());
        page.onBackPressed();
        started(page, HomePage_Color.class);
    }

    /** Not the first launch (onetime is 2): the page stays; 3.5 thanks at once; close only finishes. */
    @Test
    public void ratingOfThreeAndAHalfThanksAtOnceAndCloseOnlyFinishes() {
        // commit() writes synchronously, so the value is in place when the page is created. With
        // onetime 2 the page does not go straight home, as it does on the first launch in
        // LaunchFlowTest.
        app.getSharedPreferences("MyPref", 0).edit().putInt("onetime", 2).commit();
        LastPage_Color page = build(LastPage_Color.class);
        page.ratingBar.setRating(3.5f);
        assertEquals(View.VISIBLE, page.thankYouText.getVisibility());
        tap(page, R.id.close);
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void homeMenuOpensEachScreenWithAllPermissions() {
        // With all four permissions granted, each menu entry starts its screen without a dialog.
        // started() consumes each intent, so the next check sees only the next tap's start.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CALL_PHONE, READ_PHONE_STATE);
        HomePage_Color home = build(HomePage_Color.class);
        tap(home, R.id.themes);
        started(home, DefaultPermissionAct.class);
        tap(home, R.id.status);
        started(home, StatusCategory.class);
        tap(home, R.id.flash);
        started(home, FlashActivity.class);
        tap(home, R.id.settings);
        started(home, SettingActivity_Color.class);
        tap(home, R.id.back);
        started(home, ExitFountain.class);
    }

    @Test
    public void withoutPermissionsTheDialogAsksAndSettingsBringsThemBack() {
        HomePage_Color home = build(HomePage_Color.class);
        tap(home, R.id.settings);
        // Without the permissions, the settings entry shows a dialog instead of a screen, and that
        // dialog's no button only dismisses it.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.no).performClick();
        assertFalse(ask.isShowing());
        tap(home, R.id.themes);
        ShadowDialog.getLatestDialog().findViewById(R.id.okay).performClick();
        // The dialog's okay button asks for the permissions with request code 0, the code under
        // which the result below is delivered.
        assertEquals(0, shadowOf(home).getLastRequestedPermission().requestCode);
        // Drops everything queued so far, so the settings intent below is the next one read.
        shadowOf(home).clearNextStartedActivities();

        // The third of four results is denied. Home answers with an AlertDialog whose positive
        // button starts a screen for result with code 101 and this package's package: URI.
        home.onRequestPermissionsResult(0, new String[4], new int[]{0, 0, -1, 0});
        press(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        // After only READ_EXTERNAL_STORAGE is granted and the result arrives, home carries on to
        // the theme permission screen that the themes tap asked for.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
        started(home, DefaultPermissionAct.class);
    }

    @Test
    public void permissionResultsOfCodes100And222() {
        HomePage_Color home = build(HomePage_Color.class);
        // Code 100 with all three granted starts the theme permission screen. A denial under 100
        // and another under 222 each show a toast, which makes two toasts.
        home.onRequestPermissionsResult(100, home.permissions, new int[]{0, 0, 0});
        started(home, DefaultPermissionAct.class);
        home.onRequestPermissionsResult(100, home.permissions, new int[]{0, -1, 0});
        home.onRequestPermissionsResult(222, new String[2], new int[]{-1, 0});
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());

        // Once the rationale flag is set for CALL_PHONE, a denial under 222 asks again with 222. A
        // denial under 100 brings a dialog whose positive button asks again with 100. Neither path
        // adds a toast, so the count stays 2.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CALL_PHONE, true);
        home.onRequestPermissionsResult(222, new String[2], new int[]{0, -1});
        assertEquals(222, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(100, home.permissions, new int[]{-1, 0, 0});
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void exitScreenAsksAgainThenGoesToTheRatingPageOrHome() {
        ExitFountain exit = build(ExitFountain.class);
        // Back is swallowed, and the exit screen stays open.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        tap(exit, R.id.no);
        started(exit, HomePage_Color.class);
        tap(exit, R.id.yes);
        // Yes opens a dialog whose home button closes it and goes home. On a second yes, the
        // dialog's own yes opens the rating page and finishes the exit screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.home).performClick();
        assertFalse(dialog.isShowing());
        started(exit, HomePage_Color.class);
        tap(exit, R.id.yes);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        started(exit, LastPage_Color.class);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void morePanelListsTheServersAppsAndATapOpensTheirStorePage() throws Exception {
        StubServer server = TestSupport.server();
        try {
            // The splash starts the list fetch and the reply arrives in the background, so waitFor
            // keeps draining the looper until the grid has an adapter.
            Robolectric.buildActivity(Splash.class).setup();
            SplashConfig config = SplashHolder.config;
            waitFor(() -> config.recyclerView.getAdapter() != null);
            ExitFountain exit = build(ExitFountain.class);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // The exit screen hosts the very panel view that AppHelper holds, as its first child.
            assertSame(AppHelper.adLayout, exit.recyclerLayout.getChildAt(0));
            RecyclerView grid = config.recyclerView;
            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            View second = grid.getChildAt(1);
            assertEquals("Sample Wallpapers", ((TextView) second).getText().toString());
            // Touches 5 px inside the second tile. The store intent is read from the application's
            // shadow, not from the exit screen's.
            tapAt(grid, second.getX() + 5, second.getY() + 5);
            assertEquals(store + "com.example.samplewallpapers", shadowOf(app).getNextStartedActivity().getDataString());
        } finally {
            // The server is stopped in finally, so its port is released even when an assert fails.
            server.stop();
        }
    }

    @Test
    public void offlineThePanelIsBareAndTheExitScreenHidesItsPlace() {
        offline();
        Robolectric.buildActivity(Splash.class).setup();
        // With no network, the splash leaves the shared panel empty, and the exit screen hides the
        // panel's container with GONE.
        assertEquals(0, AppHelper.adLayout.getChildCount());
        assertEquals(View.GONE, build(ExitFountain.class).recyclerLayout.getVisibility());
    }

    @Test
    public void settingsSwitchVibrateShareAndOpenPreviewsAndPolicy() {
        SettingActivity_Color settings = build(SettingActivity_Color.class);
        // The vibrate switch is stored in "MyPrefs", a different file from the "MyPref" used
        // elsewhere.
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", 0);
        tap(settings, R.id.vibrateIV);
        assertTrue(prefs.getBoolean("vibrate", false));
        assertEquals(R.drawable.on_switch, shadowOf(settings.vibrateImage.getDrawable()).getCreatedFromResId());
        tap(settings, R.id.vibrateIV);
        assertFalse(prefs.getBoolean("vibrate", true));
        assertEquals(R.drawable.off_switch, shadowOf(settings.vibrateImage.getDrawable()).getCreatedFromResId());
        // Each action has an icon id and a row id, and both must do the same thing. The share
        // chooser wraps the send intent, whose text is the app name, a newline and a space, then
        // the store link.
        for (int id : new int[]{R.id.share, R.id.sharerl}) {
            tap(settings, id);
            Intent send = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(app.getString(R.string.app_name) + "\n " + store + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        }
        for (int id : new int[]{R.id.previews, R.id.previewsrl}) {
            tap(settings, id);
            started(settings, PreviewImages.class);
        }
        for (int id : new int[]{R.id.policy, R.id.policyrl}) {
            tap(settings, id);
            started(settings, PrivacyPolicy.class);
        }
        tap(settings, R.id.back);
        started(settings, HomePage_Color.class);
    }

    @Test
    public void previewSwipesPastEitherEndAndPolicyLoadsItsPage() {
        PreviewImages preview = build(PreviewImages.class);
        assertEquals(R.drawable.preview_1, shadowOf(preview.imageView.getBackground()).getCreatedFromResId());
        // Starting on the first image, one swipe each way both end in the no-more-images toast,
        // which makes two toasts.
        swipe(preview, 300, 50);
        swipe(preview, 50, 300);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
        preview.onBackPressed();
        started(preview, SettingActivity_Color.class);

        PrivacyPolicy policy = build(PrivacyPolicy.class);
        // The policy screen loads its page into the WebView on create, and back returns to
        // settings.
        assertEquals("https://privacy-policy.example/", shadowOf(policy.webView).getLastLoadedUrl());
        policy.onBackPressed();
        started(policy, SettingActivity_Color.class);
    }

    @Test
    public void tipShowsItsTitleAndClosesOnTheIconOrOutside() {
        Intent intent = new Intent(app, TipActivity.class).putExtra("title", "Swipe up to answer");
        // A non-null resolve shows the tip screen is declared in the manifest, so the explicit
        // intent reaches it.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        TipActivity tip = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
        assertEquals("Swipe up to answer", tip.titleView.getText().toString());
        tap(tip, R.id.iv_close);
        assertTrue(tip.isFinishing());
        // Without the title extra, the tip falls back to R.string.tip_title. A tap on the tip view
        // itself also finishes it.
        TipActivity plain = build(TipActivity.class);
        assertEquals(app.getString(R.string.tip_title), plain.titleView.getText().toString());
        tap(plain, R.id.tip_view);
        assertTrue(plain.isFinishing());
    }

    @Test
    public void builtInThemeFromTheSecondLauncherEntryPlaysOnTheCallScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The manifest has more than one launcher entry, and the second one, at index 1, is
        // Startpage.
        assertEquals(Startpage.class.getName(), app.getPackageManager().queryIntentActivities(launcher, 0).get(1).activityInfo.name);
        Startpage start = build(Startpage.class);
        tap(start, R.id.start);
        DefaultThemesList list = open(start, DefaultThemesList.class);
        assertEquals(6, list.gridView.getAdapter().getCount());
        // The list holds six built-in themes; the one at position 2 plays R.raw.heart_v1 from an
        // android.resource URI.
        list.gridView.performItemClick(null, 2, 0);
        ThemeSettings_Color theme = open(list, ThemeSettings_Color.class);
        String video = "android.resource://" + app.getPackageName() + "/" + R.raw.heart_v1;
        assertEquals(video, shadowOf(theme.videoView).getVideoPath());
        theme.videoView.pause();
        // Calling the completion listener by hand on a paused video starts playback again, so the
        // preview loops.
        shadowOf(theme.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(theme.videoView.isPlaying());

        // Makes this app the default dialer, which setTheme needs before it applies anything.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        tap(theme, R.id.setTheme);
        assertEquals("Applied", ShadowToast.getTextOfLatestToast());
        started(theme, ThemeApplied.class);
        // A fresh CallActivity plays the same URI, so applying the theme stored the choice where
        // the call screen reads it.
        CallActivity call = build(CallActivity.class);
        assertEquals(video, shadowOf(call.videoView).getVideoPath());
    }

    @Test
    public void setThemeAsksToBeTheDialerFirstAndMoreThemesNeedsTheNetwork() {
        ThemeSettings_Color theme = build(ThemeSettings_Color.class);
        // While this app is not the default dialer, the tap only asks the system to make it the
        // dialer, naming this package, and stores no theme URL.
        tap(theme, R.id.setTheme);
        Intent prompt = shadowOf(theme).getNextStartedActivity();
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, prompt.getAction());
        assertEquals(app.getPackageName(), prompt.getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME));
        assertEquals("", AppPrefs.getInstance().getString(app, "ActualTheme_url"));

        DefaultThemesList list = build(DefaultThemesList.class);
        tap(list, R.id.more_themes);
        started(list, Select_Category.class);
        // Online, more themes opens the category list; offline, the same tap only shows a toast.
        offline();
        tap(list, R.id.more_themes);
        assertEquals("Please check your internet...!!!", ShadowToast.getTextOfLatestToast());
        tap(list, R.id.back);
        started(list, HomePage_Color.class);
    }
}
