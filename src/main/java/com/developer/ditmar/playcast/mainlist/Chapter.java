/*
 * Plain holder for one episode of a series. It carries identifiers for the chapter and its series,
 * two titles plus a separate titlename, the synopsis, a main URL with optional alternative URLs,
 * the season and a count. Every field starts as null and is filled only through setters, none of
 * which checks or copies its value.
 */
package com.developer.ditmar.playcast.mainlist;

import java.util.ArrayList;

public class Chapter {
    private Integer count;
    private String idcap;
    private String idSerie;
    private String spanishtitle;
    private String title;
    private String sinopsis;
    private String url;
    /**
     * The setter stores the caller's list and the getter returns that same list, so changes made
     * on either side are seen by both.
     */
    private ArrayList<String> optionalurls;
    /**
     * The season is kept as text, so any numeric comparison needs parsing by the caller.
     */
    private String seasons;
    private String titlename;
    public String getTitlename() {
        return titlename;
    }

    public void setTitlename(String titlename) {

        this.titlename = titlename;
    }

    /**
     * Boxed Integer, which stays null until setCount is called; auto-unboxing it before then
     * throws NullPointerException.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getSpanishtitle() {
        return spanishtitle;
    }

    public void setSpanishtitle(String spanishtitle) {
        this.spanishtitle = spanishtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public void setSinopsis(String sinopsis) {
        this.sinopsis = sinopsis;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIdcap() {
        return idcap;
    }

    public void setIdcap(String idcap) {
        this.idcap = idcap;
    }

    public ArrayList<String> getOptionalurls() {
        return optionalurls;
    }

    public String getSeasons() {
        return seasons;
    }

    public void setSeasons(String seasons) {
        this.seasons = seasons;
    }

    public String getIdSerie() {
        return idSerie;
    }

    public void setIdSerie(String idSerie) {
        this.idSerie = idSerie;
    }

    public void setOptionalurls(ArrayList<String> optionalurls) {
        this.optionalurls = optionalurls;
    }
}
