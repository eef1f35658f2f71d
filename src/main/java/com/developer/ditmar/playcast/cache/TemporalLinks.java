package com.developer.ditmar.playcast.cache;

/**
 * A stream link resolved for a page URL, kept in UserData.TEMPORALLINKS so the page is not
 * resolved again.
 */
public class TemporalLinks {
    private String pageurl;
    private String url;

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
