/*
 * Mutable holder that pairs a season's name with its chapter list; both fields are null until
 * their setters run.
 */
package com.developer.ditmar.playcast.mainlist;

import java.util.ArrayList;

/**
 * One season of a series with its chapters.
 */
public class Seasons {
    private String seasonsname;
    private ArrayList<Chapter> chapters;

    public String getSeasonsname() {
        return seasonsname;
    }

    public void setSeasonsname(String seasonsname) {
        this.seasonsname = seasonsname;
    }

    /**
     * Returns the stored list itself, so changes made through it change this season.
     */
    public ArrayList<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(ArrayList<Chapter> chapters) {
        this.chapters = chapters;
    }
}
