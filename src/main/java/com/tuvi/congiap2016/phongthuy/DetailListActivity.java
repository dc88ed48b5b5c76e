/*
 * Builds its screen in code as one text view holding the position, a dot and the named string,
 * such as "3. " followed by the name; a missing vitri shows 0.
 */
package com.tuvi.congiap2016.phongthuy;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the animal at position "vitri"; "tuoi" is the string resource id of its name.
 */
public class DetailListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getIntExtra("vitri", 0) + ". " + getString(getIntent().getIntExtra("tuoi", 0)));
        setContentView(text);
    }
}
