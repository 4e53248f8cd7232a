package com.welvenix.pipa.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.welvenix.pipa.manager.BaseApplication;

/**
 * Screen size in pixels and dp conversion.
 */
public class ScreenSizeUtils {

    /**
     * Returns {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize() {
        DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
