/*
 * Image view that can fade itself in: startAnimation runs an 800 ms alpha animation from fully
 * transparent (0) to opaque (1.0).
 */
package com.developer.ditmar.playcast.ViewComponents;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ImgViewAnimation extends AppCompatImageView {

    ValueAnimator animator;
    public ImgViewAnimation(Context context) {
        super(context);
    }

    public ImgViewAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgViewAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void startAnimation(){
        // Starting at 0 hides the view at once, even if it was already visible, before it fades
        // back in.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this,View.ALPHA,0,1.0f);
        objectAnimator.setDuration(800).start();
    }
}
