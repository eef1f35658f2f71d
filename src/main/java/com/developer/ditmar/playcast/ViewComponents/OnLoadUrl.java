/*
 * Callbacks for a page load: one with a URL and its HTML, one with a URL while loading.
 */
package com.developer.ditmar.playcast.ViewComponents;

public interface OnLoadUrl {

    void onLoadUrl(String url,String html);
    void onLoadProgess(String url);
}
