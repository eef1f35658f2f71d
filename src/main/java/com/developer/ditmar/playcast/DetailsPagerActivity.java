/*
 * Shows a swipeable detail page for each title in one shared list and lets the user pick a hosting
 * link to play. onCreate chooses the list: a movie carousel by index, or the series list when the
 * index is -1. It puts that list into the static PARTIAL_LIST, which both the pager adapter and
 * the static PlaceholderFragment read by position. For the page on screen, OBJSTRUCTURE holds the
 * current item; its stored links either become buttons at once through setUiButtons, or first go
 * to a link-check service through setPlayButtons, whose reply replaces them. A tap stores the
 * chosen link in URL, usually passes the rewarded-ad gate in logicToSeePublisher, and ends in
 * playMovie, which hands off to the in-app player, a cast device or an options popup for external
 * apps, after which the view is reported through updateMovies and updateCounter.
 */
package com.developer.ditmar.playcast;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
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
 * The activity is its own rewarded-video listener: onRewarded and onRewardedVideoCompleted mark
 * the current item as rewarded, and onRewardedVideoAdClosed requests the next ad so the gate can
 * offer one again.
 */
public class DetailsPagerActivity extends AppCompatActivity  implements RewardedVideoAdListener {

    /**
     * Pattern tested with String.matches, which must cover the whole URL; each .{1,} part needs at
     * least one character before and after the dotted segment. When a link matches, the item's
     * token is passed to the link resolver.
     */
    private final String exp1 =".{1,}[.]chomikuj[.].{1,}";
    //Listas
    private static Integer listIndex;
    /**
     * Starting page from the intent extra "j". Like the list fields it is static, so it is shared
     * by every instance of this activity and by the static fragment class.
     */
    private static Integer pageIndex ;
    /**
     * List backing the pager; PlaceholderFragment and SectionsPagerAdapter read it by page
     * position, so it must be set before setContentView and the adapter create pages. The
     * link-check reply also writes back into its items by position.
     */
    private static ArrayList<MovieCarruselStructure> PARTIAL_LIST;
    //Ui elements
    private FloatingActionButton fab;
    public FloatingActionButton premium;
    public FloatingActionButton mystream;
    public FloatingActionButton streamsb;
    public FloatingActionButton openload;
    public FloatingActionButton stream;
    public FloatingActionButton fembed;
    public FloatingActionButton gounlimited;
    public FloatingActionButton uqload;
    private FloatingActionButton rapid;
    public  ProgressBar loading;
    public  TextView error;
    //Variables para realizar peticiones
    public  String URL;
    private AlertDialog.Builder builder;
    private AlertDialog dlg;
    Boolean havelink=false,rapidworks=false;
    /**
     * Item of the page on screen, replaced on every page change. Click handlers, ad callbacks and
     * the cast and player hand-offs read it when they run, not when they were created.
     */
    private static MovieCarruselStructure OBJSTRUCTURE;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private  PopupWindow popupWindow;
    /**
     * Endpoint that updateCounter patches, chosen in onCreate so movie and series views go to
     * different counters; TYPE is passed to the in-app player in the same way.
     */
    private String SERVICE;
    private String TYPE;
    /**
     * Counts taps refused by the gate. It is never reset, so the count carries across page changes
     * for as long as this activity instance lives.
     */
    private Integer counterPublish = 0;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitialAd;
    Tracker mTracker;

    /**
     * Built in loadChromeCastData before the link is resolved, and read later by the resolver
     * callback when it builds the MediaInfo.
     */
    private MediaMetadata videoMetadata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        // getInt returns 0 when an extra is absent, so a missing "i" selects the first movie
        // carousel, not the series list.
        listIndex = getIntent().getExtras().getInt("i");
        pageIndex = getIntent().getExtras().getInt("j");
        // -1 marks the series list; any other value indexes Data.LIST_DATA. Only the movie branch
        // checks for missing data. When the data is missing, a toast is shown and the activity
        // finishes before inflating any layout, and the return keeps the rest of onCreate from
        // touching the pager.
        if(listIndex!=-1) {
            if (Data.LIST_DATA!= null) {
                PARTIAL_LIST = Data.LIST_DATA.get(listIndex).getCarruselList();
                SERVICE = "https://backend.example/updatecounter";
                TYPE = "movie";
            }else{
                Toast.makeText(this,"Al parecer los datos no se cargarón reinicie la aplicación y espere a que las portadas se carguen ",Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }else {

           PARTIAL_LIST = Data.SERIES_CARRUSEL;
           SERVICE = "https://backend.example/countseries";
           TYPE = "serie";
        }

        // The rewarded ad is requested at once, so isLoaded can already be true when the user
        // first taps a link and logicToSeePublisher checks it.
        mRewardedVideoAd =  MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();




        setContentView(R.layout.activity_details_pager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The adapter is attached before setCurrentItem so the requested page exists; its page
        // count comes from PARTIAL_LIST.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // pageIndex is the position of the title the user opened, so the pager starts on it
        // instead of page 0.
        mViewPager.setCurrentItem(pageIndex);


        fab = (FloatingActionButton)findViewById(R.id.fab);
        premium = (FloatingActionButton)findViewById(R.id.premium);
        mystream = (FloatingActionButton)findViewById(R.id.jetload);
        streamsb = (FloatingActionButton)findViewById(R.id.vidlox);
        openload = (FloatingActionButton)findViewById(R.id.openload);
        stream = (FloatingActionButton)findViewById(R.id.streammango);
        fembed = (FloatingActionButton)findViewById(R.id.fembed);
        gounlimited = (FloatingActionButton)findViewById(R.id.very);
        uqload = (FloatingActionButton)findViewById(R.id.uqload);
        loading = (ProgressBar)findViewById(R.id.progressbar_system);
        error = (TextView)findViewById(R.id.error);
        rapid = (FloatingActionButton)findViewById(R.id.rapid);

        // From API 26 on the icons come from drawable resources, on older versions from mipmap
        // resources with the same names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            streamsb.setImageResource(R.drawable.vidlox);
            premium.setImageResource(R.drawable.premium);
            mystream.setImageResource(R.drawable.jetload);
            openload.setImageResource(R.drawable.oload);
            stream.setImageResource(R.drawable.streammango);
            fembed.setImageResource(R.drawable.fembed);
            uqload.setImageResource(R.drawable.uqload);
            rapid.setImageResource(R.drawable.rapid);
            gounlimited.setImageResource(R.drawable.very);
        }else{
            streamsb.setImageResource(R.mipmap.vidlox);
            premium.setImageResource(R.mipmap.premium);
            mystream.setImageResource(R.mipmap.jetload);
            openload.setImageResource(R.mipmap.oload);
            stream.setImageResource(R.mipmap.streammango);
            fembed.setImageResource(R.mipmap.fembed);
            uqload.setImageResource(R.mipmap.uqload);
            rapid.setImageResource(R.mipmap.rapid);
            gounlimited.setImageResource(R.mipmap.very);
        }


         // Every link button starts hidden; setUiButtons reveals only those whose host key appears
         // in the item's link list.
         premium.setVisibility(View.GONE);
         mystream.setVisibility(View.GONE);
        streamsb.setVisibility(View.GONE);
        openload.setVisibility(View.GONE);
        stream.setVisibility(View.GONE);
        fembed.setVisibility(View.GONE);
        gounlimited.setVisibility(View.GONE);
        rapid.setVisibility(View.GONE);
        uqload.setVisibility(View.GONE);

        fab.setVisibility(View.GONE);
        error.setVisibility(View.GONE);







        //onPageChangerListener
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each page change hides all buttons and shows the spinner first. The branch below
                // then matches onCreate: a monetized item whose links are not yet tested goes
                // through the link check, and any other item shows its stored links at once.
                loading.setVisibility(View.VISIBLE);
                fab.setVisibility(View.GONE);
                premium.setVisibility(View.GONE);
                mystream.setVisibility(View.GONE);
                streamsb.setVisibility(View.GONE);
                openload.setVisibility(View.GONE);
                stream.setVisibility(View.GONE);
                fembed.setVisibility(View.GONE);
                uqload.setVisibility(View.GONE);
                error.setVisibility(View.GONE);
                rapid.setVisibility(View.GONE);
                gounlimited.setVisibility(View.GONE);

                // getCurrentItem equals position here. The item is stored in OBJSTRUCTURE before
                // either branch, so the link check and later clicks see the new page.
                OBJSTRUCTURE = PARTIAL_LIST.get(mViewPager.getCurrentItem());
                ArrayList<String> url= OBJSTRUCTURE.getOptionsurl();
                Boolean listo=OBJSTRUCTURE.getTest_links();

                if(OBJSTRUCTURE.getMonetize() && !listo){
                    setPlayButtons(url);
                }else{

                    setUiButtons(url);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The starting page needs the same selection by hand, because the listener was registered
        // after setCurrentItem and gets no callback for that page.
        OBJSTRUCTURE = PARTIAL_LIST.get(mViewPager.getCurrentItem());

        Boolean listo=OBJSTRUCTURE.getTest_links();
        Boolean monetize=OBJSTRUCTURE.getMonetize();
        ArrayList<String> url= OBJSTRUCTURE.getOptionsurl();
        if(monetize  && !listo){
                setPlayButtons(url);
        }else {
           setUiButtons(url);
        }


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Send a screen view.
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Clic").setAction("Default Repro").build());


                // The default button plays the item's main page URL rather than one of the option
                // links, but it still goes through the ad gate.
                URL= OBJSTRUCTURE.getWebpage_url();
                logicToSeePublisher();
            }
        });


        // mTracker is assigned here, after the click handler that uses it is registered; this is
        // fine because clicks only arrive after onCreate returns.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Image~"+"DetailsPagerActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


    }

    @Override
    protected void onDestroy() {

        // Releases the rewarded ad, which was created with this activity as its context and
        // listener.
        if (mRewardedVideoAd != null) mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }


    private void logicToSeePublisher(){


        // The ad is offered only when one is loaded, the item is monetized, its links have been
        // tested, its viewrewarmovie flag is set, and the user is not VIP. If any of these is
        // false, the later branches decide whether the tap plays.
        Boolean allowseeped = mRewardedVideoAd.isLoaded()
                && OBJSTRUCTURE.getMonetize() && OBJSTRUCTURE.getTest_links() &&
                OBJSTRUCTURE.getViewrewarmovie() && !UserData.ISVIP;


        //Mostrar video publicitario
        if(allowseeped){
            // Playback does not start here. It follows from onRewarded once the ad has been
            // watched, and cancelling the popup leaves the tap without effect.
            displayPopup();

            //si no se ha visualizado latpeticion de play debe  realizarse
        }else if(OBJSTRUCTURE.getViewrewarstatus()){


            // The reward callbacks set this flag, so after one watched ad every later tap on this
            // item plays without another ad.
            playMovie();
            //video permitido
        }else if(!OBJSTRUCTURE.getMonetize()){

            playMovie();
        }else if(UserData.ISVIP){

            playMovie();


        }else if(counterPublish > 2 ){

            // Example: on a monetized, unrewarded item with no ad loaded, the first three taps
            // raise counterPublish to 1, 2 and 3 and only show the toast; the fourth tap sees 3 >
            // 2 and plays.
            playMovie();

        }else {

           counterPublish +=1;

           Toast.makeText(this,"Espere  un momento, intento "+counterPublish+" de 3",Toast.LENGTH_LONG).show();


        }

    }




    private void loadRewardedVideoAd() {
        // The ad unit id comes from string resources; success or failure arrives through this
        // activity's listener callbacks.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.id_bonificado), new AdRequest.Builder().build());
    }

    /**
     * Sends the current item's page URL and each option link to the link-check service. Each link
     * is keyed by every host substring it contains, since the tests are independent, so one link
     * can be sent under several keys. The reply replaces the item's URL, test flag and option
     * list. Until the reply or a failure arrives, the buttons stay hidden and the spinner keeps
     * turning.
     */
    private void setPlayButtons(ArrayList<String> url){


        // Filled by the reply handler and stored on the item; each call creates its own list, so
        // replies to different requests never share one.
        final ArrayList<String> urllist = new ArrayList<>();
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params  = new RequestParams();
        // The server echoes this position back, and the reply is applied to that index of
        // PARTIAL_LIST. The right item is updated even if the user has paged away meanwhile, but
        // its buttons or error are shown only while its page is still on screen.
        final int asked = mViewPager.getCurrentItem();
        params.add("position",""+asked);
        params.add("url",OBJSTRUCTURE.getWebpage_url());

        for (int i=0;i<url.size();i++){

            if(url.get(i).contains("streamsb")){
                params.add("streamsb",url.get(i));
            }
            if(url.get(i).contains("fembed")){
                params.add("fembed",url.get(i));
            }
            if(url.get(i).contains("uqload")){
                params.add("uqload",url.get(i));
            }
            if(url.get(i).contains("cuevana")){
                params.add("cuevana",url.get(i));
            }
            if(url.get(i).contains("openload")){
                params.add("oload",url.get(i));
            }
            if(url.get(i).contains("mango")){
                params.add("mango",url.get(i));
            }
            if(url.get(i).contains("gounlimited")){
                params.add("gounlimited",url.get(i));
            }
            if(url.get(i).contains("openloadpremium")){
                params.add("openloadpremium",url.get(i));
            }
            if(url.get(i).contains("mystream")){
                params.add("mystream",url.get(i));
            }

        }

        havelink =false;
        client.post("https://backend.example/checklinks", params, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {




                try {


                    String defaulturl = OBJSTRUCTURE.getWebpage_url();
                    // getString, getJSONArray and getBoolean throw JSONException when a key is
                    // missing; the catch below then handles the reply as a failure.
                    String gettedurl = response.getString("url");
                    Log.d("===================>",gettedurl);
                    JSONArray list = response.getJSONArray("links");
                    Boolean listot = response.getBoolean("test_links");
                    // The echoed position, not the page now on screen, picks the item to update.
                    Integer postion = Integer.parseInt(response.getString("position"));
                    Boolean monetize = response.getBoolean("monetize");
                    Boolean mainurl = response.getBoolean("mainurl");

                    PARTIAL_LIST.get(postion).setWebpage_url(gettedurl);
                    // When the service returns test_links as true, a later visit to this page
                    // skips the check and goes straight to setUiButtons, and logicToSeePublisher
                    // may then offer the ad.
                    PARTIAL_LIST.get(postion).setTest_links(listot);


                    // An entry that cannot be read is logged and skipped, so the rest of the list
                    // is still kept.
                    for (int i=0; i < list.length();i++){


                        try{
                            String url = list.getString(i);
                            urllist.add(url);



                        }catch (JSONException e) {
                            e.printStackTrace();


                        }

                    }

                    // The list is stored on the item before setUiButtons runs, because the button
                    // tags index into OBJSTRUCTURE.getOptionsurl(). When mainurl is false only the
                    // error text appears; the spinner hides and no buttons are shown.
                    if(mainurl) {
                        PARTIAL_LIST.get(postion).setOptionsurl(urllist);

                        if (postion == mViewPager.getCurrentItem()) {
                            fab.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);
                            setUiButtons(urllist);
                        }

                    }else if (postion == mViewPager.getCurrentItem()) {
                        loading.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reuses the failure handling: the spinner hides and the error text shows if
                    // the requested page is still on screen.
                    onFailure(statusCode, headers, e, response);
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The check uses asked, the page that sent the request, so a failure for a page
                // the user has already left does not touch the widgets of the page now shown.
                if (asked == mViewPager.getCurrentItem()) {
                    loading.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                }
            }
        });




    }
    /**
     * Shows the default button and one button per host key found in the list, and stores in each
     * button's tag the index of its link. Matching is by substring, so a link that reveals the
     * premium button also reveals the openload button. When several links match one key, the last
     * link's index wins. A null list leaves only the default button visible. Nothing here hides a
     * button, which is why callers hide them all beforehand.
     */
    private void setUiButtons(ArrayList<String> url){

        fab.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        if(url != null){


            for (int i=0;i<url.size();i++){

                if(url.get(i).contains("streamsb")) {


                    streamsb.setVisibility(View.VISIBLE);
                    // The tag is an index into the item's option list. The tag and the list are
                    // both read at tap time, so the list on OBJSTRUCTURE must be the one these
                    // indexes came from; setPlayButtons stores its list on the item before calling
                    // here for that reason.
                    streamsb.setTag(i);
                    streamsb.setOnClickListener(null);
                    streamsb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Integer url_id = (Integer)streamsb.getTag();
                            // Returns quietly if the tag was never set, instead of failing on the
                            // cast.
                            if (url_id == null) { return; }
                            URL=OBJSTRUCTURE.getOptionsurl().get(url_id);
                            logicToSeePublisher();

                        }
                    });

                }
                //mystream
                if(url.get(i).contains("mystream")) {
                    mystream.setVisibility(View.VISIBLE);
                    mystream.setTag(i);
                    mystream.setOnClickListener(null);
                    mystream.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Integer url_id = (Integer)mystream.getTag();
                            if (url_id == null) { return; }
                            URL=OBJSTRUCTURE.getOptionsurl().get(url_id);
                            logicToSeePublisher();

                        }
                    });


                }

                //openload premium
                if(url.get(i).contains("openloadpremium")) {

                    premium.setVisibility(View.VISIBLE);
                    premium.setTag(i);
                    premium.setOnClickListener(null);
                    premium.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Integer url_id = (Integer)premium.getTag();
                            if (url_id == null) { return; }
                            URL=OBJSTRUCTURE.getOptionsurl().get(url_id);
                            logicToSeePublisher();

                        }
                    });

                }

                if(url.get(i).contains("cuevana")) {

                    rapid.setVisibility(View.VISIBLE);
                    rapid.setTag(i);
                    rapid.setOnClickListener(null);
                    rapid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Integer url_id = (Integer)rapid.getTag();
                            if (url_id == null) { return; }
                            URL=OBJSTRUCTURE.getOptionsurl().get(url_id);
                            logicToSeePublisher();

                        }
                    });

                }

                if(url.get(i).contains("uqload")) {
                    uqload.setVisibility(View.VISIBLE);
                    uqload.setTag(i);
                    uqload.setOnClickListener(null);
                    uqload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            Integer url_id = (Integer)uqload.getTag();
                            if (url_id == null) { return; }
                            URL=OBJSTRUCTURE.getOptionsurl().get(url_id);
                            logicToSeePublisher();
                        }
                    });

                }
                if(url.get(i).contains("fembed")) {
                    fembed.setVisibility(View.VISIBLE);
                    fembed.setTag(i);
                    fembed.setOnClickListener(null);
                    fembed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer url_id = (Integer)fembed.getTag();
                            if (url_id == null) { return; }
                            URL=OBJSTRUCTURE.getOptionsurl().get(url_id);
                            logicToSeePublisher();
                        }
                    });

                }

                if(url.get(i).contains("openload")) {

                    openload.setVisibility(View.VISIBLE);
                    openload.setTag(i);
                    openload.setOnClickListener(null);
                    openload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            Integer url_id = (Integer)openload.getTag();
                            if (url_id == null) { return; }

                            URL=OBJSTRUCTURE.getOptionsurl().get(url_id);
                            // This button and the two below it call playMovie directly, so a tap
                            // on them skips the ad gate in logicToSeePublisher.
                            playMovie();
                        }
                    });

                }
                if(url.get(i).contains("streamango")) {

                    stream.setVisibility(View.VISIBLE);
                    stream.setTag(i);
                    stream.setOnClickListener(null);
                    stream.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Integer url_id = (Integer)stream.getTag();
                            if (url_id == null) { return; }
                            URL=OBJSTRUCTURE.getOptionsurl().get(url_id);
                            playMovie();
                        }
                    });

                }




                if(url.get(i).contains("gounlimited")) {
                    gounlimited.setVisibility(View.VISIBLE);
                    gounlimited.setTag(i);
                    gounlimited.setOnClickListener(null);
                    gounlimited.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Integer url_id = (Integer)gounlimited.getTag();
                            if (url_id == null) { return; }
                            URL=OBJSTRUCTURE.getOptionsurl().get(url_id);
                            playMovie();
                        }
                    });

                }




            }

        }


    }

    /**
     * Chooses where URL is played. With an active cast session the link goes to the receiver.
     * Otherwise the options popup lets the user pick a player. URL must already hold the chosen
     * link.
     */
    private void playMovie(){



        //Si es un enalce magnet de bt no hay utra opcion que exoplayer
        if(URL.contains("magnet:?")){
            goToExoPLayer();
        }else if(UserData.isCastSession && UserData.mCastSession != null){
            loadChromeCastData();
        }else{
            startvideo();
        }
    }


    /**
     * Offers the rewarded ad in a popup over the pager. Watch shows the loaded ad and closes the
     * popup; cancel only closes it. The window is a local variable, not popupWindow, so
     * onBackPressed does not dismiss it.
     */
    private void displayPopup(){


        LayoutInflater layoutInflater = (LayoutInflater)getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupview = layoutInflater.inflate(R.layout.olversionvideorewarded, null);

        final PopupWindow window = new PopupWindow(
                popupview, ViewPager.LayoutParams.WRAP_CONTENT,
                ViewPager.LayoutParams.WRAP_CONTENT);

        Button ver = popupview.findViewById(R.id.view);
        Button cancel =(Button)popupview.findViewById(R.id.cancel);

        if (Build.VERSION.SDK_INT >= 21) {

            // setElevation exists only from API 21 on, hence the version check.
            window.setElevation(5.0f);
        }
        ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mRewardedVideoAd.show();
                window.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        window.showAtLocation(mViewPager, Gravity.CENTER,0,0);
        //Utilizar el popupwindow como caja de dialogo no modal
        window.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);


    }

    /**
     * Shows the playback options popup and keeps it in popupWindow so onBackPressed can dismiss
     * it. The first button resolves the link for an external player. The second sends it to a
     * casting app if that app is installed, and otherwise opens the screen that offers to download
     * it. The last button opens the in-app player.
     */
    private void startvideo(){


        //Usado para utilizar el patron de popupwidow como tipo de caja de diaglogo
        LayoutInflater layoutInflater = (LayoutInflater)getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupview = layoutInflater.inflate(R.layout.options, null);

        popupWindow = new PopupWindow(
                popupview, ViewPager.LayoutParams.WRAP_CONTENT,
                ViewPager.LayoutParams.WRAP_CONTENT);

        //Abrir la ventana de opciones
        Button ver = popupview.findViewById(R.id.ver);
        Button dlna = (Button)popupview.findViewById(R.id.dlna);
        ver.setVisibility(View.GONE);

        mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Other Repro Click").build());


        ver.setVisibility(View.VISIBLE);

        ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The loading dialog must exist before getTheLink runs, because its progress
                // callback writes straight into dlg.
                showLoadingWindow();
                popupWindow.dismiss();
                DetailsPagerActivity.this.getTheLink();
            }

        });

        // Checked once when the popup opens, so the second button either resolves and forwards the
        // link, or leads to the download screen.
        if(isAppInstalled("com.instantbits.cast.webvideo","webvideo")){
            //Instalado
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("webvideocast Click").build());

            dlna.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showLoadingWindow();
                    popupWindow.dismiss();
                    DetailsPagerActivity.this.getTheLinkDLNA();
                }
            });

        }else {

            dlna.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    popupWindow.dismiss();
                    //Empezar una activity descargador
                    openActivityForDownloadWebVideoCaster();
                }
            });
        }

        Button exo = popupview.findViewById(R.id.exobtn);

        if(Build.VERSION.SDK_INT < 23){
            // The in-app player button is offered only from API 23 on.
            exo.setVisibility(View.GONE);
        }
        exo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                goToExoPLayer();
            }
        });



        //Utilizar el popupwindow como caja de dialogo no modal
        popupWindow.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
        popupWindow.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);


        mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("ExoPlayer").build());



    }

    /**
     * Opens a screen inside this app without extras.
     */
    private void openActivityForDownloadWebVideoCaster(){
        Intent intent = new Intent(this,DownloadWebVideoCaster.class);
        startActivity(intent);
    }

    /**
     * Resolves URL to a direct media link while a progress dialog is shown, then loads it on the
     * connected cast device with the item's title and poster.
     */
    private void loadChromeCastData(){

        mTracker.send(new HitBuilders.EventBuilder().setCategory("Repro").setAction("Smart tv or chromecast").build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The Material alert dialog theme exists only from API 21 on; older versions use the
            // default theme.
            this.builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);

        } else {
            this.builder = new AlertDialog.Builder(this);

        }

        dlg = builder.setTitle("Obteniendo Enlace")
                .setMessage("Espere por favor... 'Si tarda demasiado vuelva a intentarlo' ")
                .show();

        videoMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        // The title is stored under the cast SDK's title key and again under a plain TITLE key.
        videoMetadata.putString("com.google.android.gms.cast.metadata.TITLE",OBJSTRUCTURE.getTitle());
        videoMetadata.putString("TITLE",OBJSTRUCTURE.getTitle());

        videoMetadata.addImage(new WebImage(Uri.parse(OBJSTRUCTURE.getUrlposter())));

        CheckLinks chromeB = new CheckLinks(this,URL);

        chromeB.setLoladUrl(new OnLoadUrl() {
            @Override
            public void onLoadProgess(String progress) {

                // dlg is the dialog shown above; each progress report replaces its message.
                dlg.setMessage("Cargando : "+progress);

            }
            @Override
            public void onLoadUrl(String resultUrl, String couldRefer) {

                if (dlg != null) {
                    dlg.dismiss();
                }
                MediaInfo mediaInfo;

                // 1 is MediaInfo.STREAM_TYPE_BUFFERED, so both branches load the stream as
                // buffered content and only the content type changes.
                Integer continuousPlayback= 1;

                String custom="video/mp4";

                // Example: a resolved link ending in index.m3u8 is sent as application/x-mpegurl;
                // any other link is sent as video/mp4.
                if(resultUrl.contains("m3u8")){
                    continuousPlayback = 1;
                    custom="application/x-mpegurl";

                }


                mediaInfo = new MediaInfo.Builder(resultUrl)
                        .setStreamType(continuousPlayback)
                        .setContentType(custom)
                        .setMetadata(videoMetadata)
                        .build();

                // The session is checked again because it can end while the link is being
                // resolved.
                if(UserData.mCastSession == null) return;

                final RemoteMediaClient remoteMediaClient = UserData.mCastSession.getRemoteMediaClient();



                // The listener removes itself on its first status update. The expanded controls
                // therefore open, and the view is counted, once per load and not on every later
                // status change.
                remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
                    @Override
                    public void onStatusUpdated() {
                        Intent intent = new Intent(DetailsPagerActivity.this, ExpandedControlsActivity.class);
                        startActivity(intent);
                        updateCounter();
                        updateMovies();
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


                // Starts playback at position 0 with autoplay; the status updates that follow run
                // the listener above.
                remoteMediaClient.load(mediaInfo, new MediaLoadOptions.Builder()
                        .setAutoplay(true)
                        .setPlayPosition(0).build());





            }


        });


        // Links matching exp1 are resolved with the item's token; all others resolve without it.
        if(URL.matches(exp1)){
            chromeB.loadUrlLink(OBJSTRUCTURE.getToken());
        }else
            chromeB.loadUrlLink();


    }
    /**
     * Creates and shows the dialog kept in dlg, which the resolver callbacks of getTheLink and
     * getTheLinkDLNA update and dismiss. It must run before either of them so dlg refers to a
     * dialog that is showing.
     */
    private void showLoadingWindow(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        }else {
            builder = new AlertDialog.Builder(this);

        }

        dlg = builder.setTitle("Obteniendo Enlace... y conectando")
                .setMessage("Espere por favor... 'Si tarda demasiado vuelva a intentarlo'")
                .show();


    }
    /**
     * Hands the resolved link to an installed video player as video/mp4, with the referer placed
     * in the browser headers bundle extra.
     */
    private void startVLC(String url,String couldRefer){


        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setDataAndType(Uri.parse(url), "video/mp4");


        Bundle bundle = new Bundle();

        bundle.putString("Referer", couldRefer);

        intent.putExtra("com.android.browser.headers", bundle);


        // The handlers are checked first. If the only match is the stock gallery package, or there
        // is none, a toast is shown instead and no view is recorded. This also avoids the
        // ActivityNotFoundException that startActivityForResult throws when nothing can handle the
        // intent.
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);


        if ((activities.size() == 1) && activities.get(0).activityInfo.packageName.equals("com.android.gallery3d")) {
            Toast.makeText(DetailsPagerActivity.this, "No existe un reproductor compatible en su dispositivo descargue uno de la play store, le sugerimos VLC",Toast.LENGTH_LONG).show();

        }else if(activities.size() == 0) {
            Toast.makeText(DetailsPagerActivity.this, "No existe un reproductor en su dispositivo descargue uno de la play store, le sugerimos VLC" ,Toast.LENGTH_LONG).show();
        }else{

            // Request code 42 makes onActivityResult record the view when the player returns.
            startActivityForResult(intent, 42);
        }



    }
    /**
     * Opens the resolved link with ACTION_VIEW and no MIME type. The referer is passed both as a
     * header and as the title extra. It uses the same request code 42, so returning from it also
     * records the view.
     */
    private void startWebCaster(String resultUrl,String couldRefer){

        Uri localUri = Uri.parse(resultUrl);


        Intent localIntent = new Intent(Intent.ACTION_VIEW);

        Bundle bundle = new Bundle();

        bundle.putString("Referer", couldRefer);

        localIntent.putExtra("com.android.browser.headers", bundle);

        localIntent.setData(localUri);
        localIntent.putExtra("title", couldRefer);

        //Saltar a una posicion del video, en milisegundos
        localIntent.putExtra("from_start", true);
        // 90000 milliseconds is 90 seconds into the video.
        localIntent.putExtra("position", 90000L);


        startActivityForResult(localIntent, 42);


    }
    /**
     * Resolves the link the same way getTheLink does, but passes the result and its referer to
     * startWebCaster instead of a generic player.
     */
    private void getTheLinkDLNA(){

        CheckLinks skvato = new CheckLinks(this,URL);

        skvato.setLoladUrl(new OnLoadUrl() {
            @Override
            public void onLoadProgess(String progress) {
                dlg.setMessage("Cargando: "+progress);
            }

            @Override
            public void onLoadUrl(String resultUrl, String couldRefer) {

                if (dlg != null) {
                    dlg.dismiss();
                }

                startWebCaster(resultUrl,couldRefer);
            }
        });

        if(URL.matches(exp1)){
            skvato.loadUrlLink(OBJSTRUCTURE.getToken());
        }else {
            skvato.loadUrlLink();
        }

    }


    /**
     * Resolves URL to a playable link with CheckLinks and passes it with its referer to startVLC.
     * The dialog opened by showLoadingWindow shows the progress and is dismissed when the link
     * arrives.
     */
    private void getTheLink(){

        CheckLinks skvato = new CheckLinks(this,URL);

        skvato.setLoladUrl(new OnLoadUrl() {
            @Override
            public void onLoadProgess(String progress) {
                dlg.setMessage("Cargando: "+progress);
            }

            @Override
            public void onLoadUrl(String resultUrl, String couldRefer) {

                if (dlg != null) {
                    dlg.dismiss();
                }

                startVLC(resultUrl,couldRefer);
            }
        });

        if(URL.matches(exp1)){
            skvato.loadUrlLink(OBJSTRUCTURE.getToken());
        }else {
            skvato.loadUrlLink();
        }
    }

    private void goToExoPLayer(){



        // Passes the item's poster, id, title, token and player path along with URL, TYPE,
        // listIndex and the current page. For series, listIndex is -1.
        Intent int2 = new Intent(this,JiaoVideoPlayer.class);
        int2.putExtra("poster",OBJSTRUCTURE.getUrlposter());
        int2.putExtra("i",listIndex);
        int2.putExtra("j",mViewPager.getCurrentItem());
        int2.putExtra("id",OBJSTRUCTURE.getId());
        int2.putExtra("type",TYPE);
        int2.putExtra("realpath",OBJSTRUCTURE.getReproductor());
        int2.putExtra("url",URL);
        int2.putExtra("title",OBJSTRUCTURE.getTitle());
        int2.putExtra("token",OBJSTRUCTURE.getToken());




        startActivity(int2);





    }
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data){

        super.onActivityResult(requestCode, resultCode, data);


        // 42 is the code both external player launches use. The result code is not checked, so the
        // view is recorded however the player returns.
        if (requestCode == 42) {
            updateMovies();
            updateCounter();

        }


    }

    /**
     * Returns true exactly when the package manager finds the package; NameNotFoundException means
     * it is not installed.
     */
    public boolean isAppInstalled(String pack_name, String appName){
        Boolean value;
        try {

            PackageInfo packageInfo = getPackageManager().getPackageInfo(""+pack_name, PackageManager.GET_META_DATA);
            value = true;
        }catch (PackageManager.NameNotFoundException e){
            value = false;

        }


        return value;

    }

    /**
     * Sends a PATCH with the current item's id, using the stored user token as the authorization
     * header. The response handler is empty, so the reply is not read.
     */
    private void updateMovies(){

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.addHeader("authorization", UserData.token);
        params.add("idmovie",OBJSTRUCTURE.getId());

        client.patch("https://backend.example/addmovieuser", params, new JsonHttpResponseHandler(){
        });


    }
    /**
     * Same request shape as updateMovies, but sent to SERVICE, so movie and series views reach
     * different endpoints. Both methods read OBJSTRUCTURE when called, which is the item on screen
     * at that moment.
     */
    private void updateCounter(){

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.addHeader("authorization", UserData.token);
        params.add("idmovie",OBJSTRUCTURE.getId());

        client.patch(SERVICE, params, new JsonHttpResponseHandler(){
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_details_pager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is handled here without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * One detail page. The class is static, so it reaches the data only through the static
     * PARTIAL_LIST. Its position travels in the arguments bundle, which the fragment manager keeps
     * when it re-creates the fragment.
     */
    public static class PlaceholderFragment extends Fragment implements OnLoadCompleteImg {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";


        private MovieCarruselStructure dataMovies;



        /**
         * The fragment manager re-creates fragments through this empty public constructor.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);



            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_details_pager, container, false);


            //receibir por argumento la posicion de la imagen en el ViewPager
            dataMovies = PARTIAL_LIST.get(getArguments().getInt(ARG_SECTION_NUMBER));

           ConstraintLayout layout =  (ConstraintLayout)rootView.findViewById(R.id.container);


            // A poster bitmap already cached on the item is used directly; otherwise Glide loads
            // one from the poster URL and sets it as the background when it is ready.
            Bitmap imagen = dataMovies.getPosterbmp();

            if(imagen != null){
                layout.setBackground(new BitmapDrawable(getResources(),imagen));
            }else {

                GlideApp.with(this)
                        .asBitmap()
                        .load(dataMovies.getUrlposter())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                                BitmapDrawable draw= new BitmapDrawable(getResources(), bitmap);

                                layout.setBackground(draw);

                            }
                        });

            }







            TextView sinopsis = (TextView)rootView.findViewById(R.id.sinopsis);
            sinopsis.setText(dataMovies.getSinopsis());


            // Categorias separadas por " | "
            TextView txt1 = (TextView)rootView.findViewById(R.id.category_txt);

            String text="";

            // Example: categories [Drama, Crime] give "Drama | Crime"; an empty list leaves the
            // text empty.
            for (int i =0; i<dataMovies.getCategory().size(); i++){

                if(i<dataMovies.getCategory().size()-1) {
                    text += dataMovies.getCategory().get(i) + " | ";
                }else{
                    text += dataMovies.getCategory().get(i);
                }
            }
            txt1.setText(text);
            TextView duration =  (TextView)rootView.findViewById(R.id.duration);

            TextView counter_t = (TextView)rootView.findViewById(R.id.counter);
            TextView date_t = (TextView)rootView.findViewById(R.id.date);
            TextView title_t = (TextView)rootView.findViewById(R.id.title_t);
            title_t.setText(dataMovies.getTitle());
            // Only a count of exactly 1 uses the singular; 0 and all larger counts get the plural.
            String p = (dataMovies.getCount() == 1)?" Vista":" Vistas";
            counter_t.setText(dataMovies.getCount()+p);
            date_t.setText("Fecha: "+dataMovies.getDate());


            duration.setText(dataMovies.getDuration());

            return rootView;
        }
        @Override
        public void OnloadCompleteImgResult(ImgViewAnimation imageview, int position, RecyclerView.ViewHolder viewHolder, Bitmap bitmap) {

        }

        @Override
        public void OnloadCompleteImgResult(ImageView imageview, int position, Bitmap bitmap) {

        }

        @Override
        public void OnLoadCompleteImgresult(View imageview, int position, Bitmap bitmap) {
            // The view passed in must be a ConstraintLayout. The attach check is needed because
            // getResources throws once the fragment is detached from its activity.
            ConstraintLayout  layout= (ConstraintLayout)imageview;

            if (getActivity()!=null && isAdded()) {



                layout.setBackground(new BitmapDrawable(getResources(),bitmap));

            }


        }

    }


    /**
     * Creates one PlaceholderFragment per list position. FragmentPagerAdapter keeps the fragments
     * it created, so getItem runs only when a page is first needed.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // The count is read from PARTIAL_LIST on each call, so the list must be set before the
            // adapter is attached.
            return PARTIAL_LIST.size();
        }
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

    @Override
    public void onRewardedVideoAdClosed() {


        // A rewarded ad can be shown only once, so a new one is requested as soon as it closes.
        // Otherwise isLoaded would stay false and the gate would not offer an ad again.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward marks the item so later taps pass the gate, and the dialog title shows the
        // reward amount and type. Confirming clears viewrewarmovie, so the gate no longer offers
        // the ad for this item, and starts playback with the URL chosen before the ad.
        OBJSTRUCTURE.setViewrewarstatus(true);
        android.app.AlertDialog.Builder dlg = new android.app.AlertDialog.Builder(this);
        dlg.setTitle(rewardItem.getAmount()+" "+rewardItem.getType());

        dlg.setPositiveButton("Ok!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                OBJSTRUCTURE.setViewrewarmovie(false);
                playMovie();

            }
        });
        dlg.show();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {


    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // Completion alone also marks the item as rewarded, so a later tap plays even if
        // onRewarded's dialog was never confirmed.
        OBJSTRUCTURE.setViewrewarstatus(true);
    }



    @Override
    public void onBackPressed() {

        // popupWindow is set only by startvideo, so it may be null. Dismissing it before finishing
        // keeps the popup's window from outliving the activity.
        if(popupWindow !=null ){
            popupWindow.dismiss();
        }

        super.onBackPressed();


        finish();




    }
}
