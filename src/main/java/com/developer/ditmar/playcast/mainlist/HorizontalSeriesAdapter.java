/*
 * Binds a list of MainSeriesCollections into a RecyclerView using the itemresourceseries layout.
 * Each holder gets the series title, and Glide loads the poster. The callback form that takes an
 * ImgViewAnimation and a holder reveals the image, starts its animation, fades the title in and
 * stores the bitmap back on the series item; the other two callback forms are empty. The holder
 * caches the poster, title and root view so binding avoids repeated lookups.
 */
package com.developer.ditmar.playcast.mainlist;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.ditmar.playcast.R;
import com.developer.ditmar.playcast.ViewComponents.ImgViewAnimation;
import com.developer.ditmar.playcast.cache.GlideApp;

import java.util.ArrayList;

public class HorizontalSeriesAdapter extends RecyclerView.Adapter<HorizontalSeriesAdapter.MyownReCyclerView>  implements OnLoadCompleteImg{
    private ArrayList<MainSeriesCollections> series;
    public HorizontalSeriesAdapter(ArrayList<MainSeriesCollections> series){
        this.series=series;
    }

    @NonNull
    @Override
    public MyownReCyclerView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item its layout params without
        // adding it, since RecyclerView attaches item views itself.
        View SeriesitemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.itemresourceseries,parent,false);
        return new MyownReCyclerView(SeriesitemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyownReCyclerView holder, int position) {
        holder.title.setText(series.get(position).getTitle());
        // Glide is tied to the item view, and loading into the same ImageView replaces any earlier
        // request on it, so a rebound holder does not receive the previous item's poster.
        GlideApp
                .with(holder.containerview)
                .load(series.get(position).getPoster())
                .centerCrop()
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        return series.size();
    }

    @Override
    public void OnloadCompleteImgResult(ImgViewAnimation imgview, int position, RecyclerView.ViewHolder holder, Bitmap bmpresult) {
        imgview.setVisibility(View.VISIBLE);
        imgview.setImageBitmap(bmpresult);

        // The holder handed back by the loader must be a MyownReCyclerView, or this cast throws
        // ClassCastException.
        MyownReCyclerView vh = (MyownReCyclerView) holder;
        imgview.startAnimation();
        // The title gets two alpha animations from 0 to 1, first over 800 ms and then over 1000
        // ms. The second one starts immediately, so the title's alpha begins again from 0.
        ObjectAnimator anm = ObjectAnimator.ofFloat(vh.title, View.ALPHA, 0.0f, 1.0f);
        anm.setDuration(800);
        anm.start();
        vh.title.setVisibility(View.VISIBLE);
        anm = ObjectAnimator.ofFloat(vh.title, View.ALPHA, 0.0f, 1.0f);
        anm.setDuration(1000);
        anm.start();

        /* SET IMG TO THE OBJECT LIST */
        this.series.get(position).setPosterimg(bmpresult);
    }

    @Override
    public void OnloadCompleteImgResult(ImageView imgview, int position, Bitmap bmpresult) {

    }

    @Override
    public void OnLoadCompleteImgresult(View element, int position, Bitmap bmpresult) {

    }

    //ViewHolder: Class for inflate to the item layout for manipulation to the images,
    //and others elements.
    public static class MyownReCyclerView extends RecyclerView.ViewHolder {
        public ImgViewAnimation img; //Store the img to thr poster
        public View containerview; //Store reference for the view element in the recycled view
        public TextView title;
        //Constructor of the class Viewholder.
        public MyownReCyclerView(View v) {
            super(v); // recive the reference to the view
            containerview = v;
            img = v.findViewById(R.id.poster_img);
            title = v.findViewById(R.id.title_txt);
        }
    }
}
