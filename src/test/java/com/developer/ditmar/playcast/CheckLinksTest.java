/*
 * Checks how CheckLinks turns a page address into a playable link. Each test builds a resolver on
 * a themed activity, and the resolver's OnLoadUrl listener records every delivery as "url for
 * html" in a shared list. The tests then compare those strings and look at the static UserData
 * link cache. A direct host, source pages, a cached page and a token link are each resolved this
 * way.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.developer.ditmar.playcast.ViewComponents.CheckLinks;
import com.developer.ditmar.playcast.ViewComponents.OnLoadUrl;
import com.developer.ditmar.playcast.cache.TemporalLinks;
import com.developer.ditmar.playcast.cache.UserData;

import java.util.ArrayList;
import java.util.List;

import mediaservice.MediaService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckLinksTest {
    private Activity screen;
    /**
     * JUnit makes a fresh instance for each test, so this list starts empty every time; resolve
     * also clears it before each lookup.
     */
    private final List<String> delivered = new ArrayList<>();

    @Before
    public void reset() {
        // The same call returns the MediaService that the cache test inspects.
        Waits.service();
        // Clears the static link cache so that entries saved by an earlier test cannot answer in
        // this one.
        UserData.TEMPORALLINKS = null;
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before setContentView so the layout's themed attributes resolve when it
        // is inflated.
        screen.setTheme(R.style.AppTheme);
        screen.setContentView(R.layout.activity_details);
    }

    private CheckLinks resolver(String page) {
        CheckLinks links = new CheckLinks(screen, page);
        // The listener folds both arguments into one string so that an assertion checks the
        // resolved url and the page passed back with it. Progress calls are ignored.
        links.setLoladUrl(new OnLoadUrl() {
            public void onLoadUrl(String url, String html) {
                delivered.add(url + " for " + html);
            }

            public void onLoadProgess(String url) {
            }
        });
        return links;
    }

    private String resolve(String page) {
        delivered.clear();
        resolver(page).loadUrlLink();
        // Delivery can come later on another path, so this waits for the first result and returns
        // only that one.
        Waits.until(() -> !delivered.isEmpty());
        return delivered.get(0);
    }

    @Test
    public void aDirectHostIsDeliveredAsItIsAndCachedForItsPage() {
        String direct = "https://storage.googleapis.com/bucket.media.example/m01.mp4";
        // A direct storage link is passed through unchanged, so the url and the html argument are
        // both the page itself.
        assertEquals(direct + " for " + direct, resolve(direct));
        assertEquals(direct, UserData.hasTemporalLinks(direct).getUrl());
    }

    @Test
    public void aCachedLinkComesBackAtOnceWithoutAskingTheService() {
        MediaService service = Waits.service();
        String page = "https://www.fembed.com/v/fm02";
        TemporalLinks cached = new TemporalLinks();
        cached.setPageurl(page);
        cached.setUrl("https://cdn.media.example/files/cached.mp4");
        UserData.TEMPORALLINKS = new ArrayList<>();
        UserData.TEMPORALLINKS.add(cached);
        // Counting the service's requests before and after shows that the cache answered.
        // delivered.get(0) is read with no wait, which means a cache hit is delivered within
        // loadUrlLink itself.
        int asked = service.requests().size();
        resolver(page).loadUrlLink();
        assertEquals("https://cdn.media.example/files/cached.mp4 for " + page, delivered.get(0));
        assertEquals(asked, service.requests().size());
    }

    @Test
    public void theSourceApisGiveTheirFiles() {
        assertEquals("https://cdn.media.example/files/fm01.mp4 for https://www.fembed.com/v/fm01",
                resolve("https://www.fembed.com/v/fm01"));
        assertEquals("https://cdn.media.example/files/pm03.mp4 for https://www.pelisplus.net/v/pm03",
                resolve("https://www.pelisplus.net/v/pm03"));
        assertEquals("https://cdn.media.example/gk/gk1-720.mp4 for http://gkplugins.example/gkpluginsphp.php?link=gk1",
                resolve("http://gkplugins.example/gkpluginsphp.php?link=gk1"));
        // After resolving, the source page maps to its file in the link cache.
        assertEquals("https://cdn.media.example/files/fm01.mp4", UserData.hasTemporalLinks("https://www.fembed.com/v/fm01").getUrl());
    }

    @Test
    public void aTokenLinkComesFromTheTokenServiceAndABrokenOneIsToldToTheUser() {
        String page = "https://www.chomikuj.pl/video/m04";
        // This overload takes a token in place of resolving the page.
        resolver(page).loadUrlLink("tm04");
        Waits.until(() -> !delivered.isEmpty());
        assertEquals("https://cdn.media.example/direct/m04.mp4 for " + page, delivered.get(0));
        // Links resolved from a token are not put in the cache.
        assertNull(UserData.hasTemporalLinks(page));

        resolver(page).loadUrlLink("unknown");
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Se ha roto el enlace, lo sentimos mucho, hemos tomado datos de la pelicula con el enlace roto lo arreglaremos lo antes posible",
                ShadowToast.getTextOfLatestToast());
        // The unknown token only raises the toast, so the list still holds just the first
        // delivery.
        assertEquals(1, delivered.size());
    }
}
