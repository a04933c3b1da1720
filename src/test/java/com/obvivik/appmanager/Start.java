/*
 * Sets up a small device with four installed packages and LogsTest's filled log store, launches
 * MainActivity and prints the text of every visible view, including list rows. The drawer and app
 * properties name labels to click in turn, drawer first. Each click goes through open, which finds
 * the view showing that text, takes the intent the click started and launches the resolved
 * activity with that intent. install, open and click are also used by the other tests.
 */
package com.obvivik.appmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches MainActivity under Robolectric, the app's host here, with the app's own
 * manifest and resources, and prints what each screen shows. The host gets a few apps, and
 * LogsTest's store stands for its call log and messages. -Ddrawer=NAME clicks that drawer
 * item and -Dapp=PACKAGE taps that row of the list shown, as a user would.
 * Run: mvn -q test -Dtest=Start [-Ddrawer="Games"] [-Dapp=com.example.chess]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        install("com.example.notes", "Notes", 0);
        install("com.example.chess", "Chess", ApplicationInfo.FLAG_IS_GAME);
        install("com.example.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        LogsTest.Store.open(true);
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(screen);
        for (String name : new String[]{System.getProperty("drawer"), System.getProperty("app")}) {
            // A missing or empty property skips that step.
            if (name == null || name.isEmpty()) continue;
            screen = open(screen, name);
            print(screen);
        }
    }

    /** Clicks what shows name on the screen and starts the activity that its intent resolves to. */
    static Activity open(Activity screen, String name) throws ClassNotFoundException {
        // A label that no visible view shows fails here, before a null intent can reach the lookup
        // below.
        if (!click(screen.getWindow().getDecorView(), name)) throw new AssertionError("Nothing shows " + name);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The package manager maps the intent's action to the manifest's activity class name,
        // which Class.forName then loads.
        String target = screen.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        // The intent is passed on, so extras such as position reach the new screen, and setup runs
        // it through to resumed.
        return Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), next).setup().get();
    }

    static PackageInfo install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Both source paths get the same path built from the package name.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = "/data/app/" + packageName + "/base.apk";
        info.requestedPermissions = new String[]{"android.permission.INTERNET"};
        // Registers the package with the shadow package manager, so queries for installed packages
        // return it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Each package gets a plain green icon drawable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
        return info;
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) return;
        // Empty text views print nothing; multi-line text is indented on every line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", "\n" + indent));
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // Rows are built through the adapter, so every item prints with a "| " marker, not
            // only the rows laid out.
            for (int i = 0; i < list.getCount(); i++) print(list.getAdapter().getView(i, null, list), indent + "| ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    /** Clicks the visible row or view that shows the text name. */
    static boolean click(View view, String name) {
        // Views that are gone, and everything inside them, are never searched.
        if (view.getVisibility() == View.GONE) return false;
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                // Because of || true, a matching row counts as clicked even when performItemClick
                // reports that no listener handled it. A list with no matching row returns false
                // without searching its child views.
                if (shows(row, name)) return list.performItemClick(row, i, list.getItemIdAtPosition(i)) || true;
            }
        } else if (view.hasOnClickListeners() && shows(view, name)) {
            return view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth first, and the first match in child order wins.
                if (click(((ViewGroup) view).getChildAt(i), name)) return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String name) {
        // The whole text must equal name exactly, including case.
        if (view instanceof TextView) return name.contentEquals(((TextView) view).getText());
        // A leaf view that is not a TextView never matches.
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), name)) return true;
        }
        return false;
    }
}
