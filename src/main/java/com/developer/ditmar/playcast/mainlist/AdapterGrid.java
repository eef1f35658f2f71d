/*
 * Feeds an adapter-backed widget with MovieCarruselStructure items. getView reuses or inflates an
 * item_resource row, sets the title and has Glide load the poster into it. The class also
 * implements OnLoadCompleteImg, so a LoaderImage can hand back a decoded poster: the ImageView
 * form shows it and caches it on the item, and the other two forms do nothing. clearAsyntask
 * cancels whatever LoaderImage tasks are held in HILOS.
 */
package com.developer.ditmar.playcast.mainlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.developer.ditmar.playcast.R;
import com.developer.ditmar.playcast.ViewComponents.ImgViewAnimation;
import com.developer.ditmar.playcast.cache.GlideApp;

import java.util.ArrayList;

public class AdapterGrid extends BaseAdapter implements OnLoadCompleteImg {
    /* VARIABLES */
    private Context ROOT;
    private ArrayList<MovieCarruselStructure> LIST;
    /**
     * Loader tasks that clearAsyntask cancels; the list starts empty when the adapter is built.
     */
    private ArrayList<LoaderImage> HILOS;
    /* METHODS */
    public AdapterGrid(Context ROOT, ArrayList<MovieCarruselStructure> LIST) {
        this.ROOT = ROOT;
        this.LIST = LIST;
        this.HILOS = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return LIST.size();
    }

    @Override
    public Object getItem(int position) {
        return LIST.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. On reuse the old contents stay
        // in place, which is why the title and poster are overwritten on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ROOT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_resource, null);
        }
        ImgViewAnimation poster_img = convertView.findViewById(R.id.poster_img);
        TextView title_txt = convertView.findViewById(R.id.title_txt);
        title_txt.setText(LIST.get(position).getTitle());

        /** LOAD IMAGE */
        GlideApp
                .with(ROOT)
                .load(LIST.get(position).getUrlposter())
                .centerCrop()
                .into(poster_img);

        return convertView;
    }
    /* METHOD FOR DESTROY VIEW */
    public void clearAsyntask(){
        // cancel(true) lets a running download be interrupted; calling it on a task that has
        // already finished has no effect.
        for (int i = 0; i < HILOS.size(); i++) {
            HILOS.get(i).cancel(true);
        }
    }
    /* CALLBACK FOR THE ITEM */
    @Override
    public void OnloadCompleteImgResult(ImageView imgview, int position, Bitmap bmpresult) {
        /* SET IMAGE TO POSTER IMG VIEW. */
        if (LIST != null && LIST.size() > 0) {
            // The bitmap is applied only while the list has entries. It is also stored on the
            // item, so the decoded poster stays available after this row view is recycled.
            imgview.setImageBitmap(bmpresult);
            imgview.setVisibility(View.VISIBLE);
            LIST.get(position).setPosterbmp(bmpresult);
        }
    }

    @Override
    public void OnloadCompleteImgResult(ImgViewAnimation imgview, int position, RecyclerView.ViewHolder holder, Bitmap bmpresult) {

    }

    @Override
    public void OnLoadCompleteImgresult(View element, int position, Bitmap bmpresult) {

    }
}
