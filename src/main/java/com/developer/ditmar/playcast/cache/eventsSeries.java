/*
 * Callbacks LoaderSeries uses to report a loaded series list or a failed request.
 */
package com.developer.ditmar.playcast.cache;

import com.developer.ditmar.playcast.mainlist.MainSeriesCollections;

import java.util.ArrayList;

public interface eventsSeries {
    public void onFailError();
    public void onLoadComplete(ArrayList<MainSeriesCollections> list);
}
