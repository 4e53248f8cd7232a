/*
 * Fills SecondActivity's annotated view fields from views looked up by id, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view, so it only
 * works after setContentView; each lookup throws if the id is missing or the view has another
 * type, naming the field in the message.
 */
package com.welvenix.pipa;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.pipa.customview.NoScrollViewPager;

public class SecondActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private SecondActivity target;

  public SecondActivity_ViewBinding(SecondActivity target) {
    // The decor view spans the whole window, so any id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SecondActivity_ViewBinding(SecondActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.pager = Utils.findRequiredViewAsType(source, R.id.activity_second_pager, "field 'pager'", NoScrollViewPager.class);
    target.toolsTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_txt, "field 'toolsTxt'", TextView.class);
    target.tunerTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_txt, "field 'tunerTxt'", TextView.class);
    target.mineTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_txt, "field 'mineTxt'", TextView.class);
    target.toolsImg = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_img, "field 'toolsImg'", ImageView.class);
    target.tunerImg = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_img, "field 'tunerImg'", ImageView.class);
    target.mineImg = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_img, "field 'mineImg'", ImageView.class);
    target.toolsAll = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_all, "field 'toolsAll'", LinearLayout.class);
    target.tunerAll = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_all, "field 'tunerAll'", LinearLayout.class);
    target.mineAll = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_all, "field 'mineAll'", LinearLayout.class);
    target.openAll = Utils.findRequiredViewAsType(source, R.id.activity_second_open_all, "field 'openAll'", LinearLayout.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.activity_second_open, "field 'open'", TextView.class);
    target.openContent = Utils.findRequiredViewAsType(source, R.id.activity_second_open_content, "field 'openContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches any of these fields throws a NullPointerException.
    target.pager = null;
    target.toolsTxt = null;
    target.tunerTxt = null;
    target.mineTxt = null;
    target.toolsImg = null;
    target.tunerImg = null;
    target.mineImg = null;
    target.toolsAll = null;
    target.tunerAll = null;
    target.mineAll = null;
    target.openAll = null;
    target.open = null;
    target.openContent = null;
  }
}
