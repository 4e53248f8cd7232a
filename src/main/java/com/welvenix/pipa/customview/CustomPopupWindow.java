/*
 * Builder-based PopupWindow. The Builder collects a content view, a width and height (wrap content
 * by default, pixels, or match parent for full screen) and a focusable flag, and build() hands
 * them to the PopupWindow constructor. Click listeners and texts are applied to the content view's
 * children at once, while building, so view(...) must be called before addViewOnclick or
 * setContent. The focusable flag also decides whether a touch outside closes the popup.
 */
package com.welvenix.pipa.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * PopupWindow built from a layout view: size in pixels (or the full screen), click listeners and
 * texts set on its child views by id.
 */
public class CustomPopupWindow extends PopupWindow {

    /**
     * The constructor is private, so instances come only from Builder.build().
     */
    private CustomPopupWindow(Builder builder) {
        super(builder.view, builder.width, builder.height, builder.focusable);
        // A background lets the popup close on outside touch and the back key.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(builder.focusable);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        /**
         * false leaves any sizes already set; true overrides them, and a later widthpx or heightpx
         * overrides that in turn.
         */
        public Builder isFullScreen(boolean fullScreen) {
            if (fullScreen) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return this;
        }

        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            // findViewById returns null for an id that is not in the view, and this call then
            // throws NullPointerException.
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public Builder setContent(int viewId, String text) {
            ((TextView) view.findViewById(viewId)).setText(text);
            return this;
        }

        public Builder isFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
