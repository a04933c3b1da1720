package com.obvivik.appmanager.applistview;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * Safe Mode Apps: the GameApps screen listing the packages with FLAG_VM_SAFE_MODE.
 */
public class SafeModeApps extends GameApps {

    @Override
    protected boolean isExcluded(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_VM_SAFE_MODE) == 0;
    }
}
