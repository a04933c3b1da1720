/*
 * Builds a memory and storage summary. RAM figures come from an ActivityManager.MemoryInfo filled
 * by getMemoryInfo, internal storage comes from StatFs on the data directory, and external storage
 * comes from helper methods on MainActivity.
 */
package com.obvivik.appmanager;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/**
 * Memory Detail: RAM, internal storage and external storage.
 */
public class MemoryDetail extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(mi);
        StatFs internal = new StatFs(Environment.getDataDirectory().getPath());
        // Held as a long so that block count times block size uses long arithmetic; as an int
        // product, 600000 blocks of 4096 bytes would pass the int limit.
        long blockSize = internal.getBlockSize();
        ((TextView) findViewById(R.id.info)).setText("RAM total: " + MainActivity.formatSize(mi.totalMem)
                + "\nRAM available: " + MainActivity.formatSize(mi.availMem)
                + "\nRAM threshold: " + MainActivity.formatSize(mi.threshold)
                + "\nLow memory: " + mi.lowMemory
                + "\nInternal storage free: " + MainActivity.formatSize(internal.getAvailableBlocks() * blockSize)
                + "\nInternal storage total: " + MainActivity.formatSize(internal.getBlockCount() * blockSize)
                + "\nExternal storage free: " + MainActivity.getAvailableExternalMemorySize()
                + "\nExternal storage total: " + MainActivity.getTotalExternalMemorySize());
    }
}
