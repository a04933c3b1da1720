/*
 * Writes a snapshot of the runtime into the info TextView. The VM and architecture come from
 * system properties, followed by the processor count and three heap figures formatted by
 * MainActivity.formatSize.
 */
package com.obvivik.appmanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/**
 * JVM Info: the virtual machine, the processors it sees and its heap.
 */
public class JVMInfo extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Maximum heap is the most the runtime may grow to, total is what it holds now, and free
        // is the unused part of total; the last two are only as current as this onCreate.
        Runtime runtime = Runtime.getRuntime();
        ((TextView) findViewById(R.id.info)).setText("VM name: " + System.getProperty("java.vm.name")
                + "\nVM version: " + System.getProperty("java.vm.version")
                + "\nVM vendor: " + System.getProperty("java.vm.vendor")
                + "\nArchitecture: " + System.getProperty("os.arch")
                + "\nProcessors: " + runtime.availableProcessors()
                + "\nMaximum heap: " + MainActivity.formatSize(runtime.maxMemory())
                + "\nTotal heap: " + MainActivity.formatSize(runtime.totalMemory())
                + "\nFree heap: " + MainActivity.formatSize(runtime.freeMemory()));
    }
}
