/*
 * Shows an about screen: once the layout is set, ButterKnife fills the three view fields, the
 * status bar is tinted, and initView routes clicks on the back arrow and the link text to this
 * activity's onClick and writes the app version. The back arrow closes the screen; the link text
 * starts YinSiActivity with Constant.aboutUrl and an empty title as extras.
 */
package com.welvenix.pipa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.utils.PhoneUtils;

import qiu.niorgai.StatusBarCompat;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.activity_about_back)
    ImageView back;
    @BindView(R.id.activity_about_version)
    TextView version;
    @BindView(R.id.activity_about_bah)
    TextView bah;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView so the views exist to be found, and must precede
        // initView, which dereferences the bound fields.
        ButterKnife.bind(this);

        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg));
        initView();
    }


    private void initView() {
        back.setOnClickListener(this);
        bah.setOnClickListener(this);
        // The label is the text "Version:" followed directly by whatever PhoneUtils.getVersion
        // returns, with no space between them.
        version.setText("Version:" + PhoneUtils.getVersion(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_about_back:
                finish();
                break;
            case R.id.activity_about_bah:
                Intent intent = new Intent(AboutActivity.this, YinSiActivity.class);
                // The target activity receives the URL under the key "url" and an empty string
                // under the key "title".
                intent.putExtra("url", Constant.aboutUrl);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
