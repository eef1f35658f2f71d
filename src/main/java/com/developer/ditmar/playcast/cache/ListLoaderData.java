/*
 * Turns JSON arrays from the media service into the app's list models. getCategories collects the
 * "name" of each category object, getSimpleList maps a flat array of items into
 * MovieCarruselStructure models, and getData maps an array of named groups, each holding a "list"
 * of items, into MainListStructure rows. Both item parsers require "category", "url", "title" and
 * "count" on every item and fill the other fields only when they are present.
 */
package com.developer.ditmar.playcast.cache;

import com.developer.ditmar.playcast.mainlist.MainListStructure;
import com.developer.ditmar.playcast.mainlist.MovieCarruselStructure;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListLoaderData {


    /**
     * Holds the result of the most recent getData call; each call replaces it with a new list.
     */
    private ArrayList<MainListStructure> LIST;

    public ListLoaderData() {

    }

    /**
     * Throws on the first element that is not an object or lacks "name", so a partial list is
     * never returned.
     */
    public ArrayList<String> getCategories(JSONArray cats) throws JSONException {
        ArrayList<String> temLIST = new ArrayList<>();
        for(int i=0;i<cats.length();i++){
            temLIST.add(cats.getJSONObject(i).getString("name"));
        }
        return temLIST;
    }

    public ArrayList<MovieCarruselStructure> getSimpleList(JSONArray data) throws JSONException {
        ArrayList<MovieCarruselStructure> list = new ArrayList<>();
        for (int j = 0; j < data.length(); j++) {
            JSONObject item = data.getJSONObject(j);
            ArrayList<String> rutas = new ArrayList<>();
            // Each category entry is read as a string; a missing "category" array throws and
            // aborts the whole parse.
            for(int g=0;g<item.getJSONArray("category").length();g++){
                rutas.add(item.getJSONArray("category").getString(g));
            }
            // Optional text fields default to an empty string when their key is absent.
            String real="";
            String poster = "";
            String spanish = "";
            if(item.has("realpath")){
                real = item.getString("realpath");
            }
            if(item.has("poster")){
                poster = item.getString("poster");
            }
            if(item.has("spanishtitle")){
                spanish = item.getString("spanishtitle");
            }
            MovieCarruselStructure model = new MovieCarruselStructure(poster
                    , spanish
                    , rutas
                    , real, item.getString("url"));
            if(item.has("monetize")){
                model.setMonetize(item.getBoolean("monetize"));
            }
            // Each optional URL is the "url" of an object in the array; setOptionsurl is called
            // only when the key exists.
            if(item.has("optinalurls")){
                ArrayList<String> urls = new ArrayList<>();
                for(int g=0;g<item.getJSONArray("optinalurls").length();g++){
                    urls.add(item.getJSONArray("optinalurls").getJSONObject(g).getString("url"));
                }
                model.setOptionsurl(urls);
            }
            // A missing "title" or a non-integer "count" throws JSONException out of this method,
            // and the items already parsed are discarded.
            model.setEnglishtitle(item.getString("title"));
            model.setCount(item.getInt("count"));
            if(item.has("sinopsis")){
                model.setSinopsis(item.getString("sinopsis"));
            }

            if(item.has("date")){
                model.setDate(item.getString("date"));
            }
            if(item.has("duration")){
                model.setDuration(item.getString("duration"));
            }
            if(item.has("idmovie")){
                model.setId(item.getString("idmovie"));
            }
            if(item.has("token")){
                model.setToken(item.getString("token"));
            }
            list.add(model);
        }
        return list;
    }

    public ArrayList<MainListStructure> getData(JSONArray data) {
        LIST = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            // The try covers one group: a bad group, or any bad item in it, is logged and skipped
            // while later groups are still parsed, so the result can be shorter than data.
            try {
                JSONObject object = data.getJSONObject(i);

                JSONArray AUX = object.getJSONArray("list");
                ArrayList<MovieCarruselStructure> list = new ArrayList<>();
                for (int j = 0; j < AUX.length(); j++) {
                    JSONObject item = AUX.getJSONObject(j);
                    ArrayList<String> rutas = new ArrayList<>();
                    for(int g=0;g<item.getJSONArray("category").length();g++){
                        rutas.add(item.getJSONArray("category").getString(g));
                    }
                    // optString yields an empty string for an absent key, matching the has()
                    // defaults in getSimpleList; monetize and the optional URLs are not read here.
                    MovieCarruselStructure model = new MovieCarruselStructure(item.optString("poster")
                            , item.optString("spanishtitle")
                            , rutas
                            , item.optString("realpath"),item.getString("url"));
                    model.setEnglishtitle(item.getString("title"));
                    model.setCount(item.getInt("count"));
                    model.setSinopsis(item.optString("sinopsis"));
                    model.setDate(item.optString("date"));
                    model.setDuration(item.optString("duration"));
                    model.setToken(item.optString("token"));
                    list.add(model);
                    // Setting the id after add still takes effect, because the list holds the same
                    // model object.
                    model.setId(item.optString("idmovie"));
                }
                // The group name is passed twice, and "tam" must be an integer or the whole group
                // is dropped.
                MainListStructure finalItem = new MainListStructure(object.getString("name"),object.getString("name"),object.getInt("tam"), list);
                LIST.add(finalItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return LIST;
    }


}
