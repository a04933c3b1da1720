// A plain stand-in for Google's ads SDK (an ad service, not rebuilt here): an interstitial that
// never loads, so show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
