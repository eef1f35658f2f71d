/*
 * Holds the series, season and chapter ids as strings, which ListAdapter builds for each row's
 * play button and OnPlayClick receives when that button is pressed.
 */
package com.developer.ditmar.playcast.serieslist;

public class DataParams {
    private String idserie;
    private String idseasons;
    private String idchap;

    /**
     * Values are stored as given, with no checks, so any of them may be null.
     */
    public DataParams(String idserie, String idseasons, String idchap) {
        this.idserie = idserie;
        this.idseasons = idseasons;
        this.idchap = idchap;
    }

    public String getIdchap() {
        return idchap;
    }

    public void setIdchap(String idchap) {
        this.idchap = idchap;
    }

    public String getIdserie() {
        return idserie;
    }

    public void setIdserie(String idserie) {
        this.idserie = idserie;
    }

    public String getIdseasons() {
        return idseasons;
    }

    public void setIdseasons(String idseasons) {
        this.idseasons = idseasons;
    }
}
