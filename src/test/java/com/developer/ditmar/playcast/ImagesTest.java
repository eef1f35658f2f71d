/*
 * Checks that LoaderImage hands a downloaded poster only to the callback that matches the setter
 * used, and that GlideApp returns a shared request manager for the application.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.developer.ditmar.playcast.ViewComponents.ImgViewAnimation;
import com.developer.ditmar.playcast.cache.GlideApp;
import com.developer.ditmar.playcast.cache.GlideRequests;
import com.developer.ditmar.playcast.mainlist.LoaderImage;
import com.developer.ditmar.playcast.mainlist.OnLoadCompleteImg;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    @Test
    public void theDownloadedBitmapReachesTheFormOfTheSetterThatWasCalled() {
        Waits.service();
        final List<String> forms = new ArrayList<>();
        final Bitmap[] received = new Bitmap[1];
        OnLoadCompleteImg target = new OnLoadCompleteImg() {
            public void OnloadCompleteImgResult(ImgViewAnimation view, int position, RecyclerView.ViewHolder holder, Bitmap bitmap) {
                forms.add("holder " + position);
            }

            public void OnloadCompleteImgResult(ImageView view, int position, Bitmap bitmap) {
                forms.add("image " + position);
                received[0] = bitmap;
            }

            public void OnLoadCompleteImgresult(View view, int position, Bitmap bitmap) {
                forms.add("view " + position);
            }
        };
        LoaderImage loader = new LoaderImage();
        // The ImageView setter is used, so only the ImageView callback should fire, with position
        // 4.
        loader.setOnloadCompleteImg(new ImageView(RuntimeEnvironment.getApplication()), 4, target);
        loader.execute("http://media-service.example/poster/m01.png");
        Waits.until(() -> !forms.isEmpty());
        // Exactly one callback, the ImageView one, is called once.
        assertEquals("[image 4]", forms.toString());
        // The poster comes back as a 60 by 90 bitmap.
        assertEquals(60, received[0].getWidth());
        assertEquals(90, received[0].getHeight());
    }

    @Test
    public void glideAppHandsOutTheAppsRequestManagers() {
        GlideRequests requests = GlideApp.with(RuntimeEnvironment.getApplication());
        // The same context gives back the same GlideRequests instance.
        assertSame(requests, GlideApp.with(RuntimeEnvironment.getApplication()));
        assertTrue(requests.load("http://media-service.example/poster/m01.png") instanceof com.developer.ditmar.playcast.cache.GlideRequest);
    }
}
