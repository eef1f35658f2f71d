/*
 * Adapter for a movie list built from listitem rows. Each row shows the title, the original title
 * after the prefix "Titulo Original: ", the categories joined with " | ", and a poster loaded by
 * Glide. A convertView is reused when the widget supplies one. The ImageView callback form shows a
 * decoded poster and caches it on the item; the other two callback forms are empty.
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

public class ListMainAdapter extends BaseAdapter  implements OnLoadCompleteImg {

    /**
     * Both fields are set only by the constructor. The list is the caller's own, so its changes
     * show up once the widget redraws.
     */
    ArrayList<MovieCarruselStructure> mainlist = null;
    Context contex = null;

    public ListMainAdapter(Context contex, ArrayList<MovieCarruselStructure>  mainlist) {
        this.contex = contex;
        this.mainlist = mainlist;
    }
    @Override
    public int getCount() {
        return this.mainlist.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mainlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // declaramos las variables a emplear
        View gridView;

        View view = convertView;

        // A new row is inflated only when there is nothing to recycle; a reused row has every view
        // below overwritten.
        if(view == null)
        {
            // Obtengo una instancia del LayoutInfalter's para inflar(crear) ya el view con el
            //layout layout/listitem de la carpeta layout.
            LayoutInflater layoutInflater = (LayoutInflater)contex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridView = layoutInflater.inflate(R.layout.listitem, null);
        }else
        {
            gridView = (View)convertView;
        }

        /* ACTUALIZAMOS LA IMAGEN */
        ImageView poster_img = gridView.findViewById(R.id.poster_list);
        TextView title_txt = gridView.findViewById(R.id.title_txt);
        TextView englis_txt = gridView.findViewById(R.id.englis_txt);
        TextView categories_txt = gridView.findViewById(R.id.categories_txt);

        title_txt.setText(mainlist.get(position).getTitle());
        englis_txt.setText("Titulo Original: " + mainlist.get(position).getEnglishtitle());

        {/* SET CATEGORIES */
            // Builds the category text by appending each entry plus " | ". For ["Drama", "Action"]
            // this gives "Drama | Action | " with a trailing separator, and an empty list gives
            // "". A null list throws at size(), which is outside the try.
            String items = "";
            for (int i = 0; i < mainlist.get(position).getCategory().size(); i++) {
                try {
                    // The try covers only this append, so an exception skips that one category and
                    // the loop goes on to the next.
                    items += mainlist.get(position).getCategory().get(i) + " | ";
                } catch (Exception e) {

                }
            }
            categories_txt.setText(items);
        }

        {/* LOAD IMAGE */
            // The poster view has the id poster_list in listitem, unlike item_resource, which uses
            // poster_img.
            GlideApp
                    .with(contex)
                    .load(mainlist.get(position).getUrlposter())
                    .centerCrop()
                    .into(poster_img);
        }

        // devolvemos la vista al contertView
        return gridView;

    }

    @Override
    public void OnloadCompleteImgResult(ImageView imgview, int position, Bitmap bmpresult) {
        // The position must still be valid in mainlist when the loader finishes, because the
        // bitmap is written back onto that item.
        imgview.setImageBitmap(bmpresult);
        mainlist.get(position).setPosterbmp(bmpresult);
        imgview.setVisibility(View.VISIBLE);

    }

    @Override
    public void OnLoadCompleteImgresult(View element, int position, Bitmap bmpresult) {

    }

    @Override
    public void OnloadCompleteImgResult(ImgViewAnimation imgview, int position, RecyclerView.ViewHolder holder, Bitmap bmpresult) {

    }
}
