/*
 * Shows the Android version and build identifiers from Build.VERSION and Build, written once into
 * the info TextView under the toolbar.
 */
package com.obvivik.appmanager;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/**
 * Platform Info: the Android release and build this device runs.
 */
public class PlatformInfo extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        // The SDK level below is the integer API level, while the release is the version's text
        // name, such as 15.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.info)).setText("Android release: " + Build.VERSION.RELEASE
                + "\nSDK level: " + Build.VERSION.SDK_INT
                + "\nCodename: " + Build.VERSION.CODENAME
                + "\nIncremental version: " + Build.VERSION.INCREMENTAL
                + "\nBuild id: " + Build.ID
                + "\nDisplay id: " + Build.DISPLAY
                + "\nFingerprint: " + Build.FINGERPRINT);
    }
}
