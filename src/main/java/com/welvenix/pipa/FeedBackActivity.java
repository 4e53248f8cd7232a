/*
 * Takes feedback text, and a non-empty submission shows a progress dialog and posts message 0 with
 * a three-second delay. When the handler receives it, it closes the dialog and shows a full-screen
 * success popup whose confirm button also reports to onClick. The text is only checked for
 * emptiness; nothing here sends it anywhere. The dialog reference, the popup and the pending
 * message are shared state: onPause and a cancelled dialog both drop the message, onPause also
 * closes the dialog, and onDestroy dismisses the popup.
 */
package com.welvenix.pipa;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.pipa.customview.CustomPopupWindow;
import com.welvenix.pipa.customview.CustomProgress;
import com.welvenix.pipa.utils.ScreenSizeUtils;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.activity_feed_back_back)
    ImageView back;
    @BindView(R.id.activity_feed_back_submit)
    TextView submit;
    @BindView(R.id.activity_feed_back_edit)
    EditText editText;


    private CustomProgress mDialog = null;
    private CustomPopupWindow popupWindow;
    /**
     * Created without a looper argument, so it runs on the thread that builds the activity; only
     * message 0 is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                closeProgressDialog();
                // Dismissing first means the popup is always shown afresh, centred in the window
                // that holds the submit button.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                popupWindow.showAtLocation(submit, Gravity.CENTER, 0, 0);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);

        initView();

        // The popup must be built here, before any click, because both the handler and onDestroy
        // dereference popupWindow without a null check.
        intedPopwindow();
    }

    private void intedPopwindow() {
        //初始化PopupWindow的布局根视图
        View popupView = LayoutInflater.from(this).inflate(R.layout.popwindow_success, null);
        // Width and height taken from the screen size make the popup cover the whole screen; the
        // confirm button's clicks are routed back to this activity's onClick.
        popupWindow = new CustomPopupWindow.Builder(this)
                .view(popupView)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.popwindow_success_confirm, this)
                .isFocusable(true)
                .build();

    }

    private void initView() {
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_feed_back_back:
                finish();
                break;
            case R.id.activity_feed_back_submit:
                // Only a zero-length text is rejected: a text of two spaces has length 2, passes
                // this check and is submitted.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                showProgressDialog();
                mHandler.sendEmptyMessageDelayed(0, 3000);

                break;
            case R.id.popwindow_success_confirm:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending message means a submission interrupted by a pause never shows the
        // success popup, even after the activity resumes.
        mHandler.removeMessages(0);
        closeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup's window belongs to this activity and goes with it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showProgressDialog() {
        // Any earlier dialog is closed first, so at most one dialog is held in mDialog.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // A cancelled dialog is already gone: the reference is cleared and the pending popup dropped.
                mDialog = null;
                mHandler.removeMessages(0);
            }
        });
    }

    public void closeProgressDialog() {
        // Does nothing when no dialog is held, so the handler and onPause can both call it in any
        // order.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
