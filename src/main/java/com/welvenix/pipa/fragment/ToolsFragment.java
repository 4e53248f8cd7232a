/*
 * Builds a settings screen whose rows flip switches or open popup pickers, writing each result
 * into a label TextView that then serves as the state persisted to SharedPreferences. onCreateView
 * binds the views, wires the click listeners, creates the popups and loads saved values into the
 * labels through iniData. saveData reads the labels and switches back out on onPause and whenever
 * the page stops being visible. One list popup, popYq, is rebuilt for either the tuning names or
 * the instrument names, and type_t records which list it holds so onItemClick knows which label to
 * update. The permission, rate and popDy popups are separate windows that share the same onClick
 * dispatcher.
 */
package com.welvenix.pipa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.pipa.R;
import com.welvenix.pipa.adapter.TunAdapter;
import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.customview.CustomPopupWindow;
import com.welvenix.pipa.customview.wheelview.WheelView;
import com.welvenix.pipa.manager.BaseApplication;
import com.welvenix.pipa.utils.CheckAudioPermission;
import com.welvenix.pipa.utils.DouYinUtil;
import com.welvenix.pipa.utils.ScreenSizeUtils;
import com.welvenix.pipa.utils.SettingUtil;
import com.welvenix.pipa.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the click and list-item listener for its own rows and for every popup it builds,
 * so onClick dispatches on view ids from both the fragment layout and the popup layouts.
 */
public class ToolsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.activity_setting_display)
    LinearLayout display;
    @BindView(R.id.activity_setting_mode)
    LinearLayout mode;
    @BindView(R.id.activity_setting_tuning)
    LinearLayout tunning;
    @BindView(R.id.activity_setting_sw_display)
    Switch sw_display;
    @BindView(R.id.activity_setting_sw_mode)
    Switch sw_mode;
    @BindView(R.id.activity_setting_display_txt)
    TextView display_txt;
    @BindView(R.id.activity_setting_mode_txt)
    TextView mode_txt;
    @BindView(R.id.activity_setting_tuning_txt)
    TextView tunning_txt;
    @BindView(R.id.activity_setting_back)
    ImageView back;
    @BindView(R.id.activity_setting_permisson)
    LinearLayout permisson;
    @BindView(R.id.activity_setting_permisson_txt)
    TextView permisson_txt;
    @BindView(R.id.activity_setting_yin)
    LinearLayout yin;
    @BindView(R.id.activity_setting_yin_txt)
    TextView yin_txt;
    @BindView(R.id.activity_setting_yin_mode)
    Switch yin_mode;
    @BindView(R.id.activity_setting_type)
    LinearLayout type;
    @BindView(R.id.activity_setting_type_txt)
    TextView type_txt;
    @BindView(R.id.activity_setting_dy)
    LinearLayout dy;

    @BindView(R.id.activity_setting_rate)
    LinearLayout rate;
    @BindView(R.id.activity_setting_rate_txt)
    TextView rate_txt;
    @BindView(R.id.activity_setting_restart)
    TextView restart;

    private Unbinder unbinder;
    /**
     * Index of the last tuning picked in the popup list; saveData() stores it as a string under
     * "tuning".
     */
    private int positionCount = 0;

    /**
     * These tuning names appear in the tuning popup. The tapped index picks the label text and is
     * also kept in positionCount.
     */
    private String[] beans = {"E", "Drop D", "Eb", "D", "Drop C", "Db", "C", "B"};

    /**
     * These instrument names are listed when type_t is 2. The chosen string itself, not its index,
     * is saved under Constant.yq_type.
     */
    private String[] typeBean = {"特殊调弦", "吉他", "尤克里里", "贝斯", "其他乐器"};

    private CustomPopupWindow popupWindowPermission;

    private CustomPopupWindow popYq;

    private CustomPopupWindow popDy;

    private CustomPopupWindow rateWindow;

    /**
     * Records which list popYq currently shows: 1 for beans, 2 for typeBean. Only initPopwindow
     * sets it.
     */
    private int type_t;

    /**
     * Holds the result of the last record-permission check made in onResume. It picks the
     * permission dialog variant and decides whether that dialog's confirm button opens system
     * settings.
     */
    private boolean isRecord = false;
    private TunAdapter mAdapter;
    private ListView listView;
    private LinearLayout all;
    private WheelView wheel_view_wv;

    /**
     * Pitch choices as strings; iniData fills this list and initRatePop feeds it to the wheel
     * picker.
     */
    private List<String> rateBean = new ArrayList<>();
    /**
     * Holds the last pitch read from preferences or from the wheel. saveData stores the text of
     * rate_txt, not this field.
     */
    private String rateStr = "440";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        // Binding must happen before initView and iniData, because both dereference the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Creating popYq here lets onPause call isShowing on it without a null check.
        initPopwindow(1);
        initedDy();
        iniData();
        return view;
    }

    /**
     * Builds the screen-sized popDy once; its cancel and confirm buttons are routed to onClick.
     */
    private void initedDy() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_dy, null);
        popDy = new CustomPopupWindow.Builder(getActivity())
                .view(inflate)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_dy_cancle, this)
                .addViewOnclick(R.id.pop_dy_confirm, this)
                .isFocusable(true)
                .build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null again until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The assignment inside the condition stores the permission result in isRecord. It is
        // refreshed each time the fragment resumes, for example after returning from system
        // settings.
        if (isRecord = CheckAudioPermission.checkRecordPermission(getActivity())) {
            permisson_txt.setText("已开启");
        } else {
            permisson_txt.setText("未开启");
        }
    }

    /**
     * Inflates a new permission dialog on each call. Type 1 shows the cancel button and a confirm
     * that leads to settings; any other value hides cancel and turns confirm into a plain
     * acknowledgement.
     */
    private void initPermissionPop(int type) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_permission, null);
        TextView content = inflate.findViewById(R.id.pop_permission_content);
        TextView cancle = inflate.findViewById(R.id.pop_permission_cancle);
        TextView confirm = inflate.findViewById(R.id.pop_permission_confirm);
        if (type == 1) {
            content.setText("该应用未开启录音权限\n立即前往权限管理去设置");
            cancle.setVisibility(View.VISIBLE);
            confirm.setText("前往设置");
        } else {
            content.setText("该应用已开启录音权限");
            cancle.setVisibility(View.GONE);
            confirm.setText("确定");
        }
        popupWindowPermission = new CustomPopupWindow.Builder(getActivity())
                .view(inflate)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true)
                .build();
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * Replaces popYq, listView, all and mAdapter with new objects and records the type in type_t.
     * Type 1 lists beans and any other value lists typeBean.
     */
    private void initPopwindow(int type) {
        type_t = type;
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window, null);
        popYq = new CustomPopupWindow.Builder(getActivity())
                .view(inflate)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true)
                .build();
        listView = inflate.findViewById(R.id.pop_window_list);
        all = inflate.findViewById(R.id.pop_window_all);

        if (type == 1) {
            mAdapter = new TunAdapter(beans, getActivity());
        } else {
            mAdapter = new TunAdapter(typeBean, getActivity());
        }

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // Clicks on the all view reach the pop_window_all case in onClick, which dismisses popYq.
        all.setOnClickListener(this);
    }

    /**
     * Loads saved settings into the switches and labels, using the defaults Classic, Off, E, a
     * checked yin_mode and 440 when a key is absent, then refills rateBean. It runs on creation
     * and again whenever the page becomes visible, so the labels show what saveData last stored.
     */
    private void iniData() {
        boolean display = SharedPreferencesUtils.getBooleanData(getActivity(), "display_mode", false);
        boolean m = SharedPreferencesUtils.getBooleanData(getActivity(), "poly", false);
        String tuning = SharedPreferencesUtils.getStringData(getActivity(), "tuning_content", "E");
        boolean tuningYin = SharedPreferencesUtils.getBooleanData(getActivity(), "tuning_yin_xiao", true);
        type_txt.setText(SharedPreferencesUtils.getStringData(getActivity(), Constant.yq_type, "吉他"));
        rateStr = SharedPreferencesUtils.getStringData(getActivity(), Constant.rate_type, "440");
        sw_display.setChecked(display);
        sw_mode.setChecked(m);
        yin_mode.setChecked(tuningYin);
        rate_txt.setText(rateStr);

        if (tuningYin) {
            yin_txt.setText("允许");
        } else {
            yin_txt.setText("禁止");
        }

        if (display) {
            display_txt.setText("Strobe");
        } else {
            display_txt.setText("Classic");
        }

        if (m) {
            mode_txt.setText("On");
        } else {
            mode_txt.setText("Off");
        }

        // Reference pitch choices 400..500 Hz
        rateBean.clear();
        // Clearing the list first keeps it at exactly 101 entries across repeated calls. Index i
        // holds 400 + i, so index 40 is "440".
        for (int i = 0; i < 101; i++) {
            rateBean.add((400 + i) + "");
        }

        tunning_txt.setText(tuning);
    }

    private void initView() {
        display.setOnClickListener(this);
        mode.setOnClickListener(this);
        tunning.setOnClickListener(this);
        back.setOnClickListener(this);
        permisson.setOnClickListener(this);
        type.setOnClickListener(this);
        yin.setOnClickListener(this);
        dy.setOnClickListener(this);
        rate.setOnClickListener(this);
        restart.setOnClickListener(this);

    }
    /**
     * Finds the wheel index of the pitch shown in rate_txt by string match, and syncs rateStr to
     * that text along the way. When nothing matches it returns 40, which is the index of "440"
     * (400 + 40).
     */
    private int getRatePosition(){
        rateStr = rate_txt.getText().toString();
        for (int i = 0; i < rateBean.size(); i++) {
            if (rateStr.equals(rateBean.get(i))) {
                return i;
            }
        }
        return 40;
    }
    /**
     * Builds a new full-screen wheel popup each time the rate row is tapped, preselecting the
     * current pitch. Its cancel and confirm ids are handled by the pop_window cases in onClick.
     */
    private void initRatePop() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_rate, null);
        rateWindow = new CustomPopupWindow.Builder(getActivity())
                .view(inflate)
                .isFullScreen(true)
                .addViewOnclick(R.id.pop_window_cancle, this)
                .addViewOnclick(R.id.pop_window_confirm, this)
                .isFocusable(true)
                .build();
        rateWindow.setClippingEnabled(false);
        wheel_view_wv = inflate.findViewById(R.id.pop_window_wheel);
        int ratePosition = getRatePosition();
        wheel_view_wv.setItems(rateBean, ratePosition);
    }

    @Override
    public void onClick(View v) {
        // The switch rows flip their switch and relabel at once, but nothing is persisted until
        // saveData runs.
        switch (v.getId()) {
            case R.id.activity_setting_display:
                sw_display.setChecked(!sw_display.isChecked());
                if (sw_display.isChecked()) {
                    display_txt.setText("Strobe");
                } else {
                    display_txt.setText("Classic");
                }
                break;
            case R.id.activity_setting_mode:
                sw_mode.setChecked(!sw_mode.isChecked());
                if (sw_mode.isChecked()) {
                    mode_txt.setText("On");
                } else {
                    mode_txt.setText("Off");
                }
                break;
            case R.id.activity_setting_tuning:
                // Rebuilds popYq with the tuning list, as the instrument row may have replaced it.
                // sw_mode only provides a window token to anchor to. The popup is centred on the
                // screen.
                initPopwindow(1);
                popYq.showAtLocation(sw_mode, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_setting_permisson:
                // The dialog variant follows isRecord from the last onResume, and a new dialog is
                // built on each tap.
                if (!isRecord) {
                    initPermissionPop(1);
                } else {
                    initPermissionPop(2);
                }
                popupWindowPermission.showAtLocation(sw_mode, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_setting_yin:
                yin_mode.setChecked(!yin_mode.isChecked());
                if (yin_mode.isChecked()) {
                    yin_txt.setText("允许");
                } else {
                    yin_txt.setText("禁止");
                }
                break;
            case R.id.activity_setting_type:
                // Rebuilding with type 2 leaves type_t at 2 until the tuning row rebuilds the
                // popup with 1.
                initPopwindow(2);
                popYq.showAtLocation(sw_mode, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_setting_dy:
                popDy.dismiss();
                popDy.showAtLocation(sw_mode,Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_setting_rate:
                // The popup is rebuilt every time so it opens on the pitch currently shown in
                // rate_txt.
                initRatePop();
                rateWindow.showAtLocation(sw_mode, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_setting_restart:
                restart();
                break;
            // Only the rate popup wires these two ids to this listener, so rateWindow exists
            // whenever they arrive.
            case R.id.pop_window_cancle:
                if (rateWindow.isShowing()){
                    rateWindow.dismiss();
                }
                break;
            case R.id.pop_window_confirm:
                if (rateWindow.isShowing()){
                    rateWindow.dismiss();
                }
                // Confirm copies the wheel's selection into rate_txt, which saveData later stores;
                // cancel leaves the label unchanged.
                rateStr = wheel_view_wv.getSelectedItem();
                rate_txt.setText(rateStr);
                break;
            case R.id.pop_window_all:
                if (popYq.isShowing()) {
                    popYq.dismiss();
                }
                break;
            case R.id.pop_dy_cancle:
                popDy.dismiss();
                break;
            case R.id.pop_dy_confirm:
                popDy.dismiss();
                // After closing the dialog, this calls DouYinUtil.openDouYin with a fixed package
                // name and id string.
                DouYinUtil.openDouYin(getActivity(),"com.ss.android.ugc.aweme","12345678900");
                break;

            case R.id.pop_permission_cancle:
                if (popupWindowPermission != null) {
                    popupWindowPermission.dismiss();
                }
                break;
            case R.id.pop_permission_confirm:
                if (popupWindowPermission != null) {
                    popupWindowPermission.dismiss();
                }
                // When permission is already granted the dialog was only informational, so confirm
                // just closes it.
                if (isRecord){
                    return;
                }
                SettingUtil.GoToSetting(getActivity());
                break;
        }

    }

    /**
     * Relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP and finishes the host
     * activity. Finishing pauses this fragment, and its onPause saves the current settings.
     */
    private void restart() {
        Intent intent = BaseApplication.getInstance().getPackageManager()
                .getLaunchIntentForPackage(BaseApplication.getInstance().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onPause() {
        // Saving comes before the popups are dismissed, so label changes persist every time the
        // screen leaves the foreground.
        super.onPause();
        saveData();
        if (popYq.isShowing()) {
            popYq.dismiss();
        }
        if (popupWindowPermission != null && popupWindowPermission.isShowing()) {
            popupWindowPermission.dismiss();
        }
        if (popDy != null && popDy.isShowing()) {
            popDy.dismiss();
        }
    }

    /**
     * Persists the on-screen state by reading the labels and switch states, not separate fields.
     * For example, after picking Drop D, "tuning" gets "1" and "tuning_content" gets "Drop D".
     */
    public void saveData() {
        SharedPreferencesUtils.saveBooleanData(getActivity(), "display_mode", sw_display.isChecked());
        SharedPreferencesUtils.saveBooleanData(getActivity(), "poly", sw_mode.isChecked());
        String s = tunning_txt.getText().toString();
        SharedPreferencesUtils.saveStringData(getActivity(), "tuning", positionCount + "");
        SharedPreferencesUtils.saveStringData(getActivity(), "tuning_content", s);
        SharedPreferencesUtils.saveBooleanData(getActivity(), "tuning_yin_xiao", yin_mode.isChecked());
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.yq_type, type_txt.getText().toString());
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.rate_type, rate_txt.getText().toString());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the settings when the page is shown and saves them when it is hidden. Any
        // exception, such as touching a view field before onCreateView binds it, is printed and
        // ignored.
        try {
            if (isVisibleToUser) {
                iniData();
            } else {
                saveData();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // type_t tells which list was tapped: 1 sets the tuning label, 2 the instrument label.
        if (type_t == 1) {
            // positionCount is only updated from the tuning list, because typeBean indices refer
            // to instruments.
            positionCount = position;
            tunning_txt.setText(beans[position]);
        }
        if (popYq.isShowing()) {
            popYq.dismiss();
        }
        if (type_t == 2) {
            type_txt.setText(typeBean[position]);
        }
    }

}
