/*
 * Covers the caller-theme path under Robolectric: the dialer-role and permission screen, the
 * category list that preloads themes from the stub server into the Room database, the theme grid
 * with bundled and downloadable themes, the preview that applies a theme, and the applied screen.
 * In setUp each test gets a fresh stub server set as the app's server, plus Picasso's provider,
 * and tearDown stops the server. Database reads go through db() on another thread. Screen changes
 * are followed with TestSupport.started and open, which take each started intent off the queue in
 * order.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import static com.torvilio.waterfallcallerscren.sandepashss.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import database.DatabaseClient;
import database.ItemDao;
import database.ThemeItem;
import server.StubServer;

/** The jobs of the caller-theme screens, one test each, with the stub server as the app's server. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    /**
     * Write, then read. The pair is used both for granting and as the permission names in
     * simulated results.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        picasso();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user accepting the dialer role: the host's telecom service names this app. */
    void acceptDialerRole() {
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
    }

    /** Runs a Room query off the main thread, as the app's tasks do. */
    static <T> T db(Callable<T> query) throws Exception {
        // Room refuses main-thread queries by default, so the query runs on a new thread. get()
        // blocks until it ends and rethrows any failure as an ExecutionException.
        FutureTask<T> task = new FutureTask<>(query);
        new Thread(task).start();
        return task.get();
    }

    static ItemDao dao() {
        return DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).appDatabase.itemDao();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the grid out and answers the item view at a position. */
    static View item(RecyclerView grid, int position) {
        // Width is exactly 1080 and the height spec is 0, which is UNSPECIFIED. The grid therefore
        // measures at full height and lays out every item. findViewHolderForAdapterPosition only
        // finds positions that were laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void defaultDialerRoleThenNextOpensCategories() {
        ActivityController<DefaultPermissionAct> screen = Robolectric.buildActivity(DefaultPermissionAct.class).setup();
        DefaultPermissionAct act = screen.get();
        // The card shows while this app is not the default dialer.
        assertEquals(View.VISIBLE, act.permissionCard.getVisibility());
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P); // below Android 10
        click(act.permissionCard);
        Intent prompt = shadowOf(act).getNextStartedActivity();
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, prompt.getAction());
        assertEquals(app.getPackageName(), prompt.getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME));
        // Restores the real SDK so that the second tap takes the Android 10+ path: a RoleManager
        // dialer request for result with code 111.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        click(act.permissionCard);
        ShadowActivity.IntentForResult ask = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(111, ask.requestCode);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, ask.intent.getAction());
        assertEquals(RoleManager.ROLE_DIALER, ask.intent.getStringExtra(Intent.EXTRA_ROLE_NAME));
        shadowOf(act).clearNextStartedActivities();

        acceptDialerRole();
        // Pausing and resuming makes the screen check the dialer state again. With the role held,
        // it shows the done icon and hides the card.
        screen.pause().resume();
        assertEquals(View.VISIBLE, act.finishedIcon.getVisibility());
        assertEquals(View.GONE, act.permissionCard.getVisibility());

        // Next starts nothing until storage and READ_CONTACTS are granted, and then it opens the
        // categories.
        click(act.findViewById(R.id.tst));
        assertNull("next needs the permissions", shadowOf(act).getNextStartedActivity());
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(act.findViewById(R.id.tst));
        started(act, Select_Category.class);

        int denied = -1;
        // A denial under code 0 brings a dialog. With the rationale flag set, two denials under
        // 222 ask again with 222.
        act.onRequestPermissionsResult(0, new String[3], new int[]{0, denied, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        act.onRequestPermissionsResult(222, STORAGE, new int[]{denied, denied});
        assertEquals(222, shadowOf(act).getLastRequestedPermission().requestCode);

        click(act.findViewById(R.id.back));
        started(act, HomePage_Color.class);
    }

    @Test
    public void categoriesPreloadFromTheServerAndATileOpensThemes() throws Exception {
        Select_Category act = Robolectric.buildActivity(Select_Category.class).setup().get();
        // Creating the screen asks for storage with code 100, and the granted result below starts
        // the preload.
        assertEquals(100, shadowOf(act).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(STORAGE);
        act.onRequestPermissionsResult(100, STORAGE, new int[]{0, 0});
        // Polls until categories 1 and 2 each hold two stored themes from the stub server.
        waitFor(() -> count(1) == 2 && count(2) == 2);
        List<ThemeItem> stored = db(() -> dao().getThemes(2));
        // The first stored theme of category 2 has server id "4", and its image URL points at a
        // downloaded local file.
        assertEquals("4", stored.get(0).serverId);
        assertTrue(new File(stored.get(0).imageUrl).isFile());

        // Tile 7 sets both the static selection and the saved themeCategory_pos before starting
        // the theme grid.
        click(act.category7Layout);
        assertEquals(7, Select_Category.selectedCategory);
        assertEquals(7, app.getSharedPreferences("MyPref", 0).getInt("themeCategory_pos", 0));
        started(act, SelectThemeActivity.class);
    }

    /**
     * Wraps checked exceptions in AssertionError so that it can be called from the BooleanSupplier
     * given to waitFor.
     */
    static int count(int cid) {
        try {
            return db(() -> dao().getThemes(cid).size());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps "Grant" on the dialog that shows. */
    static void grant() {
        // Idles first so that a posted dialog is shown before its positive button is taken.
        shadowOf(Looper.getMainLooper()).idle();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
    }

    @Test
    public void categoriesAskForStorageFirstThenExplainThenSendToSettings() {
        Select_Category first = Robolectric.buildActivity(Select_Category.class).setup().get();
        shadowOf(first).getNextStartedActivityForResult(); // the system prompt, asked the first time

        // With the permission not granted and no rationale flagged, the screen shows a dialog
        // whose Grant starts a screen for result with code 101.
        Select_Category again = Robolectric.buildActivity(Select_Category.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grant();
        assertEquals(101, shadowOf(again).getNextStartedActivityForResult().requestCode);

        // With the rationale flag set, Grant asks for the permission again with code 100 instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Select_Category rationale = Robolectric.buildActivity(Select_Category.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grant();
        assertEquals(100, shadowOf(rationale).getLastRequestedPermission().requestCode);

        // Back from the categories returns to the dialer and permission screen.
        click(rationale.findViewById(R.id.back));
        started(rationale, DefaultPermissionAct.class);
    }

    @Test
    public void bundledThemeTapStoresItsUrisAndOpensThePreview() {
        Select_Category.selectedCategory = 2;
        SelectThemeActivity act = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        // Bundled theme 3 of category 2 stores android.resource URIs for its video and picture in
        // "MyPref". It also sets themeChosen to 1, the value under which ThemeApplied shows the
        // stored offline picture.
        click(act.theme3);
        SharedPreferences my = app.getSharedPreferences("MyPref", 0);
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.heart_v3, my.getString("offlineTheme_url", ""));
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.drawable.heart3, my.getString("offlineImage_url", ""));
        assertEquals(1, SelectThemeActivity.themeChosen);
        started(act, ThemeSettings_Online.class);
    }

    @Test
    public void onlineThemesAreFetchedStoredDownloadedAndPreviewed() throws Exception {
        app.getSharedPreferences("MyPref", 0).edit().putInt("themeCategory_pos", 2).commit();
        SelectThemeActivity act = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        // The online grid fills from the stub server in the background, with two themes for
        // category 2.
        waitFor(() -> act.adapter != null && act.adapter.getItemCount() == 2);
        View newest = item(act.recyclerView, 0);
        // An item not yet downloaded carries a download marker as its image background.
        assertNotNull("marked for download", ((ImageView) newest.findViewById(R.id.download)).getBackground());

        // Tapping it shows a progress dialog, downloads the video and finishes the grid. The
        // database row then has downloaded set to 1 and a non-empty file under the external files
        // directory.
        click(newest);
        assertEquals("Downloading file. Please wait...", shadowOf(act.progressDialog).getMessage());
        waitFor(act::isFinishing);
        ThemeItem theme = db(() -> dao().getThemes(2)).get(0);
        assertEquals(1, theme.downloaded);
        assertTrue(new File(theme.videoUrl).length() > 0);
        assertTrue(theme.videoUrl.startsWith(app.getExternalFilesDir("").getPath()));

        // The grid started itself again before finishing, and open follows that start.
        SelectThemeActivity again = open(act, SelectThemeActivity.class);
        waitFor(() -> again.adapter != null && again.adapter.getItemCount() == 2);
        View downloaded = item(again.recyclerView, 0);
        // Once the item is downloaded the marker is gone. A tap then stores the local path as
        // onlineTheme_url, sets themeChosen to 2 and opens the preview on that file.
        assertNull(((ImageView) downloaded.findViewById(R.id.download)).getBackground());
        click(downloaded);
        assertEquals(2, SelectThemeActivity.themeChosen);
        assertEquals(theme.videoUrl, app.getSharedPreferences("MyPref", 0).getString("onlineTheme_url", ""));
        ThemeSettings_Online preview = open(again, ThemeSettings_Online.class);
        assertEquals(theme.videoUrl, shadowOf(preview.videoView).getVideoPath());
    }

    @Test
    public void offlineThemesScreenAsksToConnect() {
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SelectThemeActivity.class).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Connect Internet"));
    }

    @Test
    public void previewAppliesTheThemeOnlyForTheDefaultDialer() {
        Select_Category.selectedCategory = 1;
        SelectThemeActivity themes = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        click(themes.theme1);
        ThemeSettings_Online preview = open(themes, ThemeSettings_Online.class);
        // Bundled theme 1 of category 1 is the water_v1 video.
        String video = "android.resource://" + app.getPackageName() + "/" + R.raw.water_v1;
        assertEquals(video, shadowOf(preview.videoView).getVideoURIString());

        // Without the dialer role, the button only asks to change the default dialer and writes no
        // videouri.
        click(preview.setThemeButton);
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, shadowOf(preview).getNextStartedActivity().getAction());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("videouri"));

        acceptDialerRole();
        click(preview.setThemeButton);
        // With the role, the video URI goes both to videouri in the default preferences and to
        // ActualTheme_url in "MyPref".
        assertEquals(video, PreferenceManager.getDefaultSharedPreferences(app).getString("videouri", ""));
        assertEquals(video, app.getSharedPreferences("MyPref", 0).getString("ActualTheme_url", ""));
        assertEquals("Applied", ShadowToast.getTextOfLatestToast());
        started(preview, ThemeApplied.class);
    }

    @Test
    public void appliedScreenShowsThePictureAndMovesOn() throws Exception {
        SelectThemeActivity.themeChosen = 1;
        String picture = "android.resource://" + app.getPackageName() + "/" + R.drawable.neon_i2;
        app.getSharedPreferences("MyPref", 0).edit().putString("offlineImage_url", picture).commit();
        ThemeApplied bundled = Robolectric.buildActivity(ThemeApplied.class).setup().get();
        // themeChosen 1 shows the picture stored as offlineImage_url.
        assertEquals(R.drawable.neon_i2, shadowOf(bundled.themeImage.getDrawable()).getCreatedFromResId());

        SelectThemeActivity.themeChosen = 2;
        File stored = new File(app.getFilesDir(), "theme.png");
        // themeChosen 2 loads the image from the path in the default preference "img". A stub
        // thumbnail is copied into the files directory to give that path a real file.
        java.nio.file.Files.copy(new File("stubs/server-data/media/thumbs/theme1.png").toPath(), stored.toPath());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("img", stored.getPath()).commit();
        ThemeApplied act = Robolectric.buildActivity(ThemeApplied.class).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso batches its replies
            return act.themeImage.getDrawable() != null;
        });

        // Next leads to the exit screen, while home and back both go to the theme grid.
        click(act.findViewById(R.id.next));
        started(act, ExitFountain.class);
        click(act.findViewById(R.id.home));
        started(act, SelectThemeActivity.class);
        click(act.findViewById(R.id.back));
        started(act, SelectThemeActivity.class);
    }
}
