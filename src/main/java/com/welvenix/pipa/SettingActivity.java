/*
 * Hosts the tools page in an activity of its own: it inflates a container layout, colours the
 * status bar black and places one ToolsFragment in that container.
 */
package com.welvenix.pipa;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvenix.pipa.fragment.ToolsFragment;

import qiu.niorgai.StatusBarCompat;

/**
 * The tools page (ToolsFragment) in an activity of its own.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_black));
        // This runs only on a fresh start, because after recreation the fragment manager already
        // restores the earlier ToolsFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_setting_container, new ToolsFragment())
                    .commit();
        }
    }
}
