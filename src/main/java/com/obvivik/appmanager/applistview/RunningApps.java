package com.obvivik.appmanager.applistview;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;

import java.util.Arrays;

/**
 * Running Apps: the GameApps screen listing the packages that a running process holds.
 */
public class RunningApps extends GameApps {

    @Override
    protected boolean isExcluded(PackageInfo pkgInfo) {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (Arrays.asList(process.pkgList).contains(pkgInfo.packageName)) {
                return false;
            }
        }
        return true;
    }
}
