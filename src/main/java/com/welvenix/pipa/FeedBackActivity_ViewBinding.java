/*
 * Fills FeedBackActivity's three view fields from a view tree by id and checked type, and sets
 * them back to null on unbind.
 */
package com.welvenix.pipa;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With no tree given, views are looked up in the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_back, "field 'back'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_submit, "field 'submit'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_edit, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw rather than silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.submit = null;
    target.editText = null;
  }
}
