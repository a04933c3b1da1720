/*
 * Fills an in-memory SQLite database with five call rows and five message rows, and registers a
 * ContentProvider over it under the call log authority and the "sms" authority. It then opens each
 * log screen from the drawer and compares the rendered rows with expected strings. Store.open must
 * run before the activity is set up, so that the screens' queries reach this provider. rows
 * renders every list item through its adapter, and row builds the expected text for one day and
 * type label.
 */
package com.obvivik.appmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The call and message logs, each opened by the intent its drawer item sends. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    /**
     * Milliseconds in a day; the row for day d is dated d days after the epoch.
     */
    private static final long DAY = 86400000L;

    /** Stands for the device's call log and message store; a box of messages holds one type. */
    public static class Store extends ContentProvider {
        /**
         * Static and shared by every provider instance; each open call replaces it, so the last
         * open wins.
         */
        static SQLiteDatabase db;

        /** Five calls and five messages, one a day, of types 1, 2, 3, 1 and 4. */
        static void open(boolean filled) {
            // create(null) gives an in-memory database, so each open starts from new, empty
            // tables.
            db = SQLiteDatabase.create(null);
            // The table names match the two authorities, because query uses the URI's authority as
            // the table name.
            db.execSQL("CREATE TABLE call_log (number TEXT, duration TEXT, date INTEGER, type INTEGER, name TEXT)");
            db.execSQL("CREATE TABLE sms (address TEXT, body TEXT, date INTEGER, type INTEGER, person TEXT)");
            int[] types = {1, 2, 3, 1, 4};
            for (int day = 1; filled && day <= types.length; day++) {
                // The same values go into both tables; for day 3 they are "553", "Text 3", 3 *
                // DAY, type 3 and "Name 3". The second column is duration in call_log and body in
                // sms.
                Object[] values = {"55" + day, "Text " + day, DAY * day, types[day - 1], "Name " + day};
                db.execSQL("INSERT INTO call_log VALUES (?, ?, ?, ?, ?)", values);
                db.execSQL("INSERT INTO sms VALUES (?, ?, ?, ?, ?)", values);
            }
            Robolectric.setupContentProvider(Store.class, CallLog.AUTHORITY);
            Robolectric.setupContentProvider(Store.class, "sms");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Maps the last path segment to a box type: inbox 1, sent 2, draft 3, outbox 4. Any
            // other segment gives indexOf -1, plus 1 is 0, which leaves the caller's selection in
            // place.
            int box = Arrays.asList("inbox", "sent", "draft", "outbox").indexOf(uri.getLastPathSegment()) + 1;
            if (box > 0) {
                // This replaces, rather than adds to, any selection the caller passed.
                selection = "type=?";
                selectionArgs = new String[]{String.valueOf(box)};
            }
            // CallLog.AUTHORITY is "call_log", so both authorities name a table directly. Grouping
            // and having are null, and the caller's sort order is passed through.
            return db.query(uri.getAuthority(), projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The rows shown: each its five fields, joined by "|". */
    private static List<String> rows(Activity main, String item) throws Exception {
        // Start.open clicks the drawer item and starts the activity its intent resolves to.
        ListView list = Start.open(main, item).findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built through the adapter, so every item is read even if the ListView
            // has not laid it out.
            View row = list.getAdapter().getView(i, null, list);
            String fields = "";
            for (int id : new int[]{R.id.txt, R.id.duration, R.id.date, R.id.type, R.id.txtname}) {
                fields += "|" + ((TextView) row.findViewById(id)).getText();
            }
            // substring(1) drops the leading separator.
            rows.add(fields.substring(1));
        }
        return rows;
    }

    private static String row(int day, String type) {
        // The date is formatted in the default time zone; with a UTC default, day 1 formats as
        // 1970-01-02 00:00.
        return "55" + day + "|Text " + day + "|" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(DAY * day)) + "|" + type + "|Name " + day;
    }

    @Test
    public void callLogsShowEachTypeNewestFirst() throws Exception {
        Store.open(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Type 4 is expected to read Voicemail in the call log, and Outbox in the message log
        // below.
        assertEquals(Arrays.asList(row(5, "Voicemail"), row(4, "Incoming"), row(3, "Missed"), row(2, "Outgoing"), row(1, "Incoming")),
                rows(main, "All Calls"));
        // Days 1 and 4 both have type 1, so the incoming list holds two rows, newest first.
        assertEquals(Arrays.asList(row(4, "Incoming"), row(1, "Incoming")), rows(main, "Incoming Calls"));
        assertEquals(Arrays.asList(row(2, "Outgoing")), rows(main, "Outgoing Calls"));
        assertEquals(Arrays.asList(row(3, "Missed")), rows(main, "Missed Calls"));
    }

    @Test
    public void messageLogsShowEachBoxNewestFirst() throws Exception {
        Store.open(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Arrays.asList(row(5, "Outbox"), row(4, "Inbox"), row(3, "Draft"), row(2, "Sent"), row(1, "Inbox")),
                rows(main, "All Messages"));
        assertEquals(Arrays.asList(row(4, "Inbox"), row(1, "Inbox")), rows(main, "Inbox Messages"));
        assertEquals(Arrays.asList(row(5, "Outbox")), rows(main, "Outbox Messages"));
        assertEquals(Arrays.asList(row(3, "Draft")), rows(main, "Drafts Messages"));
    }

    @Test
    public void emptyStoresShowEmptyLists() throws Exception {
        // The tables exist but hold no rows.
        Store.open(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(0, rows(main, "All Calls").size());
        assertEquals(0, rows(main, "All Messages").size());
    }
}
