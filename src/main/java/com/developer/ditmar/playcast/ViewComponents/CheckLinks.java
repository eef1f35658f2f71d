/*
 * Resolves a page address into a playable media URL and hands it to an OnLoadUrl listener, caching
 * the result per page in the list UserData holds. loadUrlLink first answers from that cache, then
 * chooses a route by substrings of the page URL. Some URLs are delivered as they are, some become
 * JSON API calls made with Volley or AsyncHttpClient, and the rest are loaded into a hidden
 * WebView taken from the activity's layout. For WebView pages, the client callbacks call
 * processLInks on resource loads and page finishes, where JavaScript run in the page reads a video
 * source, scans the markup or rebuilds a stream address. setLoladUrl must be called before
 * loadUrlLink, since results, progress text and error messages go through the listener; the
 * WebView routes destroy the WebView before delivering.
 */
package com.developer.ditmar.playcast.ViewComponents;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.developer.ditmar.playcast.R;
import com.developer.ditmar.playcast.cache.TemporalLinks;
import com.developer.ditmar.playcast.cache.UserData;
import com.developer.ditmar.playcast.cast.AnalyticsApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckLinks {
    /**
     * Hosting activity: it supplies the WebView through findViewById, the Volley queues, the Toast
     * context and, through getApplication, the analytics tracker.
     */
    private Activity context;
    private WebView mWebview;
    /**
     * Receiver of every result and progress message; it is dereferenced without a null check, so
     * it must be set before any request or page load can call back.
     */
    private OnLoadUrl objinterface;
    private String PAGEURL;
    private Tracker mTracker;
    /**
     * When true at a page finish, the WebView is passed once to captchaDetect and the flag is
     * cleared; while true, long loads on one page family also make the WebView visible.
     */
    private Boolean iscaptcha = false;
    /**
     * Called from onPageFinished only while iscaptcha is true, with the WebView as its argument.
     */
    CaptchaDetect captchaDetect;
    private final String exp1 = ".{1,}[.]chomikuj[.].{1,}";
    private final String exp2 = ".{1,}oload[.]download.{1,}";
    private final String exp3 = ".{1,}streamango.{1,}";
    private final String exp4 = "googleapis";
    private final String exp5 = "amazonaws";

    private String googleURL = "";
    /**
     * Written from shouldInterceptRequest, which the WebView runs off the UI thread, and read in
     * processLInks on the UI thread; volatile makes the write visible across those threads.
     */
    private volatile String cuevanaURL = "";
    /**
     * Guards processLInks so a captured redirect address is loaded only once; it is reset when a
     * new fragment lookup starts.
     */
    private Boolean cuevanaData = false;

    /**
     * Parity of this counter picks the next progress character; it grows on each resource load
     * outside the storage-host case.
     */
    private int count = 0;
    /**
     * Progress text that grows by one character per resource load, so its length also counts loads
     * on the current resolver.
     */
    private String loader = "";

    Pattern rapid1 = Pattern.compile("https:\\/\\/\\w{1,}.playercdn.net\\/\\d{1,}\\/\\d{1,}\\/[\\w-_]{1,}\\/\\d{1,}\\/\\d{1,}\\/\\w{1,}.mp4");
    Pattern rapid2 = Pattern.compile("https:\\/\\/www\\d{1,4}.playercdn.net\\/\\d{1,}\\/\\d{1,}\\/[\\w \\d _-]{1,}\\/\\d{1,}\\/\\d{1,}\\/\\w{1,}.mp4");
    /**
     * Matched against the page body in the branch that scans innerHTML; only the last match found
     * is kept.
     */
    Pattern google = Pattern.compile("https:\\/\\/storage.googleapis.com\\/[\\w-]+[.]\\w+[.]com\\/\\w+[.]mp4");
    Pattern uqload_pattern = Pattern.compile("https:\\/\\/stream[\\d]{1,}.uqload.com/[\\w]{1,}\\/v.mp4");
    Pattern online_pattern = Pattern.compile("");
    private Pattern tokenpattern = Pattern.compile("[\\w\\d]{60,}");
    private final String exp6 = "[\\w\\d]{1,}$";
    /**
     * Used by the branch that scans the body HTML; the loop there keeps the last match, not the
     * first.
     */
    Pattern pattern = Pattern.compile("https:\\/\\/c\\d{2,2}.vidlox.\\w{2,2}\\/\\w*\\/v.mp4");

    /**
     * Prepares the shared WebView for a fresh resolution of pageurl; no page is loaded until
     * loadUrlLink runs.
     */
    public CheckLinks(Activity context, String pageurl) {
        this.context = context;
        this.PAGEURL = pageurl;
        // The activity's layout must contain a WebView with this id; otherwise the next line fails
        // on null.
        this.mWebview = (WebView) context.findViewById(R.id.web);
        // The WebView stays hidden while pages are scraped; only the captcha path and one
        // click-driven branch make it visible.
        mWebview.setVisibility(View.INVISIBLE);
        mWebview.clearHistory();
        // History, cache and cookies are cleared so a page left by an earlier resolution cannot
        // supply its session or cached player to this one.
        mWebview.clearCache(true);
        clearCookies(this.context);
        // Scripts must run because the routes read results through evaluateJavascript and the
        // pages build their players in JavaScript.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setLoadsImagesAutomatically(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // DOM storage is enabled for pages whose players keep state in web storage.
        mWebview.getSettings().setDomStorageEnabled(true);
        iscaptcha = false;
        mWebview.setScrollBarStyle(mWebview.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setAllowContentAccess( true );

        // All WebView routes report back through this client: requests are watched for a redirect
        // address, navigations for a fragment id, and resource loads and page finishes trigger
        // processLInks.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            @Deprecated
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                // Only a retry message is sent; loading is not stopped and no result is cached.
                objinterface.onLoadProgess("Error! Vuelva a intentarlo");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                // Later requests whose URL has this marker overwrite the stored address, so the
                // last one seen before processLInks runs is used.
                if (request.getUrl().toString().contains("goto_ddh")) {
                    cuevanaURL = request.getUrl().toString();
                }
                // Returning null lets the WebView fetch the request normally; the hook only
                // observes.
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.d("---------------->>>>>", url);
                // Navigations to this host carry a video id after '#', which is resolved through a
                // JSON endpoint instead of the page.
                if (url.contains("damedamehoy")) {
                    String[] vid = url.split("#");
                    if (vid.length == 2) {
                        // Page loading stops and the captured redirect state is reset so
                        // processLInks does not load a stale address while the JSON lookup is
                        // pending.
                        mWebview.stopLoading();
                        Log.d("Cuevana -- >", vid[1]);
                        cuevanaURL = "";
                        cuevanaData = false;
                        // A fresh queue serves this single request; both listeners stop it so its
                        // threads do not outlive the request.
                        final RequestQueue queue = Volley.newRequestQueue(context);
                        JsonObjectRequest jsonrequesst = new JsonObjectRequest(
                                Request.Method.GET,
                                "https://damedamehoy.xyz/details.php?v=" + vid[1],
                                null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.d("Response", response.toString());
                                        queue.stop();

                                        try {
                                            // The "file" field holds the media URL; if it is
                                            // missing, getString throws and the retry message is
                                            // sent instead.
                                            String url = response.getString("file");
                                            addTemporalLink(url);
                                            // The link is cached before delivery, so a later
                                            // loadUrlLink for the same page answers from the
                                            // cache.
                                            objinterface.onLoadUrl(url, PAGEURL);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            objinterface.onLoadProgess("Error! Vuelva a intentarlo");
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        queue.stop();
                                        objinterface.onLoadProgess("Error! Vuelva a intentarlo");
                                    }
                                }
                        );
                        // The request runs asynchronously; shouldOverrideUrlLoading returns before
                        // the response arrives.
                        queue.add(jsonrequesst);
                    }
                }
                // False lets the WebView handle the navigation itself, even after stopLoading on
                // the fragment path.
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // When the WebView's current page is on the storage host, the media address sits
                // in its query string and is delivered at once instead of scanning.
                if (mWebview.getUrl() != null && (mWebview.getUrl().contains("storage.googleapis.com"))){
                    // Only the listed escapes are decoded, and %25 comes last so "%252F" becomes
                    // "%2F" rather than "/".
                    String url1 = mWebview.getUrl().replaceAll("%2F","\\/").replaceAll("%3A",":").replaceAll("%3F","?")
                            .replaceAll("%3D","=").replaceAll("%40","@").replaceAll("%26","&").replaceAll("%25","%");
                    url1 = url1.substring(url1.indexOf('=')+1);
                    Log.d("UEL----->", url1);
                    // The WebView is destroyed before delivery so it loads nothing further once a
                    // link is found.
                    mWebview.destroy();
                    addTemporalLink(url1);
                    objinterface.onLoadUrl(url1,PAGEURL);
                } else {
                    // Alternates "-" and "|": counts 0, 1, 2 give "-", "-|", "-|-".
                    if (count %2 == 0) {
                        loader += "-";
                    } else {
                        loader += "|";
                    }
                    objinterface.onLoadProgess(loader);
                    count++;
                    // After more than ten resource loads with the captcha flag set, the WebView is
                    // shown so the user can reach the page.
                    if (iscaptcha && loader.length() > 10 && PAGEURL.contains("repelis")){
                        mWebview.setVisibility(View.VISIBLE);
                    }
                    // Pages for the click-then-read branch are skipped here, so that script runs
                    // only from onPageFinished instead of once per resource.
                    if (!PAGEURL.contains("oload")) {
                        processLInks(PAGEURL);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The captcha handoff happens at most once per set flag, because the flag is
                // cleared right after.
                if (iscaptcha) {
                    captchaDetect.OnCaptchaDetect(mWebview);
                    iscaptcha = false;
                }
                // For these page families a click starts the player instead of scanning; the loads
                // it triggers then reach processLInks through onLoadResource.
                if (PAGEURL.contains("rapid")) {
                    // Click on video
                    mWebview.evaluateJavascript("$(\"#home_video\").click()",null);
                } else if (PAGEURL.contains("photos.google")){
                    mWebview.evaluateJavascript("$(\"body\").click()",null);
                } else {
                    // Pages with this marker are not scanned at page finish and rely on
                    // onLoadResource alone.
                    if (!PAGEURL.contains("cdn3")) {
                        processLInks(PAGEURL);
                    }
                }
            }
        });
    }

    /**
     * Must be called before loadUrlLink, since every listener call in this class assumes the field
     * is set.
     */
    public void setLoladUrl(OnLoadUrl objinterface) {
        this.objinterface = objinterface;
    }

    /**
     * Resolves a hash through a form POST; unlike the other routes, the result is delivered
     * without being cached.
     */
    public void loadUrlLink(String id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("hash",id);
        // The "hash" form field carries the id, and the JSON reply is expected to hold the media
        // address under "url".
        client.post("http://directvideo.stream/getFile.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A missing "url" field is only logged, so the listener receives nothing in
                    // that case.
                    String urlfinal = response.getString("url");
                    objinterface.onLoadUrl(urlfinal,PAGEURL);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure the user sees a long Spanish Toast and the listener is not called.
                Toast.makeText(context,"Se ha roto el enlace, lo sentimos mucho, hemos tomado datos de la pelicula con el enlace roto lo arreglaremos lo antes posible",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Keeps at most one link per page URL. An existing entry is never replaced, so the first link
     * resolved for a page is the one reused. An empty link is not kept.
     */
    public void addTemporalLink(String url){
        // UserData.TEMPORALLINKS is a static list, so entries outlive this instance; a null result
        // from hasTemporalLinks means this page has no entry yet.
        if (!url.isEmpty() && (UserData.TEMPORALLINKS == null || (UserData.hasTemporalLinks(PAGEURL) == null))) {
            // The shared list is created lazily on the first link to be kept.
            if (UserData.TEMPORALLINKS == null) UserData.TEMPORALLINKS = new java.util.ArrayList<>();
            TemporalLinks tl = new TemporalLinks();
            tl.setPageurl(PAGEURL);
            tl.setUrl(url);
            UserData.TEMPORALLINKS.add(tl);
        }
    }

    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context) {
        // From API 22 cookies are removed through CookieManager and flushed to storage; the null
        // callback means removal is not awaited.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            // Older releases need CookieSyncManager around the removal so the cleared state is
            // written out.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Entry point of resolution: a cached link wins, then the first matching branch below decides
     * the route, so branch order matters when a URL carries several markers.
     */
    public void loadUrlLink() {
        // A cached link is delivered synchronously and no network or WebView work starts.
        if (UserData.TEMPORALLINKS != null) {
            TemporalLinks tl = UserData.hasTemporalLinks(PAGEURL);
            if (tl != null) {
                objinterface.onLoadUrl(tl.getUrl(),PAGEURL);
                return;
            }
        }
        // URLs with these markers are treated as directly playable media, so the page URL itself
        // is cached and delivered.
        if (PAGEURL.contains("googleapis") || PAGEURL.contains("amazonaws") ||
                PAGEURL.contains("betterstream") || PAGEURL.contains("dropbox") || PAGEURL.contains("playhdclub") ||
                PAGEURL.contains("s3.us-west-1") || PAGEURL.contains("player.heraplay.club") ||
                PAGEURL.contains("player.lerload.xyz") || PAGEURL.contains("play.lerload.xyz") || PAGEURL.contains("movie.lerload.xyz")) {
            addTemporalLink(PAGEURL);
            objinterface.onLoadUrl(PAGEURL, PAGEURL);
        } else if (PAGEURL.contains("fembed") || PAGEURL.contains("jplayer") || PAGEURL.contains("pelisplushd")){
            final String idvideo;
            AsyncHttpClient client = new AsyncHttpClient();
            // The id is the text after the last '=': "...?id=xyz" gives "xyz"; otherwise the last
            // path segment is used, so ".../v/abc123" gives "abc123".
            if (PAGEURL.contains("pelisplushd")){
                String[] vid = PAGEURL.split("=");
                idvideo = vid[vid.length -1];
            } else{
                String[] vid = PAGEURL.split("/");
                idvideo = vid[vid.length -1];
            }
            client = new AsyncHttpClient();
            // A URL ending in '/' yields an empty last segment, so the id would be empty.
            String url = "https://www.fembed.com/api/source/" + idvideo;
            // One queue per request, stopped in both listeners as on the fragment path.
            final RequestQueue queue = Volley.newRequestQueue(context);
            JsonObjectRequest jsonDataRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            // The queue is stopped before parsing, so a parse error cannot leave
                            // it running.
                            queue.stop();
                            try {
                                String urlfinal = "";
                                JSONArray json = response.getJSONArray("data");
                                // Ends with the file of entry 1 if there is one, otherwise entry
                                // 0; later entries are ignored. An empty data array leaves "",
                                // which is delivered but not cached.
                                for (int i=0;i<json.length();i++){
                                    if (i < 2){
                                        urlfinal = json.getJSONObject(i).getString("file");
                                    }
                                }
                                // An empty result is passed on but not cached, because
                                // addTemporalLink ignores empty links.
                                addTemporalLink(urlfinal);
                                objinterface.onLoadUrl(urlfinal, PAGEURL);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            queue.stop();
                            objinterface.onLoadProgess("Error! Vuelva a intentarlo");
                        }
                    }
            );
            queue.add(jsonDataRequest);
        } else if (PAGEURL.contains("gkpluginsphp")){
            String[] url = PAGEURL.split("link=");
            // With no "link=" in the URL url[1] does not exist and this branch throws.
            String endpoint = url[0].substring(0,url[0].length()-1);
            String key = url[1];
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.add("link",key);
            client.post(endpoint, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // The first entry labelled exactly "720p" that has a link is delivered;
                        // with no such entry nothing reaches the listener.
                        if (response.has("link")) {
                            JSONArray jsonarray = response.getJSONArray("link");
                            for (int i=0;i<jsonarray.length();i++) {
                                JSONObject innerjson = (JSONObject) jsonarray.get(i);
                                if (innerjson.has("label") && innerjson.getString("label").equals("720p") && innerjson.has("link")) {
                                    String link = innerjson.getString("link");
                                    addTemporalLink(link);
                                    objinterface.onLoadUrl(link, PAGEURL);
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // URLs with the fembed or jplayer markers were taken by the earlier branch, so this
            // test passes here and the page is also sent to the second API or loaded in the
            // WebView.
            if (!PAGEURL.contains("fembed") && !PAGEURL.contains("jplayer")) {
                if (PAGEURL.contains("pelisplus")) {
                    // Uses the last path segment as the key for the source API, with the same
                    // first-two-entries rule on the "data" array.
                    client = new AsyncHttpClient();
                    String[] url2 = PAGEURL.split("/");
                    String key2 = url2[url2.length - 1];
                    client = new AsyncHttpClient();
                    client.post("https://www.pelisplus.net/api/source/" + key2, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            try {
                                String urlfinal = "";
                                JSONArray json = response.getJSONArray("data");
                                for (int i=0;i<json.length();i++){
                                    if (i < 2){
                                        urlfinal = json.getJSONObject(i).getString("file");
                                    }
                                }
                                addTemporalLink(urlfinal);
                                objinterface.onLoadUrl(urlfinal, PAGEURL);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    mWebview.loadUrl(PAGEURL);
                }
            }
        } else if (PAGEURL.contains("fembed") || PAGEURL.contains("jplayer")){
            final String idvideo;
            AsyncHttpClient client = new AsyncHttpClient();
            if (PAGEURL.contains("pelisplushd")){
                String[] vid = PAGEURL.split("=");
                idvideo = vid[vid.length -1];
            } else{
                String[] vid = PAGEURL.split("/");
                idvideo = vid[vid.length -1];
            }
            client = new AsyncHttpClient();
            client.post("https://www.fembed.com/api/source/" + idvideo, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        String urlfinal = "";
                        JSONArray json = response.getJSONArray("data");
                        for (int i=0;i<json.length();i++){
                            if (i < 2){
                                urlfinal = json.getJSONObject(i).getString("file");
                            }
                        }
                        addTemporalLink(urlfinal);
                        objinterface.onLoadUrl(urlfinal, PAGEURL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (PAGEURL.contains("pelisplus")) {
            AsyncHttpClient client = new AsyncHttpClient();
            // A trailing '/' would leave the key empty.
            String[] url = PAGEURL.split("/");
            String key = url[url.length -1];
            client = new AsyncHttpClient();
            client.post("https://www.pelisplus.net/api/source/" + key, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        String urlfinal = "";
                        JSONArray json = response.getJSONArray("data");
                        for (int i=0;i<json.length();i++){
                            if (i < 2){
                                urlfinal = json.getJSONObject(i).getString("file");
                            }
                        }
                        addTemporalLink(urlfinal);
                        objinterface.onLoadUrl(urlfinal, PAGEURL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Any other URL is scraped in the WebView; results return through the client callbacks
            // and processLInks.
            mWebview.loadUrl(PAGEURL);
        }
    }

    /**
     * Picks a scraping strategy by substrings of url, which is PAGEURL in every call here; it can
     * run on every resource load and page finish, so each script may run many times for one page.
     */
    private void processLInks(final String url) {
        // A redirect address captured by shouldInterceptRequest takes over the WebView once,
        // before the substring checks.
        if (!cuevanaURL.equals("") && !cuevanaData) {
            mWebview.stopLoading();
            mWebview.loadUrl(cuevanaURL);
            cuevanaData = true;
        }
        // evaluateJavascript returns results JSON-encoded, so strings arrive quoted and a missing
        // value arrives as the text "null".
        if(url.contains("oload")) {
            mWebview.evaluateJavascript("(function() { return $(\"div\").click() })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The source is read only after the click script has finished, because the
                    // second call runs in the first one's callback.
                    mWebview.evaluateJavascript("(function() { return document.getElementById('olvideo_html5_api').src })();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // An absent source comes back as "null" and is ignored until a later
                            // call finds one.
                            if (!value.equals("null")) {
                                String urllow = value.substring(1, value.length()-1);
                                // The resolved page is reported to the analytics tracker as a
                                // screen view before the WebView is torn down.
                                AnalyticsApplication application = (AnalyticsApplication) context.getApplication();
                                mTracker = application.getDefaultTracker();
                                mTracker.setScreenName("LogicalCheckLinks : " + url);
                                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                                mWebview.destroy();
                                addTemporalLink(urllow);
                                objinterface.onLoadUrl(urllow, PAGEURL);
                            }
                        }
                    });
                }
            });
        } else if (url.contains("streamango")){
            // Reads the src of the player's video element by id; an absent element or src yields
            // "null" and nothing is delivered.
            mWebview.evaluateJavascript("(function() { return document.getElementById('mgvideo_html5_api').src })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d("RESPONSE ------> ", value);
                    if (!value.equals("null")) {
                        String urllow = value.substring(1, value.length()-1);
                        AnalyticsApplication application = (AnalyticsApplication) context.getApplication();
                        mTracker = application.getDefaultTracker();
                        mTracker.setScreenName("LogicalCheckLinks : " + urllow);
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        mWebview.destroy();
                        addTemporalLink(urllow);
                        objinterface.onLoadUrl(urllow, PAGEURL);
                    }
                }
            });
        } else if (url.contains("vidlox")){
            // The whole body HTML is fetched and searched in Java with the class's vidlox pattern.
            mWebview.evaluateJavascript("(function() { return $('body').html() })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!value.equals("null")) {
                        // The HTML arrives as a JSON string, so the pattern runs on the escaped
                        // text.
                        Matcher matc = pattern.matcher(value);
                        //and extract video url from body
                        String text_result = "";
                        //to store the position of the match
                        int start = 0, end = 0;
                        // Each find overwrites text_result, so the last match in the body is the
                        // one used.
                        while(matc.find()){
                            start = matc.start();
                            end = matc.end();
                            text_result = value.substring(start, end);
                            Log.d("RESPONSE ------> ", text_result);
                        }
                        String urllow = text_result;
                        // With no match text_result stays "" and nothing is delivered.
                        if (urllow != "") {
                            AnalyticsApplication application = (AnalyticsApplication) context.getApplication();
                            mTracker = application.getDefaultTracker();
                            mTracker.setScreenName("LogicalCheckLinks : " + url);
                            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                            mWebview.destroy();
                            addTemporalLink(urllow);
                            objinterface.onLoadUrl(urllow, PAGEURL);
                        }
                    }
                }
            });
        } else if (url.contains("bitporno")){
            // Takes the first source element's src; quotes are removed and the result must contain
            // the host name before it is used.
            mWebview.evaluateJavascript("(function() { return document.getElementsByTagName('source')[0].src })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!value.equals("null")) {
                        // Removing every quote turns the JSON string into the bare address.
                        String urllow = value.replace("\"","");
                        Log.d("RESPONSE ------> ", urllow);
                        // The host-name check keeps a placeholder or unrelated source from being
                        // delivered.
                        if (urllow != "" && urllow.contains("bitporno")){
                            AnalyticsApplication application = (AnalyticsApplication) context.getApplication();
                            mTracker = application.getDefaultTracker();
                            mTracker.setScreenName("LogicalCheckLinks : " + url);
                            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                            mWebview.destroy();
                            addTemporalLink(urllow);
                            objinterface.onLoadUrl(urllow, PAGEURL);
                        }
                    }
                }
            });
        } else if (url.contains("uqload")) {
            mWebview.evaluateJavascript("(function() { return document.getElementsByTagName(\"video\")[0].src })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!value.equals("null")) {
                        String url = value.replaceAll("\"", "");
                        mWebview.destroy();
                        addTemporalLink(url);
                        objinterface.onLoadUrl(url,PAGEURL);
                    }
                }
            });
        } else if (url.contains("liketvw")){
            // The link is cut from the body text around a "file:" key rather than read from an
            // element.
            mWebview.evaluateJavascript("(function() { return $(\"body\").html() })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (value != null){
                        // indexOf must be positive, so a "file:" at position 0 or absent is
                        // ignored.
                        int indexof = value.indexOf("file:");
                        if (indexof > 0){
                            value = value.substring(indexof + 8,value.length());
                            indexof = value.indexOf(",");
                            if (indexof > 0) {
                                value = value.substring(0,indexof -2);
                                Log.d("RESPONSE <------> ", value);
                                mWebview.destroy();
                                addTemporalLink(value);
                                objinterface.onLoadUrl(value,PAGEURL);
                            }
                        }
                    }
                }
            });
        } else if (googleURL.contains("storage.googleapis.com")) {
            mWebview.destroy();
            addTemporalLink(googleURL);
            objinterface.onLoadUrl(googleURL, PAGEURL);
        } else if (url.contains("s1.animeflv.net")) {
            // The body innerHTML is matched in Java against the google pattern.
            mWebview.evaluateJavascript("(function() { return document.getElementsByTagName(\"body\")[0].innerHTML })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (value != null) {
                        Matcher matc = google.matcher(value);
                        //and extract video url from body
                        String text_result = "";
                        //to store the position of the match
                        int start = 0, end = 0;
                        // As in the markup scan above, only the last match is kept, and an empty
                        // result is not delivered.
                        while (matc.find()) {
                            start = matc.start();
                            end = matc.end();
                            text_result = value.substring(start, end);
                        }
                        if(!text_result.equals("")) {
                            mWebview.destroy();
                            addTemporalLink(text_result);
                            objinterface.onLoadUrl(text_result,PAGEURL);
                        }
                    }
                }
            });

        } else if (url.contains("vidoza")){
            mWebview.evaluateJavascript("(function() { return document.getElementsByTagName(\"source\")[0].src })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The src must contain the host name; the quotes from the JSON result are then
                    // stripped.
                    if (value != null && value.contains("vidoza")) {
                        String urlvid = value.replaceAll("\"", "");
                        mWebview.destroy();
                        addTemporalLink(urlvid);
                        objinterface.onLoadUrl(urlvid,PAGEURL);
                    }
                }
            });
        } else if (url.contains("mystream")){
            mWebview.evaluateJavascript("(function() { return document.getElementsByTagName(\"source\")[0].src })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!value.equals("null")) {
                        String urlvid = value.replaceAll("\"", "");
                        mWebview.destroy();
                        addTemporalLink(urlvid);
                        objinterface.onLoadUrl(urlvid,PAGEURL);
                    }
                }
            });
        } else if (url.contains("photos.google")) {
            // The WebView is made visible before the click, and the video src is read only in the
            // click script's callback.
            mWebview.setVisibility(View.VISIBLE);
            mWebview.evaluateJavascript("(function() { return $(\"div\").click() })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // Only a src on the googleusercontent host is accepted; other values leave the
                    // page to a later call.
                    mWebview.evaluateJavascript("(function() { return document.getElementsByTagName(\"video\")[0].src })();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value != null && value.contains("googleusercontent")) {
                                String urlgoogle = value.replaceAll("\"", "");
                                mWebview.destroy();
                                addTemporalLink(urlgoogle);
                                objinterface.onLoadUrl(urlgoogle, PAGEURL);
                            }
                        }
                    });
                }
            });
        } else if (url.contains("verystream")){
            mWebview.evaluateJavascript("(function() { return document.getElementById(\"dogevideo_html5_api\").src })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (value != null && value.contains("verystream")) {
                        String urlvid = value.replaceAll("\"", "");
                        mWebview.destroy();
                        addTemporalLink(urlvid);
                        objinterface.onLoadUrl(urlvid,PAGEURL);
                    }
                }
            });
        } else if (url.contains("hls4")){
            // match with the g flag returns an array, so the result looks like ["index/abc.m3u8"]
            // and is stripped of brackets and quotes below.
            mWebview.evaluateJavascript("(function() { return document.getElementsByTagName(\"body\")[0].innerHTML.match(/index\\/\\w+.m3u8/g) })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!value.contains("null")){
                        String[] urladress = PAGEURL.split("com");
                        // Removes brackets and quotes; with several matches the comma between them
                        // would remain in the link.
                        String link = value.replace("[","").replace("\"","").replace("]","").replace("\"","");
                        link = urladress[0] + "com/" + link;
                        mWebview.destroy();
                        // The playlist address is cached and delivered wrapped as the url
                        // parameter of the proxy endpoint.
                        addTemporalLink("http://proxy-host.example/proxy?url=" + link);
                        objinterface.onLoadUrl("http://proxy-host.example/proxy?url=" + link,PAGEURL);
                    }
                }
            });
        } else if (url.contains("hls22")) {
            // Without the g flag match returns an array of the first match, stripped below;
            // acceptance is by the host marker rather than "null".
            mWebview.evaluateJavascript("(function() { return document.getElementsByTagName(\"body\")[0].innerHTML.match(/https.+m3u8/) })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // Any result that lacks the marker, including "null", is ignored.
                    if (value.contains("hls22")){
                        String link = value.replace("[","").replace("\"","").replace("]","").replace("\"","");
                        mWebview.destroy();
                        addTemporalLink("http://proxy-host.example/proxy?url=" + link);
                        objinterface.onLoadUrl("http://proxy-host.example/proxy?url=" + link,PAGEURL);
                    }
                }
            });
        } else if (url.contains("jetload")) {
            // Indexing [0] returns the first match as a plain string, so the replace calls only
            // need to strip the quotes.
            mWebview.evaluateJavascript("(function() { return document.getElementsByTagName(\"body\")[0].innerHTML.match(/https:\\/\\/.+.m3u8/g)[0] })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!value.contains("null")) {
                        String link = value.replace("[","").replace("\"","").replace("]","").replace("\"","");
                        mWebview.destroy();
                        addTemporalLink(link);
                        objinterface.onLoadUrl(link,PAGEURL);
                    }
                }
            });
        } else if (url.contains("m3u8")) {
            mWebview.destroy();
            addTemporalLink(url);
            objinterface.onLoadUrl(url, PAGEURL);
        } else if (url.contains("drive.google")) {
            mWebview.evaluateJavascript("(function() { return document.getElementsByTagName(\"head\")[0].innerText.match(/https:\\/\\/r2---s[\\w\\-.\\/\\\\?%]+/g)[0].replace(/\\\\u003d/g,\"=\").replace(/\\\\u0026/g,\"&\") })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!value.contains("null")) {
                        String url = value.replaceAll("\"","");
                        mWebview.destroy();
                        addTemporalLink(url);
                        objinterface.onLoadUrl(url,PAGEURL);
                    }
                }
            });
        } else if (url.contains("gounlimited")) {
            // Reads the first video element's src; a "null" result is skipped, otherwise quotes
            // are stripped.
            mWebview.evaluateJavascript("(function() { return document.getElementsByTagName('video')[0].src})();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!value.contains("null")) {
                        String url = value.replaceAll("\"","");
                        mWebview.destroy();
                        addTemporalLink(url);
                        objinterface.onLoadUrl(url,PAGEURL);
                    }
                }
            });
        } else if (url.contains("upstream")) {
            // The non-greedy pattern stops at the first "mp4" after "https", so the first such
            // address in the body is used.
            mWebview.evaluateJavascript("(function() { return document.getElementsByTagName('body')[0].innerHTML.match(/https.+?mp4/g)[0]})();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!value.contains("null")) {
                        String url = value.replaceAll("\"","");
                        mWebview.destroy();
                        addTemporalLink(url);
                        objinterface.onLoadUrl(url,PAGEURL);
                    }
                }
            });
        } else if (url.contains("streamsb.net")) {
            // The script returns the text from "m3u8" up to "sources" in the body, whose
            // '|'-separated pieces are reassembled into the playlist address below.
            mWebview.evaluateJavascript("(function() { return document.body.innerHTML.match(/m3u8.+sources/g)[0]})();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (value != null && value.contains("sources")) {
                        // The regex \" matches a quote, so all quotes from the JSON result are
                        // removed before splitting.
                        String url = value.replaceAll("\\\"","");
                        Log.d("LINK ", url);
                        // The matched text is split on '|' and pieces are taken by fixed index. With
                        // fewer than 9 pieces nothing is delivered. Index 7 is used when it is
                        // non-empty; otherwise index 8 is used.
                        String[] urlarray = url.split("\\|");
                        if (urlarray.length < 9) return;
                        String link = "";
                        if (urlarray[7].equals("")) {
                            link = "https://" + urlarray[urlarray.length -2] + "." + urlarray[8] + ".com/" +
                                    urlarray[6] + "/" + urlarray[5] + urlarray[4] + "/index-v1-a1.m3u8";
                        } else {
                            link = "https://" + urlarray[urlarray.length -2] + "." + urlarray[7] + ".com/" +
                                    urlarray[6] + "/" + urlarray[5] + urlarray[4] + "/index-v1-a1.m3u8";
                        }
                        Log.d("LINK ", link);
                        mWebview.destroy();
                        addTemporalLink(link);
                        objinterface.onLoadUrl(link,PAGEURL);
                    }
                }
            });
        }
    }

}
