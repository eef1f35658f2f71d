/*
 * Callback contract used by LoaderImage. After a background download, the task calls at most one
 * of these methods, chosen by the target it was given, and passes the target, the item's position
 * and the bitmap, which is null if loading failed. The adapters shown implement one form and leave
 * the other two empty.
 */
package com.developer.ditmar.playcast.mainlist;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.developer.ditmar.playcast.ViewComponents.ImgViewAnimation;

public interface OnLoadCompleteImg {
    // the view agline in alpha Animation and the image loaded
    // send as parameters
    public void OnloadCompleteImgResult(ImgViewAnimation imgview, int position, RecyclerView.ViewHolder holder,
                                        Bitmap bmpresult);
    public void OnloadCompleteImgResult(ImageView imgview, int position, Bitmap bmpresult);
    public void OnLoadCompleteImgresult(View element, int position, Bitmap bmpresult);
}
