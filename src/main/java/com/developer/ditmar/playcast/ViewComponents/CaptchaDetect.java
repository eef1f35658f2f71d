package com.developer.ditmar.playcast.ViewComponents;

import android.webkit.WebView;

/*Aviso cuando se detecta un captcha en el webview*/

public interface CaptchaDetect {

    /**
     * Receives the WebView in which a captcha was detected.
     */
    void OnCaptchaDetect(WebView webView);
}
