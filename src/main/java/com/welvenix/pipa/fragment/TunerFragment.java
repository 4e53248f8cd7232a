/*
 * Shows a live tuner screen. A background task reads the default microphone, detects pitch with
 * TarsosDSP's FFT_YIN, averages every 15 detected pitches and hands the result to the UI thread.
 * The UI thread then shows the frequency, updates a TunerView and highlights the matching guitar
 * string. Buttons play reference samples through a SoundPool and switch from automatic to manual
 * mode. Capture runs only when the tune preference is on and record permission is granted;
 * onResume starts it, and onPause and onDetach cancel it. The TunerView calls back through the
 * TunerLisenter methods, which drive a 10 ms Handler loop that keeps placing the pointer image in
 * the AutoFrameLayout.
 */
package com.welvenix.pipa.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchProcessor;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.pipa.R;
import com.welvenix.pipa.SettingActivity;
import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.customview.AutoFrameLayout;
import com.welvenix.pipa.interfaces.TunerFrLisenter;
import com.welvenix.pipa.interfaces.TunerLisenter;
import com.welvenix.pipa.manager.BaseApplication;
import com.welvenix.pipa.tuning.NoteFrequencyCalculator;
import com.welvenix.pipa.tuningmodel.PitchComparator;
import com.welvenix.pipa.tuningmodel.PitchDifference;
import com.welvenix.pipa.tuningmodel.Sampler;
import com.welvenix.pipa.tuningmodel.TunerView;
import com.welvenix.pipa.tuningmodel.Tuning;
import com.welvenix.pipa.tuningmodel.TuningMapper;
import com.welvenix.pipa.utils.AudioHelper;
import com.welvenix.pipa.utils.CheckAudioPermission;
import com.welvenix.pipa.utils.LogUtils;
import com.welvenix.pipa.utils.NoteUtil;
import com.welvenix.pipa.utils.ScreenSizeUtils;
import com.welvenix.pipa.utils.SharedPreferencesUtils;
import com.welvenix.pipa.utils.SystemUtil;
import com.welvenix.pipa.utils.TuneYinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns the capture task, the sound pool and all view state, while the static fields are shared by
 * every instance. setLisenter must be called before onResume or any tune switch toggle, since that
 * switch's listener calls lisenter.initPermission without a null check.
 */
public class TunerFragment extends Fragment implements View.OnClickListener,
        TunerLisenter, CompoundButton.OnCheckedChangeListener {
    public static final int RECORD_AUDIO_PERMISSION = 0;
    public static final String PREFS_FILE = "prefs_file";
    public static final String REFERENCE_PITCH = "reference_pitch";
    public static final String CURRENT_TUNING = "current_tuning";
    private static final String USE_DARK_MODE = "use_dark_mode";
    public static final String USE_SCIENTIFIC_NOTATION = "use_scientific_notation";
    private static final String TAG_LISTENER_FRAGMENT = "listener_fragment";
    private static final int SAMPLE_RATE = 44100;
    private static final int BUFFER_SIZE = 4096;
    /**
     * With BUFFER_SIZE 4096 and OVERLAP 3072 the dispatcher advances 4096 − 3072 = 1024 samples
     * per frame, about 23 ms at 44100 Hz.
     */
    private static final int OVERLAP = 3072;
    /**
     * Number of frames with a detected pitch that are averaged into one display update; 15 such
     * frames at 1024-sample steps take at least about 348 ms.
     */
    private static final int MIN_ITEMS_COUNT = 15;
    private static boolean isDarkModeEnabled = false;
    private static boolean isAutoModeEnabled = true;
    private static int referencePitch;
    private static int referencePosition;
    private static int tuningPosition;
    public static boolean isRecordSR = false;//调音开关打开且有录音权限时为true
    /**
     * Set by the first detection callback of a capture run and cleared when the dispatcher is
     * stopped, so each new run publishes one empty progress update first.
     */
    static boolean IS_RECORDING = false;
    @BindView(R.id.fragment_truner_setting)
    ImageView setting;//设置
    @BindView(R.id.activity_main_auto_all)
    LinearLayout autoAll;
    @BindView(R.id.activity_main_auto_frame)
    AutoFrameLayout autoFrame;
    @BindView(R.id.activity_main_auto_txt)
    TextView autoTxt;//自动
    @BindView(R.id.activity_main_auto)
    Switch auto;
    @BindView(R.id.activity_main_fb)
    TextView fb;//频率
    @BindView(R.id.activity_main_display_all)
    FrameLayout displayAll;//调音view
    /*调音开关*/
    @BindView(R.id.activity_main_tune_all)
    LinearLayout tuneAll;
    @BindView(R.id.activity_main_tune_auto)
    Switch tuneSwitch;
    @BindView(R.id.activity_main_tune_txt)
    TextView tuneTxt;//开始/停止调音
    /*手动调音按钮*/
    @BindView(R.id.activity_main_left_all)
    LinearLayout left_all;
    @BindView(R.id.activity_main_right_all)
    LinearLayout right_all;
    @BindView(R.id.activity_main_left_d)
    TextView leftd;
    @BindView(R.id.activity_main_left_a)
    TextView lefta;
    @BindView(R.id.activity_main_left_e)
    TextView lefte;
    @BindView(R.id.activity_main_right_g)
    TextView rightg;
    @BindView(R.id.activity_main_right_b)
    TextView rightb;
    @BindView(R.id.activity_main_right_e)
    TextView righte;
    @BindView(R.id.activity_main_ykll_left_all)
    LinearLayout ykll_left_all;
    @BindView(R.id.activity_main_ykll_left_g)
    TextView ykll_leftg;
    @BindView(R.id.activity_main_ykll_left_c)
    TextView ykll_leftc;
    @BindView(R.id.activity_main_ykll_right_all)
    LinearLayout ykll_right_all;
    @BindView(R.id.activity_main_ykll_right_a)
    TextView ykll_righta;
    @BindView(R.id.activity_main_ykll_right_e)
    TextView ykll_righte;
    @BindView(R.id.activity_main_bass_left_all)
    LinearLayout bass_left_all;
    @BindView(R.id.activity_main_bass_left_a)
    TextView bass_lefta;
    @BindView(R.id.activity_main_bass_left_d)
    TextView bass_leftd;
    @BindView(R.id.activity_main_bass_left_e)
    TextView bass_lefte;
    @BindView(R.id.activity_main_bass_left_g)
    TextView bass_leftg;
    @BindView(R.id.activity_main_yin_all)
    LinearLayout yinAll;
    @BindView(R.id.activity_main_yin_left1)
    TextView left1;
    @BindView(R.id.activity_main_yin_left2)
    TextView left2;
    @BindView(R.id.activity_main_yin_right1)
    TextView right1;
    @BindView(R.id.activity_main_yin_right2)
    TextView right2;
    @BindView(R.id.activity_main_bottom)
    ImageView bottom;
    @BindView(R.id.activity_main_zz_down)
    ImageView zzDown;//指针是否停止
    @BindView(R.id.fragment_tuner_permission_start)
    TextView start;
    @BindView(R.id.fragment_tuner_permission_all)
    LinearLayout permissionAll;
    private Unbinder unbinder;
    private View view;
    private TunerFrLisenter lisenter;
    /**
     * Sample ids returned by SoundPool.load; each is valid only for the current mSoundPool and
     * only until it is released in onDestroyView.
     */
    private int guitar_e2, guitar_a2, guitar_d3, guitar_g3, guitar_b3, guitar_e4, ykll_a, ykll_c, ykll_g, ykll_e;//吉他音高
    private int bassg, bassd, bassa, basse;
    private PitchListener pitchListener;
    private List<PitchDifference> pitchDifferences = new ArrayList<>();
    private SoundPool mSoundPool;
    /**
     * Last pointer position and type from updatePosition, read again by the Handler loop every 10
     * ms.
     */
    private int yPos, xPos, type;//y位置,x位置
    /**
     * Becomes true on the first completed load, whatever its status code.
     */
    private boolean isZb = false;//是否加载音频完成
    /**
     * Mirrors the auto switch; when false, initAuto leaves the string highlight as it is.
     */
    private boolean isAuto = true;
    /**
     * When true, showPitchDifference drops every result so the display freezes; set by setMemeber.
     */
    private boolean isStop = false;
    /**
     * Replaced wholesale by updateMap with the caller's own map.
     */
    private HashMap<Float, String> map = new HashMap<>();


    public static Tuning getCurrentTuning() {
        return TuningMapper.getTuningFromPosition(tuningPosition);
    }

    public static boolean isDarkModeEnabled() {
        return isDarkModeEnabled;
    }

    //自定义标准音高(默认440）
    public static int getReferencePitch() {
        // Reads the reference from preferences on every call, defaulting to "440"; a stored "442"
        // yields 442, while a non-numeric value throws NumberFormatException. The static field
        // only caches the last value read.
        referencePitch = Integer.parseInt(SharedPreferencesUtils.getStringData(BaseApplication.getContext(), Constant.rate_type, "440"));
        return referencePitch;
    }

    public static boolean isAutoModeEnabled() {
        return isAutoModeEnabled;
    }

    public static int getReferencePosition() {
        // Stored position minus one, e.g. a stored 1 gives index 0.
        return referencePosition - 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_tuner, container, false);
        // Binding must come before initView, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // A new pool is built on every view creation because onDestroyView releases the previous
        // one.
        initSoundPoool();
        pitchListener = new PitchListener();
        // Cancelling the never-started task marks it cancelled, which is the signal initRecord
        // checks before building and executing a fresh one; an AsyncTask instance can execute only
        // once.
        pitchListener.cancel(true);
        return this.view;
    }

    /**
     * Builds a pool of at most five simultaneous streams with music attributes and loads all
     * fourteen samples. Loading is asynchronous, so a play call made before a sample finishes
     * loading produces no sound.
     */
    private void initSoundPoool() {
        // 设置音频的属性
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        // 创建SoundPool对象
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(audioAttributes)
                .build();
        // Fires once per loaded sample.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                isZb = true;

            }
        });
        //加载音频资源
        guitar_e2 = mSoundPool.load(getActivity(), R.raw.e2, 1);
        guitar_a2 = mSoundPool.load(getActivity(), R.raw.a2, 1);
        guitar_d3 = mSoundPool.load(getActivity(), R.raw.d3, 1);
        guitar_g3 = mSoundPool.load(getActivity(), R.raw.g3, 1);
        guitar_b3 = mSoundPool.load(getActivity(), R.raw.b3, 1);
        guitar_e4 = mSoundPool.load(getActivity(), R.raw.e4, 1);
        ykll_a = mSoundPool.load(getActivity(), R.raw.ua5, 1);
        ykll_c = mSoundPool.load(getActivity(), R.raw.uc5, 1);
        ykll_g = mSoundPool.load(getActivity(), R.raw.ug5, 1);
        ykll_e = mSoundPool.load(getActivity(), R.raw.ue5, 1);
        //贝斯
        bassg = mSoundPool.load(getActivity(), R.raw.bass_g, 1);
        bassd = mSoundPool.load(getActivity(), R.raw.bass_d, 1);
        bassa = mSoundPool.load(getActivity(), R.raw.bass_a, 1);
        basse = mSoundPool.load(getActivity(), R.raw.bass_e, 1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops capture when the fragment leaves its activity; the detection callback sees
        // isCancelled on its next frame and stops the dispatcher.
        pitchListener.cancel(true);

    }

    /**
     * Sizes the views from the screen size, forces automatic mode on and wires the click and
     * switch listeners. Constant.AUTO is saved as true just before it is read back, so the label
     * set below follows that saved value.
     */
    private void initView() {
        stopOther();//停止其他软件音频响应
        FrameLayout.LayoutParams displayAllParams = (FrameLayout.LayoutParams) displayAll.getLayoutParams();
        // The tuner display takes half the screen width, e.g. 540 px on a 1080 px wide screen.
        displayAllParams.width = ScreenSizeUtils.getScreenSize()[0] / 2;
        displayAll.setLayoutParams(displayAllParams);
        //调整自动指针长度
        SharedPreferencesUtils.saveBooleanData(getActivity(), Constant.AUTO, true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) autoFrame.getLayoutParams();
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.zz_green, null);
        // Pointer area height is a quarter of the screen height minus the green pointer bitmap's
        // height; on a 1920 px screen with a 120 px bitmap that is 480 − 120 = 360. The bitmap is
        // decoded only to measure it.
        params.height = ScreenSizeUtils.getScreenSize()[1] / 4 - bitmap.getHeight();
        autoFrame.setLayoutParams(params);
        // Passes the same height computed above, with 10 as the first argument.
        autoFrame.setAvgHeight(10, ScreenSizeUtils.getScreenSize()[1] / 4 - bitmap.getHeight());
        SharedPreferencesUtils.saveBooleanData(getActivity(), Constant.AUTO, true);
        boolean is_auto = SharedPreferencesUtils.getBooleanData(getActivity(), Constant.AUTO, true);
        auto.setChecked(is_auto);
        initBottomParams();
        if (is_auto) {
            autoTxt.setText("自动");
        } else {
            autoTxt.setText("手动");
        }
        setting.setVisibility(View.INVISIBLE);
        setting.setOnClickListener(this);
        leftd.setOnClickListener(this);
        lefta.setOnClickListener(this);
        lefte.setOnClickListener(this);
        rightg.setOnClickListener(this);
        rightb.setOnClickListener(this);
        righte.setOnClickListener(this);
        ykll_leftc.setOnClickListener(this);
        ykll_leftg.setOnClickListener(this);
        ykll_righte.setOnClickListener(this);
        ykll_righta.setOnClickListener(this);
        bass_leftg.setOnClickListener(this);
        bass_leftd.setOnClickListener(this);
        bass_lefta.setOnClickListener(this);
        bass_lefte.setOnClickListener(this);
        start.setOnClickListener(this);
        // The auto switch uses this fragment's onCheckedChanged; the tune switch gets its own
        // listener below.
        auto.setOnCheckedChangeListener(this);
        tuneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean isHave = CheckAudioPermission.checkRecordPermission(getActivity());//是否已有麦克风权限
                // Asks the host to handle permission on every toggle, on or off, so lisenter must
                // already be set.
                lisenter.initPermission();
                // Without permission the switch is reverted. That re-enters this listener with
                // false, which calls initPermission again and saves false. The outer call then
                // saves its own isChecked last, so the stored preference keeps the user's choice
                // while the switch shows off.
                if (!isHave) {
                    tuneSwitch.setChecked(isHave);
                }
                SharedPreferencesUtils.saveBooleanData(getActivity(), Constant.isTune, isChecked);
            }
        });

    }

    private void initBottomParams() {
        FrameLayout.LayoutParams yinParams = (FrameLayout.LayoutParams) yinAll.getLayoutParams();
        // Places the row 60 dp above the vertical middle; at density 3 on a 1920 px screen that is
        // 960 − 180 = 780 px.
        yinParams.topMargin = ScreenSizeUtils.getScreenSize()[1] / 2 - ScreenSizeUtils.dip2px(getActivity(), 60);
        yinAll.setLayoutParams(yinParams);
    }

    private void stopOther() {
        AudioManager manager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            try {
                // Requests transient focus with no focus-change listener, so this fragment gets no
                // callback if focus changes later; any exception is printed and ignored.
                manager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be called before onResume, because initRecord may toggle the tune switch, and that
     * switch's listener calls lisenter.
     */
    public void setLisenter(TunerFrLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initRecord starts or stops capture, and may fire the tune switch listener, before initYq
        // resets the instrument views; the permission panel is then shown only when record
        // permission is missing.
        initRecord();
        initYq();
        boolean isHaveRecord = getRecord();
        if (!isHaveRecord) {
            permissionAll.setVisibility(View.VISIBLE);
        } else {
            permissionAll.setVisibility(View.GONE);
        }

    }

    public boolean getRecord() {
        return CheckAudioPermission.checkRecordPermission(getActivity());
    }

    public void initRecord() {
        // True only when the tune preference (default true) is on and record permission is
        // granted.
        isRecordSR = checkStart();
        SystemUtil.print("##############isRecordSR:" + isRecordSR);
        // setChecked fires the tune switch listener only when the state actually changes.
        tuneSwitch.setChecked(isRecordSR);
        if (!isRecordSR) {
            autoAll.setVisibility(View.INVISIBLE);
            tuneAll.setVisibility(View.VISIBLE);
            tuneTxt.setText("开始调音");
            pitchListener.cancel(true);
        } else {
            autoAll.setVisibility(View.VISIBLE);
            tuneAll.setVisibility(View.INVISIBLE);
            tuneTxt.setText("停止调音");
            // A fresh task is needed because a cancelled one cannot run again; a task that is
            // still running is not cancelled, so it is left alone and no second capture starts.
            if (pitchListener.isCancelled()) {
                pitchListener = new PitchListener();
                if (isRecordSR) {
                    // The worker thread then stays inside AudioDispatcher.run until the dispatcher
                    // is stopped.
                    pitchListener.execute();
                }

            }

        }

    }

    private boolean checkStart() {
        boolean isStartTone = SharedPreferencesUtils.getBooleanData(getActivity(), Constant.isTune, true);//手动是否打开调音
        boolean isHaveRecord = CheckAudioPermission.checkRecordPermission(getActivity());//是否已有麦克风权限
        return isStartTone && isHaveRecord;
    }

    /**
     * Hides every string-button group and shows the pipa image. Setting auto to true fires
     * onCheckedChanged only if it was off, which then saves the preference and clears the string
     * highlight.
     */
    private void initYq() {
        SystemUtil.print("@@@@@@@@@@@onResume");
        String yq_type = SharedPreferencesUtils.getStringData(getActivity(), Constant.yq_type, "琵琶");
        left_all.setVisibility(View.GONE);
        right_all.setVisibility(View.GONE);
        ykll_left_all.setVisibility(View.GONE);
        ykll_right_all.setVisibility(View.GONE);
        bass_left_all.setVisibility(View.GONE);
        auto.setChecked(true);
        bottom.setImageResource(R.mipmap.pipa);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // Can run before onCreateView binds the views; the resulting exception is printed
                // and ignored, and onResume calls initYq again.
                initYq();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here means onResume finds a cancelled task and starts a new capture when
        // allowed.
        pitchListener.cancel(true);
        // Stops the 10 ms pointer loop started by updatePosition.
        mHandler.removeMessages(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views must not be used after this call.
        unbinder.unbind();
        // Gives back the audio focus that initView took, so other apps' paused playback resumes.
        AudioManager manager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            manager.abandonAudioFocus(null);
        }
        // Sample ids loaded into this pool stop being valid; the next onCreateView builds a new
        // pool and reloads them.
        if (mSoundPool != null) {
            mSoundPool.release();
        }

    }

    /**
     * A member keeps live updates and hides zzDown; otherwise isStop makes showPitchDifference
     * drop every result and zzDown is shown.
     */
    public void setMemeber(boolean isMember) {
        if (isMember) {
            isStop = false;
            zzDown.setVisibility(View.INVISIBLE);
        } else {
            isStop = true;
            zzDown.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        // Only the six D3, A2, E2, G3, B3 and E4 buttons also highlight a string, switch to manual
        // and set Constant.jtType and Constant.AUTOTXT; the ykll and bass buttons only play their
        // sample.
        switch (view.getId()) {
            case R.id.fragment_truner_setting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_main_left_d:
                // Adjusts the volume before playing; autoPause then pauses any playing streams so
                // only the new sample sounds.
                AudioHelper.setRingVolume(getActivity());
                updateState(1);
                mSoundPool.autoPause();
                // Full volume on both channels, priority 0, no loop, normal rate.
                mSoundPool.play(guitar_d3, 1, 1, 0, 0, 1);
                // Turning auto off fires onCheckedChanged only if it was on, which saves false and
                // sets the label to "手动"; isAuto is then set directly either way.
                auto.setChecked(false);
                isAuto = false;
                // The jtType number matches the updateState index, e.g. D3 is 1 in both.
                Constant.jtType = 1;
                Constant.AUTOTXT = "D3";
                break;
            case R.id.activity_main_left_a:
                AudioHelper.setRingVolume(getActivity());
                updateState(2);
                mSoundPool.autoPause();
                mSoundPool.play(guitar_a2, 1, 1, 0, 0, 1);
                auto.setChecked(false);
                isAuto = false;
                Constant.jtType = 2;
                Constant.AUTOTXT = "A2";
                break;
            case R.id.activity_main_left_e:
                AudioHelper.setRingVolume(getActivity());
                updateState(3);
                mSoundPool.autoPause();
                mSoundPool.play(guitar_e2, 1, 1, 0, 0, 1);
                auto.setChecked(false);
                isAuto = false;
                Constant.jtType = 3;
                Constant.AUTOTXT = "E2";
                break;
            case R.id.activity_main_right_g:
                AudioHelper.setRingVolume(getActivity());
                updateState(4);
                mSoundPool.autoPause();
                mSoundPool.play(guitar_g3, 1, 1, 0, 0, 1);
                auto.setChecked(false);
                isAuto = false;
                Constant.jtType = 4;
                Constant.AUTOTXT = "G3";
                break;
            case R.id.activity_main_right_b:
                AudioHelper.setRingVolume(getActivity());
                updateState(5);
                mSoundPool.autoPause();
                mSoundPool.play(guitar_b3, 1, 1, 0, 0, 1);
                auto.setChecked(false);
                isAuto = false;
                Constant.jtType = 5;
                Constant.AUTOTXT = "B3";
                break;
            case R.id.activity_main_right_e:
                AudioHelper.setRingVolume(getActivity());
                updateState(6);
                mSoundPool.autoPause();
                mSoundPool.play(guitar_e4, 1, 1, 0, 0, 1);
                auto.setChecked(false);
                isAuto = false;
                Constant.jtType = 6;
                Constant.AUTOTXT = "E4";
                break;
            case R.id.activity_main_ykll_left_c:
                AudioHelper.setRingVolume(getActivity());
                mSoundPool.autoPause();
                mSoundPool.play(ykll_c, 1, 1, 0, 0, 1);
                break;
            case R.id.activity_main_ykll_left_g:
                AudioHelper.setRingVolume(getActivity());
                mSoundPool.autoPause();
                mSoundPool.play(ykll_g, 1, 1, 0, 0, 1);
                break;
            case R.id.activity_main_ykll_right_e:
                AudioHelper.setRingVolume(getActivity());
                mSoundPool.autoPause();
                mSoundPool.play(ykll_e, 1, 1, 0, 0, 1);
                break;
            case R.id.activity_main_ykll_right_a:
                AudioHelper.setRingVolume(getActivity());
                mSoundPool.autoPause();
                mSoundPool.play(ykll_a, 1, 1, 0, 0, 1);
                break;
            case R.id.activity_main_bass_left_g:
                AudioHelper.setRingVolume(getActivity());
                mSoundPool.autoPause();
                mSoundPool.play(bassg, 1, 1, 0, 0, 1);
                break;
            case R.id.activity_main_bass_left_d:
                AudioHelper.setRingVolume(getActivity());
                mSoundPool.autoPause();
                mSoundPool.play(bassd, 1, 1, 0, 0, 1);
                break;
            case R.id.activity_main_bass_left_a:
                AudioHelper.setRingVolume(getActivity());
                mSoundPool.autoPause();
                mSoundPool.play(bassa, 1, 1, 0, 0, 1);
                break;
            case R.id.activity_main_bass_left_e:
                AudioHelper.setRingVolume(getActivity());
                mSoundPool.autoPause();
                mSoundPool.play(basse, 1, 1, 0, 0, 1);
                break;
            case R.id.fragment_tuner_permission_start:
                SystemUtil.print("###################start");
                // Asks the host to request permission; onResume hides the panel once permission is
                // granted.
                lisenter.initPermission();
                break;
        }
    }

    /**
     * Highlights at most one of the six guitar string buttons. 0 clears all of them and resets
     * Constant.jtType to -1 and Constant.AUTOTXT to empty, 1 to 6 select one each and leave those
     * two values as they are, and any other value changes nothing.
     */
    public void updateState(int i) {//0 都不亮 1 D3 2 A2 3 E2 4 G3 5 B3 6 E4
        if (i == 0) {
            Constant.jtType = -1;
            Constant.AUTOTXT = "";
            leftd.setSelected(false);
            lefta.setSelected(false);
            lefte.setSelected(false);
            rightg.setSelected(false);
            rightb.setSelected(false);
            righte.setSelected(false);
        } else if (i == 1) {
            leftd.setSelected(true);
            lefta.setSelected(false);
            lefte.setSelected(false);
            rightg.setSelected(false);
            rightb.setSelected(false);
            righte.setSelected(false);
        } else if (i == 2) {
            leftd.setSelected(false);
            lefta.setSelected(true);
            lefte.setSelected(false);
            rightg.setSelected(false);
            rightb.setSelected(false);
            righte.setSelected(false);
        } else if (i == 3) {
            leftd.setSelected(false);
            lefta.setSelected(false);
            lefte.setSelected(true);
            rightg.setSelected(false);
            rightb.setSelected(false);
            righte.setSelected(false);
        } else if (i == 4) {
            leftd.setSelected(false);
            lefta.setSelected(false);
            lefte.setSelected(false);
            rightg.setSelected(true);
            rightb.setSelected(false);
            righte.setSelected(false);
        } else if (i == 5) {
            leftd.setSelected(false);
            lefta.setSelected(false);
            lefte.setSelected(false);
            rightg.setSelected(false);
            rightb.setSelected(true);
            righte.setSelected(false);
        } else if (i == 6) {
            leftd.setSelected(false);
            lefta.setSelected(false);
            lefte.setSelected(false);
            rightg.setSelected(false);
            rightb.setSelected(false);
            righte.setSelected(true);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved on every change, so later readers of Constant.AUTO see the current mode.
        SharedPreferencesUtils.saveBooleanData(getActivity(), Constant.AUTO, isChecked);

        this.isAuto = isChecked;
        if (isChecked) {
            autoTxt.setText("自动");
            // Turning auto on clears the highlight and the jtType and AUTOTXT values a button set.
            updateState(0);
        } else {
            autoTxt.setText("手动");
        }

    }

    /**
     * Runs on the UI thread from onProgressUpdate, where a null argument is the start-of-capture
     * signal. initAuto updates the text and highlight first. The TunerView then receives the
     * difference along with this fragment as its TunerLisenter, so it may call back
     * updatePosition, updateMap or updateName, and is then redrawn.
     */
    public void showPitchDifference(PitchDifference pitchDifference) {
        // 若暂停，直接返回。
        if (isStop) {
            return;
        }
        // Looked up on each call rather than bound.
        TunerView tunerView = this.view.findViewById(R.id.activity_main_display);
        if (pitchDifference != null) {
            if (NoteUtil.isContans(pitchDifference)) {
                if (Constant.AUTOTXT.equals("G3")) {
                }
            }
            if (pitchDifference.closest.getOctave() > 5) {
                if (Constant.AUTOTXT.equals("G3")) {
                }
            }

        }
        initAuto(pitchDifference);
        tunerView.setPitchDifference(pitchDifference, this);
        tunerView.invalidate();

    }

    /*更新底部左右的音符*/
    private void initBottom(PitchDifference pitchDifference) {
        if (pitchDifference != null) {
            String noteName = getNoteName(pitchDifference);
            updateNoteName(noteName);


        }
    }

    /**
     * TuneYinUtils.getYin must return at least five entries; entries 0, 1, 3 and 4 fill the side
     * labels, and entry 2 is not used here.
     */
    private void updateNoteName(String noteName) {
        String[] arr = TuneYinUtils.getYin(noteName);
        left1.setText(arr[0]);
        left2.setText(arr[1]);
        right1.setText(arr[3]);
        right2.setText(arr[4]);
    }

    /**
     * Scientific letter plus sign, e.g. "A" with "#" gives "A#"; the octave is not included.
     */
    private String getNoteName(PitchDifference item) {
        return item.closest.getName().getScientific() + item.closest.getSign();
    }

    /**
     * Shows the measured frequency, logs it, and in auto mode highlights the guitar string whose
     * natural note and octave equal the closest note.
     */
    public void initAuto(PitchDifference pitchDifference) {

        if (pitchDifference != null) {

            // Read from preferences for each result, so a changed reference applies from the next
            // update.
            int use_reference = getReferencePitch();
            NoteFrequencyCalculator noteFrequencyCalculator = new NoteFrequencyCalculator(use_reference);
            double frequency = noteFrequencyCalculator.getFrequency(pitchDifference.closest);
            DecimalFormat df = new DecimalFormat("#.0");

            // The code adds deviation to the closest note's frequency; if that frequency is 440
            // and deviation is −1.23, the sum 438.77 is shown as "438.8HZ". Values under 1 lose
            // the leading zero, e.g. ".5HZ".
            fb.setText(df.format(pitchDifference.deviation + frequency) + "HZ");
            LogUtils.saveLog(getActivity(), df.format(frequency + pitchDifference.deviation) + "HZ");

        }

        // With a null argument in auto mode, initBottom does nothing but the closest lookup
        // throws; the catch swallows it and the highlight stays as it was.
        try {
            if (isAuto) {
                initBottom(pitchDifference);
                // Only naturals in the exact octave match: D3 selects 1, while D#3 or D4 fall
                // through to the last branch and clear all highlights.
                if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("D")
                        && pitchDifference.closest.getOctave() == 3 && !pitchDifference.closest.getSign().equalsIgnoreCase("#")) {//d3
                    updateState(1);
                } else if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("A")
                        && pitchDifference.closest.getOctave() == 2 && !pitchDifference.closest.getSign().equalsIgnoreCase("#")) {//a2
                    updateState(2);
                } else if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("E")
                        && pitchDifference.closest.getOctave() == 2 && !pitchDifference.closest.getSign().equalsIgnoreCase("#")) {//e2
                    updateState(3);
                } else if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("G")
                        && pitchDifference.closest.getOctave() == 3 && !pitchDifference.closest.getSign().equalsIgnoreCase("#")) {
                    //g3
                    updateState(4);
                } else if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("B")
                        && pitchDifference.closest.getOctave() == 3 && !pitchDifference.closest.getSign().equalsIgnoreCase("#")) {
                    //b3
                    updateState(5);
                } else if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("E")
                        && pitchDifference.closest.getOctave() == 4 && !pitchDifference.closest.getSign().equalsIgnoreCase("#")) {
                    //e4
                    updateState(6);
                } else {
                    updateState(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every key whose value equals value, in HashMap iteration order, possibly an empty
     * list; a key mapped to null throws NullPointerException.
     */
    public List<Object> getKey(Map map, Object value) {
        List<Object> keyList = new ArrayList<>();
        for (Object key : map.keySet()) {
            if (map.get(key).equals(value)) {
                keyList.add(key);
            }
        }
        return keyList;
    }

    @Override
    public void updatePosition(int x, int row, int position, String name, PitchDifference pitchDifference) {

        // Any pending tick is dropped first, so only one 10 ms loop runs at a time; position 2
        // leaves the loop stopped and draws nothing.
        mHandler.removeMessages(0);
        if (position == 2) {

        } else {

            yPos = row;
            // Shifts x left by half the count_text_offset dimension in pixels, then truncates; x
            // 300 with a 41 px offset gives 300 − 20.5 = 279.5, stored as 279.
            xPos = (int) (x - getResources().getDimension(R.dimen.count_text_offset) / 2);
            type = position;
            autoFrame.addImageView(xPos, yPos, type);
            // Starts the loop that redraws the pointer at the stored position every 10 ms until
            // removeMessages(0) runs in onPause or at the start of the next updatePosition.
            mHandler.sendEmptyMessageDelayed(0, 10);
        }

    }

    @Override
    public void updateMap(HashMap<Float, String> map) {
        // Keeps the caller's map object itself, so later changes the caller makes are visible
        // here.
        this.map = map;
    }

    @Override
    public void updateName(String noteName) {
        updateNoteName(noteName);
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructs the fragment; each message 0 adds the pointer image and schedules the next one,
     * forming the loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                autoFrame.addImageView(xPos, yPos, type);
                mHandler.sendEmptyMessageDelayed(0, 10);
            }
        }
    };

    /**
     * Runs microphone capture in doInBackground and delivers results to the UI thread through
     * publishProgress; each instance runs once, so callers replace it after cancelling.
     */
    private class PitchListener extends AsyncTask<Void, PitchDifference, Void> {

        private AudioDispatcher audioDispatcher;

        @Override
        protected Void doInBackground(Void... voids) {
            // Frames that an earlier run left short of a result are not averaged into this run's first.
            pitchDifferences.clear();
            // Called by the dispatcher for each frame on the thread running run(), which here is
            // the task's worker thread.
            PitchDetectionHandler pitchDetectionHandler = (res, e) -> {
                // Cancellation is checked on each frame; stopping the dispatcher makes run()
                // return, which ends doInBackground.
                if (isCancelled()) {
                    stopAudioDispatcher();
                    return;
                }
                // The first frame of a run publishes an empty update, which onProgressUpdate turns
                // into showPitchDifference(null).
                if (!IS_RECORDING) {
                    IS_RECORDING = true;
                    publishProgress();
                }
                float pitchInHz = res.getPitch();
                // TarsosDSP reports -1 when no pitch was found; such frames are skipped and do not
                // count toward the 15.
                if (pitchInHz != -1) {
                    PitchDifference pitchDifference = PitchComparator.retrieveNote(pitchInHz);
                    // This is the fragment's list field, touched only from this worker thread.
                    pitchDifferences.add(pitchDifference);
                    if (pitchDifferences.size() >= MIN_ITEMS_COUNT) {
                        // Averages the 15 collected differences into one update, then clears the
                        // list so the next update uses only new frames.
                        publishProgress(Sampler.calculateAverageDifference(pitchDifferences));
                        pitchDifferences.clear();
                    }
                }
            };
            PitchProcessor processor = new PitchProcessor(
                    PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, SAMPLE_RATE, BUFFER_SIZE, pitchDetectionHandler);
            // Opens the default microphone, which needs the record permission that initRecord
            // checks before executing the task.
            audioDispatcher = AudioDispatcherFactory.fromDefaultMicrophone(SAMPLE_RATE, BUFFER_SIZE, OVERLAP);
            audioDispatcher.addAudioProcessor(processor);
            // Blocks until the dispatcher is stopped.
            audioDispatcher.run();
            return null;
        }

        @Override
        protected void onCancelled(Void unused) {
            // Runs on the UI thread after doInBackground returns for a cancelled task;
            // stopAudioDispatcher does nothing if the callback has already stopped the dispatcher.
            stopAudioDispatcher();
        }

        @Override
        protected void onProgressUpdate(PitchDifference... pitchDifferences) {
            // The parameter shadows the fragment's list field; here it holds the published values,
            // and an empty array is the start signal.
            if (pitchDifferences != null) {
                if (pitchDifferences.length > 0) {
                    showPitchDifference(pitchDifferences[0]);
                } else {
                    showPitchDifference(null);
                }
            }
        }

        private void stopAudioDispatcher() {
            // The isStopped check means the dispatcher is stopped once even though both the
            // callback and onCancelled call this; resetting IS_RECORDING lets the next run publish
            // its start signal again.
            if (audioDispatcher != null && !audioDispatcher.isStopped()) {
                audioDispatcher.stop();
                IS_RECORDING = false;
            }
        }
    }

}
