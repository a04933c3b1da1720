/*
 * Runs the app's main screen: it lists installed non-system packages sorted by package name and
 * shows free RAM and external storage. It offers two buttons, one that asks the package manager to
 * free cache space and one that kills background processes. Both buttons start the same
 * three-second spin of the icon and post a runnable that reveals a confirmation button after that
 * same delay. A navigation drawer maps item identifiers to intent actions that open other screens,
 * and the floating button opens a dialog that turns off power-using settings. The availableMegs
 * field is shared: onCreate and killapp refresh it and the kill button formats it.
 */
package com.obvivik.appmanager;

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
import com.obvivik.appmanager.adapter.ApkAdapter;
import com.obvivik.appmanager.applistview.ApkInfo;
import com.obvivik.appmanager.entity.AppData;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own list click listener, so taps on the package list arrive in onItemClick below.
 */
public class MainActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Drawer item identifiers. The click listener compares each clicked item's identifier against
     * these, so every value must stay distinct, including the call log and message log values
     * below.
     */
    private static final int DRAWER_ITEM_OPEN_SOURCE = 10;
    private static final int DRAWER_ITEM_MAIN = 1;
    private static final int DRAWER_ITEM_THIRD_PARTY_APPS = 2;
    private static final int DRAWER_ITEM_RUNNING_APPS = 3;
    private static final int DRAWER_ITEM_SYSTEM_APPS = 4;
    private static final int DRAWER_ITEM_DEVICE_INFO = 5;
    private static final int DRAWER_ITEM_PLATFORM_INFO = 6;
    private static final int DRAWER_ITEM_JVM_INFO = 7;
    private static final int DRAWER_ITEM_SENSOR_DETAIL = 8;
    private static final int DRAWER_ITEM_SAFE_MODE_APPS = 9;
    private static final int DRAWER_ITEM_GAMES = 11;
    private static final int DRAWER_ITEM_NETWORK_DETAIL = 12;
    private static final int DRAWER_ITEM_SIM_DETAIL = 13;
    private static final int DRAWER_ITEM_SOUND = 14;
    private static final int DRAWER_ITEM_MEMORY_DETAIL = 15;
    /**
     * Call log entries; each maps to a position extra from 0 to 3 on the CallLogs intent.
     */
    private static final int CALL21 = 21;
    private static final int CALL22 =22;
    private static final int CALL23 = 23;
    private static final int CALL24 = 24;
    /**
     * Message log entries; each maps to a position1 extra from 10 to 13 on the MessageLogs intent.
     */
    private static final int MESS31 = 31;
    private static final int MESS32 = 32;
    private static final int MESS33 = 33;
    private static final int MESS34 = 34;
    private static final long CACHE_APP = Long.MAX_VALUE;
    private Drawer drawer;
    PackageManager packageManager;

    Button btnOpen;
    Button btnUninstall;
    Button btnokey;

    /**
     * Free RAM in whole megabytes, written by onCreate and killapp and read by the kill button to
     * build its kilobyte text.
     */
    long availableMegs;
    TextView txtAvail;
    TextView availDisk;
    private Window window;
    private ContentResolver cResolver;
    ListView apkList;
    RelativeLayout rl;
    WifiManager wifiManager;
    private FloatingActionButton mFabButton;
    /**
     * Starts at 50 and is replaced by the system brightness level read in brightnessset.
     */
    private int brightness = 50;
    /**
     * Raw list of boxed Integer indices kept by the dialog's checkbox listener; showPowerDialog
     * replaces it with a new list each time it opens.
     */
    ArrayList seletedItems;
    /**
     * Rotating from 0 to -3600 degrees gives ten counterclockwise turns during the spin animation.
     */
    private static final float ROTATE_FROM = 0.0f;
    private static final float ROTATE_TO = -3600.0f;

    ImageView favicon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        final float scale = this.getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels, adding 0.5 before the cast so fractions of a half or more
        // round up: at density 2.0, 50 * 2.0 + 0.5 = 100.5, cast to 100; at 2.75, 138.0 gives 138.
        int pixels = (int) (50 * scale + 0.5f);

        rl = (RelativeLayout)findViewById(R.id.topRLayout);
        // The ad is requested, and bottom padding reserved for it, only when a network is
        // connected at creation; offline, the layout keeps no space for the banner.
        if(isConnected())
        {
            rl.setPadding(0,0,0,pixels);
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        packageManager = getPackageManager();
        // GET_PERMISSIONS asks for each package's requested permissions along with its info.
        List<PackageInfo> packageList = packageManager
                .getInstalledPackages(PackageManager.GET_PERMISSIONS);
        List<PackageInfo> userPackages = new ArrayList<PackageInfo>();
        btnokey=(Button)findViewById(R.id.btnokey);
        btnokey.setVisibility(View.INVISIBLE);
        favicon = (ImageView) findViewById(R.id.imageView);
        // Keeps only packages without the FLAG_SYSTEM bit; this filtered list is what the screen
        // shows.
        for (PackageInfo pi : packageList) {
            boolean system = isSystemPackage(pi);
            if (!system) {
                userPackages.add(pi);
            }
        }

        availDisk = (TextView) findViewById(R.id.txtDAvail);
        // Both sizes come from formatSize, for example 4,768MB; when external storage is not
        // mounted each reads unavalable.
        availDisk.setText("External free memory "+getAvailableExternalMemorySize()+" out of "+getTotalExternalMemorySize());
        btnOpen = (Button) findViewById(R.id.btnOpenApp);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The spin and the cache request start together. The runnable below fires after
                // 3000 ms, the same length as the spin, so the confirmation appears as the icon
                // stops.
                cleananimate();
                // Runs synchronously on the UI thread; the result is held in a final local so the
                // delayed runnable can show it.
                final boolean cleared = clearCache();
                // The confirmation is hidden at once, so a result from an earlier press is not
                // visible during the new spin.
                btnokey.setVisibility(View.INVISIBLE);
                btnokey.setText("CLEARING..");
                // A Handler created here posts to the main thread's looper, so the runnable may
                // touch the views directly.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnokey.setVisibility(View.VISIBLE);
                        btnokey.setText(cleared ? "CACHE CLEARED" : "CACHE NOT CLEARED");
                        // The listener is set again on every run. Tapping the confirmation hides
                        // both the spinner icon and the button until the next clean or kill.
                        btnokey.setOnClickListener(new View.OnClickListener() {
                            @Override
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
                // killapp refreshes availableMegs and writes its own text to txtAvail. The lines
                // below run after it, so this kilobyte figure reflects memory after the kill and
                // replaces killapp's text.
                killapp();
                cleananimate();
                // Megabytes times 1024 gives kilobytes; because availableMegs was truncated to
                // whole megabytes, the figure is always a multiple of 1024.
                long avaolableRam = (availableMegs * 1024);
                // getTotalRAM supplies the first line of /proc/meminfo, appended with no
                // separator; if it returns null, StringBuilder appends the text null.
                txtAvail.setText((new StringBuilder()).append("Ram free memory: ").append(avaolableRam).append(" KB").append(getTotalRAM()).toString());
                btnokey.setVisibility(View.INVISIBLE);
                btnokey.setText("KILLING..");
                final Handler handler = new Handler();
                // Uses the same 3000 ms delay as the clean button. The label always reads ALL APPS
                // KILLED, since killapp returns no result to check.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnokey.setVisibility(View.VISIBLE);
                        btnokey.setText("ALL APPS KILLED");
                        btnokey.setOnClickListener(new View.OnClickListener() {
                            @Override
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
        // The adapter receives the filtered user package list and the package manager.
        ApkAdapter adp = new ApkAdapter(this, userPackages, packageManager);
        apkList.setAdapter(adp);
        apkList.setFastScrollEnabled(true);
        // Sorts userPackages in place by package name using String.compareTo, which is
        // case-sensitive, so uppercase names come before lowercase ones. This runs after the list
        // was handed to the adapter.
        Collections.sort(userPackages, new Comparator<PackageInfo>() {

            public int compare(PackageInfo lhs, PackageInfo rhs) {
                return lhs.packageName.compareTo(rhs.packageName);
            }
        });
        apkList.setOnItemClickListener(this);
        txtAvail=(TextView)findViewById(R.id.txtAvail);
        // The power dialog reads and switches Wi-Fi state through this field, obtained from the
        // application context.
        wifiManager =(WifiManager )getApplicationContext().getSystemService(WIFI_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // availMem is in bytes, and dividing by 1048576 truncates to whole megabytes:
        // 1,610,612,736 bytes gives 1536 MB, shown below as 1,572,864 KB.
        availableMegs = mi.availMem / 1048576L;

        long avaolableRam= (availableMegs * 1024);
        txtAvail.setText((new StringBuilder()).append("Ram free: ").append(avaolableRam).append(" KB ").append(getTotalRAM()).toString());
        // Builds the navigation drawer attached to the toolbar. The section items are given no
        // identifier here and only group the call log, message log and device entries.
        drawer = new DrawerBuilder(this)//Drawer
                .withToolbar(toolbar)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("Third party apps").withIcon(FontAwesome.Icon.faw_android).withIdentifier(DRAWER_ITEM_THIRD_PARTY_APPS),
                        new PrimaryDrawerItem().withName("Running Apps").withIcon(FontAwesome.Icon.faw_play).withIdentifier(DRAWER_ITEM_RUNNING_APPS),
                        new PrimaryDrawerItem().withName("System Apps").withIcon(FontAwesome.Icon.faw_suitcase).withIdentifier(DRAWER_ITEM_SYSTEM_APPS),
                        new PrimaryDrawerItem().withName("Safe Mode Apps").withIcon(FontAwesome.Icon.faw_life_saver).withIdentifier(DRAWER_ITEM_SAFE_MODE_APPS),
                        new PrimaryDrawerItem().withName("Games").withIcon(FontAwesome.Icon.faw_gamepad).withIdentifier(DRAWER_ITEM_GAMES),
                        new SectionDrawerItem().withName("Call Logs"),
                        new SecondaryDrawerItem().withName("All Calls").withIcon(FontAwesome.Icon.faw_info_circle).withIdentifier(CALL21),
                        new SecondaryDrawerItem().withName("Incoming Calls").withIcon(FontAwesome.Icon.faw_info_circle).withIdentifier(CALL22),
                        new SecondaryDrawerItem().withName("Outgoing Calls").withIcon(FontAwesome.Icon.faw_info_circle).withIdentifier(CALL23),
                        new SecondaryDrawerItem().withName("Missed Calls").withIcon(FontAwesome.Icon.faw_info_circle).withIdentifier(CALL24),
                        new SectionDrawerItem().withName("Message Logs"),
                        new SecondaryDrawerItem().withName("All Messages").withIcon(FontAwesome.Icon.faw_info_circle).withIdentifier(MESS31),
                        new SecondaryDrawerItem().withName("Inbox Messages").withIcon(FontAwesome.Icon.faw_inbox).withIdentifier(MESS32),
                        new SecondaryDrawerItem().withName("Outbox Messages").withIcon(FontAwesome.Icon.faw_send).withIdentifier(MESS33),
                        new SecondaryDrawerItem().withName("Drafts Messages").withIcon(FontAwesome.Icon.faw_save).withIdentifier(MESS34),
                        new SectionDrawerItem().withName("About Device"),
                        new SecondaryDrawerItem().withName("Device Info").withIcon(FontAwesome.Icon.faw_mobile_phone).withIdentifier(DRAWER_ITEM_DEVICE_INFO),
                        new SecondaryDrawerItem().withName("Platform Info").withIcon(FontAwesome.Icon.faw_android).withIdentifier(DRAWER_ITEM_PLATFORM_INFO),
                        new SecondaryDrawerItem().withName("JVM Info").withIcon(FontAwesome.Icon.faw_info_circle).withIdentifier(DRAWER_ITEM_JVM_INFO),
                        new SecondaryDrawerItem().withName("Network Detail").withIcon(FontAwesome.Icon.faw_info_circle).withIdentifier(DRAWER_ITEM_NETWORK_DETAIL),
                        new SecondaryDrawerItem().withName("SIM Detail").withIcon(FontAwesome.Icon.faw_cc_mastercard).withIdentifier(DRAWER_ITEM_SIM_DETAIL),
                        new SecondaryDrawerItem().withName("Memory Detail").withIcon(FontAwesome.Icon.faw_database).withIdentifier(DRAWER_ITEM_MEMORY_DETAIL)
                )

                .addStickyDrawerItems(
                        new SecondaryDrawerItem()
                                .withName(R.string.drawer_opensource)
                                .withIdentifier(DRAWER_ITEM_OPEN_SOURCE)
                                .withIcon(R.drawable.infinite)
                                .withCheckable(false)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> adapterView, View view, int i, long l, IDrawerItem drawerItem) {
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_OPEN_SOURCE) {
                            Intent target = new Intent("com.obvivik.appmanager.Infiniteloopsinc");
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_MAIN) {


                            Intent target = new Intent(Intent.ACTION_MAIN);
                            startActivity(target);
                        }

                        if (drawerItem.getIdentifier() == DRAWER_ITEM_THIRD_PARTY_APPS) {
                            Intent target = new Intent("com.obvivik.appmanager.applistview.ApkListActivity");
                            startActivity(target);
                        }

                        if (drawerItem.getIdentifier() == DRAWER_ITEM_RUNNING_APPS) {
                            Intent target = new Intent("com.obvivik.appmanager.applistview.RunningApps");
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_SYSTEM_APPS) {
                            Intent target = new Intent("com.obvivik.appmanager.applistview.SyatemAppList");
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_SAFE_MODE_APPS) {

                            Intent target = new Intent("com.obvivik.appmanager.applistview.SafeModeApps");
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_GAMES) {

                            Intent target = new Intent("com.obvivik.appmanager.applistview.GameApps");
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_DEVICE_INFO) {
                            Intent target = new Intent("com.obvivik.appmanager.Exdemo");
                            startActivity(target);
                        }
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_PLATFORM_INFO) {

                            Intent target = new Intent("com.obvivik.appmanager.PlatformInfo");
                            startActivity(target);
                        }
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_JVM_INFO) {

                            Intent target = new Intent("com.obvivik.appmanager.JVMInfo");
                            startActivity(target);
                        }
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_SENSOR_DETAIL) {

                            Intent target = new Intent("com.obvivik.appmanager.SensorDetail");
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_NETWORK_DETAIL) {

                            Intent target = new Intent("com.obvivik.appmanager.NetworkDetail");
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_SIM_DETAIL) {
                            Intent target = new Intent("com.obvivik.appmanager.SimDetail");
                            startActivity(target);

                        }

                        if (drawerItem.getIdentifier() == DRAWER_ITEM_SOUND) {

                            Intent target = new Intent("com.obvivik.appmanager.SoundAct");
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == DRAWER_ITEM_MEMORY_DETAIL) {

                            Intent target = new Intent("com.obvivik.appmanager.MemoryDetail");
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == CALL21) {

                            Intent target = new Intent("com.obvivik.appmanager.CallLogs");
                            // CallLogs learns which log to show from the position extra: 0 all, 1
                            // incoming, 2 outgoing, 3 missed, following the drawer labels.
                            target.putExtra("position",0);
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == CALL22) {

                            Intent target = new Intent("com.obvivik.appmanager.CallLogs");
                            target.putExtra("position",1);
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == CALL23) {

                            Intent target = new Intent("com.obvivik.appmanager.CallLogs");
                            target.putExtra("position",2);
                            startActivity(target);

                        }

                        if (drawerItem.getIdentifier() == CALL24) {

                            Intent target = new Intent("com.obvivik.appmanager.CallLogs");
                            target.putExtra("position",3);
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == MESS31) {

                            Intent target = new Intent("com.obvivik.appmanager.MessageLogs");
                            // MessageLogs reads the key position1 instead, with 10 all, 11 inbox,
                            // 12 outbox and 13 drafts, following the drawer labels.
                            target.putExtra("position1",10);
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == MESS32){

                            Intent target = new Intent("com.obvivik.appmanager.MessageLogs");
                            target.putExtra("position1",11);
                            startActivity(target);

                        }
                        if (drawerItem.getIdentifier() == MESS33) {

                            Intent target = new Intent("com.obvivik.appmanager.MessageLogs");
                            target.putExtra("position1",12);
                            startActivity(target);

                        }

                        if (drawerItem.getIdentifier() == MESS34) {

                            Intent target = new Intent("com.obvivik.appmanager.MessageLogs");
                            target.putExtra("position1",13);
                            startActivity(target);

                        }
                        // Returning false does not consume the click, so the drawer's default
                        // handling still runs after the intent is started.
                        return false;
                    }
                })
                .withSelectedItem(-1)
                        //get the savedInstance from the onCreate() method
                .withSavedInstance(savedInstanceState)
                .build();

        //Floating Action Button...
        mFabButton = (FloatingActionButton) findViewById(R.id.fab_normal);
        // Gives the floating button a white flash icon drawn from the Google Material icon font.
        mFabButton.setImageDrawable(new IconicsDrawable(this,
                GoogleMaterial.Icon.gmd_flash_on).color(Color.WHITE).actionBar());

        // fabClickListener is a field initialized when the activity object is constructed, so it
        // is already set when onCreate assigns it here.
        mFabButton.setOnClickListener(fabClickListener);



    }
    /**
     * True only when an active network exists and reports itself both available and connected.
     * With no active network getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net!=null && net.isAvailable() && net.isConnected())
        {
            return true;
        }
        else
            return false;
    }
    /**
     * Shows the spin drawable and rotates it once about its own centre (pivot 0.5, 0.5 relative to
     * itself) over 3000 ms. Calling it again while it runs restarts the rotation from the
     * beginning.
     */
    public void cleananimate()
    {
        favicon.setVisibility(View.VISIBLE);
        favicon.setImageResource(R.drawable.spin);
        RotateAnimation anim = new RotateAnimation(ROTATE_FROM, ROTATE_TO,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(3000);
        anim.setRepeatCount(0);
        favicon.startAnimation(anim);
    }

    //floating button onclick

    View.OnClickListener fabClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Do something when the Action Button is clicked
           showPowerDialog();

        }
    };

    //popdialog

    public void showPowerDialog()
    {


        // Builds a fresh dialog each time it is opened; nothing changes until Ok is pressed.
        AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        // Label order sets the indices the Ok handler tests: 0 Bluetooth, 1 Wi-Fi, 2 sync, 3
        // brightness, 4 rotation, 5 all.
        CharSequence items[] ={" Disable Blutooth "," Disable WiFi "," Disable Auto Sync ","Lower Brightness","Rotation","Disable all"};
      // Must have the same length as items, one initial state per label. All start unchecked each
      // time the dialog opens.
      boolean[] checkedValues={false,false,false,false,false,false};
        seletedItems = new ArrayList();





        popDialog.setTitle("Optimize Power");
        popDialog.setIcon(
                        new IconicsDrawable(this, GoogleMaterial.Icon.gmd_flash_on).colorRes(R.color.colorAccent).actionBar()
        );
        popDialog.setMultiChoiceItems(items, checkedValues, new DialogInterface.OnMultiChoiceClickListener() {

            public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                // The raw list holds boxed Integers. Removal uses Integer.valueOf so that
                // remove(Object) is chosen, since remove(int) would drop the element at that
                // position instead. The contains test skips removal for an index that was never
                // added.
                if (isChecked) {
                    // If the user checked the item, add it to the selected items
                    seletedItems.add(indexSelected);
                } else if (seletedItems.contains(indexSelected)) {
                    // Else, if the item is already in the array, remove it
                    seletedItems.remove(Integer.valueOf(indexSelected));
                }
            }
        })

                // Set the action buttons
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        // The dialog passed to the button handler is the AlertDialog built from
                        // popDialog, so the cast gives access to its list view.
                        AlertDialog alertDialog = (AlertDialog) dialog;
                        // The OK handler reads the list view's checked positions directly. Indices
                        // 0-5 must stay in step with the order of the labels in items.
                        SparseBooleanArray checked = alertDialog.getListView().getCheckedItemPositions();
                        if(checked.get(0)) {
                            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            // getDefaultAdapter returns null on devices without Bluetooth. The
                            // toast appears only if Bluetooth was on and disable was requested.
                            if(mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                                mBluetoothAdapter.disable();
                                Toast.makeText(MainActivity.this,"Blutooth Disabled",Toast.LENGTH_SHORT).show();
                            }
                        }
                        if(checked.get(1)){
                            // Wi-Fi is switched off only if it is on; when it is already off no
                            // toast is shown.
                            if(wifiManager.isWifiEnabled()) {
                                wifiManager.setWifiEnabled(false);
                                Toast.makeText(MainActivity.this,"Wifi Disabled",Toast.LENGTH_SHORT).show();
                            }
                        }
                        if(checked.get(2)){
                            // Turns off the global automatic sync switch for all accounts. Unlike
                            // the checks above, the toast shows even if sync was already off.
                            ContentResolver.setMasterSyncAutomatically(false);
                            Toast.makeText(MainActivity.this,"Auto Sync Disabled",Toast.LENGTH_SHORT).show();
                        }
                        if(checked.get(3)){
                            // brightnessset sets the brightness mode to automatic and reads the
                            // current level; the toast reports that mode change.
                            brightnessset();
                            Toast.makeText(MainActivity.this,"Brightness set to auto",Toast.LENGTH_SHORT).show();
                        }

                        if(checked.get(4)){
                            // Locks only this activity's orientation to portrait; other apps and
                            // the system rotation setting are not changed.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            Toast.makeText(MainActivity.this,"Screen Orientation Portrait",Toast.LENGTH_SHORT).show();
                        }
                        // Applies every action regardless of the other boxes. If items 0 to 4 are
                        // also checked, their steps and toasts have already run above, and this
                        // repeats the same state changes.
                        if(checked.get(5)){
                            //Disable all

                            //Screen Orientation Portrait
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                            //Auto Sync Disabled
                            ContentResolver.setMasterSyncAutomatically(false);

                            //Wifi Disabled
                            if (wifiManager.isWifiEnabled())
                                wifiManager.setWifiEnabled(false);

                            //Brightness set to auto
                            brightnessset();

                            //Auto Sync Disabled
                            ContentResolver.setMasterSyncAutomatically(false);

                            //Blutooth Disabled
                            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if(mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                                mBluetoothAdapter.disable();
                            }

                            // One summary toast lists every action, even when a setting was
                            // already off.
                            Toast.makeText(MainActivity.this, "Blutooth Disabled" +
                                    "\nAuto Sync Disabled" +
                                    "\nScreen Orientation Portrait" +
                                    "\nWifi Disabled" +
                                    "\nBrightness set to auto", Toast.LENGTH_SHORT).show();


                        }
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel changes nothing; the choices made in the list are discarded with
                        // the dialog.
                        Toast.makeText(getApplicationContext(), "Defualt", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                });
        popDialog.create();

        // show builds the dialog from the builder's settings and displays it.
        popDialog.show();
    }

    // RAM
    public static String getTotalRAM() {

        // Returns the first line of /proc/meminfo as raw text, or null if the file cannot be
        // opened or the read fails. Static, so it uses no activity state.
        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
        } catch (IOException ex) {
            ex.printStackTrace();
            return load;
        }
        try {
            load = reader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Closed in finally, so the file handle is released whether readLine succeeded or
                // threw.
                reader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return load;
    }

    /**
     * Created on the first clearCache call and reused for later calls.
     */
    private CachePackageDataObserver mClearCacheObserver;
    boolean clearCache() {
        if (mClearCacheObserver == null) {
            mClearCacheObserver = new CachePackageDataObserver();
        }
        PackageManager mPM = getPackageManager();

        try {
            // freeStorageAndNotify is looked up by name at runtime, so on a platform without that
            // signature this logs NoSuchMethodException, no cache is cleared and false is
            // returned. Passing Long.MAX_VALUE as the byte count asks for as much space as can be
            // freed.
            Method m = mPM.getClass().getMethod("freeStorageAndNotify",
                    new Class[] { long.class,
                            IPackageDataObserver.class });
            // Reflection failures, including an exception thrown inside the call, are printed and
            // return false, so the button reads "CACHE NOT CLEARED".
            try {
                m.invoke(mPM, new Object[] { Long.MAX_VALUE,
                        mClearCacheObserver });
                // True means only that the reflective call returned. The observer's completion
                // callback does nothing, so this reports neither how much was freed nor when
                // freeing finished.
                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e1) {

            e1.printStackTrace();
        }
        return false;
    }

    /**
     * Completion callback handed to freeStorageAndNotify; its body is empty, so the per-package
     * result it receives is not used.
     */
    private class CachePackageDataObserver extends IPackageDataObserver.Stub {

        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {
        }

    };

    public static boolean externalMemoryAvailable() {
        // MEDIA_MOUNTED means the storage is mounted with read and write access. Any other state
        // makes both size helpers return unavalable.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public static String getTotalExternalMemorySize() {
        String value;
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // blockSize and totalBlocks are long locals, so the product is computed in 64 bits. A
            // 64 GB volume of 4096-byte blocks has 16,777,216 blocks, and its byte total of
            // 68,719,476,736 would overflow int.
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            value = formatSize(totalBlocks * blockSize);
        } else {
            value = "unavalable";
        }
        return value;
    }

    /**
     * Divides by 1024 at most twice, truncating each time, so MB is the largest unit. It then
     * inserts thousands separators. Example: 5,000,000,000 bytes gives 4,882,812 KB, then 4,768
     * MB, printed 4,768MB; 2 TB prints 2,097,152MB; 512 bytes prints 512 with no suffix.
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
        // commaOffset starts three digits before the end and moves left. Inserting at higher
        // offsets first keeps the lower offsets valid: for 2097152, inserting at 4 gives 2097,152,
        // then at 1 gives 2,097,152.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) {
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }

    public static String getAvailableExternalMemorySize() {
        String value="";
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            // getAvailableBlocks counts the free blocks usable by applications, which can be fewer
            // than all free blocks.
            long availableBlocks = stat.getAvailableBlocks();

            value = formatSize(availableBlocks * blockSize);

        }
        else
        {
            value="unavalable";
        }

        return value;
    }

    /**
     * Asks the system to end background processes of every installed app except this one, then
     * refreshes the free RAM figure and its label.
     */
    public void killapp()
    {
        PackageManager pm;
        pm = getPackageManager();
        // Flag 0 requests basic application info for all installed apps, system ones included.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ApplicationInfo packageInfo : packages) {
            // FLAG_SYSTEM is bit value 1, so this equality holds exactly for system packages.
            // Those also pass the check below, which by itself covers every package except this
            // app.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                // killBackgroundProcesses ends only background processes; foreground apps keep
                // running.
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }
            if(!(packageInfo.packageName.equals("com.obvivik.appmanager")))
            {
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }
        }

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Uses the same bytes-to-megabytes conversion as onCreate, so the kill button formats the
        // value measured after the kill.
        availableMegs = mi.availMem / 1048576L;
        String avail=String.valueOf(availableMegs);
        txtAvail.setText("Available memory: "+avail+"MB/");
        // The kill button calls cleananimate right after killapp returns, which restarts this
        // spin.
        cleananimate();
    }
    /**
     * Lets the drawer add its state to the bundle, which withSavedInstance reads back in onCreate.
     * The null check covers a save that happens before the drawer is built.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        super.onSaveInstanceState(drawer != null ? drawer.saveInstanceState(outState) : outState);
    }

    /**
     * Writes automatic as SCREEN_BRIGHTNESS_MODE in system settings, then stores the current
     * brightness level in the brightness field. Only the read can throw SettingNotFoundException;
     * then the error is logged and brightness keeps its previous value.
     */
    public void brightnessset()
    {
        // Initialize Variables
        cResolver = getContentResolver();
        window = getWindow();
        try
        {
            // switch to automatic brightness and read the current level
            Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
        }
        catch (Settings.SettingNotFoundException e)
        {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }
    }

    /**
     * Any package whose application has the FLAG_SYSTEM bit set counts as a system package,
     * including updated system apps, which keep that bit.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true
                : false;
    }

    /**
     * Stores the tapped PackageInfo on the application object, which must be an AppData or the
     * cast fails. ApkInfo is started with no extras, so the package reaches it only through that
     * shared object.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long row) {
        PackageInfo packageInfo = (PackageInfo) parent.getItemAtPosition(position);
        AppData appState = ((AppData) getApplicationContext());
        appState.setPackageInfo(packageInfo);
        Intent appInfo = new Intent(getApplicationContext(), ApkInfo.class);
        startActivity(appInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menuall resource into the options menu; returning true lets the menu be
        // shown.
        getMenuInflater().inflate(R.menu.menuall, menu);
        return true;
    }

}
