/*
 * Holds everything known about one movie for the lists and carousels. This covers titles, the
 * poster URL plus an in-memory poster bitmap, categories, playback and page URLs, metadata such as
 * date, synopsis, duration and count, alternative URLs, a token and several Boolean flags. The
 * constructor fills only the poster URL, title, categories, playback URL and page URL; the rest
 * stay null until their setters run, except the four flags that have initial values. Adapters
 * write downloaded posters back through setPosterbmp so they can be reused.
 */
package com.developer.ditmar.playcast.mainlist;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieCarruselStructure implements Serializable {
    private String title;
    private String urlposter;
    /**
     * Null until a loader callback stores a decoded bitmap. It then holds the full image in memory
     * for as long as the item lives.
     */
    private Bitmap posterbmp;
    private ArrayList<String> category;
    private String reproductor_url;
    private String webpage_url;
    private String date;
    private String id;
    private String sinopsis;
    private String duration;
    private Integer count;
    private String englishtitle;
    private String token;
    /**
     * Initial flag values are test_links false, monetize false, viewrewarmovie true and
     * viewrewarstatus false. Because the flags are boxed, a setter can still store null.
     */
    private Boolean test_links = false;
    private ArrayList<String> optionsurl;
    private Boolean monetize = false;

    private Boolean viewrewarmovie = true;
    private Boolean viewrewarstatus = false;
    private String realurl;

    public Boolean getViewrewarstatus() {
        return viewrewarstatus;
    }

    public void setViewrewarstatus(Boolean viewrewarstatus) {
        this.viewrewarstatus = viewrewarstatus;
    }

    public Boolean getViewrewarmovie() {
        return viewrewarmovie;
    }

    public void setViewrewarmovie(Boolean viewrewarmovie) {
        this.viewrewarmovie = viewrewarmovie;
    }

    public Boolean getMonetize() {
        return monetize;
    }

    public void setMonetize(Boolean monetize) {
        this.monetize = monetize;
    }

    public Boolean getTest_links() {
        return test_links;
    }

    public void setTest_links(Boolean test_links) {
        this.test_links = test_links;
    }

    /**
     * The stored list is returned as-is, so a caller that edits it changes this movie.
     */
    public ArrayList<String> getOptionsurl() {
        return optionsurl;
    }

    public void setOptionsurl(ArrayList<String> optionsurl) {
        this.optionsurl = optionsurl;
    }

    public void setToken(String token) {

        this.token = token;
    }

    public String getToken() {

        return token;
    }

    /**
     * INSTANCE CONSTRUCTOR
     * @param urlposter
     * @param title
     * @param category
     * @param reproductor_url
     * @param webpage_url
     */
    public MovieCarruselStructure(String urlposter, String title, ArrayList<String> category, String reproductor_url, String webpage_url){
        // Parameter order differs from field order: the poster URL comes first and the title
        // second, and swapping them still compiles because both are Strings.
        this.category = category;
        this.title = title;
        this.urlposter = urlposter;
        this.reproductor_url = reproductor_url;
        this.webpage_url = webpage_url;
    }
    /**
     * SET THE ORIGINAL (ENGLISH) TITLE OF THE MOVIE.
     * @param title
     */
    public void setEnglishtitle(String title){
        this.englishtitle = title;
    }
    /**
     * GET THE ORIGINAL (ENGLISH) TITLE OF THE MOVIE.
     * @return
     */
    public String getEnglishtitle() {
        return englishtitle;
    }

    /**
     * SET COUNT FOR THE MOVIE.
     * @param count
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * GET COUNT FOR THE MOVIE.
     * @return
     */
    public Integer getCount() {
        return count;
    }

    /**
     * SET DURATION FOR THE MOVIE.
     * @param duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setSinopsis(String sinopsis) {
        this.sinopsis = sinopsis;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPosterbmp(Bitmap bmp) {
        this.posterbmp = bmp;
    }

    public Bitmap getPosterbmp() {
        return posterbmp;
    }

    public String getWebpage_url() {
        return webpage_url;
    }

    public void setWebpage_url(String webpage_url) {
        this.webpage_url = webpage_url;
    }

    /**
     * Returns the playback URL given to the constructor. Like title, urlposter and category, it
     * has no setter, so these four values are fixed after construction.
     */
    public String getReproductor() {
        return reproductor_url;
    }

    /**
     * Returns the same list the constructor received, so edits made through it change this movie's
     * categories.
     */
    public ArrayList<String> getCategory() {
        return this.category;
    }

    public String getUrlposter() {
        return this.urlposter;
    }

    public String getTitle() {
        return this.title;
    }

    public String getRealurl() {
        return realurl;
    }

    /**
     * realurl is stored independently of reproductor_url; neither one is derived from the other
     * here.
     */
    public void setRealurl(String realurl) {
        this.realurl = realurl;
    }
}
