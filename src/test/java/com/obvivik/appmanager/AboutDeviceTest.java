/*
 * Robolectric tests for the About Device screens. Each test first sets shadow state on Build or a
 * system service. info then opens MainActivity, passes it to Start.open with the drawer item's
 * title, and returns the opened screen's info text for an exact or prefix comparison. That state
 * has to be in place before info is called, since each screen builds its text once in onCreate.
 */
package com.obvivik.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;

/** The About Device screens and the open-source screen, each opened by its drawer item. */
@RunWith(RobolectricTestRunner.class)
public class AboutDeviceTest {

    /**
     * Expects the opened screen to use the info layout, since the text is read from R.id.info.
     */
    private static String info(String item) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        return ((TextView) Start.open(main, item).findViewById(R.id.info)).getText().toString();
    }

    private static Object service(String name) {
        return RuntimeEnvironment.getApplication().getSystemService(name);
    }

    @Test
    public void deviceInfo() throws Exception {
        // ShadowBuild replaces the static Build fields. Width, height and density are not set, so
        // the expected 320 x 470 px at 160 dpi come from the default display the runner provides.
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setBrand("AcmeBrand");
        ShadowBuild.setModel("Rocket");
        ShadowBuild.setDevice("rocket");
        ShadowBuild.setProduct("rocket_eu");
        ShadowBuild.setBoard("rb1");
        ShadowBuild.setHardware("rh1");
        assertEquals("Manufacturer: Acme\nBrand: AcmeBrand\nModel: Rocket\nDevice: rocket\nProduct: rocket_eu\nBoard: rb1\n"
                + "Hardware: rh1\nScreen size: 320 x 470 px\nScreen density: 160 dpi", info("Device Info"));
    }

    @Test
    public void platformInfo() throws Exception {
        // SDK level is not set here, so the expected 35 follows the SDK the runner uses, and
        // Display id is compared with whatever Build.DISPLAY holds.
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setVersionCodename("REL");
        ShadowBuild.setVersionIncremental("1234");
        ShadowBuild.setId("AB1");
        ShadowBuild.setFingerprint("acme/rocket");
        assertEquals("Android release: 15\nSDK level: 35\nCodename: REL\nIncremental version: 1234\nBuild id: AB1\n"
                + "Display id: " + Build.DISPLAY + "\nFingerprint: acme/rocket", info("Platform Info"));
    }

    @Test
    public void jvmInfo() throws Exception {
        // Only a prefix is compared, because total and free heap can change between the screen's
        // reading and the test's; the prefix stops just before the total heap value.
        String text = info("JVM Info");
        assertTrue(text, text.startsWith("VM name: " + System.getProperty("java.vm.name") + "\nVM version: "
                + System.getProperty("java.vm.version") + "\nVM vendor: " + System.getProperty("java.vm.vendor")
                + "\nArchitecture: " + System.getProperty("os.arch") + "\nProcessors: " + Runtime.getRuntime().availableProcessors()
                + "\nMaximum heap: " + MainActivity.formatSize(Runtime.getRuntime().maxMemory()) + "\nTotal heap: "));
    }

    @Test
    public void networkDetail() throws Exception {
        // The type name is written into the field directly, so that getTypeName returns "WIFI" for
        // the expected text.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        network.setRoaming(true);
        ReflectionHelpers.setField(network, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) service(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The expected SSID carries quotes because WifiInfo.getSSID wraps a readable name in
        // double quotes.
        shadowOf(wifi).setSSID("Home");
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setLinkSpeed(72);
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[]{10, 1, 2, 3}));
        shadowOf((WifiManager) service(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("Active network: WIFI\nState: CONNECTED\nRoaming: true\nWi-Fi SSID: \"Home\"\n"
                + "Wi-Fi BSSID: 00:11:22:33:44:55\nWi-Fi link speed: 72 Mbps\nWi-Fi IP address: 10.1.2.3", info("Network Detail"));
    }

    @Test
    public void simDetail() throws Exception {
        TelephonyManager telephony = (TelephonyManager) service(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(telephony).setSimOperatorName("Acme Mobile");
        shadowOf(telephony).setSimOperator("00101");
        shadowOf(telephony).setSimCountryIso("us");
        shadowOf(telephony).setNetworkOperatorName("Acme Net");
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        shadowOf(telephony).setIsNetworkRoaming(true);
        assertEquals("SIM state: Absent\nSIM operator name: Acme Mobile\nSIM operator code: 00101\nSIM country: us\n"
                + "Network operator name: Acme Net\nPhone type: CDMA\nRoaming: true", info("SIM Detail"));
    }

    @Test
    public void memoryDetail() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4096L * 1048576L;
        memory.availMem = 1024L * 1048576L;
        memory.threshold = 256L * 1048576L;
        memory.lowMemory = true;
        shadowOf((ActivityManager) service(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The arguments are total, free and available blocks. With ShadowStatFs's 4096-byte
        // blocks, 250000 available blocks are 1,024,000,000 bytes, which the expected text shows
        // as 976 whole megabytes of 1048576 bytes; 500000 blocks give 1,953MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 500000, 260000, 250000);
        // External storage is set as mounted and given its own stats; 300000 and 1000000 blocks of
        // 4096 bytes are the 1,171MB and 3,906MB expected.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 300000, 300000);
        assertEquals("RAM total: 4,096MB\nRAM available: 1,024MB\nRAM threshold: 256MB\nLow memory: true\n"
                + "Internal storage free: 976MB\nInternal storage total: 1,953MB\nExternal storage free: 1,171MB\n"
                + "External storage total: 3,906MB", info("Memory Detail"));
    }

    @Test
    public void openSource() throws Exception {
        // The expectation is read from the same resource, so editing the licence text needs no
        // test change.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.open_source), info("Open Source"));
    }
}
