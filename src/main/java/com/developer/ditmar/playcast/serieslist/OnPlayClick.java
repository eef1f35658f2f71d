/*
 * Callback that receives the ids of the chapter whose play button was pressed.
 */
package com.developer.ditmar.playcast.serieslist;

public interface OnPlayClick {
    void setClickItem(DataParams params);
}
