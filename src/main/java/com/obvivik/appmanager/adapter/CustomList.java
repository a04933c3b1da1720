/*
 * Shows five parallel string lists as rows of a list view. ArrayAdapter receives only the first
 * list, which sets the row count. For a position, getView inflates list_single and fills five
 * TextViews from that same index in each list.
 */
package com.obvivik.appmanager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvivik.appmanager.R;

import java.util.List;

public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        /**
         * Supplies the row count and the R.id.txt text. web1 to web4 must hold at least as many
         * entries, or getView throws IndexOutOfBoundsException for the later positions.
         */
        private final List<String> web;
        private final List<String> web1;
        private final List<String> web2;
        private final List<String> web3;
        private final List<String> web4;

        public CustomList(Activity context,
                          List<String> web,List<String> web1,List<String> web2, List<String> web3,List<String> web4) {
                // The superclass sees only web, so getCount is web.size(). The other four lists
                // are read only in getView.
                super(context, R.layout.list_single, web);
                this.context = context;
                this.web = web;
                this.web1=web1;
                this.web2=web2;
                this.web3=web3;
              this.web4=web4;
               
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
                LayoutInflater inflater = context.getLayoutInflater();
                // A new row is inflated on every call, and the view argument is never reused.
                View rowView = inflater.inflate(R.layout.list_single, null, true);
                TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
                TextView txtduration = (TextView) rowView.findViewById(R.id.duration);
                TextView txtdate = (TextView) rowView.findViewById(R.id.date);
                TextView txttype=(TextView)rowView.findViewById(R.id.type);
                TextView txtname=(TextView)rowView.findViewById(R.id.txtname);
                
   
                // Position 2, for example, shows web.get(2) through web4.get(2) in one row, so the
                // five lists must stay aligned by index.
                txtTitle.setText(web.get(position));
                txtduration.setText(web1.get(position));
                txtdate.setText(web2.get(position));
                txttype.setText(web3.get(position));
                txtname.setText(web4.get(position));

                return rowView;
        }}
