package com.obvivik.appmanager.entity;

import android.app.Application;
import android.content.pm.PackageInfo;

/**
 * The application object. It carries the package chosen in a list to the ApkInfo screen.
 */
public class AppData extends Application {
    private PackageInfo packageInfo;

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }
}
