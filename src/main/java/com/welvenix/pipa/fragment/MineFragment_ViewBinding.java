/*
 * ButterKnife binding for MineFragment. The constructor looks up each row by id in the inflated
 * view and assigns it to the fragment's package-visible fields. unbind() sets them to null, so the
 * fragment holds no views after its view is destroyed.
 */
package com.welvenix.pipa.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.pipa.R;

/**
 * Binds each field of MineFragment to its view by id and clears them again in unbind().
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout mismatch fails at bind time.
    target.login = Utils.findRequiredViewAsType(source, R.id.fragment_mine_login, "field 'login'", LinearLayout.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.fragment_mine_member, "field 'member'", LinearLayout.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.fragment_mine_about, "field 'about'", LinearLayout.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.fragment_mine_feedback, "field 'feedback'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind() throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login = null;
    target.member = null;
    target.about = null;
    target.feedback = null;
  }
}
