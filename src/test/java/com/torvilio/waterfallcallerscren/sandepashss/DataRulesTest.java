/*
 * Checks the data behaviour the theme and card screens depend on, against a StubServer that is
 * started and stopped around every test. Rows are inserted through ThemesTest's DAO helpers, with
 * a fixed old date so any row a task touches shows today's date instead, and rows() flattens
 * results for string comparison. The tests cover category queries and stamping, the theme-apply
 * task, the video download's path check, and what happens on empty or failed server replies. They
 * also cover which bundled resources each category shows.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import static com.torvilio.waterfallcallerscren.sandepashss.TestSupport.*;
import static com.torvilio.waterfallcallerscren.sandepashss.ThemesTest.dao;
import static com.torvilio.waterfallcallerscren.sandepashss.ThemesTest.db;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.ui.callbacks.GreetingQueryTask;
import app.ui.callbacks.ThemeQueryTask;
import database.CardItem;
import database.ThemeItem;
import server.StubServer;

/** The rules the theme and card jobs rest on: stored rows, the video download, replies, bundled resources. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    /**
     * Date every inserted row starts with; a task that stamps a row replaces it with today's date.
     */
    static final String OLD = "2000/01/01";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the activity's own date helper, so the expected date matches the format the tasks
     * write.
     */
    final String today = SelectThemeActivity.getCurrentDate(null);
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A category row with server id, category id, video name "v<id>.mp4" and the old date;
     * downloaded keeps its default, which rows() prints as 0.
     */
    static ThemeItem theme(String serverId, String cid) {
        ThemeItem item = new ThemeItem();
        item.serverId = serverId;
        item.cid = cid;
        item.videoUrl = "v" + serverId + ".mp4";
        item.date = OLD;
        return item;
    }

    static CardItem card(String serverId, String cid) {
        CardItem item = new CardItem();
        item.serverId = serverId;
        item.cid = cid;
        item.date = OLD;
        return item;
    }

    /**
     * Renders each row as "serverId date downloaded;", for example "10 2000/01/01 0;". Items that
     * are neither ThemeItem nor CardItem fail the cast with ClassCastException.
     */
    static String rows(List<?> items) {
        StringBuilder out = new StringBuilder();
        for (Object item : items) {
            boolean isTheme = item instanceof ThemeItem;
            out.append(isTheme ? ((ThemeItem) item).serverId : ((CardItem) item).serverId).append(' ')
                    .append(isTheme ? ((ThemeItem) item).date : ((CardItem) item).date).append(' ')
                    .append(isTheme ? ((ThemeItem) item).downloaded : ((CardItem) item).downloaded).append(';');
        }
        return out.toString();
    }

    /**
     * Reports no active network to the app.
     */
    void offline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void categoryRowsComeNewestFirstAndTheTasksStampAndMarkThem() throws Exception {
        // Ids go in as 2, 10, 1 for category 1 so the read order can be checked against insertion
        // order.
        db(() -> {
            for (String id : new String[]{"2", "10", "1"}) {
                dao().insertTheme(theme(id, "1"));
                dao().insertCard(card(id, "1"));
            }
            dao().insertTheme(theme("3", "2"));
            dao().insertCard(card("3", "2"));
            return null;
        });
        app.getSharedPreferences("MyPref", 0).edit().putInt("themeCategory_pos", 1).putInt("cardCategory_pos", 2).commit();
        // Built with get() only, so onCreate does not run and the tasks below are the only ones
        // touching the rows.
        SelectThemeActivity themes = Robolectric.buildActivity(SelectThemeActivity.class).get();
        // With theme position 1 the theme task reports the 3 category-1 themes, and with card
        // position 2 the card task reports the single category-2 card.
        assertEquals(3, (int) new ThemeQueryTask(themes).execute().get());
        SelectGreetingActivity cards = Robolectric.buildActivity(SelectGreetingActivity.class).get();
        assertEquals(1, (int) new GreetingQueryTask(cards).execute().get());
        // Rows come back as 10, 2, 1: newest first by numeric server id, where a string sort
        // descending would give 2, 10, 1. Only the queried category is stamped with today: themes
        // in 1 and cards in 2, while the other category keeps the old date.
        assertEquals("10 " + today + " 0;2 " + today + " 0;1 " + today + " 0;", rows(db(() -> dao().getThemes(1))));
        assertEquals("3 " + OLD + " 0;", rows(db(() -> dao().getThemes(2))));
        assertEquals("10 " + OLD + " 0;2 " + OLD + " 0;1 " + OLD + " 0;", rows(db(() -> dao().getCards(1))));
        assertEquals("3 " + today + " 0;", rows(db(() -> dao().getCards(2))));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("serverID", "2").putString("vid", "v2.mp4").commit();
        // With serverID "2" and vid "v2.mp4" in the default preferences, applying the theme
        // reports 1. Only row 2 is marked downloaded and its video path moved into
        // ".waterfallUTA_new" in the external files folder; row 10 keeps "v10.mp4".
        assertEquals(1, (int) new ApplyThemeTask(themes.new ThemeAdapter(themes, null)).execute().get());
        List<ThemeItem> marked = db(() -> dao().getThemes(1));
        assertEquals("10 " + today + " 0;2 " + today + " 1;1 " + today + " 0;", rows(marked));
        assertEquals(new File(app.getExternalFilesDir(""), ".waterfallUTA_new/v2.mp4").getPath(), marked.get(1).videoUrl);
        assertEquals("v10.mp4", marked.get(0).videoUrl);
    }

    @Test
    public void videoDownloadRefusesANameThatLeavesItsFolder() {
        SelectThemeActivity act = Robolectric.buildActivity(SelectThemeActivity.class).get();
        SelectThemeActivity.ThemeAdapter.ImageDownloadTask task = act.new ThemeAdapter(act, null).new ImageDownloadTask();
        // Points the task at the stub server's video folder, so the names below resolve against
        // it.
        task.baseUrl = ApiClient.BASE_URL + "media/videos/";
        // The stub server serves this name and the folder beside the download folder exists:
        // only the task's own check keeps the file out of it.
        File beside = new File(app.getExternalFilesDir(""), "videos");
        assertTrue(beside.mkdirs());
        assertEquals("Something went wrong", task.doInBackground("../videos/theme1.mp4"));
        assertFalse(new File(beside, "theme1.mp4").exists());
        // A name the server does not have fails with the same message, while a plain name that
        // exists does not return it.
        assertEquals("Something went wrong", task.doInBackground("missing.mp4"));
        assertNotEquals("Something went wrong", task.doInBackground("theme1.mp4"));
    }

    @Test
    public void themeRepliesWithNothingNewNoBodyOrNoAnswerEndInThemeQueryTask() throws Exception {
        // Connectivity is reported absent before the screen is built; the fetch below still goes
        // to whatever BASE_URL is set.
        offline();
        app.getSharedPreferences("MyPref", 0).edit().putInt("themeCategory_pos", 2).commit();
        SelectThemeActivity act = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        // Each pass inserts a fresh old-dated row, points the client at one reply, and fetches
        // category 2 above id "4". The loader shows at once and is set to null when the fetch
        // ends. After each pass no row may still carry the old date, so the query task ran and
        // stamped them whatever the reply was.
        for (String url : replies()) {
            db(() -> {
                dao().insertTheme(theme("1", "2"));
                return null;
            });
            ApiClient.BASE_URL = url;
            act.fetchThemes(2, "4");
            assertTrue(act.loader.dialog.isShowing());
            waitFor(() -> act.loader.dialog == null);
            assertFalse(rows(db(() -> dao().getThemes(2))).contains(OLD));
        }
        // One row was added per pass and none removed, giving 3 rows after the three replies.
        assertEquals(3, db(() -> dao().getThemes(2)).size());
    }

    @Test
    public void cardRepliesWithNothingNewNoBodyOrNoAnswerEndInGreetingQueryTask() throws Exception {
        offline();
        app.getSharedPreferences("MyPref", 0).edit().putInt("cardCategory_pos", 2).commit();
        SelectGreetingActivity act = Robolectric.buildActivity(SelectGreetingActivity.class).setup().get();
        for (String url : replies()) {
            db(() -> {
                dao().insertCard(card("1", "2"));
                return null;
            });
            ApiClient.BASE_URL = url;
            // Same three replies for cards, with the progress dialog in place of the loader.
            act.fetchCards(2, "4");
            assertTrue(act.progressDialog.dialog.isShowing());
            waitFor(() -> act.progressDialog.dialog == null);
            assertFalse(rows(db(() -> dao().getCards(2))).contains(OLD));
        }
        assertEquals(3, db(() -> dao().getCards(2)).size());
    }

    /** The stub server with nothing above id 4, a path it answers 404 (no body), a server that is gone. */
    List<String> replies() throws Exception {
        // Port 0 lets the system pick a free port. Stopping the server at once leaves a URL where
        // nothing answers.
        StubServer gone = StubServer.start(0);
        gone.stop();
        List<String> urls = new ArrayList<>();
        urls.add(server.url());
        urls.add(server.url() + "none/");
        urls.add(gone.url());
        return urls;
    }

    @Test
    public void bundledUrisNameTheVideosAndPicturesShown() {
        offline();
        Resources res = app.getResources();
        String base = "android.resource://" + app.getPackageName() + "/";
        // For each of the 8 theme categories, every thumbnail's picture URI must equal the
        // android.resource URI of the drawable shown. The video URI must end in the id of a raw
        // resource.
        for (int category = 1; category <= 8; category++) {
            Select_Category.selectedCategory = category;
            SelectThemeActivity act = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
            ImageView[] shown = {act.theme1, act.theme2, act.theme3, act.theme4};
            String[] videos = {act.themeUrl1, act.themeUrl2, act.themeUrl3, act.themeUrl4};
            String[] pictures = {act.imageUrl1, act.imageUrl2, act.imageUrl3, act.imageUrl4};
            for (int i = 0; i < 4; i++) {
                int picture = shadowOf(shown[i].getDrawable()).getCreatedFromResId();
                assertEquals(base + picture, pictures[i]);
                int video = Integer.parseInt(Uri.parse(videos[i]).getLastPathSegment());
                assertEquals("raw", res.getResourceTypeName(video));
                // Picture and video must share an entry name once "_i" and "_v" are removed
                // wherever they appear. For example, water_i1 and water_v1 both become water1.
                assertEquals(res.getResourceEntryName(picture).replace("_i", ""), res.getResourceEntryName(video).replace("_v", ""));
            }
        }
        // For each of the 6 card categories, every card URI must be the android.resource URI of
        // the drawable its image view shows.
        for (int category = 1; category <= 6; category++) {
            StatusCategory.selectedCategory = category;
            SelectGreetingActivity act = Robolectric.buildActivity(SelectGreetingActivity.class).setup().get();
            ImageView[] shown = {act.cardImage1, act.cardImage2, act.cardImage3, act.cardImage4, act.cardImage5, act.cardImage6};
            Uri[] cards = {act.cardUri1, act.cardUri2, act.cardUri3, act.cardUri4, act.cardUri5, act.cardUri6};
            for (int i = 0; i < 6; i++) {
                assertEquals(Uri.parse(base + shadowOf(shown[i].getDrawable()).getCreatedFromResId()), cards[i]);
            }
        }
    }
}
