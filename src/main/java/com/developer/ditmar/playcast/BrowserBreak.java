/*
 * Opens one fixed web page in a WebView and writes the URL of every resource request the page
 * makes to the debug log. The WebView sends a desktop Chrome user-agent string and has JavaScript
 * and content access on. All of that happens in onCreate. getWebSettings is a separate helper that
 * turns on scripting, storage and caching for whatever WebView it is given.
 */
package com.developer.ditmar.playcast;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class BrowserBreak extends AppCompatActivity {

    private WebView web;


    /**
     * Changes the given view's settings in place and returns that view's own settings object. The
     * application context must already exist, because the cache directory is read from it.
     */
    public WebSettings getWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The cache path points at the app's private cache directory and is set before the cache
        // is switched on two lines below.
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        return webSettings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_break);
        web = (WebView) findViewById(R.id.browser);
        // Replaces the default WebView user agent, so every request from this page goes out as if
        // from desktop Chrome on Windows.
        web.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.116 Safari/537.36");

        // Enable javascript
        web.getSettings().setJavaScriptEnabled(true);

// get observable objects
        WebSettings curSettings = web.getSettings();

// change settings
        curSettings.setAllowContentAccess(true);

        web.loadUrl("https://repelisgo.com/srv-pv/crypto/b/72rKKZZek_CnexVUCJVqvEmkgJn_5NrP4-gE1OkGFB-rwfldHf3LsvE7TFm1hq6hXt2t8kWSAqGu9w7DBQ11vHUsQwWkx1c5zGntWDHBRezSkyv-9Wl4C3YKj5nXOeezsRkZWBcPJ4pvWNvO3uuyU0MgmesLXUe6jNWY7QwTcgLz5JkIyrei8tKZ2ADjgzUKy7y4XvfALab7gHs0e1-Sh1KZpyiEsczD1Kb2gjFOAUBXvM9rTRyB6QDWw6jP42YnuTDdNwMnOAxeVHDBT4b1WReYF9c_aSchNI2Z5iIeAaoMEkoJpj9L6Sn6qkRhE4VBNAEvcW9b1zOdV9xaHDQr__AvxFhWGAzHQuhmasLwuUBAAzeqDdhIV0nyr14GnGndnZ9GYagIH7AOuFm-ItkPaYvKvZXYYec0ufg70fY1cYUHFhk4g2gyVgc3JX0n1bTIu3J4rVVcHqap__A30LMGgpsETdMhFb7yL4lPzWrUeoTXfs497wiqR-ZRXJPQuGhAUcZ7k5C9-RD6uisiqjGFShKjH15BiBAScVww2by7VIXqsMKE_N4C4tuABTijiCevs-1QYfQfvjInpcRuWa0lsr2dwrTJ0rfR5hrByA9unXmWh2yGRM_fnPc-rKqadCy1EomsrPi50iwyFxhmMRwTH6AYUtID7DsLSAma_JZ5R6YDf6J7HLD8CEstQDqETqmntW98JJ0VVtOyaQrcl58z_tWgOieAqcRuEzZDaAxx_KLKhhYCWoYHnOspAXkx19j5DIvrvMOsjpia_7Mq7rnkZ-rNbrxU8idAKa4Hr-jC9rTNXxp3wE2CvPDWQUqnrEBL888iNvm0taRvPc1-ftchFqopnvGHlpt7Ydf69_VGQTPFnGbMfqRQEwdLTtlyRD4Kd9gLh0GRDI8JXcqQ7uVAEZeqeoa_AVx9uoQeKgupkeQ/EB84B4E228C7B76CEA34CEECBA46F8B355D58A9DD8EF560B22002931AE18A2C5?qs=1&embed=1");


        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


            }

            // Runs for each resource the page requests, off the main thread. It only logs the
            // request URL and returns null, so the WebView fetches the resource normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.d("-------------- HEADER", "request.getRequestHeaders()::" + request.getUrl());
                return null;
            }

            public void onPageFinished(WebView view, String url) {


            }

        });


    }


}
