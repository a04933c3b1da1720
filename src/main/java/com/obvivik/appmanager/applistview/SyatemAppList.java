package com.obvivik.appmanager.applistview;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * System Apps: the GameApps screen listing the packages with FLAG_SYSTEM.
 */
public class SyatemAppList extends GameApps {

    @Override
    protected boolean isExcluded(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }
}
