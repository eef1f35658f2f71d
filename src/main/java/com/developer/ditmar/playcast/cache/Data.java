/*
 * Static lists shared across the app as an in-memory cache, plus two duplicate checks that scan
 * those lists one entry at a time.
 */
package com.developer.ditmar.playcast.cache;

import com.developer.ditmar.playcast.mainlist.MainListStructure;
import com.developer.ditmar.playcast.mainlist.MainSeriesCollections;
import com.developer.ditmar.playcast.mainlist.MovieCarruselStructure;

import java.util.ArrayList;

//Data general

public class Data {
    //Cache de objetos pelis carrusel
    public static ArrayList<MainListStructure> LIST_DATA;
    public static ArrayList<MovieCarruselStructure> CARRUSEL;
    public static ArrayList<MovieCarruselStructure> MOVIES;
    public static ArrayList<MovieCarruselStructure> SERIES_CARRUSEL;
    public static ArrayList<MainSeriesCollections> SERIES;
    public static ArrayList<String> CATEGORIES;

    //VERIFICAR QUE NO SE ENCUENTRE EN EL ARRAY
    public static Boolean verifyUnique(String titulo){
        // A null list gives false, the same answer as a duplicate, so no title counts as unique
        // before LIST_DATA exists.
        if(LIST_DATA!=null) {
            for (int i = 0; i < LIST_DATA.size(); i++) {
                // Exact, case-sensitive match; an entry whose getMaintitle() is null throws
                // NullPointerException here.
                if (LIST_DATA.get(i).getMaintitle().equals(titulo)){
                    return false;

                }
            }
            return true;
        }
        return false;

    }

    /**
     * Same rule as verifyUnique but on MOVIES, comparing each getId() to url: a match or a null
     * MOVIES gives false.
     */
    public static Boolean verifyUniqueMovies(String url){
        if(MOVIES!=null) {
            for (int i = 0; i < MOVIES.size(); i++) {
                if (MOVIES.get(i).getId().equals(url))
                    return false;
            }
            return true;
        }
        return false;

    }


}
