package com.apps.radiosfmamgratis;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import com.apps.radiosfmamgratis.activities.ActivityRadioByCategory;
import com.apps.radiosfmamgratis.activities.ActivitySplash;
import com.apps.radiosfmamgratis.activities.MainActivity;
import com.apps.radiosfmamgratis.services.RadioPlayerService;
import com.apps.radiosfmamgratis.utilities.DatabaseHandler;
import com.apps.radiosfmyamgratis.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/** What the app does, against the stand-in content server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private HttpServer server;
    private final RadioPlayerService player = RadioPlayerService.getInstance();

    @Before
    public void setUp() throws Exception {
        System.setProperty("radio.server", "http://127.0.0.1:18765/radio/");
        // ContentServer reads files from stubs/server relative to the working directory, so the
        // tests must run from the project folder.
        server = ContentServer.start(18765);
        // the device's part: every stream URL plays
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The player is an app-wide singleton, so a stream left by one test would otherwise still
        // count as playing in the next.
        player.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s; it returns quietly on timeout, leaving the
        // following assertion to fail.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs the runOnUiThread post that MainActivity's worker queued on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <A extends MainActivity> A load(Class<A> type, Intent intent) throws InterruptedException {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        // Stops waiting on either outcome: rows shown, or the failure toast.
        waitFor(() -> list(activity).getChildCount() > 0 || ShadowToast.getLatestToast() != null);
        return activity;
    }

    static ViewGroup list(Activity activity) {
        // The content frame's first child is the RecyclerView that MainActivity set as the whole
        // content view.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static List<String> labels(Activity activity) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            // Each row must carry a TextView with id row_label; its text is what the assertions
            // compare.
            labels.add(((TextView) list(activity).getChildAt(i).findViewById(R.id.row_label)).getText().toString());
        }
        return labels;
    }

    private static List<String> search(MainActivity activity, String text) {
        Menu menu = new RoboMenu(activity);
        // A fresh RoboMenu gets a new SearchView and query listener on each call; setQuery with
        // submit false goes through text change, not submit.
        activity.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setQuery(text, false);
        return labels(activity);
    }

    private static ActivityRadioByCategory openCategory(String name) throws InterruptedException {
        MainActivity main = load(MainActivity.class, null);
        // The category screen Robolectric recorded as started is not launched by itself, so its
        // intent is built into a real activity through load.
        list(main).getChildAt(labels(main).indexOf(name)).performClick();
        return load(ActivityRadioByCategory.class, shadowOf(main).getNextStartedActivity());
    }

    private static int heart(Activity activity, int row) {
        ImageView heart = list(activity).getChildAt(row).findViewById(R.id.img_favorite);
        // The resource id the drawable came from tells the filled heart from the outline.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    private static PopupMenu overflow(Activity activity, int row) {
        list(activity).getChildAt(row).findViewById(R.id.overflow).performClick();
        // Robolectric keeps the last popup shown, so this returns the one the overflow click
        // opened.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu popup, int item) {
        // Invokes the registered click listener directly with the chosen item, bypassing the
        // popup's UI.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void splashShowsProgressThenOpensMainScreen() {
        // A first splash is backed out of and destroyed; the last assertion checks that it never
        // starts MainActivity afterwards.
        ActivityController<ActivitySplash> left = Robolectric.buildActivity(ActivitySplash.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
        // Advances the looper past the splash's 2.5 s delay so its start of MainActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void mainScreenListsCategoriesAndSearchNarrowsThem() throws Exception {
        MainActivity main = load(MainActivity.class, null);
        // The order is that of categories.txt, whose lines ContentServer joins unchanged.
        assertEquals(asList("Pop", "Rock", "News"), labels(main));
        // Filtering is case-insensitive and by substring: "RO" keeps only Rock.
        assertEquals(asList("Rock"), search(main, "RO"));
        assertEquals(asList("Pop", "Rock", "News"), search(main, ""));
    }

    @Test
    public void categoryOpensOnlyItsRadiosUnderItsNameAfterAnAd() throws Exception {
        ActivityRadioByCategory radios = openCategory("Rock");
        assertEquals(asList("Classic Rock FM", "Metal Nation"), labels(radios));
        assertEquals("Rock", radios.getTitle().toString());
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void radioSearchNarrowsAndRestores() throws Exception {
        ActivityRadioByCategory radios = openCategory("Pop");
        assertEquals(asList("Top Forty AM"), search(radios, "top"));
        assertEquals(asList("Pop Hits FM", "Top Forty AM"), search(radios, ""));
    }

    @Test
    public void serverDownShowsFailureAndStaysUp() throws Exception {
        // With the server stopped the URL read throws, so MainActivity must fall back to the toast
        // and an empty list.
        server.stop(0);
        MainActivity main = load(MainActivity.class, null);
        assertEquals(main.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertEquals(0, list(main).getChildCount());
    }

    @Test
    public void heartAddsAndRemovesFavorite() throws Exception {
        ActivityRadioByCategory radios = openCategory("News");
        DatabaseHandler db = new DatabaseHandler(radios);
        // The first News row is radio id "5"; it starts as no favorite.
        assertEquals(R.drawable.ic_favorite_outline, heart(radios, 0));
        list(radios).getChildAt(0).findViewById(R.id.img_favorite).performClick();
        assertEquals(radios.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, heart(radios, 0));
        assertEquals("World News AM", db.getFavRow("5").get(0).getRadioName());
        // A fresh category screen shows the filled heart too, so the icon comes from the database,
        // not just from the clicked view.
        assertEquals(R.drawable.ic_favorite, heart(openCategory("News"), 0));
        list(radios).getChildAt(0).findViewById(R.id.img_favorite).performClick();
        assertEquals(radios.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_outline, heart(radios, 0));
        assertTrue(db.getFavRow("5").isEmpty());
    }

    @Test
    public void overflowMenuTogglesFavoriteAndShares() throws Exception {
        ActivityRadioByCategory radios = openCategory("Pop");
        DatabaseHandler db = new DatabaseHandler(radios);
        // Runs twice on the same row: the menu first offers set, then unset, and each choice
        // toggles radio id "2" in the database.
        for (int title : new int[]{R.string.option_set_favorite, R.string.option_unset_favorite}) {
            PopupMenu popup = overflow(radios, 1);
            assertEquals(radios.getString(title), popup.getMenu().findItem(R.id.menu_context_favorite).getTitle());
            choose(popup, R.id.menu_context_favorite);
            assertEquals(title == R.string.option_set_favorite, db.getFavRow("2").size() == 1);
        }
        choose(overflow(radios, 1), R.id.menu_context_share);
        Intent share = shadowOf(radios).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Top Forty AM"));
    }

    @Test
    public void favoritesActionListsStoredRadiosAndPlaysOne() throws Exception {
        // Row 1 of Rock is Metal Nation, id "4", as the later assertions confirm.
        list(openCategory("Rock")).getChildAt(1).findViewById(R.id.img_favorite).performClick();
        MainActivity main = load(MainActivity.class, null);
        // The favorites action replaces the categories with a radio list read from the database,
        // so row 0 is a playable radio.
        shadowOf(main).clickMenuItem(R.id.menu_favorite);
        assertEquals(asList("Metal Nation"), labels(main));
        list(main).getChildAt(0).performClick();
        assertTrue(player.isPlaying());
        assertEquals("4", player.getPlayingRadioStation().getRadioId());
    }

    @Test
    public void tapPlaysStopsAndSwitches() throws Exception {
        ActivityRadioByCategory radios = openCategory("News");
        list(radios).getChildAt(0).performClick();
        assertTrue(player.isPlaying());
        assertEquals("World News AM", player.getPlayingRadioStation().getRadioName());
        // Tapping the playing row stops it; tapping another row while one plays switches to it, so
        // these taps play, stop, play and switch.
        list(radios).getChildAt(0).performClick();
        assertFalse(player.isPlaying());
        list(radios).getChildAt(0).performClick();
        list(radios).getChildAt(1).performClick();
        assertTrue(player.isPlaying());
        assertEquals("City Talk FM", player.getPlayingRadioStation().getRadioName());
    }
}
