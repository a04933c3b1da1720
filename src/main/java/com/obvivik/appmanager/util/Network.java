package com.obvivik.appmanager.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Network {

    /**
     * Loads and shows an interstitial ad when a network is up, tested as MainActivity.isConnected
     * does; with no network it does nothing.
     */
    public static void showInterstitials(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null && net.isAvailable() && net.isConnected()) {
            InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.show();
        }
    }
}
