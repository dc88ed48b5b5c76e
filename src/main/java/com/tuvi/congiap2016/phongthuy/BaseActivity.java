/*
 * Reads the info dialog's texts from string resources on every call, and a subclass can override
 * either method to change what that dialog shows.
 */
package com.tuvi.congiap2016.phongthuy;

import android.app.Activity;

/**
 * Base of the app's screens. InfoDialog shows its title and content.
 */
public class BaseActivity extends Activity {

    public String getInfoTitle() {
        return getString(R.string.info_title);
    }

    public String getInfoContent() {
        return getString(R.string.info_content);
    }
}
