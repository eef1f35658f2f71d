/*
 * Runs the app's launcher activity under Robolectric and reports what its main screen ends up
 * holding. It first readies the media service through Waits and fixes the device's ANDROID_ID,
 * then builds whichever activity the manifest marks as launcher and lets it load. After
 * Data.SERIES is filled and a further fixed pause, it prints the static lists in Data that the
 * activity filled. It then renders the window's decor view into a PNG.
 */
package com.developer.ditmar.playcast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import com.developer.ditmar.playcast.cache.Data;
import com.developer.ditmar.playcast.mainlist.MainListStructure;
import com.developer.ditmar.playcast.mainlist.MainSeriesCollections;
import com.developer.ditmar.playcast.mainlist.MovieCarruselStructure;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test: Robolectric hosts the app, this opens the manifest's
 * launcher against the media service stand-in, prints what the main screen shows and writes a
 * picture of it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Waits.service();
        // ANDROID_ID is written before the activity is built, so any start-up code that reads it
        // sees the same fixed value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent's component, so renaming or replacing the
        // launcher activity needs no change here; setup carries the activity through create, start
        // and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The printing below iterates Data.SERIES and would throw NullPointerException if it were
        // still null, so the run blocks on it first.
        Waits.until(() -> Data.SERIES != null);
        // Nothing reports when posters finish drawing, so a deadline three seconds from now is
        // fixed once; started at t, the condition below becomes true from t + 3000 ms.
        final long postersArrive = System.currentTimeMillis() + 3000;
        Waits.until(() -> System.currentTimeMillis() > postersArrive);

        System.out.println("== Carousel");
        for (MovieCarruselStructure movie : Data.CARRUSEL) {
            System.out.println("  " + movie.getTitle());
        }
        for (MainListStructure section : Data.LIST_DATA) {
            System.out.println("== " + section.getMaintitle());
            for (MovieCarruselStructure movie : section.getCarruselList()) {
                System.out.println("  " + movie.getTitle() + " (" + movie.getCount() + " Vistas)");
            }
        }
        System.out.println("== Series");
        for (MainSeriesCollections serie : Data.SERIES) {
            System.out.println("  " + serie.getTitle());
        }
        System.out.println("== Categorias (menú)");
        for (String category : Data.CATEGORIES) {
            System.out.println("  " + category);
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw, which is why the activity must have been laid out by setup.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the run's working directory, and FileOutputStream
        // throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/main-screen.png");
    }
}
