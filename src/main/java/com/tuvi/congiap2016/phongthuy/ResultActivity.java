/*
 * Shows the location extra as the only text of a screen built in code; without that extra the text
 * view shows nothing.
 */
package com.tuvi.congiap2016.phongthuy;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the animal named by the "location" extra.
 */
public class ResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("location"));
        setContentView(text);
    }
}
