/*
 * Shows one movie's details screen. It picks the movie from the shared in-memory lists using the
 * "i" and "j" extras, fills in the poster, synopsis, categories, views and date, and turns the
 * movie's link list into host buttons, either at once or after a server check of the links. A tap
 * on a host button stores that link in the URL field and goes through logicToSeePublisher, which
 * may offer a rewarded ad or count refused attempts before calling playMovie. playMovie sends the
 * link to an active cast session or opens a popup of player choices, where external apps get URL
 * only after CheckLinks resolves it. Returning from an external player with request code 42
 * reports the view to the server, while the loading dialog in builder and dlg, the URL field and
 * the retry counter are shared by all these paths.
 */
package com.developer.ditmar.playcast;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.developer.ditmar.playcast.ViewComponents.CheckLinks;
import com.developer.ditmar.playcast.ViewComponents.ImgViewAnimation;
import com.developer.ditmar.playcast.ViewComponents.OnLoadUrl;
import com.developer.ditmar.playcast.cache.Data;
import com.developer.ditmar.playcast.cache.GlideApp;
import com.developer.ditmar.playcast.cache.UserData;
import com.developer.ditmar.playcast.cast.AnalyticsApplication;
import com.developer.ditmar.playcast.cast.ExpandedControlsActivity;
import com.developer.ditmar.playcast.mainlist.MovieCarruselStructure;
import com.developer.ditmar.playcast.mainlist.OnLoadCompleteImg;
import com.developer.ditmar.playcast.mainlist.OnSwipeTouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also receives image-load callbacks through OnLoadCompleteImg and rewarded-ad
 * events through RewardedVideoAdListener. The ad listener is registered on this object in
 * onCreate, so ad state changes land in the callbacks at the bottom of the class.
 */
public class DetailsActivity extends AppCompatActivity implements OnLoadCompleteImg, RewardedVideoAdListener {

    /**
     * Link chosen by the last tapped host button, or the page URL when the fab is tapped. Every
     * resolver and player path below reads this field, so it must be set before
     * logicToSeePublisher or playMovie is called.
     */
    public String URL;
    private MediaMetadata videoMetadata;
    /**
     * Indices taken from the launching intent. Besides selecting dataMovies, they are forwarded as
     * received to the in-app player in goToExoPLayer.
     */
    private Integer i;
    private Integer j;
    public ProgressBar loading;
    /**
     * Same object as this, used as the Context inside anonymous listeners and when creating
     * CheckLinks.
     */
    private DetailsActivity ROOT;
    private MovieCarruselStructure dataMovies;
    /**
     * Shared by showLoadingWindow and loadChromeCastData. dlg holds the dialog currently showing,
     * which the link callbacks update with progress and dismiss on success.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dlg;
    Tracker mTracker;
    public TextView error;
    private InterstitialAd interstitialAd;
    /**
     * Regex that String.matches checks against the whole URL. A match makes each link resolver
     * pass the movie's token to CheckLinks.
     */
    private final String exp1 = ".{1,}[.]chomikuj[.].{1,}";
    /**
     * Latest player-choice popup from startvideo, kept so its own buttons and onBackPressed can
     * dismiss it.
     */
    private PopupWindow popupWindow;
    private Boolean havelink = false;
    /**
     * Takes havelink's value when the object is built, so it starts false. No code here assigns
     * either field later, which makes setPlayButtons take the server's url.
     */
    private Boolean rapidworks = havelink;
    /**
     * Number of refused play attempts. logicToSeePublisher lets playback through once it exceeds
     * 2, and nothing here resets it while the activity lives.
     */
    private Integer counterPublish = 0;
    private ScrollView scrollView;

    private ConstraintLayout layout;

    private RewardedVideoAd mRewardedVideoAd;

    private  FloatingActionButton fab;

    /**
     * Host buttons start hidden in onCreate. setUiButtons reveals each one whose substring appears
     * in a link and tags it with that link's index.
     */
    public FloatingActionButton stream;
    public FloatingActionButton openload;
    public FloatingActionButton vidlox;
    public FloatingActionButton bitporno;
    public FloatingActionButton premium;
    public FloatingActionButton fembed;
    private FloatingActionButton rapid;
    public FloatingActionButton uqload;
    public FloatingActionButton gounlimited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The rewarded ad is requested right away so it may be loaded by the time the user taps
        // play. logicToSeePublisher offers it only when isLoaded is true.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        WebView web = (WebView)findViewById(R.id.web);
        web.setVisibility(View.INVISIBLE);


        ROOT = this;
        fab = (FloatingActionButton) findViewById(R.id.fab);
        premium = (FloatingActionButton) findViewById(R.id.premium);
        bitporno = (FloatingActionButton) findViewById(R.id.jetload);
        vidlox = (FloatingActionButton) findViewById(R.id.vidlox);
        openload = (FloatingActionButton) findViewById(R.id.openload);
        stream = (FloatingActionButton) findViewById(R.id.streammango);
        fembed = (FloatingActionButton) findViewById(R.id.fembed);
        rapid = (FloatingActionButton) findViewById(R.id.rapid);
        uqload = (FloatingActionButton) findViewById(R.id.uqload);
        loading = (ProgressBar) findViewById(R.id.progressbar_system);
        error = (TextView) findViewById(R.id.error);
        gounlimited = (FloatingActionButton) findViewById(R.id.very);
        // On API 26 and above the icons come from drawable resources, and below that from mipmap
        // ones, so both resource sets need each of these names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            premium.setImageResource(R.drawable.premium);
            bitporno.setImageResource(R.drawable.jetload);
            vidlox.setImageResource(R.drawable.vidlox);
            openload.setImageResource(R.drawable.oload);
            stream.setImageResource(R.drawable.streammango);
            fembed.setImageResource(R.drawable.fembed);
            uqload.setImageResource(R.drawable.uqload);
            rapid.setImageResource(R.drawable.rapid);
            gounlimited.setImageResource(R.drawable.very);
        } else {
            premium.setImageResource(R.mipmap.premium);
            bitporno.setImageResource(R.mipmap.jetload);
            vidlox.setImageResource(R.mipmap.vidlox);
            openload.setImageResource(R.mipmap.oload);
            stream.setImageResource(R.mipmap.streammango);
            fembed.setImageResource(R.mipmap.fembed);
            uqload.setImageResource(R.mipmap.uqload);
            rapid.setImageResource(R.mipmap.rapid);
            gounlimited.setImageResource(R.mipmap.very);
        }

        // Everything starts hidden. The fab and host buttons appear only through setUiButtons, and
        // the error text only when the server check fails or says no.
        premium.setVisibility(View.GONE);
        bitporno.setVisibility(View.GONE);
        vidlox.setVisibility(View.GONE);
        openload.setVisibility(View.GONE);
        stream.setVisibility(View.GONE);
        fembed.setVisibility(View.GONE);
        uqload.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        rapid.setVisibility(View.GONE);
        gounlimited.setVisibility(View.GONE);


        // getInt returns 0 for a missing key. A j of 0 or more picks carousel entry j in row i of
        // LIST_DATA, -1 picks entry i of CARRUSEL, and -2 picks entry i of MOVIES; for example,
        // i=3 and j=-1 shows CARRUSEL.get(3). Any other j, or a null list, leaves dataMovies null.
        i = getIntent().getExtras().getInt("i");
        j = getIntent().getExtras().getInt("j");
        if (j > -1 && Data.LIST_DATA != null) {
            dataMovies = Data.LIST_DATA.get(i).getCarruselList().get(j);

        } else if (j == -1 && Data.CARRUSEL != null) {
            dataMovies = Data.CARRUSEL.get(i);
        } else if (j == -2 && Data.MOVIES != null) {
            dataMovies = Data.MOVIES.get(i);
        }
        // The lists are gone when the app is started again on this screen; it closes then.
        if (dataMovies == null) {
            finish();
            return;
        }

        // A monetized movie whose links are not yet tested is checked by the server first, which
        // leaves the progress bar up and every button hidden until it answers. Any other movie
        // builds its buttons from the stored links at once.
        ArrayList<String> optionsUrl = dataMovies.getOptionsurl();
        Boolean testLinkStatus = dataMovies.getTest_links();
        if (dataMovies.getMonetize() && !testLinkStatus) {
            setPlayButtons(optionsUrl);
        } else {
            setUiButtons(optionsUrl);
        }


        // The fab plays the movie's page URL instead of a host link, still through the ad and
        // retry gate. mTracker is set only at the end of onCreate, which finishes before any click
        // can arrive.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Clic")
                        .setAction("DefaultRepro SimpleDetail")
                        .build());
                URL = dataMovies.getWebpage_url();
                logicToSeePublisher();

            }

        });

        scrollView = (ScrollView) findViewById(R.id.scrollView2);
        scrollView.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeRight() {

            }

            public void onSwipeLeft() {

            }

            public void onSwipeTop() {


            }

            public void onSwipeBottom() {

            }

        });

        layout = (ConstraintLayout) findViewById(R.id.container);


            // A bitmap the movie already holds is used directly. Otherwise Glide downloads the
            // poster and sets the background when it arrives, so the screen first appears without
            // it.
            Bitmap backbmp =   dataMovies.getPosterbmp();
            if(backbmp != null) {
                BitmapDrawable draw = new BitmapDrawable(getResources(), backbmp);
                layout.setBackground(draw);
            }else {
                GlideApp.with(this)
                        .asBitmap()
                        .load(dataMovies.getUrlposter())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                BitmapDrawable draw = new BitmapDrawable(getResources(), resource);
                                layout.setBackground(draw);

                            }


                        });
            }


        TextView sinopsis = (TextView) findViewById(R.id.sinopsis);
        sinopsis.setText(dataMovies.getSinopsis());

        TextView category1 = (TextView) findViewById(R.id.category_txt);
        String concat = "";
        // Joins the categories with " | " and no trailing separator: ["Drama", "Acción"] becomes
        // "Drama | Acción", and an empty list leaves the text empty. The loop variable shadows the
        // field i.
        for (int i = 0; i < dataMovies.getCategory().size(); i++) {
            if (i < dataMovies.getCategory().size() - 1)
                concat = concat + dataMovies.getCategory().get(i) + " | ";
            else
                concat = concat + dataMovies.getCategory().get(i);
        }
        category1.setText(concat);


        final TextView duration = (TextView) findViewById(R.id.duration);
        TextView counter = (TextView) findViewById(R.id.counter);
        TextView date = (TextView) findViewById(R.id.date);
        TextView title = (TextView) findViewById(R.id.title_t);
        title.setText(dataMovies.getTitle());

        String textcount = "";
        // The singular is used only for exactly one view: 1 gives "1 Vista", while 0 or 5 give "0
        // Vistas" or "5 Vistas".
        if (dataMovies.getCount() == 1) {
            textcount = " Vista";
        } else
            textcount = " Vistas";
        counter.setText(dataMovies.getCount() + textcount);
        date.setText("Fecha: " + dataMovies.getDate());
        duration.setText(dataMovies.getDuration());

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // Assigned last, so nothing earlier in onCreate may send events through mTracker.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Image~" + DetailsActivity.class.getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }


    @Override
    protected void onDestroy() {
        // Releases the rewarded ad instance obtained in onCreate before the activity goes away.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Offers the rewarded ad in a centered popup. Watching it leads to onRewarded, which marks the
     * movie unlocked and starts playback, while cancel only closes the popup without playing.
     */
    private void displayPopup() {

        LayoutInflater inflater =
                (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.olversionvideorewarded, null);
        final PopupWindow popu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button txtvideo = (Button) view.findViewById(R.id.view);
        Button txtcancel = (Button) view.findViewById(R.id.cancel);
        txtvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRewardedVideoAd.show();
                popu.dismiss();
            }
        });

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu.dismiss();
            }
        });

        popu.showAtLocation(layout, Gravity.CENTER, 0, 0);

    }

    /**
     * Decides whether a tap plays. The ad popup comes first, and only when an ad is loaded, the
     * movie is monetized, has tested links, still wants the reward video and the user is not VIP.
     * Otherwise playback goes ahead if the reward was earned, the movie is not monetized, the user
     * is VIP, or more than two attempts were already refused. For example, on a monetized movie
     * with no ad ready and no reward, a non-VIP user's taps one to three show "intento 1 de 3"
     * through "3 de 3", and the fourth tap plays.
     */
    private void logicToSeePublisher() {

        Boolean loadadvideo = mRewardedVideoAd.isLoaded();
        Boolean isMonetize = dataMovies.getMonetize();
        Boolean testlinks = dataMovies.getTest_links();
        Boolean tovideo = dataMovies.getViewrewarmovie();
        Boolean isnotvip = !UserData.ISVIP;

        Boolean logiccondition = loadadvideo && (isMonetize && testlinks && tovideo && isnotvip);

        if (logiccondition) {
            displayPopup();
        } else if (dataMovies.getViewrewarstatus()) {
            playMovie();
        } else if (!dataMovies.getMonetize()) {
            playMovie();
        } else if (UserData.ISVIP) {
            playMovie();
        } else if (counterPublish > 2) {
            playMovie();
        } else {
            counterPublish = counterPublish + 1;

            Toast.makeText(DetailsActivity.this, "Espere  un momento, intento " + counterPublish + " de 3", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The ad unit id comes from the id_bonificado string resource. onRewardedVideoAdClosed calls
     * this again so a fresh ad can load after each showing.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.id_bonificado),
                new AdRequest.Builder().build());
    }


    /**
     * Sends the page URL and each link, keyed by the host substring it contains, to the check
     * endpoint, then rebuilds the buttons from the list it returns. A link that matches several
     * substrings is sent under each key; for example, an "openloadpremium" link goes under both
     * "oload" and "openloadpremium".
     */
    private void setPlayButtons(final ArrayList<String> option) {

        final ArrayList<String> urls = new ArrayList<String>();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        param.add("position", "0");
        param.add("url", dataMovies.getWebpage_url());
        for (int i = 0; i < option.size(); i++) {
            if (option.get(i).contains("vidlox")) {
                param.add("vidlox", option.get(i));
            }

            if (option.get(i).contains("fembed")) {
                param.add("fembed", option.get(i));
            }

            if (option.get(i).contains("uqload")) {
                param.add("uqload", option.get(i));
            }

            if (option.get(i).contains("cuevana")) {
                param.add("cuevana", option.get(i));
            }


            if (option.get(i).contains("openload")) {
                param.add("oload", option.get(i));
            }

            if (option.get(i).contains("mango")) {
                param.add("mango", option.get(i));
            }

            if (option.get(i).contains("gounlimited")) {
                param.add("gounlimited", option.get(i));
            }

            if (option.get(i).contains("openloadpremium")) {
                param.add("openloadpremium", option.get(i));

            }

            if (option.get(i).contains("bitporno")) {
                param.add("bitporno", option.get(i));
            }


        }

        String url = "https://media-api.example/checklinks";


        client.post(url, param, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                try {
                    JSONArray resp = response.getJSONArray("links");
                    Boolean testLinksStatus = response.getBoolean("test_links");
                    String checked_position = response.getString("position");

                    // This local j shadows the field j, so the value forwarded to the player stays
                    // the one from the intent.
                    Integer j = Integer.parseInt(checked_position);



                    String webpageUrl = dataMovies.getWebpage_url();

                    // rapidworks is false, so the server's url replaces the stored page URL, which
                    // is what the fab plays afterwards.
                    if (!rapidworks) {
                        webpageUrl = response.getString("url");
                    }

                    Boolean changeURlMonetizeLinks = response.getBoolean("monetize");
                    Boolean changeLinksStatus = response.getBoolean("mainurl");

                    // The movie's stored URL and test flag are updated before mainurl is checked,
                    // so they persist on the shared movie object even when mainurl is false.
                    dataMovies.setWebpage_url(webpageUrl);

                    dataMovies.setTest_links(testLinksStatus);

                    // An unreadable entry is skipped rather than aborting the list. A missing
                    // top-level key, by contrast, aborts the whole update and, like a failed
                    // request, shows the error text with every button hidden.
                    for (int i = 0; i < resp.length(); i++) {

                        try {

                            String line = resp.getString(i);
                            urls.add(line);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // The returned links replace the movie's list only when mainurl is true.
                    // Storing them before setUiButtons keeps the button tags, which index into
                    // getOptionsurl, aligned with urls. When mainurl is false, the progress bar
                    // gives way to the error text and no buttons appear.
                    if (changeLinksStatus) {
                        dataMovies.setOptionsurl(urls);
                        fab.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                        setUiButtons(urls);
                    } else {
                        loading.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Sends the parse error down this handler's failure path, so the progress bar
                    // is hidden and the error text shown.
                    onFailure(statusCode, headers, e, response);

                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                loading.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the fab, hides the progress bar and reveals one button per host substring found in the
     * links; a null list leaves only the fab. Each tag is the index of a link, and the click
     * handler looks that index up in dataMovies.getOptionsurl(), so the list passed here must be
     * the one stored on the movie.
     */
    private void setUiButtons(final ArrayList<String> option) {
        fab.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        if (option != null) {

            for (int i = 0; i < option.size(); i++) {

                // When several links contain the same substring, the later one overwrites the tag:
                // the links [x.vidlox/a, y.vidlox/b] leave vidlox tagged 1.
                final int position = i;

                if (option.get(i).contains("vidlox")) {
                    vidlox.setVisibility(View.VISIBLE);
                    vidlox.setTag(position);
                    vidlox.setOnClickListener(null);
                    vidlox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Integer position = (Integer) vidlox.getTag();
                            URL = dataMovies.getOptionsurl().get(position);
                            logicToSeePublisher();

                        }
                    });
                }

                if (option.get(i).contains("bitporno")) {
                    bitporno.setVisibility(View.VISIBLE);
                    bitporno.setTag(position);
                    bitporno.setOnClickListener(null);
                    bitporno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Integer position = (Integer) bitporno.getTag();

                            if (position == null) return;
                            URL = dataMovies.getOptionsurl().get(position);
                            logicToSeePublisher();

                        }
                    });
                }

                // An "openloadpremium" link also contains "openload", so it reveals both the
                // premium button and the plain one with the same index.
                if (option.get(i).contains("openloadpremium")) {
                    premium.setVisibility(View.VISIBLE);
                    premium.setTag(position);
                    premium.setOnClickListener(null);
                    premium.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Integer position = (Integer) premium.getTag();
                            if (position == null) return;
                            URL = dataMovies.getOptionsurl().get(position);
                            logicToSeePublisher();

                        }
                    });
                }

                if (option.get(i).contains("uqload")) {
                    uqload.setVisibility(View.VISIBLE);
                    uqload.setTag(position);
                    uqload.setOnClickListener(null);
                    uqload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            URL = dataMovies.getOptionsurl().get((Integer) uqload.getTag());
                            logicToSeePublisher();

                        }
                    });
                }


                if (option.get(i).contains("cuevana")) {
                    rapid.setVisibility(View.VISIBLE);
                    rapid.setTag(position);
                    rapid.setOnClickListener(null);
                    rapid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Integer pos = (Integer) rapid.getTag();
                            URL = dataMovies.getOptionsurl().get(pos);
                            logicToSeePublisher();


                        }
                    });
                }


                if (option.get(i).contains("fembed")) {
                    fembed.setVisibility(View.VISIBLE);
                    fembed.setTag(position);
                    fembed.setOnClickListener(null);
                    fembed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            URL = dataMovies.getOptionsurl().get((Integer) fembed.getTag());
                            logicToSeePublisher();


                        }
                    });
                }

                // This button and the two after it call playMovie directly, skipping the ad and
                // retry gate that the other hosts go through.
                if (option.get(i).contains("openload")) {
                    openload.setVisibility(View.VISIBLE);
                    openload.setTag(position);
                    openload.setOnClickListener(null);
                    openload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            URL = dataMovies.getOptionsurl().get((Integer) openload.getTag());
                            playMovie();

                        }
                    });
                }

                if (option.get(i).contains("streamango")) {
                    stream.setVisibility(View.VISIBLE);
                    stream.setTag(position);
                    stream.setOnClickListener(null);
                    stream.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            URL = dataMovies.getOptionsurl().get((Integer) stream.getTag());
                            playMovie();

                        }
                    });
                }

                if (option.get(i).contains("gounlimited")) {
                    gounlimited.setVisibility(View.VISIBLE);
                    gounlimited.setTag(position);
                    gounlimited.setOnClickListener(null);
                    gounlimited.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            URL = dataMovies.getOptionsurl().get((Integer) gounlimited.getTag());
                            playMovie();

                        }
                    });
                }


            }
        }
    }

    /**
     * With an active cast session the link is resolved and sent to the receiver. Otherwise a popup
     * offers the local and external players.
     */
    private void playMovie() {
        if (UserData.isCastSession && UserData.mCastSession != null) {
            loadChromeCastData();
        } else {
            startvideo();
        }
    }


    /**
     * Builds the player-choice popup. The external-player button is shown only when that app's
     * package is installed. The cast-app button resolves the link and hands it over when that app
     * is installed, or opens DownloadWebVideoCaster when it is not, and the in-app player button
     * needs no resolution.
     */
    private void startvideo() {


        LayoutInflater inflater =
                (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.options, null);
        popupWindow =
                new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Button exoplayer = (Button) view.findViewById(R.id.exobtn);
        final Button vlc = (Button) view.findViewById(R.id.ver);
        final Button dlna = (Button) view.findViewById(R.id.dlna);
        // Hidden by default, so the external-player choice appears only when its package is found
        // below.
        vlc.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }

        // The tracking event is sent when the option is offered, before any tap.
        if (isAppInstalled("org.videolan.vlc", "vlc")) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("VLC Click")
                    .build());
            vlc.setVisibility(View.VISIBLE);
            vlc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog is created before resolution starts, because the
                    // resolver's progress callback writes into dlg.
                    showLoadingWindow();
                    popupWindow.dismiss();
                    getTheLink();
                }
            });
        }

        if (isAppInstalled("com.instantbits.cast.webvideo", "webvideo")) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("webvideocast Click")
                    .build());
            dlna.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingWindow();
                    popupWindow.dismiss();
                    getTheLinkDLNA();
                }
            });
        } else {
            dlna.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    openActivityForDownloadWebVideoCaster();
                }
            });
        }


        exoplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                goToExoPLayer();
            }
        });

        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("ExoPlayer")
                .build());
    }


    private void openActivityForDownloadWebVideoCaster() {
        Intent i = new Intent(this, DownloadWebVideoCaster.class);

        startActivity(i);
    }

    /**
     * Resolves URL through CheckLinks and passes the final link, with the movie title, to
     * startWebCaster. The dialog from showLoadingWindow shows progress and closes on success.
     */
    private void getTheLinkDLNA() {

        CheckLinks instance = new CheckLinks(ROOT, URL);
        // set the listener here to start the link process
        instance.setLoladUrl(new OnLoadUrl() {
            public void onLoadUrl(String url, String data) {
                if (dlg != null) dlg.dismiss();

                startWebCaster(url, dataMovies.getTitle());
            }


            public void onLoadProgess(String progess) {
                dlg.setMessage("Cargando: " + progess);
            }
        });
        // A whole-URL match against exp1 decides whether the movie token is sent along.
        if (URL.matches(exp1)) {

            instance.loadUrlLink(dataMovies.getToken());

        } else
            instance.loadUrlLink();

    }

    /**
     * Creates and shows the "Obteniendo Enlace" dialog in dlg, using the Material alert theme on
     * API 21 and above. Callers must run it before resolution so progress updates have a dialog to
     * write to.
     */
    private void showLoadingWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(ROOT, android.R.style.Theme_Material_Dialog_Alert);

        } else {
            builder = new AlertDialog.Builder(ROOT);
        }
        dlg = builder.setTitle("Obteniendo Enlace")
                .setMessage("Espere por favor. ")
                .show();
    }

    /**
     * Opens the resolved link as video/mp4 with any app that handles it. When the only handler is
     * the gallery app, or there is none, a toast suggests installing a player and nothing starts.
     * Request code 42 makes onActivityResult report the view.
     */
    private void startVLC(String url, String title) {

        Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
        vlcIntent.setDataAndType(Uri.parse(url), "video/mp4");
        List list = getPackageManager().queryIntentActivities(vlcIntent, 0);
        if (list.size() == 1 && ((ResolveInfo) list.get(0)).activityInfo.packageName.equals("com.android.gallery3d")) {
            Toast.makeText(ROOT, "No existe un reproductor compatible en su dispositivo descargue uno de la play store, le sugerimos VLC", Toast.LENGTH_LONG).show();
            return;
        } else if (list.size() == 0) {
            Toast.makeText(ROOT, "No existe un reproductor en su dispositivo descargue uno de la play store, le sugerimos VLC", Toast.LENGTH_LONG).show();
        } else {
            startActivityForResult(vlcIntent, 42);
        }


    }

    /**
     * Targets one package explicitly, which is reached only from getTheLinkDLNA after
     * isAppInstalled found that package. It reports back through request code 42, like startVLC,
     * and the position extra is passed as a long.
     */
    private void startWebCaster(String url, String title) {

        Uri parsedUri = Uri.parse(url);
        Intent webvideoIntent = new Intent(Intent.ACTION_VIEW);
        webvideoIntent.setPackage("com.instantbits.cast.webvideo");
        webvideoIntent.setDataAndType(parsedUri, "application/mp4");

        webvideoIntent.putExtra("title", title);
        webvideoIntent.putExtra("from_start", true);
        webvideoIntent.putExtra("position", 90000l);
        startActivityForResult(webvideoIntent, 42);

    }

    /**
     * Resolves the link the same way as getTheLinkDLNA, but the result goes to startVLC and the
     * progress text is shown without the "Cargando" prefix.
     */
    private void getTheLink() {

        CheckLinks instance = new CheckLinks(ROOT, URL);
        // set the listener here to start the link process
        instance.setLoladUrl(new OnLoadUrl() {
            public void onLoadUrl(String url, String data) {

                if (dlg != null) dlg.dismiss();
                startVLC(url, dataMovies.getTitle());
            }


            public void onLoadProgess(String progess) {
                dlg.setMessage(progess);
            }
        });
        if (URL.matches(exp1)) {

            instance.loadUrlLink(dataMovies.getToken());

        } else
            instance.loadUrlLink();

    }


    /**
     * Passes the unresolved URL together with the token, id and player path, so no loading dialog
     * is needed here. i and j are forwarded as received.
     */
    private void goToExoPLayer() {

        Intent intent = new Intent(this, JiaoVideoPlayer.class);
        intent.putExtra("poster", dataMovies.getUrlposter());
        intent.putExtra("i", i);
        intent.putExtra("j", j);
        intent.putExtra("id", dataMovies.getId());
        intent.putExtra("realpath", dataMovies.getReproductor());
        intent.putExtra("url", URL);
        intent.putExtra("title", dataMovies.getTitle());
        intent.putExtra("token", dataMovies.getToken());
        startActivity(intent);

    }

    /**
     * Both external-player paths use request code 42, and any result code, including a cancel,
     * triggers the two server updates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 42) {
            updateMovies();
            updateCounter();
        }
    }

    /**
     * Sends a PATCH carrying the user token header and the movie id. The empty handler means the
     * response and any failure are ignored.
     */
    private void updateMovies() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        client.addHeader("authorization", UserData.token);
        param.add("idmovie", dataMovies.getId());
        client.patch("https://media-api.example/addmovieuser", param, new JsonHttpResponseHandler() {
        });
    }

    /**
     * Same request shape as updateMovies, sent to the counter endpoint. Its response is likewise
     * ignored.
     */
    private void updateCounter() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        client.addHeader("authorization", UserData.token);
        param.add("idmovie", dataMovies.getId());
        client.patch("https://media-api.example/updatecounter", param, new JsonHttpResponseHandler() {
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is turned into false.
     */
    public boolean isAppInstalled(String uri, String targetphone) {


        try {

            getPackageManager().getPackageInfo("" + uri, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Closes the player-choice popup first so it is not left attached to the window of a finishing
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (this.popupWindow != null)
            this.popupWindow.dismiss();
        super.onBackPressed();
        finish();
    }

    /**
     * Resolves URL and loads it on the current cast session.
     */
    private void loadChromeCastData() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Repro")
                .setAction("Smart tv or chromecast")
                .build());

        // Same dialog as showLoadingWindow, built inline. The resolution callbacks below update
        // and dismiss it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(ROOT, android.R.style.Theme_Material_Dialog_Alert);

        } else {
            builder = new AlertDialog.Builder(ROOT);
        }
        dlg = builder.setTitle("Obteniendo Enlace")
                .setMessage("Espere por favor. ")

                .show();


        // The title goes in under both the standard key and a plain "TITLE" key, with the poster
        // as the image. The metadata is built before resolution, so the callback only adds the
        // stream URL.
        videoMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        videoMetadata.putString(MediaMetadata.KEY_TITLE, dataMovies.getTitle());
        videoMetadata.putString("TITLE", dataMovies.getTitle());
        videoMetadata.addImage(new WebImage(Uri.parse(dataMovies.getUrlposter())));

        CheckLinks instance = new CheckLinks(ROOT, URL);
        // set the listener here to start the link process
        instance.setLoladUrl(new OnLoadUrl() {


            public void onLoadUrl(String url, String data) {
                if (dlg != null) dlg.dismiss();
                String mimeType = "video/mp4";
                int mtype = MediaInfo.STREAM_TYPE_BUFFERED;
                // Links containing "m3u8" are sent as HLS with the mpegurl content type, and
                // anything else as video/mp4. Both stay buffered streams.
                if (url.contains("m3u8")) {
                    mimeType = "application/x-mpegurl";
                    mtype = MediaInfo.STREAM_TYPE_BUFFERED;
                }

                MediaInfo mMediaInfo = new MediaInfo.Builder(url)
                        .setStreamType(mtype)
                        .setContentType(mimeType)
                        .setMetadata(videoMetadata)
                        .build();
                // The session is read again here, when resolution ends, not when playMovie checked
                // it.
                final RemoteMediaClient remoteMediaClient = UserData.mCastSession.getRemoteMediaClient();

                // The first status update opens the expanded controls, and the listener then
                // removes itself so later updates do not open that screen again.
                remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
                    @Override
                    public void onStatusUpdated() {
                        Intent intent = new Intent(DetailsActivity.this, ExpandedControlsActivity.class);
                        startActivity(intent);
                        remoteMediaClient.removeListener(this);
                    }

                    @Override
                    public void onMetadataUpdated() {

                    }

                    @Override
                    public void onQueueStatusUpdated() {

                    }

                    @Override
                    public void onPreloadStatusUpdated() {

                    }

                    @Override
                    public void onSendingRemoteMediaRequest() {

                    }

                    @Override
                    public void onAdBreakStatusUpdated() {

                    }
                });

                // Autoplay is on and playback starts at position 0.
                remoteMediaClient.load(mMediaInfo, true, 0);
            }


            public void onLoadProgess(String progess) {
                dlg.setMessage("Cargando: " + progess);
            }
        });

        if (URL.matches(exp1)) {

            instance.loadUrlLink(dataMovies.getToken());

        } else
            instance.loadUrlLink();
    }

    /**
     * Sets the loaded bitmap as the background of the given view, which must be a ConstraintLayout
     * or the cast fails. The other two image callbacks do nothing here.
     */
    @Override
    public void OnLoadCompleteImgresult(View v, int i, Bitmap b) {
        ConstraintLayout ll = (ConstraintLayout) v;
        Drawable dr = new BitmapDrawable(getResources(), b);
        ll.setBackground(dr);


    }

    @Override
    public void OnloadCompleteImgResult(ImageView v, int i, Bitmap b) {

    }

    @Override
    public void OnloadCompleteImgResult(ImgViewAnimation v, int i, RecyclerView.ViewHolder holder, Bitmap b) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Requests a new ad once the shown one closes, so isLoaded can become true again for the next
     * tap.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Marking the reward as earned makes logicToSeePublisher play directly from now on. The
        // dialog title is the reward amount and type, such as "10 coins". OK clears viewrewarmovie
        // and starts playback with the URL from the tap that showed the ad.
        dataMovies.setViewrewarstatus(true);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("" + reward.getAmount() + " " + reward.getType());
        builder.setPositiveButton("Ok!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dataMovies.setViewrewarmovie(false);
                playMovie();
            }
        });
        builder.show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int error) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // Also marks the reward as earned when the video finishes, so a later tap plays even if
        // the reward dialog was dismissed without OK.
        dataMovies.setViewrewarstatus(true);
    }
}
