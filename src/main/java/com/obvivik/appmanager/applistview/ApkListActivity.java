package com.obvivik.appmanager.applistview;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * Third party apps: the GameApps screen listing the packages without FLAG_SYSTEM.
 */
public class ApkListActivity extends GameApps {

    @Override
    protected boolean isExcluded(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
