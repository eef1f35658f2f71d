/*
 * Builds a centred popup that shows a given WebView, inflated from the captcha_solve layout, so
 * the user can work with that page over the current screen. The constructor moves the WebView into
 * the popup's container; show() then anchors the popup to the passed LinearLayout.
 */
package com.developer.ditmar.playcast.ViewComponents;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.developer.ditmar.playcast.R;

public class CaptchaWindows {
    PopupWindow popupWindow;
    Activity context;
    View container;

    public CaptchaWindows(Activity context,WebView webView,LinearLayout linearLayout) {
        this.container = linearLayout;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater)context.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.captcha_solve,null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        //Agregamos el webview
        LinearLayout l = (LinearLayout)view.findViewById(R.id.container);
        // addView needs a WebView that has no parent yet; one already attached to another layout
        // makes it throw IllegalStateException.
        l.addView(webView);

    }

    public void show(){
        popupWindow.showAtLocation(container, Gravity.CENTER, 0, 0);
        popupWindow.showAtLocation(container, Gravity.CENTER, 0, 0);
    }
}
