/*
 * Checks the greeting-card screens, each test building one screen from StatusCategory,
 * SelectGreetingActivity and DisplayCard. setUp starts a StubServer through TestSupport and
 * tearDown stops it. Database reads go through ThemesTest's db and dao helpers, and TestSupport's
 * started checks which screen a tap opens. Assertions read the "MyPref" and default shared
 * preferences, the stored card rows, toasts, dialogs and drawables' resource ids.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import static com.torvilio.waterfallcallerscren.sandepashss.TestSupport.*;
import static com.torvilio.waterfallcallerscren.sandepashss.ThemesTest.click;
import static com.torvilio.waterfallcallerscren.sandepashss.ThemesTest.dao;
import static com.torvilio.waterfallcallerscren.sandepashss.ThemesTest.db;
import static com.torvilio.waterfallcallerscren.sandepashss.ThemesTest.item;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import database.CardItem;
import server.StubServer;

/** The jobs of the greeting-card screens, one test each, with the stub server as the app's server. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started anew for every test and stopped in tearDown; picasso() from TestSupport runs
        // before each test as well.
        server = server();
        picasso();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts the stored cards of one category. The checked exception from db is wrapped in an
     * AssertionError so the method can be called inside a waitFor lambda.
     */
    static int count(int cid) {
        try {
            return db(() -> dao().getCards(cid).size());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void statusCategoriesPreloadCardsAndATileOpensThem() {
        StatusCategory act = Robolectric.buildActivity(StatusCategory.class).setup().get();
        // Opening the category screen loads two cards into each of categories 1 and 2 in the
        // background. It also records "4" as LastCardItem.
        waitFor(() -> count(1) == 2 && count(2) == 2);
        assertEquals("4", app.getSharedPreferences("MyPref", 0).getString("LastCardItem", ""));
        // Tapping the fourth tile sets the category both in the static field and in the
        // "cardCategory_pos" preference, then opens the card list.
        click(act.category4);
        assertEquals(4, StatusCategory.selectedCategory);
        assertEquals(4, app.getSharedPreferences("MyPref", 0).getInt("cardCategory_pos", 0));
        started(act, SelectGreetingActivity.class);

        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A result of -1 is PackageManager.PERMISSION_DENIED. With no rationale due, a denial
        // shows a toast; once a rationale should be shown, a dialog is shown instead.
        act.onRequestPermissionsResult(100, storage, new int[]{-1});
        assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        act.onRequestPermissionsResult(100, storage, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Back from the category screen goes to HomePage_Color.
        click(act.findViewById(R.id.back));
        started(act, HomePage_Color.class);
    }

    @Test
    public void bundledCardTapStoresItsUriAndOpensIt() {
        StatusCategory.selectedCategory = 5;
        SelectGreetingActivity act = Robolectric.buildActivity(SelectGreetingActivity.class).setup().get();
        // Category 5 shows the bundled gmq_6 drawable as its sixth card.
        assertEquals(R.drawable.gmq_6, shadowOf(act.cardImage6.getDrawable()).getCreatedFromResId());
        click(act.cardImage6);
        // A bundled card is stored as an android.resource URI built from the package name and
        // drawable id. offlineCardSelected is set to 1 to mark it as bundled.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.drawable.gmq_6,
                app.getSharedPreferences("MyPref", 0).getString("offlineCard_url", ""));
        assertEquals(1, SelectGreetingActivity.offlineCardSelected);
        started(act, DisplayCard.class);
    }

    @Test
    public void onlineCardsAreFetchedStoredAndOpened() throws Exception {
        // Position 2 makes the list screen load category 2, which the stub server fills with two
        // cards.
        app.getSharedPreferences("MyPref", 0).edit().putInt("cardCategory_pos", 2).commit();
        SelectGreetingActivity act = Robolectric.buildActivity(SelectGreetingActivity.class).setup().get();
        waitFor(() -> act.cardAdapter != null && act.cardAdapter.getItemCount() == 2);
        // The first stored row of category 2 is the newest card, server id "4", and its imageUrl
        // points to a file already on disk.
        CardItem newest = db(() -> dao().getCards(2)).get(0);
        assertEquals("4", newest.serverId);
        assertTrue(new File(newest.imageUrl).isFile());

        click(item(act.recyclerView, 0).findViewById(R.id.imageView));
        // A tap on a downloaded card sets offlineCardSelected to 2. The file path is written both
        // to "onlineCard_url" and to "img" in the default preferences.
        assertEquals(2, SelectGreetingActivity.offlineCardSelected);
        assertEquals(newest.imageUrl, app.getSharedPreferences("MyPref", 0).getString("onlineCard_url", ""));
        assertEquals(newest.imageUrl, android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("img", ""));
        started(act, DisplayCard.class);
    }

    @Test
    public void offlineCardsScreenAsksToConnect() {
        // With no active network the list screen shows its connect toast on setup.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SelectGreetingActivity.class).setup();
        assertEquals("Connect Internet for more cards...!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void displayedCardsAreShared() throws Exception {
        // Value 1 makes DisplayCard read "offlineCard_url".
        SelectGreetingActivity.offlineCardSelected = 1;
        app.getSharedPreferences("MyPref", 0).edit().putString("offlineCard_url", "android.resource://" + app.getPackageName() + "/" + R.drawable.hope_2).commit();
        DisplayCard bundled = Robolectric.buildActivity(DisplayCard.class).setup().get();
        assertEquals(R.drawable.hope_2, shadowOf(bundled.cardImage.getDrawable()).getCreatedFromResId());
        click(bundled.findViewById(R.id.share));
        // The started intent is a chooser, and the actual share intent is carried inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(bundled).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        File temp = new File(app.getExternalFilesDir(""), "temp.jpg");
        assertEquals(Uri.fromFile(temp), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // A bundled card is written out to temp.jpg in the external files folder and shared by
        // file URI. The file must not be empty, and the text links to the app's store page.
        assertTrue(temp.length() > 0);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));

        SelectGreetingActivity.offlineCardSelected = 2;
        File card = new File(app.getFilesDir(), "card1.png");
        // Value 2 makes DisplayCard read "onlineCard_url", so a real image from the stub server's
        // data is copied into the app's files folder for it.
        java.nio.file.Files.copy(new File("stubs/server-data/media/cards/card1.png").toPath(), card.toPath());
        app.getSharedPreferences("MyPref", 0).edit().putString("onlineCard_url", card.getPath()).commit();
        DisplayCard online = Robolectric.buildActivity(DisplayCard.class).setup().get();
        assertNotNull(online.cardImage.getDrawable());
        click(online.findViewById(R.id.share));
        share = shadowOf(online).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(card.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(online.findViewById(R.id.back));
        started(online, SelectGreetingActivity.class);
    }
}
