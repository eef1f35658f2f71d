/*
 * Tests GridActivity, which lists a category of movies or, with type "series", the series. open
 * starts it with a category and type and waits until the grid has an adapter. The tests check
 * paging as the grid scrolls, switching category from the drawer, where each tap leads, the banner
 * ad, and the interstitial replaying the tapped intent once it is closed. Categories and series
 * are reset before each test, since both live in static fields.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.developer.ditmar.playcast.cache.Data;
import com.developer.ditmar.playcast.cache.UserData;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

    @Before
    public void reset() {
        UserData.ISVIP = false;
        UserData.image = "none";
        UserData.token = Waits.register();
        // The drawer is built from this list, and with this order item id 2 selects Drama.
        Data.CATEGORIES = new ArrayList<>(Arrays.asList("Acción", "Comedia", "Drama", "Las más vistas", "Ultimas agregadas", "Lo que ya vi"));
        DetailSeriesActivityTest.loadSeries();
    }

    static GridActivity open(String category, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putExtra("category", category).putExtra("type", type);
        GridActivity activity = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.grid_data);
        // The adapter is set only after the data arrives, so tests wait for it.
        Waits.until(() -> grid.getAdapter() != null);
        return activity;
    }

    @Test
    public void aCategoryIsCountedPagedAndSwitchedFromTheDrawer() {
        GridActivity activity = open("Ultimas agregadas", null);
        TextView count = activity.findViewById(R.id.count_txt);
        GridView grid = activity.findViewById(R.id.grid_data);
        assertEquals("Ultimas Peliculas Agregadas", count.getText().toString());
        // The first page shows 21 items.
        assertEquals(21, grid.getCount());
        assertEquals(com.facebook.ads.AdView.class, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0).getClass());

        // Selecting the last item loads the next page, which brings the count to 24.
        grid.setSelection(20);
        Waits.until(() -> grid.getCount() == 24);

        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(2, 0);
        Waits.until(() -> count.getText().toString().endsWith(" peliculas de Drama "));
        // The count text starts with the number of dramas, so its first word is the size the grid
        // must reach.
        int dramas = Integer.parseInt(count.getText().toString().split(" ")[0]);
        Waits.until(() -> grid.getCount() == dramas);
        assertTrue(Data.MOVIES.get(0).getCategory().contains("Drama"));
    }

    @Test
    public void aTapOpensTheDetailsOfAMovieOrTheSeriesAtItsPlaceInTheSeriesList() {
        GridActivity movies = open("Acción", null);
        GridView grid = movies.findViewById(R.id.grid_data);
        grid.performItemClick(null, 2, 2);
        Intent details = shadowOf(movies).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // A movie tap sends its grid position as i and -2 as j.
        assertEquals(2, details.getIntExtra("i", -9));
        assertEquals(-2, details.getIntExtra("j", -9));

        for (boolean vip : new boolean[] {false, true}) {
            UserData.ISVIP = vip;
            GridActivity series = open("series", "series");
            ((GridView) series.findViewById(R.id.grid_data)).performItemClick(null, 0, 0);
            Intent serie = shadowOf(series).getNextStartedActivity();
            assertEquals(DetailSeriesActivity.class.getName(), serie.getComponent().getClassName());
            int position = serie.getIntExtra("position", -9);
            // A series tap maps the movie id to the series' place in Data.SERIES, and it must do
            // so the same way for VIP and non-VIP users.
            assertEquals(Data.MOVIES.get(0).getId(), Data.SERIES.get(position).getIdserie());
            assertEquals(1, position);
        }
    }

    @Test
    public void aCategoryPickedInTheSeriesGridsDrawerListsMovies() {
        GridActivity activity = open("series", "series");
        TextView count = activity.findViewById(R.id.count_txt);
        GridView grid = activity.findViewById(R.id.grid_data);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(2, 0);
        Waits.until(() -> count.getText().toString().endsWith(" peliculas de Drama "));
        int dramas = Integer.parseInt(count.getText().toString().split(" ")[0]);
        Waits.until(() -> grid.getCount() == dramas);
        // Picking a movie category leaves the series list unchanged.
        assertEquals(3, Data.SERIES.size());
        grid.performItemClick(null, 0, 0);
        assertEquals(DetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * No ad network is reachable here, so the test calls the interstitial's listener as the ad SDK
     * would when the ad that a tap showed is closed.
     */
    @Test
    public void closingTheInterstitialOpensWhatTheTapWouldHaveOpened() {
        for (String type : new String[] {null, "series"}) {
            GridActivity activity = open(type == null ? "Acción" : "series", type);
            ((GridView) activity.findViewById(R.id.grid_data)).performItemClick(null, 2, 2);
            Intent tapped = shadowOf(activity).getNextStartedActivity();
            // The interstitial is read from its private field.
            InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
            interstitial.getAdListener().onAdClosed();
            // Comparing the URIs of the two intents checks the component and every extra.
            assertEquals(tapped.toUri(0), shadowOf(activity).getNextStartedActivity().toUri(0));
        }
    }
}
