/*
 * Reports the active network from ConnectivityManager and the current Wi-Fi connection from
 * WifiManager in one block of text.
 */
package com.obvivik.appmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.widget.TextView;

/**
 * Network Detail: the active network, and the Wi-Fi connection.
 */
public class NetworkDetail extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result, meaning no active network, replaces the three network lines with "Active
        // network: none". The parentheses around the conditional make the Wi-Fi lines follow
        // either branch, not only the non-null one.
        NetworkInfo net = cm.getActiveNetworkInfo();
        // formatIpAddress below reads getIpAddress as an IPv4 int with the first octet in the low
        // byte, giving text such as 10.1.2.3.
        WifiInfo wifi = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo();
        ((TextView) findViewById(R.id.info)).setText((net == null ? "Active network: none"
                : "Active network: " + net.getTypeName()
                + "\nState: " + net.getState()
                + "\nRoaming: " + net.isRoaming())
                + "\nWi-Fi SSID: " + wifi.getSSID()
                + "\nWi-Fi BSSID: " + wifi.getBSSID()
                + "\nWi-Fi link speed: " + wifi.getLinkSpeed() + " Mbps"
                + "\nWi-Fi IP address: " + Formatter.formatIpAddress(wifi.getIpAddress()));
    }
}
