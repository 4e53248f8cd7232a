/*
 * Builds and shows a progress dialog in code, with no layout file: a vertical, centred
 * LinearLayout holding a spinning ProgressBar above a message TextView. show() is the only way to
 * get one, and it returns the dialog already visible so the caller can dismiss it later.
 */
package com.welvenix.pipa.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog: a spinner above a message.
 */
public class CustomProgress extends Dialog {

    private CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, so it looks smaller on denser screens.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // This is called when the dialog is cancelled, which the user can only do when cancelable
        // is true; dismiss() does not trigger it.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
