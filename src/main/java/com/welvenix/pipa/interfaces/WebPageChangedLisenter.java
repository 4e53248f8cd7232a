/*
 * Callback for web page events: a title change, and page start and finish with the WebView and
 * URL.
 */
package com.welvenix.pipa.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebPageChangedLisenter {
    public void webPaeChage(String title);
    public void onPageStarted(WebView view, String url, Bitmap favicon);
    public void onPageFinished(WebView view, String url);
}
