/*
 * Adapts a list of PackageInfo to ListView rows, asking the PackageManager for each row's icon and
 * label at bind time rather than storing them.
 */
package com.obvivik.appmanager.adapter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivik.appmanager.R;

import java.util.List;

/**
 * One apk_row per package: its icon, label and package name. The caller's list is kept, not
 * copied, so sorting it after setAdapter changes what is shown.
 */
public class ApkAdapter extends BaseAdapter {
        private final Activity context;
        private final List<PackageInfo> packageList;
        private final PackageManager packageManager;

        public ApkAdapter(Activity context, List<PackageInfo> packageList, PackageManager packageManager) {
                this.context = context;
                this.packageList = packageList;
                this.packageManager = packageManager;
        }

        @Override
        public int getCount() {
                // The count is read from the shared list on each call, so after changing that list
                // the caller must call notifyDataSetChanged.
                return packageList.size();
        }

        @Override
        public Object getItem(int position) {
                return packageList.get(position);
        }

        @Override
        public long getItemId(int position) {
                // Positions double as IDs, so an ID names a slot, not a package, and it changes
                // when the list is reordered.
                return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
                // Only a null view is inflated and a recycled row is reused; every field is set
                // below, so no value from the row's previous package remains.
                if (view == null) {
                        view = context.getLayoutInflater().inflate(R.layout.apk_row, parent, false);
                }
                PackageInfo packageInfo = packageList.get(position);
                ((ImageView) view.findViewById(R.id.appicon)).setImageDrawable(packageManager.getApplicationIcon(packageInfo.applicationInfo));
                ((TextView) view.findViewById(R.id.appname)).setText(packageManager.getApplicationLabel(packageInfo.applicationInfo));
                ((TextView) view.findViewById(R.id.apppackage)).setText(packageInfo.packageName);
                return view;
        }
}
