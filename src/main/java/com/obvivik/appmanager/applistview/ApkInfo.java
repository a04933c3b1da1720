/*
 * Shows details for one installed package and offers actions on it. onCreate wires the buttons and
 * toolbar, then takes the PackageInfo held by the AppData application object. setValues then fills
 * each info row through fillRow, which also makes a tap copy that row's value to the clipboard.
 * The open and uninstall buttons act on packageInfo.packageName. The share button opens
 * showActionsDialog, whose Ok button runs the checked actions in list order: share a store link,
 * share the APK file, kill the package's background processes and report free memory, or run
 * finalization and garbage collection.
 */
package com.obvivik.appmanager.applistview;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivik.appmanager.R;
import com.obvivik.appmanager.entity.AppData;
import com.obvivik.appmanager.util.Network;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ApkInfo extends AppCompatActivity {
        /**
         * Set in onCreate before setValues runs. The open, uninstall and dialog handlers read it
         * when clicked, not when wired.
         */
        PackageInfo packageInfo;
        Button btnOpen, btnUninstall;
        Toolbar toolbar;
        /**
         * Rebuilt empty for each dialog and kept in step with the check boxes as boxed Integer
         * indexes. The Ok handler reads the list view's checked positions instead.
         */
        ArrayList seletedItems;
        /**
         * Path of the package's publicly readable APK, stored when the Share Apk action runs.
         */
        String sourceApk;
        /**
         * Free memory in whole megabytes, recorded by the last Kill App action.
         */
        long availableMegs;



        /**
         * Assigned to the floating share button in onCreate. Each tap builds a new actions dialog.
         */
        View.OnClickListener fabClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        showActionsDialog();

                }
        };

        /**
         * Anchor view for every Snackbar this screen shows.
         */
        private CoordinatorLayout mCoordinatorLayout;
        /**
         * Parent of the info rows. setValues looks each row up inside it by id.
         */
        private LinearLayout mRowContainer;


        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.apkinfo);
                final FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.fab_normal);
                // The white share icon is drawn in code at action bar size.
                floatingActionButton.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_share).color(Color.WHITE).actionBar());
                floatingActionButton.setOnClickListener(fabClickListener);
                mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.container);
                mRowContainer = (LinearLayout) findViewById(R.id.row_container);
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                // Left empty here; setValues later sets the title to the application label.
                toolbar.setTitle("");
                setSupportActionBar(toolbar);
                // Shows the up arrow. The navigation listener below maps it to onBackPressed.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                Network.showInterstitials(ApkInfo.this);
                btnOpen = (Button) findViewById(R.id.btnOpenApp);
                btnOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Launch the app if it is still installed
                                if (isPackageExisted(packageInfo.packageName)) {
                                        // getLaunchIntentForPackage returns null for a package
                                        // with no launcher entry, and starting that fails. The
                                        // catch turns this, or any other start failure, into a
                                        // snackbar.
                                        try {
                                                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
                                                startActivity(launchIntent);
                                        } catch (Exception e) {
                                                Snackbar.make(mCoordinatorLayout, getPackageManager().getApplicationLabel(packageInfo.applicationInfo) + "This app cannot be open.!", Snackbar.LENGTH_SHORT).show();

                                        }
                                } else {
                                        // Reached when the package manager no longer finds the
                                        // package. The label is taken from the ApplicationInfo
                                        // already held in packageInfo.
                                        Snackbar.make(mCoordinatorLayout, getPackageManager().getApplicationLabel(packageInfo.applicationInfo) + "Does not exist!", Snackbar.LENGTH_SHORT).show();
                                }
                        }
                });
                btnUninstall = (Button) findViewById(R.id.btnUninstall);
                btnUninstall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                // The package: URI names the app to remove. ACTION_DELETE hands it
                                // to the system uninstaller, which asks the user to confirm.
                                Uri packageURI = Uri.parse("package:" + packageInfo.packageName);
                                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                                startActivity(uninstallIntent);

                        }
                });
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                onBackPressed();
                        }
                });

                // The application object is cast to AppData, so the app must be declared with that
                // class and must have stored a PackageInfo beforehand. If it is null, setValues
                // throws on its first field access.
                AppData appData = (AppData) getApplicationContext();
                packageInfo = appData.getPackageInfo();
                // Runs last because it needs both the views found above and packageInfo.
                setValues();
        }

        /**
         * Queries the package manager for the package. NameNotFoundException means it is not
         * installed and gives false; any result gives true. The returned info itself is discarded.
         */
        public boolean isPackageExisted(String targetPackage) {
                PackageManager pm = getPackageManager();
                try {
                        pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                        return false;
                }
                return true;
        }

        /**
         * Builds a new four-option multi-choice dialog on each call, with all items unchecked.
         * Nothing runs until Ok. Indexes 0 to 3 follow the order of items, so reordering items
         * means renumbering the checks in the Ok handler.
         */
        public void showActionsDialog() {
                final AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
                final CharSequence[] items = {" Share link ", " Share Apk ", " Kill App ", " Clear cache "};
                // Creating and Building the Dialog

                boolean[] checkedItems = new boolean[]{false, false, false, false};
                // Cleared per dialog so that choices from an earlier dialog do not carry over.
                seletedItems = new ArrayList();

                popDialog.setTitle("Select The Actions");


                popDialog.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                                // Unchecking removes the boxed index by value, because remove(int)
                                // would drop the element at that position. The contains check
                                // skips indexes that were never added.
                                if (isChecked) {
                                        // If user select a item then add it in selected items
                                        seletedItems.add(indexSelected);
                                } else if (seletedItems.contains(indexSelected)) {
                                        // if the item is already selected then remove it
                                        seletedItems.remove(Integer.valueOf(indexSelected));
                                }
                        }
                });

                // Setting Positive "Ok" Button
                popDialog.setPositiveButton(
                        "Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                        AlertDialog a = (AlertDialog) dialog;
                                        ListView lv = a.getListView();
                                        // Checked state comes from the dialog's own ListView. The
                                        // four blocks below run in order, and several can run from
                                        // one Ok, each starting its own activity or toast.
                                        SparseBooleanArray checked = lv.getCheckedItemPositions();
                                        if (checked.get(0) == true) {

                                                Intent sendIntent = new Intent();
                                                String Aux = "\nLet me recommend you this application From App Manager\n\n";

                                                sendIntent.setAction(Intent.ACTION_SEND);


                                                String sAux = Aux + Uri.parse("market://details?id=" + packageInfo.packageName);

                                                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                                                sendIntent.setType("text/plain");
                                                startActivity(sendIntent);
                                        }

                                        if (checked.get(1) == true) {
                                                PackageManager pm = getPackageManager();
                                                try {
                                                        ApplicationInfo ai = pm.getApplicationInfo(packageInfo.packageName, 0);
                                                        // publicSourceDir is the APK path other apps may
                                                        // read. A file URI to it is attached as EXTRA_STREAM
                                                        // with a wildcard type, and the chooser lists the
                                                        // receivers.
                                                        sourceApk = ai.publicSourceDir;
                                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                                        intent.setType("*/*");
                                                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sourceApk)));
                                                        startActivity(Intent.createChooser(intent, null));
                                                } catch (PackageManager.NameNotFoundException e) {
                                                        // A failed lookup means the package is no longer
                                                        // installed, and the user gets the same snackbar as
                                                        // the open button.
                                                        e.printStackTrace();
                                                        Snackbar.make(mCoordinatorLayout, getPackageManager().getApplicationLabel(packageInfo.applicationInfo) + "Does not exist!", Snackbar.LENGTH_SHORT).show();
                                                }
                                        }

                                        if (checked.get(2) == true) {

                                                ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                                // Only asks the system to end the package's
                                                // background processes; no result is checked. The
                                                // memory figure below is read after this request.
                                                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
                                                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                                                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                                activityManager.getMemoryInfo(mi);
                                                // availMem is in bytes, and dividing by 1048576
                                                // (1024 × 1024) gives whole megabytes, truncated.
                                                // For example, 1610612736 bytes gives 1536.
                                                availableMegs = mi.availMem / 1048576L;
                                                Toast.makeText(getApplicationContext(), "Available Memory " + availableMegs + "MB", Toast.LENGTH_LONG).show();



                                        }

                                        if (checked.get(3) == true) {

                                                // The Clear cache choice maps to freeMemory, which
                                                // acts on this app's own runtime.
                                                freeMemory();

                                        }


                                }
                        });

                // Setting Negative "Default" Button
                popDialog.setNegativeButton(

                        "Default", new DialogInterface.OnClickListener() {
                                // Closes the dialog without running any action.
                                public void onClick(DialogInterface dialog, int which) {
                                        Toast.makeText(getApplicationContext(), "Defualt", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                }
                        });
                // Showing Alert Dialog
                popDialog.create();
                popDialog.show();
        }

        /**
         * Runs pending finalizers, then requests garbage collection through both Runtime.gc and
         * System.gc. These are requests the runtime may ignore, and they affect only this process.
         */
        public void freeMemory() {


                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
        }


        /**
         * Fills one info row's title and description TextViews, which every row layout must
         * contain. The whole row then copies the description to the clipboard on tap. title and
         * description are final so that the click listener can capture them.
         */
        public void fillRow(View v, final String title, final String description) {
                TextView tvTitle = (TextView) v.findViewById(R.id.title);
                tvTitle.setText(title);

                TextView tvDesciption = (TextView) v.findViewById(R.id.description);
                tvDesciption.setText(description);
                v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                // The clip label is always AppInfo. Only the description is
                                // copied; the title appears only in the snackbar.
                                ClipData clip = ClipData.newPlainText("AppInfo", description);
                                clipboard.setPrimaryClip(clip);
                                Snackbar.make(mCoordinatorLayout, "Copied " + title, Snackbar.LENGTH_SHORT).show();

                        }
                });
        }

        /**
         * Fills the toolbar title and every info row from packageInfo. Each row is found by its
         * own id inside mRowContainer and filled by fillRow. Features and permissions show the
         * literal text null when their array is absent.
         */
        private void setValues() {
                //Toolbar
                toolbar.setTitle(getPackageManager().getApplicationLabel(packageInfo.applicationInfo));
                //AppIcon
                Drawable icon = null;
                // If the package cannot be found, icon stays null and the icon view gets no image;
                // the other rows still fill.
                try {
                        icon = getPackageManager().getApplicationIcon(packageInfo.packageName);
                } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                }
                //AppLabel
                View v = mRowContainer.findViewById(R.id.applabel);
                CharSequence applicationName = getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
                fillRow(v, "Application Name", applicationName.toString());
                ImageView imageView = (ImageView) v.findViewById(R.id.appIcon);
                imageView.setImageDrawable(icon);
                //PackageName
                v = mRowContainer.findViewById(R.id.package_name);
                fillRow(v, "Package Name", packageInfo.packageName);
                //VersionName
                v = mRowContainer.findViewById(R.id.version_name);
                fillRow(v, "Version", packageInfo.versionName);
                v = mRowContainer.findViewById(R.id.andversion);
                // targetSdkVersion is an int, so it is turned into text; for example, 23 becomes
                // 23 as a string.
                fillRow(v, "Target SDK Version", Integer.toString(packageInfo.applicationInfo.targetSdkVersion));
                //Path
                v = mRowContainer.findViewById(R.id.path);
                fillRow(v, "Path", packageInfo.applicationInfo.sourceDir);
                //InstallDate
                v = mRowContainer.findViewById(R.id.insdate);
                // Both install and update times are epoch milliseconds and go through
                // setDateFormat.
                fillRow(v, "Installed Date", setDateFormat(packageInfo.firstInstallTime));
                //LastModifiedDate
                v = mRowContainer.findViewById(R.id.last_modify);
                fillRow(v, "Last Modified", setDateFormat(packageInfo.lastUpdateTime));
                //RequiredFeatures
                if (packageInfo.reqFeatures != null) {
                        v = mRowContainer.findViewById(R.id.req_feature);
                        fillRow(v, "Required Features", getFeatures(packageInfo.reqFeatures));
                } else {
                        v = mRowContainer.findViewById(R.id.req_feature);
                        fillRow(v, "Required Features", "null");
                }
                //RequiredPermissions
                if (packageInfo.requestedPermissions != null) {
                        v = mRowContainer.findViewById(R.id.req_permission);
                        fillRow(v, "Required Permission", getPermissions(packageInfo.requestedPermissions));
                } else {
                        v = mRowContainer.findViewById(R.id.req_permission);
                        fillRow(v, "Required Permission", "null");
                }
        }

        /**
         * Formats epoch milliseconds as year-month-day hour:minute in the device's default time
         * zone and locale. For example, 0 gives 1970-01-01 00:00 when that zone is UTC. A new
         * formatter is made per call, so no SimpleDateFormat instance is shared.
         */
        @SuppressLint("SimpleDateFormat")
        private String setDateFormat(long timeMili) {
                Date date = new Date(timeMili);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String strDate = formatter.format(date);
                return strDate;
        }

        /**
         * Joins the permission names, each followed by a comma and a newline, so the last one also
         * ends with that separator. Two names give two lines, each ending in a comma. An empty
         * array gives an empty string, and a null array is handled by the caller.
         */
        private String getPermissions(String[] requestedPermissions) {
                String permission = "";
                for (int i = 0; i < requestedPermissions.length; i++) {
                        permission += (requestedPermissions[i] + ",\n");
                }
                return permission;
        }

        /**
         * Joins features the same way as getPermissions, using each FeatureInfo's string form.
         */
        private String getFeatures(FeatureInfo[] reqFeatures) {
                String features = "";
                for (int i = 0; i < reqFeatures.length; i++) {
                        features += (reqFeatures[i] + ",\n");
                }
                return features;
        }
}
