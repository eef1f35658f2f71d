/*
 * Drives MainActivity under Robolectric against the MediaService that Waits.service returns, and
 * checks the screen it builds: navigation menu, carousel, section rows and series row. It also
 * covers the next page that a scroll to the bottom loads, the screen each tap starts, and the
 * toast shown when the service is down. The activity and the tests share state through static
 * fields in Data and UserData, which reset puts back before every test. One test checks
 * MyScrollView's bottom detection on its own.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.developer.ditmar.playcast.ViewComponents.MyScrollView;
import com.developer.ditmar.playcast.cache.Data;
import com.developer.ditmar.playcast.cache.UserData;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mediaservice.MediaService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() {
        // Static fields can still hold values from an earlier test, so each is set to a known
        // start before the activity runs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // SKIP at 0 makes paging start from the first page.
        UserData.SKIP = 0;
        // ISVIP starts true so that the later assertFalse shows the activity itself replaced it
        // during start.
        UserData.ISVIP = true;
        // With LIST_DATA cleared, every section on screen comes from this run.
        Data.LIST_DATA = null;
    }

    /**
     * Starts MainActivity with the launch intent the package manager gives for the app's package.
     */
    private static MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.developer.ditmar.playcast");
        return (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void startFillsTheScreenFromTheServiceAndTheBottomAddsSections() {
        MediaService service = Waits.service();
        MainActivity activity = launch();
        final RecyclerView series = activity.findViewById(R.id.series_row).findViewById(R.id.section_list);
        // The series row's adapter is used as the sign that the first load has finished.
        Waits.until(() -> series.getAdapter() != null);

        // The start registered with the service and stored a token beginning with token-.
        assertTrue(UserData.token.startsWith("token-"));
        assertFalse(UserData.ISVIP);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(6, nav.getMenu().getItem(0).getSubMenu().size());
        assertEquals("Ultimas agregadas", Data.LIST_DATA.get(0).getMaintitle());
        final ViewGroup sections = activity.findViewById(R.id.sections);
        // The sections container holds two fixed children plus one per loaded section: 2 + 2 means
        // two sections now, and 2 + 5 below means five after one more page.
        assertEquals(2 + 2, sections.getChildCount());
        assertEquals(10, ((ViewPager) activity.findViewById(R.id.carousel)).getAdapter().getCount());
        // Carousel pages are found by their position tag, and the first page's poster counts as
        // loaded once its ImageView has a drawable.
        ImageView poster = activity.findViewById(R.id.carousel).findViewWithTag(0).findViewById(R.id.poster_img);
        Waits.until(() -> poster.getDrawable() != null);
        assertEquals(3, series.getAdapter().getItemCount());

        MyScrollView scroll = activity.findViewById(R.id.main_scroll);
        // Scrolling down by the sections' whole height reaches the bottom, which is what triggers
        // loading the next page.
        scroll.scrollTo(0, sections.getHeight());
        Waits.until(() -> sections.getChildCount() == 2 + 5);
        assertEquals(5, Data.LIST_DATA.size());
        // After one extra page SKIP has moved forward by exactly LIMIT, and the service's request
        // log must hold the first page asked from offset 0 with limit 10.
        assertEquals(UserData.LIMIT, UserData.SKIP);
        assertTrue(service.requests().contains("GET /partialList?skip=0&limit=10"));
    }

    @Test
    public void contentThatFitsOnTheScreenCountsAsItsBottom() {
        // A plain activity hosts a MyScrollView whose single child is only 40 pixels tall, so
        // there is nothing to scroll.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MyScrollView scroll = new MyScrollView(screen, null);
        scroll.addView(new View(screen), new ViewGroup.LayoutParams(100, 40));
        screen.setContentView(scroll);
        // Idling the main looper runs the pending layout, so getHeight returns the real size.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scroll.getHeight() > 40);
        // A one-element array lets the lambda set the flag, since captured locals must be
        // effectively final.
        final boolean[] bottom = {false};
        scroll.setOnScrollStoppedListener(() -> bottom[0] = true);
        // Even without any scrolling, the scroller task must call the stopped listener, treating
        // content that fits as already at the bottom.
        scroll.startScrollerTask();
        Waits.until(() -> bottom[0]);
    }

    @Test
    public void eachPartOfTheScreenOpensItsOwnScreen() {
        Waits.service();
        MainActivity activity = launch();
        View seriesRow = activity.findViewById(R.id.series_row);
        RecyclerView series = seriesRow.findViewById(R.id.section_list);
        // Waiting for children in the series row ensures there are items to click.
        Waits.until(() -> series.getChildCount() > 0);
        ViewGroup sections = activity.findViewById(R.id.sections);
        ViewGroup carousel = activity.findViewById(R.id.carousel);

        // shadowOf hands out started activities in the order they were started and removes each
        // one it returns, so every assertion below must follow the click just before it.
        carousel.findViewWithTag(1).performClick();
        // A carousel movie opens DetailsActivity with i set to its position and j set to -1.
        assertOpened(activity, DetailsActivity.class, "i", 1, "j", -1);
        series.getChildAt(2).performClick();
        assertOpened(activity, DetailSeriesActivity.class, "position", 2);
        ((RecyclerView) sections.getChildAt(3).findViewById(R.id.section_list)).getChildAt(1).performClick();
        // Item 1 of the section row at child index 3 opens the pager with i and j both 1.
        assertOpened(activity, DetailsPagerActivity.class, "i", 1, "j", 1);
        // A section title opens a grid whose category is that section's title.
        sections.getChildAt(3).findViewById(R.id.section_title).performClick();
        assertEquals("Las más vistas", shadowOf(activity).getNextStartedActivity().getStringExtra("category"));
        // The series title opens the grid with the category series and a type extra.
        seriesRow.findViewById(R.id.section_title).performClick();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals("series", grid.getStringExtra("category"));
        assertNotNull(grid.getStringExtra("type"));
        activity.findViewById(R.id.searchbutton_btn).performClick();
        assertEquals(Search.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * extras alternate a key and its expected int; -9 is the default for an absent key, so a
     * missing extra fails instead of passing as zero.
     */
    private static void assertOpened(MainActivity activity, Class<?> screen, Object... extras) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A list of odd length would throw ArrayIndexOutOfBoundsException at extras[e + 1].
        for (int e = 0; e < extras.length; e += 2) {
            assertEquals(extras[e + 1], intent.getIntExtra((String) extras[e], -9));
        }
    }

    @Test
    public void aServiceThatDoesNotAnswerIsToldToTheUser() {
        // With the service stopped, start-up must end in the "server does not respond" toast.
        MediaService.stop();
        try {
            launch();
            Waits.until(() -> "El servidor no responde, prueba de nuevo más tarde".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The service is brought back in finally, so later tests have it even if the wait
            // fails.
            Waits.service();
        }
    }
}
