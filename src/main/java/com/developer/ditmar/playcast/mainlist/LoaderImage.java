/*
 * Downloads one image on a background thread and passes the decoded bitmap to an OnLoadCompleteImg
 * listener on the UI thread. The caller first chooses a target with one of the
 * setOnloadCompleteImg overloads and then calls execute with the image URL as the first argument.
 * onPostExecute then invokes the callback form that matches the target. When loading fails, the
 * result is null and the callback still runs.
 */
package com.developer.ditmar.playcast.mainlist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.developer.ditmar.playcast.ViewComponents.ImgViewAnimation;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class LoaderImage extends AsyncTask <String, Bitmap, Bitmap> {
    /**INTERFACES EMPLEADAS*/
    private OnLoadCompleteImg event = null;
    /*VARIABLES PARA EL COINTENDOR DE IMAGENES */
    private ImgViewAnimation containerimg = null;
    private int position;
    private RecyclerView.ViewHolder holder = null;
    private ImageView contentnomrmalimg = null;
    private View contentOBJ = null;

    @Override
    protected Bitmap doInBackground(String... strings) {
        // This stays null if the URL is malformed, the connection fails or decodeStream cannot
        // decode the data, and that null is what the listener receives.
        Bitmap bmp = null;

        // Codigo lento de se ejecuta en segundo plano
        String ruta = strings[0];

        try {

            // Only the first argument is read, and any extra strings are ignored.
            URL url = new URL(ruta);
            URLConnection conn = url.openConnection();
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream in = conn.getInputStream()) {
                bmp = BitmapFactory.decodeStream(in);
            }
        }catch (MalformedURLException e){
            Log.i("ERROR ", e.getMessage());
        }catch (IOException e){
            Log.i("ERROR", e.getMessage());

        }

        return bmp;
    }

    /**
     * The holder is kept so the listener can reach the row's other views, such as titles it fades
     * in.
     */
    public void setOnloadCompleteImg(ImgViewAnimation img, int position, RecyclerView.ViewHolder holder, OnLoadCompleteImg event){
        this.event = event;
        this.containerimg = img;
        this.position = position;
        this.holder = holder;
    }
    //implementacion 1
    public void setOnloadCompleteImg(ImageView img, int position, OnLoadCompleteImg event){
        this.event = event;
        this.contentnomrmalimg = img;
        this.position = position;
    }
    //implementacion 2
    public void setOnloadCompleteImg(View contentOBJassets, int position, OnLoadCompleteImg event){
        this.event = event;
        this.contentOBJ = contentOBJassets;
        this.position = position;
    }
    // metodo es ejecutado todo en el mismo hilo de la interfaz de usuario
    @Override
    protected void onPostExecute(Bitmap result) {
        // Targets are checked in this order: ImgViewAnimation, then ImageView, then View. If no
        // setter was called, no callback is made; if a target is set, event must be non-null.
        if (this.containerimg != null) {
            event.OnloadCompleteImgResult(this.containerimg, this.position, this.holder, result);
        } else if (this.contentnomrmalimg != null) {
            event.OnloadCompleteImgResult(this.contentnomrmalimg, this.position, result);
        } else if (this.contentOBJ != null) {
            event.OnLoadCompleteImgresult(this.contentOBJ, this.position, result);
        }
    }
}
