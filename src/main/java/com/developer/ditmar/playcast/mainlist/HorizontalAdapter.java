package com.developer.ditmar.playcast.mainlist;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.developer.ditmar.playcast.R;
import com.developer.ditmar.playcast.ViewComponents.ImgViewAnimation;
import com.developer.ditmar.playcast.cache.GlideApp;

import java.util.ArrayList;

/**
 * RecyclerView adapter for a horizontal row of movies using item_resource. It handles the
 * ViewHolder form of the image-load callback.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.myViewHolder> implements OnLoadCompleteImg {
    //myViewHolder:Class for inflate the item recycled view
    private ArrayList<MovieCarruselStructure> list; //Store the list of the item to locate in the recycled view
    //Method:Constructor of the adapter in this case recived the arrayList
    public HorizontalAdapter(ArrayList<MovieCarruselStructure> list) {
        this.list = list;
    }
    //Method: OnCreateViewHOlder instance the viewholer class
    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource, parent, false);
        // set the view to the ViewHolder
        myViewHolder mh = new myViewHolder(v);
        return mh;
    }
    // Event
    @Override
    public void OnloadCompleteImgResult(ImgViewAnimation imgview, int position, RecyclerView.ViewHolder holder, Bitmap bmpresult) {
        // Runs for a LoaderImage started with a ViewHolder. It shows the bitmap, fades in the
        // counter and the title, and stores the bitmap on the item at position.
        imgview.setVisibility(View.VISIBLE);
        imgview.setImageBitmap(bmpresult);

        // holder must be a myViewHolder, or this cast throws ClassCastException.
        myViewHolder vh = (myViewHolder) holder;
        imgview.startAnimation();
        vh.counter.setVisibility(View.VISIBLE);
        // Each view is made VISIBLE before its fade starts. The counter fades over 800 ms and the
        // title over 1000 ms, so the title ends 200 ms later.
        ObjectAnimator anm = ObjectAnimator.ofFloat(vh.counter, View.ALPHA, 0.0f, 1.0f);
        anm.setDuration(800);
        anm.start();
        vh.txt.setVisibility(View.VISIBLE);
        anm = ObjectAnimator.ofFloat(vh.txt, View.ALPHA, 0.0f, 1.0f);
        anm.setDuration(1000);
        anm.start();

        /* SET IMG TO THE OBJECT LIST */
        list.get(position).setPosterbmp(bmpresult);
    }

    @Override
    public void OnloadCompleteImgResult(ImageView imgview, int position, Bitmap bmpresult) {

    }

    @Override
    public void OnLoadCompleteImgresult(View element, int position, Bitmap bmpresult) {

    }

    //ViewHolder: Class for inflate to the item layout for manipulation to the images,
    //and others elements.
    public static class myViewHolder extends RecyclerView.ViewHolder {
        public TextView txt; //recived the title
        public ImgViewAnimation img; //Store the img to thr poster
        public View containerview; //Store reference for the view element in the recycled view
        /**
         * Bound to R.id.count, which item_resource must contain. AdapterGrid uses the same layout
         * but never reads this view.
         */
        public TextView counter;
        //Constructor of the class Viewholder.
        public myViewHolder(View v) {
            super(v); // recive the reference to the view
            containerview = v;
            img = v.findViewById(R.id.poster_img);
            txt = v.findViewById(R.id.title_txt);
            counter = v.findViewById(R.id.count);
        }
    }
    // Method  getItemCount return the lenght of the item in a recycled view
    @Override
    public int getItemCount() {
        return list.size();
    }
    // Method  onBindViewHolder manipulate the elements in the recycled view
    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        //Set content text in the h title for each item
        holder.txt.setText(list.get(position).getTitle());
        // A null count is shown as "null Vistas", because string concatenation does not unbox it.
        holder.counter.setText(list.get(position).getCount() + " Vistas");

        // Glide is scoped to the item view and applies the R.anim.alpha transition when the poster
        // arrives.
        GlideApp.with(holder.containerview)
                .load(list.get(position).getUrlposter())
                .centerCrop()
                .transition(GenericTransitionOptions.with(R.anim.alpha))
                .into(holder.img);
    }

}
