/*
 * Keeps a process-wide cache of series and their seasons, loaded from the series endpoints with
 * the user's token as the authorization header. load fetches the series list once and gives later
 * callers the cached copy, and putInObject parses the response and notifies the listener.
 * selectedSerie finds one series with searchSerie, which records its position in lastindex, then
 * fetches that series' seasons and attaches them at that index. All state is static, so the
 * listener passed by the latest call receives every callback that follows.
 */
package com.developer.ditmar.playcast.cache;

import com.developer.ditmar.playcast.mainlist.Chapter;
import com.developer.ditmar.playcast.mainlist.MainSeriesCollections;
import com.developer.ditmar.playcast.mainlist.Seasons;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoaderSeries {

    /**
     * Raw response of the series request, parsed by putInObject.
     */
    private static JSONArray data;
    /**
     * Cached series; null until the first load, and replaced by Data.SERIES in selectedSerie.
     */
    private static ArrayList<MainSeriesCollections> seriesList;
    /**
     * Only one listener is kept, so a call made before an earlier response arrives sends that
     * response's callback to the new listener.
     */
    private static eventsSeries listener;
    /**
     * Index in seriesList of the series whose seasons are being fetched; searchSerie sets it
     * before the request.
     */
    private static int lastindex;
    public LoaderSeries() {

    }

    public static void load(final eventsSeries event) {
        listener = event;
        // A non-null cache answers at once without a request; a failed request leaves the cache
        // null, so the next call tries again.
        if (seriesList == null) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("authorization", UserData.token);
            client.get(Utils.MAIN_SERIES, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    data = response;
                    putInObject();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // The listener gets no status or error detail, only onFailError.
                    listener.onFailError();
                }
            });
        } else {
            listener.onLoadComplete(seriesList);
        }

    }

    /**
     * Builds the list from items that carry "idmovie" instead of "idserie", replaces the cache and
     * returns it without calling the listener; an item missing a required key is logged and
     * skipped.
     */
    public static ArrayList<MainSeriesCollections> parseObject(JSONArray array){
        seriesList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                MainSeriesCollections object = new MainSeriesCollections();
                JSONObject item = array.getJSONObject(i);
                object.setIdserie(item.getString("idmovie"));
                if (item.has("title")) {
                    object.setTitle(item.getString("title"));
                } else {
                    object.setTitle("");
                }
                object.setPoster(item.getString("poster"));
                // optString gives an empty string when "title" is absent.
                object.setOriginaltitle(item.optString("title"));
                JSONArray cats = item.getJSONArray("category");
                ArrayList<String> lists = new ArrayList<>();
                for (int c = 0; c < cats.length(); c++) {
                    lists.add(cats.getString(c));
                }
                object.setCategory(lists);
                object.setSinopsis(item.getString("sinopsis"));
                seriesList.add(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return seriesList;
    }

    /**
     * Each series needs idserie, poster, originaltitle, year, category and sinopsis; an item
     * missing one is logged and left out, and the listener is notified once with whatever parsed,
     * which may be an empty list.
     */
    public static void putInObject() {
        seriesList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            try {
                MainSeriesCollections object = new MainSeriesCollections();
                JSONObject item = data.getJSONObject(i);
                object.setIdserie(item.getString("idserie"));
                if (item.has("title")) {
                    object.setTitle(item.getString("title"));
                } else {
                    object.setTitle("");
                }
                object.setPoster(item.getString("poster"));
                object.setOriginaltitle(item.getString("originaltitle"));
                object.setYear(item.getString("year"));
                JSONArray cats = item.getJSONArray("category");
                ArrayList<String> lists = new ArrayList<>();
                for (int c = 0; c < cats.length(); c++) {
                    lists.add(cats.getString(c));
                }
                object.setCategory(lists);
                object.setSinopsis(item.getString("sinopsis"));
                if (item.has("repart")) {
                    object.setRepart(item.getString("repart"));
                } else {
                    object.setRepart("");
                }
                seriesList.add(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        listener.onLoadComplete(seriesList);


    }

    /**
     * Linear search by id: true only when the series is found and already has seasons. When it is
     * found without seasons, its index is stored in lastindex and false is returned; false is also
     * returned when no series matches.
     */
    public static boolean searchSerie(String id){
        for(int i=0;i<seriesList.size();i++){
            if(seriesList.get(i).getIdserie().equals(id)){
                if(seriesList.get(i).getSeasons()==null){
                    lastindex=i;
                    return false;
                }else{
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Seasons are fetched only on a cache miss, so opening the same series again after a
     * successful load makes no request.
     */
    public static void selectedSerie(final String id, eventsSeries event) {
        // seriesList now refers to the same list object as Data.SERIES, so seasons attached below
        // are visible through both.
        seriesList = Data.SERIES;
        listener = event;
        if(!searchSerie(id)){
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("authorization",UserData.token);
            // Request timeout of 10000 ms.
            client.setTimeout(10000);
            client.get(Utils.MAIN_SERIES_SEASONS + "?id=" + id, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    // Any other success code ends without a callback to the listener.
                    if (statusCode == 200) {
                        ArrayList<Seasons> array = new ArrayList<>();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonobject = response.getJSONObject(i);
                                Seasons seasons = new Seasons();
                                seasons.setSeasonsname(jsonobject.getString("season"));
                                JSONArray capitulos = jsonobject.getJSONArray("capitulos");
                                ArrayList<Chapter> chapters = new ArrayList<>();
                                for (int j = 0; j < capitulos.length(); j++) {
                                    JSONObject chapt = capitulos.getJSONObject(j);
                                    Chapter chapter = new Chapter();
                                    // Each chapter copies the series id and its season name so it
                                    // can be used apart from its parent.
                                    chapter.setIdSerie(id);
                                    chapter.setSeasons(jsonobject.getString("season"));
                                    chapter.setTitlename(chapt.getString("titlename"));
                                    chapter.setCount(chapt.getInt("count"));
                                    chapter.setSpanishtitle(chapt.getString("spanishtitle"));
                                    chapter.setSinopsis(chapt.getString("sinopsis"));
                                    if (chapt.has("title")) {
                                        chapter.setTitle(chapt.getString("title"));
                                    } else {
                                        chapter.setTitle("");
                                    }
                                    chapter.setIdcap(chapt.getString("idcap"));
                                    chapters.add(chapter);
                                }
                                seasons.setChapters(chapters);
                                array.add(seasons);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Relies on lastindex having been set by searchSerie earlier in this same
                        // selectedSerie call.
                        seriesList.get(lastindex).setSeasons(array);
                        listener.onLoadComplete(seriesList);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    listener.onFailError();
                }
            });
        }else{
            listener.onLoadComplete(seriesList);
        }

    }


    /**
     * Returns the shared static cache, which is null until a load or parse has run.
     */
    public ArrayList<MainSeriesCollections> getSeriesParser() {
        return seriesList;
    }

    public ArrayList<Seasons> getSeasons(JSONArray data) {
        return null;
    }
}
