/*
 * Hosts a three-page bottom-tab screen (tools, tuner, mine) and runs the login, payment and
 * record-permission prompts around it. initView builds the fragments and the pager, which starts
 * on the tuner page. Tab clicks and page changes both go through setBottomState so the bottom
 * icons and labels stay in step with the visible page. updatePrice and updateMember take in the
 * price, prompt interval and membership state, and startPayPop, cancleLoginOrPay and
 * initPermission open the prompts or the bottom bar. popupWindow is rebuilt for each prompt, and
 * pop_type records which variant was built last, which the click handlers read later.
 */
package com.welvenix.pipa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.pipa.adapter.BottomAdapter;
import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.customview.CustomPopupWindow;
import com.welvenix.pipa.customview.NoScrollViewPager;
import com.welvenix.pipa.fragment.MineFragment;
import com.welvenix.pipa.fragment.ToolsFragment;
import com.welvenix.pipa.fragment.TunerFragment;
import com.welvenix.pipa.interfaces.MineLisenter;
import com.welvenix.pipa.interfaces.TunerFrLisenter;
import com.welvenix.pipa.mvp.persenter.SecondActivityPersenter;
import com.welvenix.pipa.mvp.views.ISecondActivityViews;
import com.welvenix.pipa.utils.CheckAudioPermission;
import com.welvenix.pipa.utils.PermissionUtils;
import com.welvenix.pipa.utils.ScreenSizeUtils;
import com.welvenix.pipa.utils.SettingUtil;
import com.welvenix.pipa.utils.SharedPreferencesUtils;
import com.welvenix.pipa.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * description:琵琶调音主界面
 * 底部三个按钮（工具、调音、我的）切换对应页面
 */
public class SecondActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        ISecondActivityViews, MineLisenter, TunerFrLisenter {
    /**
     * Filled by ButterKnife.bind in onCreate through SecondActivity_ViewBinding, so these are null
     * until that call.
     */
    @BindView(R.id.activity_second_pager)
    NoScrollViewPager pager;
    @BindView(R.id.activity_second_tool_txt)
    TextView toolsTxt;
    @BindView(R.id.activity_second_tuner_txt)
    TextView tunerTxt;
    @BindView(R.id.activity_second_mine_txt)
    TextView mineTxt;
    @BindView(R.id.activity_second_tool_img)
    ImageView toolsImg;
    @BindView(R.id.activity_second_tuner_img)
    ImageView tunerImg;
    @BindView(R.id.activity_second_mine_img)
    ImageView mineImg;
    @BindView(R.id.activity_second_tool_all)
    LinearLayout toolsAll;
    @BindView(R.id.activity_second_tuner_all)
    LinearLayout tunerAll;
    @BindView(R.id.activity_second_mine_all)
    LinearLayout mineAll;
    /**
     * The bar is hidden at start and shown after a login or payment prompt is cancelled; open is
     * its action button and openContent its message.
     */
    @BindView(R.id.activity_second_open_all)
    LinearLayout openAll;
    @BindView(R.id.activity_second_open)
    TextView open;
    @BindView(R.id.activity_second_open_content)
    TextView openContent;


    private BottomAdapter mAdapter;
    /**
     * List order fixes the page indices: 0 tools, 1 tuner, 2 mine, the same numbers setBottomState
     * and onClick use.
     */
    private List<Fragment> fragments;
    private MineFragment mineFragment;
    private TunerFragment tunerFragment;

    /**
     * popupWindow is the login or payment prompt and is replaced on every intedPopwindow call;
     * popupWindowPermission stays null until initPermissionPop first runs.
     */
    private CustomPopupWindow popupWindow;
    private CustomPopupWindow popupWindowPermission;
    private SecondActivityPersenter mPersenter;
    /**
     * Starts at 0, so the first back press always shows the toast instead of exiting.
     */
    private long mBackPressed; // 记录上次点击手机返回键的时间
    private static final int TIME_INTERVAL = 2000; // 两次点击的间隔时间
    /**
     * Milliseconds; -1 means unset or an interval that could not be parsed.
     */
    private int intralTime = -1;//弹出时间
    /**
     * Set when startPayPop finds no stored token, so that a later non-member result in
     * updateMember follows the login prompt with the payment prompt.
     */
    private boolean isShowPop = false;
    /**
     * Shown in the payment prompt until updatePrice replaces it.
     */
    private String price = "2";
    /**
     * 1 selects the login prompt, 0 the payment prompt; onCreate sets it to 1 through
     * intedPopwindow(1).
     */
    private int pop_type = 0;
    private boolean isMemeber = false;

    /**
     * Becomes true once an interval timer is scheduled, after which onResume and a permission
     * grant stop asking for the price again.
     */
    private boolean isShowIntral = false;

    /**
     * Created during construction on the main thread, so messages are handled there; message 0 is
     * posted by updatePrice after intralTime and is removed on pause and when the prompt is
     * dismissed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    SharedPreferencesUtils.getStringData(SecondActivity.this, Constant.NETTOKEN, "");
                    SystemUtil.print("#################123");
                    break;
                case 1:
                    // initPermissionPop must run first because it creates the window shown on the
                    // next line.
                    initPermissionPop(1);
                    popupWindowPermission.showAtLocation(pager, Gravity.CENTER, 0, 0);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // Must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_black));
        initView();
        // Builds a prompt right away so popupWindow is never null when onClick, updateMember and
        // startPayPop call isShowing on it.
        intedPopwindow(1);
    }

    /**
     * Inflates a fresh view and replaces popupWindow without dismissing the old one, so callers
     * dismiss it or check isShowing first. Type 1 hides the price, member and bottom sections and
     * uses a login message; any other type shows the current price.
     */
    private void intedPopwindow(int type) {
        pop_type = type;
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);

        String content = getResources().getString(R.string.da_shang_content);
        TextView content_tv = view.findViewById(R.id.pop_content);
        TextView price_tv = view.findViewById(R.id.pop_price_number);
        LinearLayout pop_bottom_all = view.findViewById(R.id.pop_bottom_all);
        ImageView pop_member = view.findViewById(R.id.pop_member);
        LinearLayout pop_price = view.findViewById(R.id.pop_price);
        if (type == 1) {
            content_tv.setLineSpacing(1, 1.5f);
            pop_price.setVisibility(View.GONE);
            pop_bottom_all.setVisibility(View.GONE);
            pop_member.setVisibility(View.GONE);
            content = "您好，需要微信一键登录\n请前往登录";
        } else {
            price_tv.setText(price);
            content_tv.setLineSpacing(1, 1.0f);
            pop_price.setVisibility(View.VISIBLE);
            pop_bottom_all.setVisibility(View.VISIBLE);
            pop_member.setVisibility(View.VISIBLE);
        }

        // The window covers the full screen size; cancel and confirm clicks go to onClick, and
        // setContent puts the chosen message into pop_content.
        popupWindow = new CustomPopupWindow.Builder(this).view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0]).heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this).addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content, content)
                .isFocusable(true).build();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cancels a pending interval message so it does not fire after the prompt has
                // closed.
                mHandler.removeMessages(0);
            }
        });
    }

    private void initData() {
        // Called from onResume and after the permission grant, only while isShowIntral is false.
        mPersenter.getPrice();
    }

    /*
    *  检查录音权限
    * */
    public boolean getRecord() {
        boolean isRecord = CheckAudioPermission.checkRecordPermission(this);
        SystemUtil.print("########isRecord:" + isRecord);
        return isRecord;
    }

    /*
   *  权限提醒
   * */
    private void initPermissionPop(int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_permission, null);
        TextView content = view.findViewById(R.id.pop_permission_content);
        TextView cancle = view.findViewById(R.id.pop_permission_cancle);
        TextView confirm = view.findViewById(R.id.pop_permission_confirm);
        if (type == 1) {
            content.setText("该应用未开启录音权限\n立即前往权限管理去设置");
            cancle.setVisibility(View.VISIBLE);
            confirm.setText("前往设置");
        } else {
            content.setText("该应用已开启录音权限");
            cancle.setVisibility(View.GONE);
            confirm.setText("确定");
        }
        popupWindowPermission = new CustomPopupWindow.Builder(this).view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0]).heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true).build();
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    private void initView() {
        // The activity is passed both as context and as the view the presenter works with.
        mPersenter = new SecondActivityPersenter(this, this);
        fragments = new ArrayList<>();
        fragments.add(new ToolsFragment());
        tunerFragment = new TunerFragment();
        tunerFragment.setLisenter(this);
        fragments.add(tunerFragment);
        mineFragment = new MineFragment();
        mineFragment.setOnMineLisenter(this);
        fragments.add(mineFragment);
        mAdapter = new BottomAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(mAdapter);
        // Keeps the bottom bar in step when the page changes by paging rather than by a tab click.
        pager.setOnPageChangeListener(this);

        mineAll.setOnClickListener(this);
        toolsAll.setOnClickListener(this);
        tunerAll.setOnClickListener(this);

        open.setOnClickListener(this);

        openAll.setVisibility(View.GONE);

        // A limit of 4 is above the two neighbours three pages need, so every fragment is kept and
        // the direct calls on tunerFragment and mineFragment reach live pages.
        pager.setOffscreenPageLimit(4);
        // Opens on the tuner page with no scroll animation; the bar is set by hand on the next
        // line.
        pager.setCurrentItem(1, false);
        setBottomState(1);
        pager.setNoScroll(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the shared Constant.isZx flag is set, mineFragment.zxLogin runs on every resume.
        if (Constant.isZx) {
            mineFragment.zxLogin();
        }
        if (!isShowIntral) {
            initData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the interval message and closes the permission prompt while the activity is in the
        // background.
        mHandler.removeMessages(0);
        if (popupWindowPermission != null && popupWindowPermission.isShowing()) {
            popupWindowPermission.dismiss();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        setBottomState(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores that time; a second press at 11500 ms is within 2000
        // ms and finishes, while one at 12500 ms shows the toast again and restarts the window.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finish();
            return;
        } else {
            Toast.makeText(getBaseContext(), "再次点击返回键退出", Toast.LENGTH_SHORT).show();
        }
        mBackPressed = System.currentTimeMillis();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            // 200 is the request code passed to PermissionUtils.needPermission in initPopPerssion.
            case 200:

                // An empty result array, as from an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.i("用户同意权限", "user granted the permission!");
                    System.out.println("##############用户同意权限");
                    if (!isShowIntral) {
                        initData();
                    }

                } else {
                    // Remembers the denial so the next initPopPerssion shows the settings dialog
                    // instead of asking again.
                    SharedPreferencesUtils.saveBooleanData(this, Constant.PERMISSION_REFUSE, true);
                    Log.i("用户不同意权限", "user denied the permission!");


                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_second_tool_all:
                setBottomState(0);
                pager.setCurrentItem(0, false);
                break;
            case R.id.activity_second_tuner_all:
                setBottomState(1);
                pager.setCurrentItem(1, false);

                break;
            case R.id.activity_second_mine_all:
                setBottomState(2);
                pager.setCurrentItem(2, false);
                break;
            // Shows the bottom bar with the message matching the prompt that was cancelled and
            // passes the current Constant.isMember to the tuner page.
            case R.id.pop_cancle:
                if (pop_type == 1) {
                    openAll.setVisibility(View.VISIBLE);
                    openContent.setText("您需要登录之后才能继续使用");
                    open.setText("点击登录");
                    tunerFragment.setMemeber(Constant.isMember);
                }
                if (pop_type == 0) {
                    openAll.setVisibility(View.VISIBLE);
                    openContent.setText("您需要开通会员后继续使用");
                    open.setText("开通会员");
                    tunerFragment.setMemeber(Constant.isMember);
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            // The prompt is dismissed before the login or payment flow starts in mineFragment.
            case R.id.pop_confirm:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (pop_type == 1) {
                    mineFragment.loginWeiXin();
                } else {
                    mineFragment.payWeiXin();
                }
                break;
            case R.id.pop_permission_cancle:
                if (popupWindowPermission != null)
                    popupWindowPermission.dismiss();
                break;
            case R.id.pop_permission_confirm:
                if (popupWindowPermission != null)
                    popupWindowPermission.dismiss();
                SettingUtil.GoToSetting(this);
                break;
            // The bottom bar button repeats the action of the last prompt built, chosen by
            // pop_type.
            case R.id.activity_second_open:
                if (pop_type == 1) {
                    mineFragment.loginWeiXin();
                } else {
                    mineFragment.payWeiXin();
                }
                break;
        }
    }

    /**
     * Index 0 selects tools and 1 tuner; any other value selects mine.
     */
    private void setBottomState(int index) {
        if (index == 0) {
            toolsImg.setSelected(true);
            tunerImg.setSelected(false);
            mineImg.setSelected(false);
            toolsTxt.setSelected(true);
            tunerTxt.setSelected(false);
            mineTxt.setSelected(false);
        } else if (index == 1) {
            toolsImg.setSelected(false);
            tunerImg.setSelected(true);
            mineImg.setSelected(false);
            toolsTxt.setSelected(false);
            tunerTxt.setSelected(true);
            mineTxt.setSelected(false);
        } else {
            toolsImg.setSelected(false);
            tunerImg.setSelected(false);
            mineImg.setSelected(true);
            toolsTxt.setSelected(false);
            tunerTxt.setSelected(false);
            mineTxt.setSelected(true);
        }
    }

    /*
    *  更新价格与弹出间隔
    * */
    @Override
    public void updatePrice(String price, String ftime) {

        // ftime is read as seconds: "30" gives 30000 ms, while null or non-numeric text makes
        // parseInt throw and leaves -1.
        this.price = price;
        try {
            intralTime = Integer.parseInt(ftime) * 1000;
        } catch (Exception e) {
            intralTime = -1;
            e.printStackTrace();
        }

        SystemUtil.print("#############intralTime:" + intralTime);

        // Schedules only for a positive interval with recording allowed; removing first keeps a
        // single pending message, and isShowIntral then stops further price requests.
        if (intralTime > 0 && getRecord()) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, intralTime);
            isShowIntral = true;
        }

    }

    @Override
    public void updateMember(boolean isMember) {
        isMemeber = isMember;
        // After a login prompt, the bar is hidden and the tuner page is marked as member whether
        // or not isMember is true.
        if (pop_type == 1) {
            openAll.setVisibility(View.GONE);
            tunerFragment.setMemeber(true);
        }
        // isShowPop is cleared so the payment prompt follows a login prompt only once.
        if (!isMember && isShowPop) {
            isShowPop = false;
            // A popup still on screen is closed first, so the payment popup does not stack over it.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            intedPopwindow(0);
            popupWindow.showAtLocation(pager, Gravity.CENTER, 0, 0);
        } else if (isMember) {
            openAll.setVisibility(View.GONE);
            tunerFragment.setMemeber(isMember);
        }
    }


    /**
     * With no stored token, the login prompt is shown and isShowPop is set even when a prompt is
     * already open; otherwise the payment prompt is shown. In both cases an open prompt is left in
     * place.
     */
    @Override
    public void startPayPop() {
        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(
                this, Constant.NETTOKEN, ""))
                ) {
            isShowPop = true;
            if (popupWindow.isShowing()) {
                return;
            }
            intedPopwindow(1);
            popupWindow.showAtLocation(pager, Gravity.CENTER, 0, 0);
        } else {
            if (popupWindow.isShowing()) {
                return;
            }
            intedPopwindow(0);
            popupWindow.showAtLocation(pager, Gravity.CENTER, 0, 0);
        }
    }

    /*
    *  取消登录或支付后，底部提示处理
    * */
    @Override
    public void cancleLoginOrPay(int type) {
        // Here 0 means login and 1 means membership, the reverse of pop_type; any other value
        // changes nothing.
        if (type == 0) {
            openAll.setVisibility(View.VISIBLE);
            openContent.setText("您需要登录之后才能继续使用");
            open.setText("点击登录");
            tunerFragment.setMemeber(Constant.isMember);
        } else if (type == 1) {
            openAll.setVisibility(View.VISIBLE);
            openContent.setText("您需要开通会员后继续使用");
            open.setText("开通会员");
            tunerFragment.setMemeber(Constant.isMember);
        }

    }

    /**
     * Returns at once when recording is allowed and does nothing below Android M. Otherwise it
     * asks the system for the permission the first time and, after a recorded denial, offers a
     * dialog whose settings button opens this app's details page.
     */
    private void initPopPerssion() {
        if (getRecord()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!SharedPreferencesUtils.getBooleanData(this, Constant.PERMISSION_REFUSE, false)) {
                new PermissionUtils(this);
                PermissionUtils.needPermission(200);

            } else {
                new AlertDialog.Builder(this).setMessage(
                        "需要开启权限才能使用此功能").setPositiveButton("设置",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package: URI points the settings screen at this app.
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);


                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }

        }
    }

    @Override
    public void initPermission() {
        initPopPerssion();
    }

}
