/*
 * Robolectric tests for the ApkInfo details screen. open stores a PackageInfo in the AppData
 * application and then creates the activity. Each test drives the screen by clicking its views and
 * checks started intents, snackbar or toast text, the clipboard, or whether the activity is
 * finishing. Packages come from Start.install or, where one must be missing, are built by hand.
 */
package com.obvivik.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obvivik.appmanager.applistview.ApkInfo;
import com.obvivik.appmanager.entity.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The details screen, opened as the app opens it: AppData holds the package a list handed on. */
@RunWith(RobolectricTestRunner.class)
public class ApkInfoTest {
    /**
     * The nine detail rows, in the order of the expected values in rowsShowThePackage; each row
     * holds its own description TextView.
     */
    private static final int[] ROWS = {R.id.applabel, R.id.package_name, R.id.version_name, R.id.andversion, R.id.path,
            R.id.insdate, R.id.last_modify, R.id.req_feature, R.id.req_permission};

    /**
     * The package is stored before setupActivity, which creates, starts and resumes the screen, so
     * it is already in place during creation.
     */
    private static ApkInfo open(PackageInfo packageInfo) {
        ((AppData) RuntimeEnvironment.getApplication()).setPackageInfo(packageInfo);
        return Robolectric.setupActivity(ApkInfo.class);
    }

    private static String snackbar(ApkInfo activity) {
        // The main looper is idled first so that pending work, including showing the snackbar,
        // runs before snackbar_text from the design library is looked up.
        ShadowLooper.idleMainLooper();
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void rowsShowThePackage() {
        PackageInfo maps = Start.install("com.a.maps", "Maps", 0);
        maps.applicationInfo.targetSdkVersion = 22;
        maps.firstInstallTime = 1500000000000L;
        maps.lastUpdateTime = 1600000000000L;
        maps.requestedPermissions = new String[]{"android.permission.INTERNET", "android.permission.CAMERA"};
        ApkInfo activity = open(maps);
        List<String> values = new ArrayList<>();
        for (int row : ROWS) {
            values.add(((TextView) activity.findViewById(row).findViewById(R.id.description)).getText().toString());
        }
        // Dates are formatted with the same pattern and the default time zone the test runs in, so
        // the expected text holds in any zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The features row expects the text "null" since no features are requested, and each
        // permission is followed by a comma and a line break, including the last.
        assertEquals(Arrays.asList("Maps", "com.a.maps", "1.0", "22", "/data/app/com.a.maps/base.apk",
                format.format(new Date(maps.firstInstallTime)), format.format(new Date(maps.lastUpdateTime)), "null",
                "android.permission.INTERNET,\nandroid.permission.CAMERA,\n"), values);
        assertEquals("Maps", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());

        // Reopening with a styled label checks that the row follows nonLocalizedLabel; toString
        // drops the bold span, so only the characters are compared.
        maps.applicationInfo.nonLocalizedLabel = Html.fromHtml("<b>Styled</b>", 0);
        TextView label = open(maps).findViewById(R.id.applabel).findViewById(R.id.description);
        assertEquals("Styled", label.getText().toString());
    }

    @Test
    public void openStartsTheLaunchIntentOrSaysWhyNot() {
        PackageInfo maps = Start.install("com.a.maps", "Maps", 0);
        ComponentName main = new ComponentName("com.a.maps", "com.a.maps.Main");
        // An activity with a MAIN/LAUNCHER filter gives the package manager a launch intent for
        // com.a.maps, which the Open button is expected to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        ApkInfo activity = open(maps);
        activity.findViewById(R.id.btnOpenApp).performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

        // A package installed with no launcher activity gets its label followed directly by the
        // message, with no space between them.
        activity = open(Start.install("com.b.service", "Service", 0));
        activity.findViewById(R.id.btnOpenApp).performClick();
        assertEquals("ServiceThis app cannot be open.!", snackbar(activity));

        // Built by hand and never installed, so the package manager does not know it and the
        // screen reports it as missing.
        PackageInfo gone = new PackageInfo();
        gone.packageName = "com.c.gone";
        gone.applicationInfo = new ApplicationInfo();
        gone.applicationInfo.nonLocalizedLabel = "Gone";
        activity = open(gone);
        activity.findViewById(R.id.btnOpenApp).performClick();
        assertEquals("GoneDoes not exist!", snackbar(activity));
    }

    @Test
    public void uninstallAsksToDeleteThePackage() {
        ApkInfo activity = open(Start.install("com.a.maps", "Maps", 0));
        activity.findViewById(R.id.btnUninstall).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals(Uri.parse("package:com.a.maps"), intent.getData());
    }

    /**
     * Clicks the fab, checks the list item at the given index in the latest dialog, confirms with
     * the positive button, and idles the looper so a resulting snackbar or toast appears.
     */
    private static void choose(ApkInfo activity, int action) {
        activity.findViewById(R.id.fab_normal).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().setItemChecked(action, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fabDialogSharesAndKills() {
        ApkInfo activity = open(Start.install("com.a.maps", "Maps", 0));
        // Index 0 sends a text that ends in the market details link for the package.
        choose(activity, 0);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, link.getAction());
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=com.a.maps"));

        // Index 1 starts a chooser wrapping a send intent whose stream is the APK file; once the
        // package is removed, the same choice reports it missing.
        choose(activity, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent apk = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File("/data/app/com.a.maps/base.apk")), apk.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(activity.getPackageManager()).removePackage("com.a.maps");
        choose(activity, 1);
        assertEquals("MapsDoes not exist!", snackbar(activity));

        // Index 2 kills the package's background processes and toasts the available memory: 2048 ×
        // 1048576 bytes shows as 2048MB.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2048L * 1048576L;
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setMemoryInfo(memory);
        choose(activity, 2);
        assertEquals("com.a.maps", shadowOf(activityManager).getBackgroundPackage());
        assertEquals("Available Memory 2048MB", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnARowCopiesItsValue() {
        ApkInfo activity = open(Start.install("com.a.maps", "Maps", 0));
        // Clicking a row copies its value to the clipboard and names the row in the snackbar.
        activity.findViewById(R.id.package_name).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("com.a.maps", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied Package Name", snackbar(activity));
    }

    @Test
    public void upArrowGoesBack() {
        ApkInfo activity = open(Start.install("com.a.maps", "Maps", 0));
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The up arrow is found as a toolbar child with a click listener rather than by id, and
        // clicking it should finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child.hasOnClickListeners()) child.performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
