/*
 * Reads SIM and carrier details from TelephonyManager, turns two integer codes into words through
 * lookup tables, and writes the result as text.
 */
package com.obvivik.appmanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.widget.TextView;

/**
 * SIM Detail: the SIM card and the network operator, from TelephonyManager.
 */
public class SimDetail extends AppCompatActivity {
    /**
     * Indexed by getSimState, so the order follows TelephonyManager's SIM_STATE constants from
     * UNKNOWN at 0 to CARD_RESTRICTED at 9; SIM_STATE_ABSENT reads "Absent".
     */
    private static final String[] SIM_STATES = {"Unknown", "Absent", "PIN required", "PUK required",
            "Network locked", "Ready", "Not ready", "Permanently disabled", "Card IO error", "Card restricted"};
    /**
     * Indexed by getPhoneType, from PHONE_TYPE_NONE at 0 to PHONE_TYPE_SIP at 3, so
     * PHONE_TYPE_CDMA reads "CDMA".
     */
    private static final String[] PHONE_TYPES = {"None", "GSM", "CDMA", "SIP"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        ((TextView) findViewById(R.id.info)).setText("SIM state: " + SIM_STATES[tm.getSimState()]
                + "\nSIM operator name: " + tm.getSimOperatorName()
                + "\nSIM operator code: " + tm.getSimOperator()
                + "\nSIM country: " + tm.getSimCountryIso()
                + "\nNetwork operator name: " + tm.getNetworkOperatorName()
                + "\nPhone type: " + PHONE_TYPES[tm.getPhoneType()]
                + "\nRoaming: " + tm.isNetworkRoaming());
    }
}
