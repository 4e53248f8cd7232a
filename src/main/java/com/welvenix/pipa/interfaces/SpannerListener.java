/*
 * Callback for two click events, onServiceClick and onYinSiClick.
 */
package com.welvenix.pipa.interfaces;

public interface SpannerListener {
    public void onServiceClick();
    public void onYinSiClick();
}
