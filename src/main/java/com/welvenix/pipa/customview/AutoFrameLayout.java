package com.welvenix.pipa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvenix.pipa.R;

/**
 * The strip under the tuner scale holding the pointer image. Its height is split into rows.
 */
public class AutoFrameLayout extends FrameLayout {

    private int avgHeight;
    private ImageView pointer;

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Splits height pixels into count rows. */
    public void setAvgHeight(int count, int height) {
        avgHeight = height / count;
    }

    /**
     * Centres the pointer on x pixels and its top at row y. Type 0 (no pitch)
     * shows it dimmed, 1 (flat) and 3 (sharp) in full.
     */
    public void addImageView(int x, int y, int type) {
        if (pointer == null) {
            pointer = new ImageView(getContext());
            pointer.setImageResource(R.mipmap.zz_green);
            addView(pointer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        LayoutParams params = (LayoutParams) pointer.getLayoutParams();
        params.leftMargin = x - pointer.getDrawable().getIntrinsicWidth() / 2;
        params.topMargin = y * avgHeight;
        pointer.setLayoutParams(params);
        pointer.setAlpha(type == 0 ? 0.4f : 1f);
    }
}
