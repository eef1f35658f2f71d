/*
 * Supplies pages for a CarouselPicker from a list of MovieCarruselStructure. Each page is inflated
 * from the layout given to the constructor, gets its poster loaded by Glide with center cropping,
 * has its title set, and is added to the container. Page count and content come from this class's
 * own items list, not from the parent adapter.
 */
package com.developer.ditmar.playcast.mainlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.developer.ditmar.playcast.R;
import com.developer.ditmar.playcast.cache.GlideApp;

import in.goodiebag.carouselpicker.CarouselPicker;

import java.util.ArrayList;

public class AdapterCarrousel extends CarouselPicker.CarouselViewAdapter {

    private Context context;
    private ArrayList<MovieCarruselStructure> items;
    private Integer layoutResId;

    public AdapterCarrousel(Context context, ArrayList<MovieCarruselStructure> items, int layoutResId) {
        // The parent gets an empty list because getCount and instantiateItem here read from items
        // instead.
        super(context, new ArrayList<>(), layoutResId);
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return items.size();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout must contain views with ids poster_img and title_txt; otherwise findViewById
        // returns null and the image load or setText fails on that page.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        ImageView poster_img = view.findViewById(R.id.poster_img);
        GlideApp.with(context).load(items.get(position).getUrlposter()).centerCrop().into(poster_img);


        TextView title_txt = view.findViewById(R.id.title_txt);

        title_txt.setText(items.get(position).getTitle());


        view.setTag(position);
        // This method has to attach the page to the container itself, and the returned view serves
        // as that page's key object.
        container.addView(view);
        return view;
    }



}
