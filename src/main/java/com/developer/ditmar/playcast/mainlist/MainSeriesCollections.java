package com.developer.ditmar.playcast.mainlist;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One series of the catalogue. Its seasons stay null until LoaderSeries.selectedSerie loads them.
 */
public class MainSeriesCollections {
    private String idserie;
    private String title;
    private String poster;
    private Bitmap posterimg;
    private String originaltitle;
    private String year;
    private ArrayList<String> category;
    private String sinopsis;
    private String repart;
    private ArrayList<Seasons> seasons;

    public String getIdserie() {
        return idserie;
    }

    public void setIdserie(String idserie) {
        this.idserie = idserie;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public Bitmap getPosterimg() {
        return posterimg;
    }

    public void setPosterimg(Bitmap posterimg) {
        this.posterimg = posterimg;
    }

    public String getOriginaltitle() {
        return originaltitle;
    }

    public void setOriginaltitle(String originaltitle) {
        this.originaltitle = originaltitle;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setCategory(ArrayList<String> category) {
        this.category = category;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public void setSinopsis(String sinopsis) {
        this.sinopsis = sinopsis;
    }

    public void setRepart(String repart) {
        this.repart = repart;
    }

    public ArrayList<Seasons> getSeasons() {
        return seasons;
    }

    public void setSeasons(ArrayList<Seasons> seasons) {
        this.seasons = seasons;
    }
}
