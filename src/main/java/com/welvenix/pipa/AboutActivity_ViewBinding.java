/*
 * Fills AboutActivity's three view fields from a view tree by id and checked type, and sets them
 * back to null on unbind. The one-argument constructor uses the activity window's decor view as
 * that tree.
 */
package com.welvenix.pipa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.activity_about_back, "field 'back'", ImageView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.activity_about_version, "field 'version'", TextView.class);
    target.bah = Utils.findRequiredViewAsType(source, R.id.activity_about_bah, "field 'bah'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // The target reference is cleared on the first unbind, so a second call throws here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.version = null;
    target.bah = null;
  }
}
