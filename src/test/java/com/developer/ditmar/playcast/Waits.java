package com.developer.ditmar.playcast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.developer.ditmar.playcast.cache.ListLoaderData;
import com.developer.ditmar.playcast.cache.Utils;
import com.developer.ditmar.playcast.mainlist.MovieCarruselStructure;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import mediaservice.MediaService;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the main looper, with its clock, while the app talks to the media service stand-in, and
 * asks the stand-in what a test needs to know.
 */
final class Waits {
    private Waits() {
    }

    static MediaService service() {
        try {
            return MediaService.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void until(BooleanSupplier condition) {
        // The deadline uses wall-clock time, not the looper's virtual clock, which idleFor
        // advances separately.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs the main-thread tasks due within the next 10 ms of virtual time, so posted and
            // delayed callbacks fire while the real sleep lets background threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * One request to the stand-in; form is the body, or null.
     */
    static String call(String method, String url, String form, String token) {
        service();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("authorization", token);
            }
            if (form != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For a status of 400 or more, getInputStream throws, so a refused request fails the
            // test here instead of returning the error body.
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String register() {
        try {
            return new JSONObject(call("POST", Utils.REGISTER_SERVICE, "id=test-device", null)).getString("token");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The catalogue's movies whose title holds the text, read as the app reads them.
     */
    static ArrayList<MovieCarruselStructure> movies(String title) {
        try {
            String found = call("GET", Utils.SEARCH_SERVICE + "?title=" + URLEncoder.encode(title, "UTF-8"), null, null);
            return new ListLoaderData().getSimpleList(new JSONArray(found));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
