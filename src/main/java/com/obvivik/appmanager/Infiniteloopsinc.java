/*
 * Displays the open_source string resource in the shared info layout, under a toolbar set as the
 * action bar, and has no other logic.
 */
package com.obvivik.appmanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/**
 * Open source: the libraries the app uses and their licences.
 */
public class Infiniteloopsinc extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.info)).setText(R.string.open_source);
    }
}
