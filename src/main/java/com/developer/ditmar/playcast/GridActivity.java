/*
 * Shows a paged grid of movies, or series when a "type" extra is given, for one category fetched
 * from an HTTP API using the user's token. onCreate reads the category and type, and getCount
 * fetches the total and sets the header text. It then calls LoadData, which requests one page at
 * offset SKIP, dedupes the results into the shared Data.MOVIES (and Data.SERIES for series), and
 * hands off to LoadComponent to bind the adapter and a scroll listener that asks for the next
 * page. Choosing a drawer category resets paging and restarts that chain, while tapping a cell
 * opens a detail screen, for non-VIP users after an interstitial ad whose close handler performs
 * the navigation from POSITION and TAPPED.
 */
package com.developer.ditmar.playcast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.ditmar.playcast.ViewComponents.EndlessScrollListener;
import com.developer.ditmar.playcast.ViewComponents.ImgViewAnimation;
import com.developer.ditmar.playcast.cache.Data;
import com.developer.ditmar.playcast.cache.ListLoaderData;
import com.developer.ditmar.playcast.cache.LoaderSeries;
import com.developer.ditmar.playcast.cache.UserData;
import com.developer.ditmar.playcast.cast.AnalyticsApplication;
import com.developer.ditmar.playcast.mainlist.AdapterGrid;
import com.developer.ditmar.playcast.mainlist.LoaderImage;
import com.developer.ditmar.playcast.mainlist.MainSeriesCollections;
import com.developer.ditmar.playcast.mainlist.MovieCarruselStructure;
import com.developer.ditmar.playcast.mainlist.OnLoadCompleteImg;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.navigation.NavigationView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridActivity extends  AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener ,AdapterView.OnItemClickListener,OnLoadCompleteImg {

    /**
     * Analytics tracker taken from the application in onCreate; used for the screen view and for
     * every grid tap.
     */
    Tracker mTracker;
    private  Context ROOT;
    private com.facebook.ads.AdView adview;
    private GridView grid;
    private  AdView adView;
    private  View LAYOUT;
    private  TextView txt_view;
    private InterstitialAd interstitialAd;
    private  AdapterGrid adapter;
    /**
     * COUNT holds the server total from getCount and stays null until that reply arrives; LIMIT is
     * the page size sent on every getmovies request.
     */
    private  Integer COUNT,LIMIT=21;
    /**
     * Offset of the next page; 0 means the first page, which makes LoadComponent build a new
     * adapter instead of only refreshing.
     */
    private  Integer SKIP = 0;
    /**
     * Set true once a page is bound and false when the scroll listener asks for more.
     */
    private  Boolean loadComplete=false;
    /**
     * category is sent to the API and used for the header; a null type means plain movies, any
     * non-null type means series, which switches parsing and the detail screen opened.
     */
    private  String category ,type;
    private NavigationView navigationView;
    private TextView nav_header_title;
    private TextView nav_header_subtitle;
    private  int counter=0;
    /**
     * Index into Data.SERIES for the last tapped item, read when the interstitial closes; -1 means
     * no tap yet, so a closed ad navigates nowhere.
     */
    private  int POSITION=-1;
    /**
     * Grid position of the last tap, passed as "i" to DetailsActivity after the interstitial
     * closes.
     */
    private  int TAPPED=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       MobileAds.initialize(this,getResources().getString(R.string.id_app_mob));
        // The interstitial is requested up front so it may be ready by the first tap; onItemClick
        // shows it only when isLoaded() is true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.id_intersticial_mob));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setImmersiveMode(true);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("Ready ","Load Complete");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("FAIL ---> ",""+i);

            }

            @Override
            public void onAdOpened() {

            }

            // Closing the ad is what opens the detail screen for the pending tap, since
            // onItemClick skips navigation when it shows the ad.
            @Override
            public void onAdClosed() {

                if (POSITION != -1) {
                    // Movie case: "i" is the tapped grid position and "j" is -2, the same extras
                    // onItemClick sends without an ad.
                    Intent intent = new Intent(ROOT, DetailsActivity.class);
                    intent.putExtra("i",TAPPED);
                    intent.putExtra("j",-2);
                    if(type != null){
                        // The movie intent is replaced wholesale, so the series screen only
                        // receives "position".
                        intent = new Intent(ROOT, DetailSeriesActivity.class);
                        intent.putExtra("position",POSITION);
                    }
                    ROOT.startActivity(intent);
                    // Requests a fresh ad after each shown one so the next tap can show it again.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

            }

            @Override
            public void onAdLeftApplication() {

            }
        });

         // Stored for use inside anonymous listeners, where "this" would be the listener.
         ROOT=this;
        super.setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        TextView txt1=(TextView)findViewById(R.id.search_txt);
        txt1.setVisibility(View.GONE);

        ImageButton btn= (ImageButton)findViewById(R.id.searchbutton_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ROOT, Search.class);
                ROOT.startActivity(intent);

            }
        });
        // The shared main layout holds a stub that is filled with the grid layout; count_txt and
        // grid_data must be looked up in the inflated view.
        ViewStub stub = (ViewStub) findViewById(R.id.mainlayot);
        stub.setLayoutResource(R.layout.activity_grid);
        LAYOUT = stub.inflate();

        // Non-VIP users get the banner; VIP status also skips the interstitial in onItemClick.
        if(UserData.ISVIP  ==  false){
            loadBanner();
        }

        txt_view = (TextView) LAYOUT.findViewById(R.id.count_txt);

        grid = (GridView)LAYOUT.findViewById(R.id.grid_data);

        // the navigation view code
        // Fill Drawer

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        createMenu(navigationView);

        View hView =  navigationView.getHeaderView(0);
        final ImageView nav_header_imageView = (ImageView)hView.findViewById(R.id.imageView);
        nav_header_title = (TextView)hView.findViewById(R.id.nick_name);
        nav_header_subtitle = (TextView)hView.findViewById(R.id.email_name);

        // The header avatar is fetched asynchronously, and OnloadCompleteImgResult sets the bitmap
        // once it arrives.
        if(!UserData.image.equals("none")){
            LoaderImage loaderImage =  new LoaderImage();
            loaderImage.setOnloadCompleteImg(nav_header_imageView,1,this);
            loaderImage.execute(UserData.image);
        }
        if(UserData.name != null){
            nav_header_title.setText(UserData.name);
        }
        if(UserData.email != null){
            nav_header_subtitle.setText(UserData.email);
        }


        // Starts a fresh shared movie list for this screen, so LoadData's dedupe only compares
        // against items loaded here.
        Data.MOVIES  = new ArrayList<MovieCarruselStructure>();

        // Throws if the launching intent has no extras; both values must be set before getCount,
        // whose callback uses them.
        category = getIntent().getExtras().getString("category");
        type = getIntent().getExtras().getString("type");

        // Begins the chain getCount, LoadData, LoadComponent; txt_view and grid are already bound
        // because the callbacks write to them.
        getCount();

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Image~GridActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /*
        * get total count
     */
    private  void getCount(){
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("authorization", UserData.token);
        // The category is concatenated into the query string as is.
        client.get("http://api.example/getCount?category=" + category , new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {

                    // Reading the key throws JSONException when it is missing; the catch below
                    // then only logs, so no page is loaded.
                    COUNT =  response.getInt("count");

                    // The header wording depends on the category; for example, category "Drama"
                    // with count 40 gives "40 peliculas de Drama ".
                    if(category.equals("Las m\u00e1s vistas")){
                        txt_view.setText("Las m\u00e1s vistas");
                    }
                    else  if(category.equals("Ultimas agregadas")){
                        txt_view.setText("Ultimas Peliculas Agregadas");
                    }
                    else if(category.equals("Lo que ya vi")){
                        txt_view.setText("Ya viste "+ String.valueOf(COUNT) + " Peliculas ");
                    }
                    else  if(category.equals("series")){
                        txt_view.setText( String.valueOf(COUNT) + " Series"+"  Disfrutalas");
                    }
                    else{
                        txt_view.setText( String.valueOf(COUNT) + " peliculas de " + category + " ");
                    }
                    // The first page is requested only after COUNT is known, because the scroll
                    // listener compares COUNT against SKIP.
                    LoadData(category);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /*
         * Adds the category submenu to the drawer
     */
    private  void createMenu(NavigationView  navigationView){

        SubMenu subMenu = navigationView.getMenu().addSubMenu("Categorias");
        for (int i = 0; i < Data.CATEGORIES.size(); i++)
        {
            // Each item's id is its index in Data.CATEGORIES, and its title later becomes the
            // category in onNavigationItemSelected.
            subMenu.add(0, i, 101,Data.CATEGORIES.get(i));
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /*
 *  Get videos
  */
    private void LoadData(String category){
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("authorization", UserData.token);

        Log.i("TOTAL ITEMS","http://api.example/getmovies?category="+category+"&skip="+SKIP+"&limit="+LIMIT);

        // Requests LIMIT items starting at SKIP; for example, the third page with LIMIT 21 has
        // skip=42.
        client.get("http://api.example/getmovies?category="+category+"&skip="+SKIP+"&limit="+LIMIT, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                ListLoaderData loaderList = new ListLoaderData();
                try {

                    ArrayList<MovieCarruselStructure> MOVIES =  loaderList.getSimpleList(response);
                    for (int i = 0; i < MOVIES.size(); i++)
                    {
                        // Only ids not already present are appended, so a page can add fewer than
                        // LIMIT items.
                        if(Data.verifyUniqueMovies(MOVIES.get(i).getId())){
                            Data.MOVIES.add(MOVIES.get(i));
                        }
                    }

                    // For series the same response is also parsed into series collections, deduped
                    // by series id into Data.SERIES.
                    if(type != null){
                        // Load Series
                        ArrayList<MainSeriesCollections> series = LoaderSeries.parseObject(response);
                        setDataInSeriesObject(series);
                    }
                    // Binding happens after the shared lists are updated so the adapter sees the
                    // new items.
                    LoadComponent();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     *  If The type is Series collection
     * @param items
     */
    public  void setDataInSeriesObject(ArrayList<MainSeriesCollections> items){
        // Appends each item whose series id is not yet in Data.SERIES, keeping the first
        // occurrence.
        for (int i = 0; i < items.size(); i++){
            if(checkData(items.get(i))){
                Data.SERIES.add(items.get(i));
            }
        }

    }

    /**
     * Check Unique Data
     * @param item
     * @return boolean
     */
    private boolean checkData(MainSeriesCollections item){
        // Linear scan by series id; returns false on the first match, true if none matches or the
        // list is empty.
        for (int i = 0; i < Data.SERIES.size(); i++){
            if(Data.SERIES.get(i).getIdserie().equals(item.getIdserie())){
                return  false;
            }

        }
        return  true;

    }
    /*
       *  Load the adapter for the grid
    */
    public void LoadComponent(){

        loadComplete = true;
        // The first page creates the adapter over Data.MOVIES and registers the click handler;
        // later pages reuse it, and notifyDataSetChanged redraws.
        if(SKIP == 0){

            adapter  = new AdapterGrid(this,Data.MOVIES);
            grid.invalidateViews();
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(this);

        }

        adapter.notifyDataSetChanged();
        // The previous listener is removed and a new one attached after each page.
        grid.setOnScrollListener(null);
        grid.setOnScrollListener( new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {

                // Only acts when the grid's item count matches the shared list size. For example,
                // with COUNT 50: after 21 items SKIP becomes 21 and a page loads; after 42 another
                // loads; at 50 SKIP equals COUNT and loading stops.
                if (totalItemsCount == Data.MOVIES.size() ) {

                    loadComplete=false;
                    Log.i("TOTAL ITEMS", totalItemsCount + " " + String.valueOf(COUNT));
                    SKIP = totalItemsCount;
                    if (COUNT > SKIP) {
                        LoadData(category);

                    }
                }
                return true;
            }

        });

    }
    /*
     *  Facebook audience banner
     */
    public  void loadBanner() {
        // Facebook Audience Network banner inserted into banner_container; loading runs without a
        // listener.
        adview = new com.facebook.ads.AdView(this,
                getResources().getString(R.string.id_mainbanner), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adview);

        adview.loadAd();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Resets the shared list and offset so the new category starts at page one and
        // LoadComponent builds a new adapter.
        Data.MOVIES.clear();
        SKIP = 0;
        category = item.getTitle().toString();
        // Drawer categories are always movie lists, so type is cleared.
        type = null;


        if (adapter != null) {
            // Lets the old adapter stop its pending image tasks before the data changes.
            adapter.clearAsyntask();
        }
        getCount();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Returns the index of the first Data.SERIES entry whose series id equals the given id.
     */
    public int searchPosition(String id){
        int position = 1;
        for (int i = 0; i < Data.SERIES.size(); i++){

            if(Data.SERIES.get(i).getIdserie().equals(id)){
                return  i;
            }

        }
        return  position;
    }

    @Override
    public  void  onItemClick(AdapterView<?> parent, View view, int position, long id){

        // The id of the tapped movie is looked up among series collections; POSITION and TAPPED
        // are stored for the interstitial close handler.
        MovieCarruselStructure value = (MovieCarruselStructure) parent.getItemAtPosition(position);
        POSITION = searchPosition(value.getId());
        TAPPED = position;

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Movie Click Search")
                .setAction(Data.MOVIES.get(position).getTitle())
                .build());

        // Non-VIP: if an ad is ready, showing it defers navigation to onAdClosed; otherwise the
        // detail screen opens right away with the same extras.
        if(UserData.ISVIP  == false){
            if(interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            else{
                if(type == null){
                    Intent intent = new Intent(ROOT, DetailsActivity.class);
                    intent.putExtra("i",position);
                    intent.putExtra("j",-2);
                    ROOT.startActivity(intent);
                }else{
                    Intent intent = new Intent(this, DetailSeriesActivity.class);
                    intent.putExtra("position",POSITION);
                    startActivity(intent);
                }
            }
        }
        else{
            if(type == null ) {

                Intent intent = new Intent(ROOT, DetailsActivity.class);
                intent.putExtra("i",position);
                intent.putExtra("j",-2);
                ROOT.startActivity(intent);
            }
            else{
                Intent intent = new Intent(this, DetailSeriesActivity.class);
                intent.putExtra("position",POSITION);
                startActivity(intent);
            }
        }
        // Incremented on every tap, ad or not.
        counter++;
    }

    @Override
    public void OnloadCompleteImgResult(ImageView img, int position, Bitmap bitmap) {

        img.setImageBitmap(bitmap);

    }

    @Override
    public void OnLoadCompleteImgresult(View view, int position, Bitmap bitmap) {

    }

    @Override
    public void OnloadCompleteImgResult(ImgViewAnimation view, int position, RecyclerView.ViewHolder holder, Bitmap bitmap) {

    }
}
