/*
 * Shows a web page in a WebView under a custom title bar whose back button finishes the activity.
 * The URL and the title come from the launching intent's extras. When no title extra is given, the
 * title bar follows the page's own title as the WebChromeClient reports it.
 */
package com.welvenix.pipa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import qiu.niorgai.StatusBarCompat;

/**
 * Web page screen: loads the "url" extra and shows the "title" extra, or the page's own title when
 * that extra is empty.
 */
public class YinSiActivity extends AppCompatActivity {

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_si);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg));
        title = findViewById(R.id.activity_yin_si_title);
        WebView webView = findViewById(R.id.activity_yin_si_web);
        findViewById(R.id.activity_yin_si_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This is final so the anonymous WebChromeClient can read it; null or empty means the
        // page's title is used instead.
        final String titleExtra = getIntent().getStringExtra("title");
        title.setText(titleExtra);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(titleExtra)) {
                    title.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
