/*
 * Binds the tuner screen's views into fields of a TunerFragment and later releases them. The
 * constructor looks up each view by resource id under the given root view, casts it to the
 * declared widget type, and stores it in the matching field of the fragment. unbind clears those
 * same fields and drops the held fragment. An instance is single-use: after unbind its target is
 * null and a second unbind throws, so binding again needs a new instance.
 */
package com.welvenix.pipa.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.pipa.R;
import com.welvenix.pipa.customview.AutoFrameLayout;

public class TunerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is non-null from construction until unbind, then null, and that
   * null is how unbind detects a repeated call.
   */
  private TunerFragment target;

  /**
   * Every lookup is required. If an id is missing from source's hierarchy, or the view there is
   * not of the given class, ButterKnife throws and the quoted text names the field. A view added
   * here needs a matching field in TunerFragment, and removing an id from the layout breaks
   * construction. Lookups run in order, so fields set before a failing lookup stay assigned.
   */
  public TunerFragment_ViewBinding(TunerFragment target, View source) {
    this.target = target;

    target.bottom = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom, "field 'bottom'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.fragment_truner_setting, "field 'setting'", ImageView.class);
    target.autoFrame = Utils.findRequiredViewAsType(source, R.id.activity_main_auto_frame, "field 'autoFrame'", AutoFrameLayout.class);
    target.displayAll = Utils.findRequiredViewAsType(source, R.id.activity_main_display_all, "field 'displayAll'", FrameLayout.class);
    // Ids are grouped by prefix: a LinearLayout and then TextViews for left and right (three
    // each), the ykll pair (two per side) and bass (four, left only). Each lookup is independent,
    // so the code never checks which container a TextView sits in.
    target.left_all = Utils.findRequiredViewAsType(source, R.id.activity_main_left_all, "field 'left_all'", LinearLayout.class);
    target.leftd = Utils.findRequiredViewAsType(source, R.id.activity_main_left_d, "field 'leftd'", TextView.class);
    target.lefta = Utils.findRequiredViewAsType(source, R.id.activity_main_left_a, "field 'lefta'", TextView.class);
    target.lefte = Utils.findRequiredViewAsType(source, R.id.activity_main_left_e, "field 'lefte'", TextView.class);
    target.right_all = Utils.findRequiredViewAsType(source, R.id.activity_main_right_all, "field 'right_all'", LinearLayout.class);
    target.rightg = Utils.findRequiredViewAsType(source, R.id.activity_main_right_g, "field 'rightg'", TextView.class);
    target.rightb = Utils.findRequiredViewAsType(source, R.id.activity_main_right_b, "field 'rightb'", TextView.class);
    target.righte = Utils.findRequiredViewAsType(source, R.id.activity_main_right_e, "field 'righte'", TextView.class);
    // auto and tuneSwitch are bound as Switch, and the cast accepts Switch or a subclass. Any
    // other widget type at these ids fails the type check.
    target.auto = Utils.findRequiredViewAsType(source, R.id.activity_main_auto, "field 'auto'", Switch.class);
    target.autoTxt = Utils.findRequiredViewAsType(source, R.id.activity_main_auto_txt, "field 'autoTxt'", TextView.class);
    target.fb = Utils.findRequiredViewAsType(source, R.id.activity_main_fb, "field 'fb'", TextView.class);
    target.zzDown = Utils.findRequiredViewAsType(source, R.id.activity_main_zz_down, "field 'zzDown'", ImageView.class);
    target.tuneSwitch = Utils.findRequiredViewAsType(source, R.id.activity_main_tune_auto, "field 'tuneSwitch'", Switch.class);
    target.tuneTxt = Utils.findRequiredViewAsType(source, R.id.activity_main_tune_txt, "field 'tuneTxt'", TextView.class);
    target.tuneAll = Utils.findRequiredViewAsType(source, R.id.activity_main_tune_all, "field 'tuneAll'", LinearLayout.class);
    target.autoAll = Utils.findRequiredViewAsType(source, R.id.activity_main_auto_all, "field 'autoAll'", LinearLayout.class);
    target.ykll_left_all = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_left_all, "field 'ykll_left_all'", LinearLayout.class);
    target.ykll_leftc = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_left_c, "field 'ykll_leftc'", TextView.class);
    target.ykll_leftg = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_left_g, "field 'ykll_leftg'", TextView.class);
    target.ykll_right_all = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_right_all, "field 'ykll_right_all'", LinearLayout.class);
    target.ykll_righte = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_right_e, "field 'ykll_righte'", TextView.class);
    target.ykll_righta = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_right_a, "field 'ykll_righta'", TextView.class);
    target.bass_left_all = Utils.findRequiredViewAsType(source, R.id.activity_main_bass_left_all, "field 'bass_left_all'", LinearLayout.class);
    target.bass_leftg = Utils.findRequiredViewAsType(source, R.id.activity_main_bass_left_g, "field 'bass_leftg'", TextView.class);
    target.bass_leftd = Utils.findRequiredViewAsType(source, R.id.activity_main_bass_left_d, "field 'bass_leftd'", TextView.class);
    target.bass_lefta = Utils.findRequiredViewAsType(source, R.id.activity_main_bass_left_a, "field 'bass_lefta'", TextView.class);
    target.bass_lefte = Utils.findRequiredViewAsType(source, R.id.activity_main_bass_left_e, "field 'bass_lefte'", TextView.class);
    target.yinAll = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_all, "field 'yinAll'", LinearLayout.class);
    target.left1 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_left1, "field 'left1'", TextView.class);
    target.left2 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_left2, "field 'left2'", TextView.class);
    target.right1 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_right1, "field 'right1'", TextView.class);
    target.right2 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_right2, "field 'right2'", TextView.class);
    target.permissionAll = Utils.findRequiredViewAsType(source, R.id.fragment_tuner_permission_all, "field 'permissionAll'", LinearLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.fragment_tuner_permission_start, "field 'start'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local, checked, and only then cleared. This order makes a second
    // call throw instead of passing silently.
    TunerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, one for one; a field added to the constructor must
    // also be nulled here, or the fragment keeps a reference to that view.
    target.bottom = null;
    target.setting = null;
    target.autoFrame = null;
    target.displayAll = null;
    target.left_all = null;
    target.leftd = null;
    target.lefta = null;
    target.lefte = null;
    target.right_all = null;
    target.rightg = null;
    target.rightb = null;
    target.righte = null;
    target.auto = null;
    target.autoTxt = null;
    target.fb = null;
    target.zzDown = null;
    target.tuneSwitch = null;
    target.tuneTxt = null;
    target.tuneAll = null;
    target.autoAll = null;
    target.ykll_left_all = null;
    target.ykll_leftc = null;
    target.ykll_leftg = null;
    target.ykll_right_all = null;
    target.ykll_righte = null;
    target.ykll_righta = null;
    target.bass_left_all = null;
    target.bass_leftg = null;
    target.bass_leftd = null;
    target.bass_lefta = null;
    target.bass_lefte = null;
    target.yinAll = null;
    target.left1 = null;
    target.left2 = null;
    target.right1 = null;
    target.right2 = null;
    target.permissionAll = null;
    target.start = null;
  }
}
