/*
 * Contract shared by every view: it must supply an Android Context on request.
 */
package com.welvenix.pipa.mvp.views;

import android.content.Context;

public interface BaseView {
    Context getViewContext();
}
