/*
 * Shows one block of device identity text, built from the static Build fields and the display
 * metrics of the app's resources, and written once into the info TextView when the screen is
 * created.
 */
package com.obvivik.appmanager;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.widget.TextView;

/**
 * Device Info: the maker, model and board from Build, and the screen's size and density.
 */
public class Exdemo extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Pixel counts and density come from the resources' current configuration and are read
        // only here, when the text is built.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ((TextView) findViewById(R.id.info)).setText("Manufacturer: " + Build.MANUFACTURER
                + "\nBrand: " + Build.BRAND
                + "\nModel: " + Build.MODEL
                + "\nDevice: " + Build.DEVICE
                + "\nProduct: " + Build.PRODUCT
                + "\nBoard: " + Build.BOARD
                + "\nHardware: " + Build.HARDWARE
                + "\nScreen size: " + metrics.widthPixels + " x " + metrics.heightPixels + " px"
                + "\nScreen density: " + metrics.densityDpi + " dpi");
    }
}
