/*
 * Shows the detail screen for one series, picked by its index in the shared Data.SERIES list:
 * poster, title, synopsis, a season spinner and the episode list for the chosen season. onCreate
 * reads the "position" extra, shows a loading dialog and asks LoaderSeries to load that series;
 * when the load succeeds, LoadInformation fills the views. Choosing a season fills and sizes the
 * episode list. Tapping play on an episode fetches the whole season from the API, stores it in
 * Data.SERIES_CARRUSEL and opens DetailsPagerActivity at that episode. Ads load only for users who
 * are not VIP.
 */
package com.developer.ditmar.playcast;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.developer.ditmar.playcast.cache.Data;
import com.developer.ditmar.playcast.cache.LoaderSeries;
import com.developer.ditmar.playcast.cache.UserData;
import com.developer.ditmar.playcast.cache.eventsSeries;
import com.developer.ditmar.playcast.cast.AnalyticsApplication;
import com.developer.ditmar.playcast.mainlist.Chapter;
import com.developer.ditmar.playcast.mainlist.MainSeriesCollections;
import com.developer.ditmar.playcast.mainlist.MovieCarruselStructure;
import com.developer.ditmar.playcast.mainlist.Seasons;
import com.developer.ditmar.playcast.serieslist.DataParams;
import com.developer.ditmar.playcast.serieslist.ListAdapter;
import com.developer.ditmar.playcast.serieslist.OnPlayClick;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailSeriesActivity extends AppCompatActivity {

    private ListView listview;
    private com.google.android.gms.ads.AdView mAdView;
    private Tracker mTracker;
    /**
     * Index into Data.SERIES, set once in onCreate. The network callback reads it as
     * DetailSeriesActivity.this.position because the spinner listener's own position parameter
     * hides it.
     */
    public Integer position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_series);
        listview = (ListView) findViewById(R.id.listview);
        listview.setVisibility(View.GONE);
        // The launching intent must carry extras, or this throws; if the "position" key is
        // missing, getInt returns 0.
        position = getIntent().getExtras().getInt("position");

        if (!UserData.ISVIP) {
            // Cargar la publicidad
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Stays null for VIP users, because the ad view is looked up only in this branch.
            mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
            mAdView.loadAd(adRequest);
        }
        // This dialog is dismissed once the seasons load or fail, or when the cached list is
        // missing.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog);
        dialog.setTitle("Cargando datos");
        dialog.show();

        // Without the cached list there is nothing to index, so the main screen opens instead of
        // this one and the rest of onCreate, including screen tracking, is skipped.
        if(Data.SERIES==null){
            dialog.dismiss();
            startActivity( new Intent(this,MainActivity.class));
            finish();
            return;
        }else{
            // The callback's list argument is not read; LoadInformation reads the entry at the
            // same position from Data.SERIES.
            LoaderSeries.selectedSerie(Data.SERIES.get(position).getIdserie(), new eventsSeries() {
                @Override
                public void onLoadComplete(ArrayList<MainSeriesCollections> series) {
                    LoadInformation(position);
                    dialog.dismiss();
                }

                @Override
                public void onFailError() {
                    dialog.dismiss();
                    // On failure the activity stays open with the episode list still hidden.
                    Toast.makeText(DetailSeriesActivity.this, "El servidor no responde, prueba de nuevo, en caso de que el problema persista verifica que no exista una actualización en la play store si existe actualiza tu aplicación. ", Toast.LENGTH_LONG).show();
                }
            });

        }



        // The application object must be an AnalyticsApplication, or the cast throws. The screen
        // view is sent right after the load starts, before any data has arrived.
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName("Image~DetailsSeries Activity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The position parameter gets the same value as the field, and here it hides the field.
     */
    private void LoadInformation(final int position) {
        final MainSeriesCollections information = Data.SERIES.get(position);

        TextView title = (TextView) findViewById(R.id.title);
        ImageView poster = (ImageView) findViewById(R.id.poster);
        TextView sinopsis = (TextView) findViewById(R.id.sinopsis);
        final Spinner temporadas =(Spinner) findViewById(R.id.seasons);


        sinopsis.setText(information.getSinopsis());
        title.setText(information.getOriginaltitle());

        // A bitmap already held on the entry is shown directly; only when there is none is the
        // poster loaded from its URL.
        if (information.getPosterimg() == null)
            Glide.with(this)
                    .load(information.getPoster())
                    .into(poster);
        else {
            poster.setImageBitmap(information.getPosterimg());
        }
        //set adapter seasons

        String[] statuses = new String[information.getSeasons().size()];
        // Names are copied in season order, so a spinner index is also an index into getSeasons()
        // in onItemSelected.
        for (int s = 0; s < information.getSeasons().size(); s++) {
            statuses[s] = information.getSeasons().get(s).getSeasonsname();
        }



        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, statuses);


        temporadas.setAdapter(adapter);
        // Spinner also calls onItemSelected for its first selection after the adapter is set, so
        // the first season's episodes appear without a tap.
        temporadas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                ArrayList<Chapter> capitulos = information.getSeasons().get(position).getChapters();

                // The adapter is given the application context rather than this activity.
                ListAdapter mAdapter = new ListAdapter(getApplicationContext(), capitulos);

                mAdapter.setOnClickPlayButton(new OnPlayClick() {
                    @Override
                    public void setClickItem(final DataParams dataparams) {
                        final Dialog dia = new Dialog(DetailSeriesActivity.this);
                        dia.setContentView(R.layout.dialog);
                        dia.setTitle("Load");
                        dia.show();
                        //get season

                        AsyncHttpClient client = new AsyncHttpClient();
                        // The stored token is sent as-is as the authorization header.
                        client.addHeader("authorization", UserData.token);
                        // The ids are joined in without URL encoding; for example, series 12 and
                        // season 3 give "...season?id=12&season=3".
                        final String url = "https://media-api.example/season?id=" + dataparams.getIdserie() + "&season=" + dataparams.getIdseasons();
                        client.get(url, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONArray data) {
                                dia.dismiss();
                                ArrayList<MovieCarruselStructure> dataSeries = new ArrayList<>();
                                // Stays 0 when no read entry's idcap matches the tapped chapter, so
                                // the pager then opens on the first episode. Entries that cannot be
                                // read are left out, so the index counts the read ones.
                                int localIndex = 0;
                                for (int i = 0; i < data.length(); i++) {
                                    try {
                                        JSONObject jsonObject = data.getJSONObject(i);

                                        // Each episode uses the series poster, its "spanishtitle"
                                        // as title and "url" as main link. It starts with an empty
                                        // list of alternate links.
                                        MovieCarruselStructure movie = new MovieCarruselStructure(Data.SERIES.get(DetailSeriesActivity.this.position).getPoster(), jsonObject.getString("spanishtitle"), new ArrayList<String>(), "", jsonObject.getString("url"));

                                        // When present, the "url" of each optionalurls element
                                        // replaces the empty list, in array order.
                                        if (jsonObject.has("optionalurls")) {
                                            ArrayList<String> links = new ArrayList<>();
                                            for (int index = 0; index < jsonObject.getJSONArray("optionalurls").length(); index++) {
                                                links.add(jsonObject.getJSONArray("optionalurls").getJSONObject(index).getString("url"));
                                            }

                                            movie.setOptionsurl(links);
                                        }
                                        movie.setEnglishtitle(jsonObject.getString("title"));
                                        movie.setCount(jsonObject.getInt("count"));
                                        movie.setSinopsis(jsonObject.getString("sinopsis"));
                                        movie.setDate("");
                                        movie.setDuration("");
                                        // The idcap value serves as both the id and the token.
                                        movie.setId(jsonObject.getString("idcap"));
                                        movie.setToken(jsonObject.getString("idcap"));
                                        if (jsonObject.has("monetize"))
                                            movie.setMonetize(jsonObject.getBoolean("monetize"));
                                        else
                                            movie.setMonetize(false);

                                        // localIndex takes the size before the add, which is the
                                        // index this episode will get. If entry 0 is read, entry 1
                                        // fails and entry 2 matches, localIndex is 1. If several
                                        // entries match, the last one wins.
                                        if (jsonObject.getString("idcap").equals(dataparams.getIdchap())) {
                                            localIndex = dataSeries.size();
                                        }
                                        dataSeries.add(movie);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // With nothing read, the pager is not opened; the dialog is
                                // already dismissed, so the tap simply does nothing visible.
                                if (dataSeries.isEmpty()) return;
                                String tittles = dataSeries.get(localIndex).getTitle();
                                // The episode list reaches the pager through this static field,
                                // not through the intent.
                                Data.SERIES_CARRUSEL = dataSeries;
                                Intent intent = new Intent(DetailSeriesActivity.this, DetailsPagerActivity.class);

                                intent.putExtra("i", -1);
                                // "j" is the tapped episode's index within the list just stored in
                                // SERIES_CARRUSEL.
                                intent.putExtra("j", localIndex);
                                intent.putExtra("id", dataparams.getIdserie());
                                intent.putExtra("realpath", "");
                                intent.putExtra("title", tittles);


                                // Logs one analytics event per play tap, with the tapped episode's
                                // title as the action.
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Click Serie")
                                        .setAction(tittles)
                                        .build());


                                // Starting new activity
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                // Only the dialog is closed; no message is shown, and the pager
                                // does not open.
                                dia.dismiss();
                            }
                        });
                    }
                });
                ViewGroup.LayoutParams params = listview.getLayoutParams();

                int totalHeight = 0;
                // Each row is built and measured with an unspecified size, and the heights are
                // added up. The list is then set tall enough to show every row without scrolling
                // itself.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    View listItem = mAdapter.getView(i, null, listview);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }

                // Dividers sit only between rows, hence count minus one. For example, three rows
                // of 120 px with a 2 px divider give 360 + 4 = 364 px.
                params.height = totalHeight + (listview.getDividerHeight() * (mAdapter.getCount() - 1));
                listview.setLayoutParams(params);
                listview.setAdapter(mAdapter);
                // The list was hidden in onCreate and is shown only after its first adapter and
                // height are set.
                listview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


}
