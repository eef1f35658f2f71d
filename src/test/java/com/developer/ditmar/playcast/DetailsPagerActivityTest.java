/*
 * Tests DetailsPagerActivity, which pages through a section of Data.LIST_DATA or, with i = -1,
 * through the series carousel. The helpers load the sections from the main service, find a title's
 * page in the first section, play the current page in an external player, and read view counts
 * back from the service. The tests check which buttons each page shows as link checks finish, that
 * a result from the player counts a view, and how magnet links and missing data are handled.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.developer.ditmar.playcast.cache.Data;
import com.developer.ditmar.playcast.cache.ListLoaderData;
import com.developer.ditmar.playcast.cache.UserData;
import com.developer.ditmar.playcast.cache.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsPagerActivityTest {

    @Before
    public void reset() throws Exception {
        UserData.ISVIP = false;
        UserData.isCastSession = false;
        UserData.mCastSession = null;
        // Clears the static link cache so that links resolved in an earlier test are not reused.
        UserData.TEMPORALLINKS = null;
        UserData.token = Waits.register();
        loadSections();
    }

    /**
     * Data.LIST_DATA as the main screen fills it at start.
     */
    static void loadSections() throws Exception {
        // Parses the main service's JSON array with the same loader the sections use.
        Data.LIST_DATA = new ListLoaderData().getData(new JSONArray(Waits.call("GET", Utils.MAIN_SERVICE, null, null)));
    }

    static DetailsPagerActivity open(int i, int j) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsPagerActivity.class).putExtra("i", i).putExtra("j", j);
        return Robolectric.buildActivity(DetailsPagerActivity.class, intent).setup().get();
    }

    static int indexOf(String title) {
        // Only the first section is searched; a title that is not there fails the test with that
        // title as the message.
        for (int p = 0; p < Data.LIST_DATA.get(0).getCarruselList().size(); p++) {
            if (Data.LIST_DATA.get(0).getCarruselList().get(p).getTitle().equals(title)) {
                return p;
            }
        }
        throw new AssertionError(title);
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aSeasonOpensOnTheEpisodeChangingPageRebuildsTheButtonsAndItsViewsAreCounted() throws Exception {
        DetailSeriesActivityTest.loadSeries();
        DetailSeriesActivityTest.playChapter(1, 0);
        // playChapter has just filled Data.SERIES_CARRUSEL, and i = -1 tells the pager to use it,
        // here starting on episode 0.
        DetailsPagerActivity pager = open(-1, 0);
        ViewPager pages = pager.findViewById(R.id.container);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(visible(pager, R.id.fembed));
        assertTrue(visible(pager, R.id.uqload));

        ShadowActivity.IntentForResult player = playOutside(pager);
        int views = episodeViews();
        // Sending RESULT_OK for the player's request should raise the episode's count on the
        // service by one.
        shadowOf(pager).receiveResult(player.intent, Activity.RESULT_OK, null);
        Waits.until(() -> episodeViews() == views + 1);

        pages.setCurrentItem(1);
        assertFalse(visible(pager, R.id.fembed));
        // Changing page hides the host buttons and shows progress until the new page's link check
        // passes.
        assertTrue(visible(pager, R.id.progressbar_system));
        Waits.until(() -> visible(pager, R.id.fembed));
        assertTrue(Data.SERIES_CARRUSEL.get(1).getTest_links());
    }

    /**
     * The second episode is monetized, so its buttons wait for the link check; the third is shown
     * here without option links.
     */
    @Test
    public void aLinkCheckAnsweredAfterASwipeLeavesTheNewPagesButtons() {
        DetailSeriesActivityTest.loadSeries();
        DetailSeriesActivityTest.playChapter(1, 0);
        // With no option links, page 2 shows only the fab.
        Data.SERIES_CARRUSEL.get(2).setOptionsurl(new ArrayList<String>());
        DetailsPagerActivity pager = open(-1, 2);
        ViewPager pages = pager.findViewById(R.id.container);
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        // The check for page 1 finishes after the pager has moved on, and it must not put page 1's
        // host buttons on page 2.
        Waits.until(() -> Data.SERIES_CARRUSEL.get(1).getTest_links());
        assertFalse(visible(pager, R.id.fembed));
        assertTrue(visible(pager, R.id.fab));
    }

    @Test
    public void aSectionOpenedBeforeTheSectionsAreLoadedCloses() {
        Data.LIST_DATA = null;
        // Nothing is loaded, so the activity finishes with the toast asserted below.
        DetailsPagerActivity pager = open(0, 0);
        assertTrue(pager.isFinishing());
        assertEquals("Al parecer los datos no se cargarón reinicie la aplicación y espere a que las portadas se carguen ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMagnetLinkGoesStraightToTheInAppPlayer() {
        int magnet = indexOf("Doble o nada");
        DetailsPagerActivity pager = open(0, magnet);
        assertEquals(magnet, ((ViewPager) pager.findViewById(R.id.container)).getCurrentItem());
        pager.findViewById(R.id.fab).performClick();
        Intent player = shadowOf(pager).getNextStartedActivity();
        assertEquals(JiaoVideoPlayer.class.getName(), player.getComponent().getClassName());
        // A magnet url skips the chooser and opens the in-app player as a movie.
        assertTrue(player.getStringExtra("url").startsWith("magnet:?"));
        assertEquals("movie", player.getStringExtra("type"));
    }

    /**
     * Plays the page on screen in an external player, which a test-installed app handles.
     */
    static ShadowActivity.IntentForResult playOutside(DetailsPagerActivity pager) throws Exception {
        // Registers an app for video/mp4 so that the chooser's play action can start it.
        PlayersTest.handle("org.example.player", "video/mp4");
        pager.findViewById(R.id.fab).performClick();
        PopupWindow chooser = DetailsActivityTest.chooser();
        chooser.getContentView().findViewById(R.id.ver).performClick();
        Waits.until(() -> shadowOf(pager).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult player = shadowOf(pager).getNextStartedActivityForResult();
        // The external player is started for result with request code 42, and the view is counted
        // when that result comes back.
        assertEquals(42, player.requestCode);
        return player;
    }

    @Test
    public void comingBackFromAnExternalPlayerCountsTheView() throws Exception {
        DetailsPagerActivity pager = open(0, indexOf("La boda perfecta"));
        ShadowActivity.IntentForResult player = playOutside(pager);
        assertEquals("https://storage.googleapis.com/bucket.media.example/m09.mp4", player.intent.getDataString());

        int views = views("Perfect Wedding");
        shadowOf(pager).receiveResult(player.intent, Activity.RESULT_OK, null);
        Waits.until(() -> views("Perfect Wedding") == views + 1);
        // The watched movie also shows up in the user's "Lo que ya vi" category.
        Waits.until(() -> Waits.call("GET", Utils.MOVIE_SERVICE + "?category=Lo%20que%20ya%20vi&skip=0&limit=10", null, UserData.token).contains("\"m09\""));
    }

    private static int episodeViews() {
        return firstCount("https://media-api.example/season?id=serie2&season=1");
    }

    static int views(String title) {
        // Only spaces are encoded, as %20; other characters in the title go into the query
        // unchanged.
        return firstCount(Utils.SEARCH_SERVICE + "?title=" + title.replace(" ", "%20"));
    }

    /**
     * The views of the first entry that the stand-in lists at that address.
     */
    private static int firstCount(String url) {
        try {
            // Takes the "count" field of the first element, and turns any parse or call failure
            // into a test failure.
            return new JSONArray(Waits.call("GET", url, null, null)).getJSONObject(0).getInt("count");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
