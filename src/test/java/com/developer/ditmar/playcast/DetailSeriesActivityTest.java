/*
 * Exercises DetailSeriesActivity against series data loaded through LoaderSeries into Data.SERIES.
 * The static helpers open a series by its place in that list, tap a chapter's play button, and
 * capture the pager intent; DetailsPagerActivityTest reuses them. The tests check the pager
 * extras, the filled Data.SERIES_CARRUSEL, and what happens when episodes have no link or the list
 * cannot be loaded.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.developer.ditmar.playcast.cache.Data;
import com.developer.ditmar.playcast.cache.LoaderSeries;
import com.developer.ditmar.playcast.cache.UserData;
import com.developer.ditmar.playcast.cache.eventsSeries;
import com.developer.ditmar.playcast.mainlist.MainSeriesCollections;

import java.util.ArrayList;

import mediaservice.MediaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DetailSeriesActivityTest {

    @Before
    public void reset() {
        UserData.ISVIP = false;
        // Every test runs as a freshly registered, non-VIP user.
        UserData.token = Waits.register();
        loadSeries();
    }

    /**
     * Data.SERIES as the main screen fills it, loaded from the service past the copy that an
     * earlier series grid left in LoaderSeries.
     */
    static void loadSeries() {
        // LoaderSeries keeps a static copy of the list, and resetting it through reflection forces
        // load to fetch from the service again.
        ReflectionHelpers.setStaticField(LoaderSeries.class, "seriesList", null);
        Data.SERIES = null;
        LoaderSeries.load(new eventsSeries() {
            public void onFailError() {
            }

            public void onLoadComplete(ArrayList<MainSeriesCollections> list) {
                Data.SERIES = list;
            }
        });
        // load answers through its callback, so this waits until the callback has filled
        // Data.SERIES.
        Waits.until(() -> Data.SERIES != null);
    }

    /**
     * Opens the series at that place of Data.SERIES and taps the play button of a chapter of its
     * first season.
     */
    static DetailSeriesActivity tapChapter(int position, int chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailSeriesActivity.class).putExtra("position", position);
        DetailSeriesActivity activity = Robolectric.buildActivity(DetailSeriesActivity.class, intent).setup().get();
        ListView chapters = activity.findViewById(R.id.listview);
        // The chapter list becomes visible only once its data is in, so tapping before that could
        // hit an empty adapter.
        Waits.until(() -> chapters.getVisibility() == View.VISIBLE);
        // getView builds a detached row from the adapter. Clicking its play button still runs the
        // row's click listener.
        chapters.getAdapter().getView(chapter, null, chapters).findViewById(R.id.playbtn).performClick();
        return activity;
    }

    /**
     * As tapChapter; returns the pager's intent.
     */
    static Intent playChapter(int position, int chapter) {
        DetailSeriesActivity activity = tapChapter(position, chapter);
        ListView chapters = activity.findViewById(R.id.listview);
        assertNotNull(activity.findViewById(R.id.adView));
        // The expected data: two seasons in the spinner and three chapters in the first season.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.seasons)).getAdapter().getCount());
        assertEquals(3, chapters.getAdapter().getCount());
        // Opening the pager can happen after the click returns, so this waits until an intent has
        // been started.
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Robolectric keeps a started intent among the started-for-result ones too.
        shadowOf(activity).getNextStartedActivityForResult();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aChaptersPlayButtonOpensThePagerOnThatEpisode() {
        Intent pager = playChapter(1, 1);
        assertEquals(DetailsPagerActivity.class.getName(), pager.getComponent().getClassName());
        // For a series, the pager gets i = -1, and j is the chapter's index among the carousel
        // entries.
        assertEquals(-1, pager.getIntExtra("i", -9));
        assertEquals(1, pager.getIntExtra("j", -9));
        assertEquals("serie2", pager.getStringExtra("id"));
        assertEquals(3, Data.SERIES_CARRUSEL.size());
        // Carousel titles join the series name with season x episode, for example "Agentes
        // secretos 1x02" for chapter 1 of season 1.
        assertEquals("Agentes secretos 1x02", Data.SERIES_CARRUSEL.get(1).getTitle());
    }

    /**
     * La casa del lago's first episode, and every episode of Familia numerosa's first season, come
     * without a link.
     */
    @Test
    public void episodesThatCannotBeReadAreLeftOutOfThePager() {
        // Episode 1x01 has no link and is dropped, so chapter 1 becomes pager page 0 and the
        // carousel holds 2 of the 3 chapters.
        Intent pager = playChapter(0, 1);
        assertEquals(0, pager.getIntExtra("j", -9));
        assertEquals("La casa del lago 1x02", pager.getStringExtra("title"));
        assertEquals(2, Data.SERIES_CARRUSEL.size());

        DetailSeriesActivity unreadable = tapChapter(2, 0);
        // With no readable episode, the progress dialog is shown and then hidden, and no activity
        // is started.
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(unreadable).getNextStartedActivity());
    }

    @Test
    public void aSeriesListThatCannotBeLoadedIsReportedAsAFailure() {
        ReflectionHelpers.setStaticField(LoaderSeries.class, "seriesList", null);
        // Clearing the static list and stopping the service forces load down its failure path.
        MediaService.stop();
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        final boolean[] failed = {false};
        try {
            LoaderSeries.load(new eventsSeries() {
                public void onFailError() {
                    failed[0] = true;
                }

                public void onLoadComplete(ArrayList<MainSeriesCollections> list) {
                }
            });
            Waits.until(() -> failed[0]);
        } finally {
            // Restarts the service even if the wait fails, so later tests still have it.
            Waits.service();
        }
    }
}
