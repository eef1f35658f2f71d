/*
 * Robolectric tests of two WebView screens. One checks the browser activity's WebView settings and
 * the first URL it loads. The other checks the popup that CaptchaWindows shows over an activity's
 * layout.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.developer.ditmar.playcast.ViewComponents.CaptchaWindows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewsTest {

    @Test
    public void theBrowserScreenLoadsTheEmbedPageAsADesktopBrowser() {
        BrowserBreak screen = Robolectric.buildActivity(BrowserBreak.class).setup().get();
        WebView web = screen.findViewById(R.id.browser);
        // Only the prefix is compared, so the rest of the user-agent string can change without
        // failing the test.
        assertTrue(web.getSettings().getUserAgentString().startsWith("Mozilla/5.0 (Windows NT 6.3; WOW64)"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://repelisgo.com/srv-pv/crypto/b/"));
    }

    @Test
    public void theCaptchaWebViewShowsInAPopupOverTheLayout() {
        DownloadWebVideoCaster screen = Robolectric.buildActivity(DownloadWebVideoCaster.class).setup().get();
        // The first child of the activity's content view is cast to LinearLayout, so the test
        // needs that layout's root to be a LinearLayout.
        LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = new WebView(screen);
        new CaptchaWindows(screen, web, layout).show();
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertSame(popup.getContentView().findViewById(R.id.container), web.getParent());
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        // Matching tokens show that the popup was attached to the window of the given layout, not
        // to some other window.
        assertSame(layout.getWindowToken(), window.token);
    }
}
