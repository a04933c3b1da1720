/*
 * Lists the device call log newest first in a ListView, either every call or one call type chosen
 * by the "position" extra. onCreate turns that extra into a query filter and hands the cursor to
 * read. The five lists read returns go to CustomList in this order: number, duration, date, type
 * and cached name. read also serves text messages, so its positional rules (date third, type
 * fourth) hold for every caller.
 */
package com.obvivik.appmanager;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.obvivik.appmanager.adapter.CustomList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The call log, newest first: every call, or by "position" 1-3 the incoming, outgoing or missed
 * ones.
 */
public class CallLogs extends AppCompatActivity {
    /**
     * Indexed by the "position" extra; slot 0 is never used as a filter, because position 0 drops
     * the selection and returns all calls.
     */
    private static final int[] TYPES = {0, CallLog.Calls.INCOMING_TYPE, CallLog.Calls.OUTGOING_TYPE, CallLog.Calls.MISSED_TYPE};
    /**
     * Indexed by the CallLog.Calls.TYPE value itself, so the order must follow those constants:
     * type 3 gives "Missed".
     */
    private static final String[] TYPE_WORDS = {"", "Incoming", "Outgoing", "Missed", "Voicemail", "Rejected", "Blocked", "Answered externally"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logs);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        int position = getIntent().getIntExtra("position", 0);
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                position == 0 ? null : CallLog.Calls.TYPE + "=?",
                position == 0 ? null : new String[]{String.valueOf(TYPES[position])},
                CallLog.Calls.DATE + " DESC");
        List<List<String>> rows = read(cursor, TYPE_WORDS, CallLog.Calls.NUMBER, CallLog.Calls.DURATION,
                CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME);
        ((ListView) findViewById(R.id.list)).setAdapter(new CustomList(this, rows.get(0), rows.get(1), rows.get(2), rows.get(3), rows.get(4)));
    }

    /**
     * Reads the five columns of every row into five lists, as the log adapters take them: the
     * third column is a date in milliseconds and the fourth a type, shown by its word.
     */
    @SuppressLint("SimpleDateFormat")
    static List<List<String>> read(Cursor cursor, String[] typeWords, String... columns) {
        List<List<String>> lists = new ArrayList<>();
        for (String column : columns) {
            lists.add(new ArrayList<String>());
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A null cursor skips the loop, so the result is still five empty lists and the rows.get
        // calls in onCreate stay in range.
        while (cursor != null && cursor.moveToNext()) {
            for (int i = 0; i < columns.length; i++) {
                int index = cursor.getColumnIndex(columns[i]);
                String value = cursor.getString(index);
                if (i == 2) {
                    value = formatter.format(new Date(cursor.getLong(index)));
                } else if (i == 3) {
                    int type = cursor.getInt(index);
                    // A type past the end of the table keeps its raw text: with eight words, type
                    // 9 is shown as "9".
                    value = type < typeWords.length ? typeWords[type] : value;
                }
                lists.get(i).add(value);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return lists;
    }
}
