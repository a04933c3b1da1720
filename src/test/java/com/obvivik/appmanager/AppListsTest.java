/*
 * Installs five packages with different flag mixes and marks two of them as running through the
 * ActivityManager shadow. It then opens each app list from the main screen's drawer and checks
 * which package names the list shows and the action bar title. Start.install and Start.open do the
 * installing and the drawer click, and MainActivityTest.packages reads the list. The host app's
 * own package is expected among the third party apps.
 */
package com.obvivik.appmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The five app lists, each opened by the intent its drawer item sends. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    @Test
    public void eachListShowsItsPackagesSorted() throws Exception {
        Start.install("com.e.game", "Game", ApplicationInfo.FLAG_IS_GAME);
        Start.install("com.d.system", "System", ApplicationInfo.FLAG_SYSTEM);
        // This package also carries FLAG_SYSTEM, so it is expected in both the system list and the
        // safe mode list.
        Start.install("com.c.safe", "Safe", ApplicationInfo.FLAG_VM_SAFE_MODE | ApplicationInfo.FLAG_SYSTEM);
        Start.install("com.b.running", "Running", 0);
        Start.install("com.a.plain", "Plain", 0);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pkgList = new String[]{"com.b.running", "com.e.game"};
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The running process is set on the activity's ActivityManager shadow before any list
        // opens, so every list screen started later sees these two packages as running.
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // Each pair is a drawer label followed by its expected package names, joined by spaces and
        // in ascending name order, which is why the loop steps by two.
        String[] lists = {"Games", "com.e.game",
                "Third party apps", "com.a.plain com.b.running com.e.game com.obvivik.appmanager",
                "Running Apps", "com.b.running com.e.game",
                "System Apps", "com.c.safe com.d.system",
                "Safe Mode Apps", "com.c.safe"};
        for (int i = 0; i < lists.length; i += 2) {
            Activity screen = Start.open(main, lists[i]);
            assertEquals(Arrays.asList(lists[i + 1].split(" ")), MainActivityTest.packages(screen));
            // Each list screen is expected to title its action bar with the drawer label that
            // opened it.
            assertEquals(lists[i], ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        }
    }
}
