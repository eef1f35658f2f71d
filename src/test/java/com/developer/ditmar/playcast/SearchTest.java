/*
 * Tests the Search screen: a title is typed, the search button tapped, and the results ListView
 * waited for, and a tap on a result starts DetailsActivity with an index into Data.MOVIES. Search
 * and GridActivity both use Data.MOVIES, so one test checks that a grid's taps still point at its
 * own movies after a search has opened and closed. Another checks that a blank query shows a toast
 * and leaves the service's request log unchanged.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.developer.ditmar.playcast.cache.Data;

import java.util.List;

import mediaservice.MediaService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Opens the search screen and searches the title, until its results are listed.
     */
    private static ActivityController<Search> searchFor(String title) {
        // The controller is returned rather than the activity so that callers can drive its
        // lifecycle later.
        ActivityController<Search> search = Robolectric.buildActivity(Search.class).setup();
        ((EditText) search.get().findViewById(R.id.query)).setText(title);
        search.get().findViewById(R.id.search_btn).performClick();
        ListView results = search.get().findViewById(R.id.results);
        Waits.until(() -> results.getAdapter() != null);
        return search;
    }

    @Test
    public void aQueryListsTheMatchingMoviesAndATapOpensTheDetails() {
        Waits.service();
        Search search = searchFor("guardián").get();
        ListView results = search.findViewById(R.id.results);
        assertEquals(1, results.getAdapter().getCount());

        results.performItemClick(null, 0, 0);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // i is the match's index in Data.MOVIES, which holds the search result at 0.
        assertEquals(0, details.getIntExtra("i", -9));
        // j is -2 for a search result, unlike the -1 a carousel tap sends.
        assertEquals(-2, details.getIntExtra("j", -9));
        assertEquals("El último guardián", Data.MOVIES.get(0).getTitle());
    }

    @Test
    public void goingBackFromASearchLeavesTheGridsTapsOnItsOwnMovies() {
        // reset is an instance method, so a new GridActivityTest is made just to put the grid's
        // shared state back.
        new GridActivityTest().reset();
        GridActivity grid = GridActivityTest.open("Acción", null);
        ActivityController<Search> search = searchFor("guardián");
        ((ListView) search.get().findViewById(R.id.results)).performItemClick(null, 0, 0);
        // The search screen is paused, stopped, restarted, resumed and stopped again, as when the
        // user returns to it and then leaves.
        search.pause().stop().restart().start().resume().pause().stop();

        GridView movies = grid.findViewById(R.id.grid_data);
        // Position 3 with id 3; the started intent's i must pick from Data.MOVIES the same movie
        // the grid shows at position 3.
        movies.performItemClick(null, 3, 3);
        Intent details = shadowOf(grid).getNextStartedActivity();
        assertEquals(movies.getItemAtPosition(3), Data.MOVIES.get(details.getIntExtra("i", -9)));
    }

    @Test
    public void anEmptyQueryIsRefusedWithoutAskingTheService() {
        MediaService service = Waits.service();
        // The request log is taken before the screen exists, to compare with the log afterwards.
        List<String> before = service.requests();
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        ((EditText) search.findViewById(R.id.query)).setText("   ");
        // The query is only spaces, so it counts as empty and must be refused before any request.
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("Escribe el título que buscas", ShadowToast.getTextOfLatestToast());
        Waits.until(() -> true);
        // An unchanged log shows the service was never asked.
        assertEquals(before, service.requests());
    }
}
