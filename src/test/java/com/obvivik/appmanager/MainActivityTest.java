/*
 * Drives the main screen and the games list screen under Robolectric and checks their actions.
 * These cover the installed-app list and its tap, the bottom padding left for the banner, the
 * delayed clean and kill messages, the power dialog's toggles, and the drawer's intents.
 * KillRecorder records each killBackgroundProcesses call in a static list, and setUp empties that
 * list before each test. Tests that loop over SCREENS run the same checks against both activities.
 * packages reads package names from the R.id.applist view and is reused by AppListsTest.
 */
package com.obvivik.appmanager;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivik.appmanager.applistview.ApkInfo;
import com.obvivik.appmanager.applistview.GameApps;
import com.obvivik.appmanager.entity.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen's actions, and GameApps's own copies of Clean, Kill and the power dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.KillRecorder.class)
public class MainActivityTest {
    /**
     * Both activities are expected to offer the clean, kill and power controls under the same view
     * ids.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(MainActivity.class, GameApps.class);

    /** Records every package whose background processes are killed. */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        /**
         * Static so that calls through any shadow instance land in one list; setUp clears it.
         */
        static final List<String> killed = new ArrayList<>();

        /**
         * Under Robolectric this replaces the framework method, so a kill call only adds the
         * package name to the list.
         */
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    @Before
    public void setUp() {
        // Without clearing, names recorded in one test would carry over into the next.
        KillRecorder.killed.clear();
    }

    static List<String> packages(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.applist);
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each adapter item is expected to be a PackageInfo; the cast fails otherwise.
            packages.add(((PackageInfo) list.getItemAtPosition(i)).packageName);
        }
        return packages;
    }

    @Test
    public void listShowsUserPackagesSortedWithLabels() {
        Start.install("com.b.notes", "Notes", ApplicationInfo.FLAG_SYSTEM);
        Start.install("com.a.maps", "Maps", 0);
        Start.install("com.c.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The FLAG_SYSTEM package is left out, while the stopped one and the host's own package
        // stay, ordered by package name.
        assertEquals(Arrays.asList("com.a.maps", "com.c.stopped", "com.obvivik.appmanager"), packages(activity));
        ListView list = (ListView) activity.findViewById(R.id.applist);
        // The label comes from the nonLocalizedLabel that Start.install sets.
        assertEquals("Maps", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.appname)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.txtDAvail)).getText().toString().startsWith("External free memory "));
    }

    @Test
    public void tapHandsThePackageToApkInfo() {
        Start.install("com.a.maps", "Maps", 0);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.applist);
        // Position 0 is com.a.maps, the only package whose name sorts before the host app's.
        list.performItemClick(null, 0, 0);
        // The tapped PackageInfo is expected on the AppData application object, where ApkInfo can
        // read it.
        assertEquals("com.a.maps", ((AppData) activity.getApplication()).getPackageInfo().packageName);
        assertEquals(ApkInfo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerGetsRoomOnlyWithANetwork() {
        MainActivity online = Robolectric.setupActivity(MainActivity.class);
        // Converts 50 dp to pixels with rounding; at density 1.5 this is 50 * 1.5 + 0.5 = 75.5,
        // truncated to 75.
        int pixels = (int) (50 * online.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(pixels, online.findViewById(R.id.topRLayout).getPaddingBottom());
        // Clearing the active network only affects activities created afterwards, so a second
        // activity is built to check the offline padding.
        shadowOf((ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        assertEquals(0, offline.findViewById(R.id.topRLayout).getPaddingBottom());
    }

    @Test
    public void cleanShowsCacheClearedAfterThreeSeconds() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen);
            TextView okey = activity.findViewById(R.id.btnokey);
            activity.findViewById(R.id.btnOpenApp).performClick();
            // Right after the click the text is already set, but the view is not yet shown.
            assertEquals("CLEARING..", okey.getText().toString());
            assertFalse(okey.isShown());
            // Advances the main looper clock by three seconds, so the delayed update posted by the
            // click runs.
            ShadowLooper.idleMainLooper(3000, MILLISECONDS);
            assertEquals("CACHE CLEARED", okey.getText().toString());
            assertTrue(okey.isShown());
            // Tapping the shown message hides it again.
            okey.performClick();
            assertFalse(okey.isShown());
        }
    }

    @Test
    public void killKillsEveryOtherPackageAndShowsFreeRam() {
        Start.install("com.a.maps", "Maps", 0);
        Start.install("com.b.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen);
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            // 1536 MB in bytes; the screen is expected to show it in KB, and 1536 * 1048576 / 1024
            // = 1572864.
            memory.availMem = 1536L * 1048576L;
            // Set after the activity is created but before the click that reads free memory.
            shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
            activity.findViewById(R.id.btnUninstall).performClick();
            // Both user and system packages are expected to be killed, but never the app's own
            // package.
            assertTrue(KillRecorder.killed.containsAll(Arrays.asList("com.a.maps", "com.b.settings")));
            assertFalse(KillRecorder.killed.contains("com.obvivik.appmanager"));
            assertTrue(((TextView) activity.findViewById(R.id.txtAvail)).getText().toString().startsWith("Ram free memory: 1572864 KB"));
            // The kill message only appears after the same three-second delay as clean.
            ShadowLooper.idleMainLooper(3000, MILLISECONDS);
            assertEquals("ALL APPS KILLED", ((TextView) activity.findViewById(R.id.btnokey)).getText().toString());
        }
    }

    /**
     * Clicks the floating button, takes the latest AlertDialog, which is the one just opened, and
     * marks the given list rows as checked.
     */
    private static AlertDialog powerDialog(Activity activity, int... checked) {
        activity.findViewById(R.id.fab_normal).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i : checked) {
            dialog.getListView().setItemChecked(i, true);
        }
        return dialog;
    }

    @Test
    public void powerDialogTurnsOffWhatIsChecked() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen);
            WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(true);
            BluetoothAdapter.getDefaultAdapter().enable();
            ContentResolver.setMasterSyncAutomatically(true);
            // With rows 0 to 4 checked, the test expects wifi, Bluetooth and sync off, brightness
            // in automatic mode and portrait orientation.
            powerDialog(activity, 0, 1, 2, 3, 4).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs any work posted by the button before the assertions.
            ShadowLooper.idleMainLooper();
            assertFalse(wifi.isWifiEnabled());
            assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
            assertFalse(ContentResolver.getMasterSyncAutomatically());
            assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                    Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

            // With nothing checked, the negative button is expected to show exactly this toast
            // text.
            powerDialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("Defualt", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void disableAllWorksWithoutBluetooth() {
        // Row 5 is expected to turn off wifi and sync and set portrait even when the device
        // reports no Bluetooth support.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen);
            WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(true);
            ContentResolver.setMasterSyncAutomatically(true);
            powerDialog(activity, 5).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(wifi.isWifiEnabled());
            assertFalse(ContentResolver.getMasterSyncAutomatically());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        }
    }

    @Test
    public void drawerItemsStartTheirScreensAndStateIsSaved() {
        // The controller is kept so that instance state can be saved after all the clicks.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Pairs of drawer label and expected action suffix. Several labels share CallLogs or
        // MessageLogs and differ only in their extras.
        String[] items = {"Third party apps", "applistview.ApkListActivity", "Running Apps", "applistview.RunningApps",
                "System Apps", "applistview.SyatemAppList", "Safe Mode Apps", "applistview.SafeModeApps",
                "Games", "applistview.GameApps", "Device Info", "Exdemo", "Platform Info", "PlatformInfo",
                "JVM Info", "JVMInfo", "Network Detail", "NetworkDetail", "SIM Detail", "SimDetail",
                "Memory Detail", "MemoryDetail", "Open Source", "Infiniteloopsinc",
                "All Calls", "CallLogs", "Incoming Calls", "CallLogs", "Outgoing Calls", "CallLogs", "Missed Calls", "CallLogs",
                "All Messages", "MessageLogs", "Inbox Messages", "MessageLogs", "Outbox Messages", "MessageLogs",
                "Drafts Messages", "MessageLogs"};
        for (int i = 0; i < items.length; i += 2) {
            assertTrue(items[i], Start.click(activity.getWindow().getDecorView(), items[i]));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.obvivik.appmanager." + items[i + 1], next.getAction());
            // A non-null resolution shows that the manifest declares an activity for that action.
            assertNotNull(items[i], activity.getPackageManager().resolveActivity(next, 0));
            // Indices 24 to 30 are the four call items, with position (i - 24) / 2; Missed Calls
            // at i = 30 gives 3.
            if (i >= 24 && i < 32) {
                assertEquals((i - 24) / 2, next.getIntExtra("position", -1));
            } else if (i >= 32) {
                // The four message items use position1 from 10; Drafts Messages at i = 38 gives 10
                // + 3 = 13.
                assertEquals(10 + (i - 32) / 2, next.getIntExtra("position1", -1));
            }
        }
        Bundle state = new Bundle();
        // After the drawer clicks, the saved bundle is expected to hold the selection key.
        controller.saveInstanceState(state);
        assertTrue(state.containsKey("bundle_selection"));
    }
}
