/*
 * Lists the installed packages flagged as games and offers quick actions next to the list: a
 * system-wide cache trim, killing background processes and a power-saving dialog. onCreate builds
 * the whole screen: it filters and sorts the packages, fills the RAM and external-storage labels
 * from ActivityManager, /proc/meminfo and StatFs, and wires the buttons. The two action buttons
 * share the spinning favicon and the btnokey label. Each starts the 3-second spin from
 * cleananimate and, after the same 3 seconds, shows a result label that hides both when tapped.
 * The field availableMegs is written by onCreate and killapp and read by the kill button's
 * listener, and tapping a row hands its PackageInfo through AppData to ApkInfo.
 */
package com.obvivik.appmanager.applistview;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obvivik.appmanager.R;
import com.obvivik.appmanager.adapter.ApkAdapter;
import com.obvivik.appmanager.entity.AppData;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.Drawer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameApps extends AppCompatActivity implements AdapterView.OnItemClickListener {

    PackageManager packageManager;
    ListView apkList;
    RelativeLayout rl;
    Button btnOpen;
    ImageView favicon;
    Button btnUninstall;
    TextView txtAvail;
    TextView availDisk;
    WifiManager wifiManager;
    private Window window;
    /**
     * Starts at 50 and is overwritten with the current system level each time brightnessset reads
     * it successfully.
     */
    private int brightness = 50;
    private ContentResolver cResolver;
    /**
     * Raw list of Integer option indexes kept in step with the power dialog's checkboxes; it is
     * replaced by an empty list each time showPowerDialog opens.
     */
    ArrayList seletedItems;
    Button btnokey;
    /**
     * Free RAM in whole mebibytes, truncated by integer division; set in onCreate and killapp,
     * read by the kill button's listener.
     */
    long availableMegs;
    private static final float ROTATE_FROM = 0.0f;
    /**
     * -3600 degrees is ten full counterclockwise turns, spread over the 3000 ms set in
     * cleananimate.
     */
    private static final float ROTATE_TO = -3600.0f;
    private FloatingActionButton mFabButton;
    private Drawer drawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_apps);
        //Banner Ads
        final float scale = this.getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels, adding 0.5 so the cast rounds to nearest: at density 2.0 this
        // is 100.5, giving 100; at 1.5 it is 75.5, giving 75.
        int dpAsPixels = (int) (50 * scale + 0.5f);
        rl = (RelativeLayout) findViewById(R.id.topRLayout);
        // The bottom padding that leaves room for the banner and the ad request are both made only
        // when a network is connected at creation; offline, the layout keeps no gap and no ad is
        // loaded.
        if (isConnected()) {
            rl.setPadding(0, 0, 0, dpAsPixels);
            //Adview
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        packageManager = getPackageManager();
        // Holds every installed package; only those passing the game test below are copied into
        // listedPackages for the adapter.
        List<PackageInfo> packageList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        List<PackageInfo> listedPackages = new ArrayList<>();
        btnokey = (Button) findViewById(R.id.btnokey);
        // The result label stays hidden until an action's delayed runnable shows it.
        btnokey.setVisibility(View.INVISIBLE);
        favicon = (ImageView) findViewById(R.id.imageView);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        for (PackageInfo pi : packageList) {
            // isExcluded is true for non-games, so this keeps only packages flagged
            // FLAG_IS_GAME.
            if (isExcluded(pi) == false) {
                listedPackages.add(pi);
            }
        }
        //External Storage
        availDisk = (TextView) findViewById(R.id.txtDAvail);
        // Both sizes come from StatFs through formatSize, or read "unavalable" when external
        // storage is not mounted.
        availDisk.setText("External free memory " + getAvailableExternalMemorySize() + " out of " + getTotalExternalMemorySize());
        btnOpen = (Button) findViewById(R.id.btnOpenApp);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The spin starts before the trim is requested, and clearCache returns at once, so
                // cleared is known before the delayed label is posted.
                cleananimate();
                final boolean cleared = clearCache();
                btnokey.setVisibility(View.INVISIBLE);
                btnokey.setText("CLEARING..");
                // The observer passed by clearCache does nothing, so this label is timed. It
                // tells only whether the system took the request.
                new Handler().postDelayed(new Runnable() {
                    // The 3000 ms delay matches the spin length in cleananimate, so the label
                    // appears as the favicon stops turning.
                    public void run() {
                        btnokey.setVisibility(View.VISIBLE);
                        btnokey.setText(cleared ? "CACHE CLEARED" : "CACHE NOT CLEARED");
                        // Each run replaces the label's click listener; tapping the label hides
                        // both it and the favicon until the next action.
                        btnokey.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                favicon.setVisibility(View.INVISIBLE);
                                btnokey.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }, 3000);
            }
        });

        btnUninstall = (Button) findViewById(R.id.btnUninstall);
        btnUninstall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // killapp already writes txtAvail and starts the spin; the lines below overwrite
                // that text right away and restart the animation.
                killapp();
                cleananimate();
                // Converts whole mebibytes to KB: availMem of 3,221,225,472 bytes gives 3072 MB,
                // then 3,145,728 KB; the fraction dropped by the earlier division is not
                // recovered.
                long avaolableRam = (availableMegs * 1024);
                // txtAvail is only assigned further down in onCreate; this works because clicks
                // arrive after onCreate returns. The getTotalRAM text follows " KB" with no
                // separator, and a null result shows as "null" through string concatenation.
                txtAvail.setText("Ram free memory: " + avaolableRam + " KB" + getTotalRAM());
                btnokey.setVisibility(View.INVISIBLE);
                btnokey.setText("KILLING..");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        btnokey.setVisibility(View.VISIBLE);
                        btnokey.setText("ALL APPS KILLED");
                        btnokey.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                favicon.setVisibility(View.INVISIBLE);
                                btnokey.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }, 3000);
            }
        });
        apkList = (ListView) findViewById(R.id.applist);
        ApkAdapter apkAdapter = new ApkAdapter(this, listedPackages, packageManager);
        apkList.setAdapter(apkAdapter);
        apkList.setFastScrollEnabled(true);
        // Sorts listedPackages in place by package name with String.compareTo, which is
        // case-sensitive and compares UTF-16 code units.
        Collections.sort(listedPackages, new Comparator<PackageInfo>() {
            public int compare(PackageInfo one, PackageInfo other) {
                return one.packageName.compareTo(other.packageName);
            }
        });
        apkList.setOnItemClickListener(this);
        //RamStorage
        txtAvail = (TextView) findViewById(R.id.txtAvail);
        // Kept in a field because the power dialog's Wi-Fi options use it later.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // 1048576 is 1024 × 1024, so this turns bytes into whole mebibytes.
        availableMegs = mi.availMem / 1048576L;
        long avaolableRam = (availableMegs * 1024);
        txtAvail.setText("Ram free: " + avaolableRam + " KB" + " " + getTotalRAM());
        mFabButton = (FloatingActionButton) findViewById(R.id.fab_normal);
        // A white flash icon sized for the action bar; tapping the button opens the power dialog
        // through fabClickListener.
        mFabButton.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_flash_on).color(Color.WHITE).actionBar());
        mFabButton.setOnClickListener(fabClickListener);
    }

    /**
     * True only when an active network exists and reports both available and connected; with no
     * active network getActiveNetworkInfo gives null, which yields false.
     */
    public boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        return net != null && net.isAvailable() && net.isConnected();
    }

    // Returns the first line of /proc/meminfo, or null if it cannot be read.
    public static String getTotalRAM() {
        RandomAccessFile memoryFile;

        try {
            memoryFile = new RandomAccessFile("/proc/meminfo", "r");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        String readLine = null;
        try {
            // Only the first line is read; on Linux that line is the MemTotal entry. A read
            // failure still returns null, after finally has closed the file.
            readLine = memoryFile.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                memoryFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return readLine;

    }

    /**
     * Calls PackageManager's freeStorageAndNotify, found by reflection, asking it to free
     * CACHE_APP bytes. True means only that the call returned without throwing; the observer
     * discards the outcome, so whether any cache was freed is never known here.
     */
    boolean clearCache() {

        // The observer is created on the first call and reused by every later one.
        if (mClearCacheObserver == null) {
            mClearCacheObserver = new CachePackageDataObserver();
        }
        PackageManager mPM = getPackageManager();
        Method freeStorageAndNotify;

        try {
            Class[] types = new Class[]{
                    Long.TYPE, IPackageDataObserver.class};
            // The method is looked up by name at run time, so a missing method ends in
            // NoSuchMethodException. Every failure is printed and returns false.
            freeStorageAndNotify = mPM.getClass().getMethod(
                    "freeStorageAndNotify", types);

            try {
                // CACHE_APP is boxed to Long here, and Method.invoke unboxes it to match the long
                // parameter declared in types.
                freeStorageAndNotify.invoke(mPM, CACHE_APP, mClearCacheObserver);
                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only MEDIA_MOUNTED counts; any other state, read-only mounts included, makes both size
     * methods report "unavalable".
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Free space is the available block count times the block size, both from StatFs on the
     * external storage root, then formatted by formatSize.
     */
    public static String getAvailableExternalMemorySize() {
        String avalable;
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            avalable = formatSize(availableBlocks * blockSize);
        } else {
            avalable = "unavalable";
        }
        return avalable;
    }

    /**
     * Same steps as the free-space method, but with the total block count.
     */
    public static String getTotalExternalMemorySize() {
        String avalable;
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            avalable = formatSize(totalBlocks * blockSize);
        } else {
            avalable = "unavalable";
        }
        return avalable;
    }

    /**
     * Divides by 1024 at most twice, so the unit is bytes (no suffix), KB or MB, never larger, and
     * remainders are dropped. Example: 5,368,709,120 bytes become 5,242,880 KB, then 5120 MB,
     * printed as "5,120MB" with no space.
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Commas go in from the right every three digits; each insert lies left of the earlier
        // ones, so the offsets computed from the original length stay valid. "1234567" gets a
        // comma at 4, then at 1, giving "1,234,567".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /**
     * Shows the favicon and turns it ten times around its own centre over 3000 ms, once; calling
     * again starts a new animation from zero.
     */
    public void cleananimate() {
        favicon.setVisibility(View.VISIBLE);
        favicon.setImageResource(R.drawable.spin);
        RotateAnimation r;
        r = new RotateAnimation(ROTATE_FROM, ROTATE_TO,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        r.setDuration(3000);
        r.setRepeatCount(0);
        favicon.startAnimation(r);

    }

    /**
     * Receives the freeStorageAndNotify callback; its empty body ignores both the package name and
     * the success flag.
     */
    private class CachePackageDataObserver extends IPackageDataObserver.Stub {
        public void onRemoveCompleted(String packageName, boolean succeeded) {
        }
    }

    /**
     * Created lazily by clearCache and shared by every later call.
     */
    private CachePackageDataObserver mClearCacheObserver;
    // Asks for as much space as possible, which makes the system drop cached data of all apps.
    private static final long CACHE_APP = Long.MAX_VALUE;

    /**
     * Calls killBackgroundProcesses for each installed application whose package name is not this
     * app's literal name; system apps pass both tests and get the call twice. It then re-reads
     * free memory into availableMegs, writes it to txtAvail in MB and starts the spin.
     */
    public void killapp() {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getPackageManager();
        //get a list of installed apps.
        packages = pm.getInstalledApplications(0);

        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ApplicationInfo packageInfo : packages) {
            // FLAG_SYSTEM has the value 1, so comparing the masked flags with 1 is true exactly
            // for system apps.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            if (!packageInfo.packageName.equals("com.obvivik.appmanager"))
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Re-read after the kills so that availableMegs reflects them when the caller formats it.
        availableMegs = mi.availMem / 1048576L;
        String avail = String.valueOf(availableMegs);
        txtAvail.setText("Available memory: " + avail + "MB" + "/");

        cleananimate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        outState = drawer != null ? drawer.saveInstanceState(outState) : outState;
        super.onSaveInstanceState(outState);
    }

    /**
     * Switches the system brightness mode to automatic and copies the current level into
     * brightness. If the level setting is missing, only a log line and a stack trace are written
     * and brightness keeps its previous value.
     */
    public void brightnessset() {
        cResolver = getContentResolver();
        window = getWindow();
        try {
            Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }
    }

    View.OnClickListener fabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showPowerDialog();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menuall, menu);
        return true;
    }

    public void showPowerDialog() {

        AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        // The option order is the index contract with the OK handler below: 0 Bluetooth, 1 Wi-Fi,
        // 2 auto sync, 3 brightness, 4 rotation, 5 all of them.
        final CharSequence[] Items = {" Disable Blutooth ", " Disable WiFi ", " Disable Auto Sync ", "Lower Brightness", "Rotation", "Disable all"};
        boolean[] selected = new boolean[]{false, false, false, false, false, false};
        seletedItems = new ArrayList();
        popDialog.setTitle("Optimize Power");
        popDialog.setIcon(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_flash_on).colorRes(R.color.colorAccent).actionBar());

        popDialog.setMultiChoiceItems(Items, selected, new DialogInterface.OnMultiChoiceClickListener() {
            // Called when the user selects a certain option.
            // Add the selected option to the array.
            // If the array already has the option, remove it because the user deselected that option.
            public void onClick(DialogInterface dialog, int selectedIndex, boolean isChecked) {
                if (isChecked) {
                    seletedItems.add(selectedIndex);
                } else if (seletedItems.contains(selectedIndex)) {
                    // Integer.valueOf selects remove(Object), which removes the stored value; a
                    // bare int would call remove(int) and delete by position instead.
                    seletedItems.remove(Integer.valueOf(selectedIndex));
                }
            }
        });
        popDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Reads the ListView's own checked positions, so the actions depend on the dialog
                // state, not on seletedItems. Each checked index runs its action independently, so
                // several, including overlapping ones, can run in one confirm.
                SparseBooleanArray checked = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
                if (checked.get(0)) {
                    final BluetoothAdapter mBluetoothAdapter;
                    // Initializes Blutooth adapter.
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // getDefaultAdapter gives null on devices without Bluetooth, and the check
                    // skips them; an adapter that is already off gets no toast.
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.disable();
                        Toast.makeText(GameApps.this, "Blutooth Disabled", Toast.LENGTH_SHORT).show();
                    }
                }
                if (checked.get(1)) {
                    if (wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(false);
                        Toast.makeText(GameApps.this, "Wifi Disabled", Toast.LENGTH_SHORT).show();
                    }
                }
                if (checked.get(2)) {
                    ContentResolver.setMasterSyncAutomatically(false);
                    Toast.makeText(GameApps.this, "Auto Sync Disabled", Toast.LENGTH_SHORT).show();
                }
                if (checked.get(3)) {
                    brightnessset();
                    Toast.makeText(GameApps.this, "Brightness set to auto", Toast.LENGTH_SHORT).show();
                }
                if (checked.get(4)) {
                    // Locks only this activity to portrait; the system rotation setting is not
                    // touched.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Toast.makeText(GameApps.this, "Screen Orientation Portrait", Toast.LENGTH_SHORT).show();
                }
                // Repeats the steps of options 0 to 4 and shows one combined toast whether or not
                // Wi-Fi or Bluetooth was actually on.
                if (checked.get(5)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    ContentResolver.setMasterSyncAutomatically(false);
                    if (wifiManager.isWifiEnabled()) wifiManager.setWifiEnabled(false);
                    brightnessset();
                    ContentResolver.setMasterSyncAutomatically(false);
                    final BluetoothAdapter mBluetoothAdapter;
                    // Initializes Blutooth adapter.
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.disable();
                    }
                    Toast.makeText(GameApps.this, "Blutooth Disabled\nAuto Sync Disabled\nScreen Orientation Portrait\nWifi Disabled\nBrightness set to auto", Toast.LENGTH_SHORT).show();
                }
            }
        });
        popDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel changes no setting; it only shows a toast and closes the dialog.
                        Toast.makeText(getApplicationContext(), "Defualt", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
        popDialog.create();
        popDialog.show();
    }

    // True for packages not flagged as games; only games are listed.
    protected boolean isExcluded(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) == 0) ? true
                : false;
    }

    /**
     * The row's adapter item is cast to PackageInfo and stored on the application object, which
     * must be an AppData or the cast throws. ApkInfo is started with no extras, so AppData is its
     * only way to learn which package was tapped.
     */
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        PackageInfo packageInfo = (PackageInfo) parent.getItemAtPosition(pos);
        AppData appData = (AppData) this.getApplicationContext();
        appData.setPackageInfo(packageInfo);
        Intent appInfo = new Intent(getApplicationContext(), ApkInfo.class);
        startActivity(appInfo);
    }
}
