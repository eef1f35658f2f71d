package com.developer.ditmar.playcast.ViewComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that polls its position and notifies a listener once when the bottom is reached.
 */
public class MyScrollView extends ScrollView {
    private static final String TAG = "MyScrollView";
    private OnScrollStoppedListener onScrollStoppedListener;
    private int initialPosition;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollStoppedListener{
        void onScrollStopped();
    }

    /**
     * Polling interval in milliseconds between checks.
     */
    private int newCheck = 100;


    public void setOnScrollStoppedListener(MyScrollView.OnScrollStoppedListener listener){
        onScrollStoppedListener = listener;
    }

    /**
     * One-shot guard: the listener fires at most once per startScrollerTask call.
     */
    private boolean enter = true;


    // Comprueba periodicamente si se llego al final del scroll y avisa una sola vez
    private Runnable scrollerTask = new Runnable() {

        public void run() {

            // The bottom is reached when scrollY reaches child height minus view height, e.g. 1500
            // - 600 = 900, at once when the child fits in the view. This needs exactly one child.
            if(MyScrollView.this.getScrollY()>=MyScrollView.this.getChildAt(0).getHeight()-MyScrollView.this.getHeight()) {
                if(onScrollStoppedListener!=null && enter){ enter=false;
                    onScrollStoppedListener.onScrollStopped();}
            }else{
                initialPosition = getScrollY();
                // Not at the bottom yet, so check again after newCheck ms. Polling continues until
                // the bottom is reached.
                MyScrollView.this.postDelayed(scrollerTask, newCheck);
            }
        }

    };

    /**
     * Re-arms the one-shot listener and starts polling.
     */
    public void startScrollerTask(){
        enter = true;
        initialPosition = getScrollY();
        MyScrollView.this.postDelayed(scrollerTask, newCheck);
    }
}
