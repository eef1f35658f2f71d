/*
 * Binds a list of Chapter objects to rows of the item_series layout, filling the title, Spanish
 * title and synopsis views for each position. Each row's play button gets a DataParams, built from
 * that chapter's series, season and chapter ids, as its tag. A click reads that tag and passes it
 * to the OnPlayClick set through setOnClickPlayButton. That listener must be set before any play
 * button is pressed.
 */
package com.developer.ditmar.playcast.serieslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.developer.ditmar.playcast.R;
import com.developer.ditmar.playcast.mainlist.Chapter;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter{

    private ArrayList<Chapter> chapters;
    private OnPlayClick listener;
    public Context contex;

    /**
     * The list is kept by reference, not copied, so the count and rows follow whatever the
     * caller's list holds.
     */
    public ListAdapter(Context contex, ArrayList<Chapter> dat) {
        this.chapters = dat;
        this.contex = contex;
    }

    public void setOnClickPlayButton(OnPlayClick listener){
        this.listener=listener;
    }


    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same chapter only while the list
        // order stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and a new one is inflated only when none is passed in.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) contex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_series, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title_txt);
        TextView sinop = (TextView) convertView.findViewById(R.id.sinopsis);
        TextView orign = (TextView) convertView.findViewById(R.id.original);
        ImageButton b = (ImageButton) convertView.findViewById(R.id.playbtn);
        title.setText(chapters.get(position).getTitle());
        orign.setText(chapters.get(position).getSpanishtitle());
        sinop.setText(chapters.get(position).getSinopsis());

        DataParams parm = new DataParams(chapters.get(position).getIdSerie(), chapters.get(position).getSeasons(), chapters.get(position).getIdcap());

        // The tag is reset on every bind, so a recycled button always carries the ids of the row
        // it now shows rather than an earlier one.
        b.setTag(parm);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataParams param = (DataParams) v.getTag();
                listener.setClickItem(param);
            }
        });

        return convertView;
    }
}
