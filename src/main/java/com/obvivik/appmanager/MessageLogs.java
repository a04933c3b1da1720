/*
 * Lists SMS messages newest first. The "position1" extra minus 10 picks one of four provider URIs,
 * and the cursor goes through CallLogs.read. The five lists then reach MessageList in the order
 * address, body, date, type and person.
 */
package com.obvivik.appmanager;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.obvivik.appmanager.adapter.MessageList;

import java.util.List;

/**
 * The text messages, newest first: by "position1" 10-13 all of them, the inbox, the outbox or
 * the drafts.
 */
public class MessageLogs extends AppCompatActivity {
    /**
     * Index 0 is the whole SMS table, so the default extra of 10 shows every message.
     */
    private static final Uri[] BOXES = {Telephony.Sms.CONTENT_URI, Telephony.Sms.Inbox.CONTENT_URI,
            Telephony.Sms.Outbox.CONTENT_URI, Telephony.Sms.Draft.CONTENT_URI};
    /**
     * Indexed by the Telephony.Sms TYPE value, so type 2 reads "Sent" and index 0 is the all-types
     * value.
     */
    private static final String[] TYPE_WORDS = {"", "Inbox", "Sent", "Draft", "Outbox", "Failed", "Queued"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logs);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Uri box = BOXES[getIntent().getIntExtra("position1", 10) - 10];
        Cursor cursor = getContentResolver().query(box, null, null, null, Telephony.Sms.DATE + " DESC");
        List<List<String>> rows = CallLogs.read(cursor, TYPE_WORDS, Telephony.Sms.ADDRESS, Telephony.Sms.BODY,
                Telephony.Sms.DATE, Telephony.Sms.TYPE, Telephony.Sms.PERSON);
        ((ListView) findViewById(R.id.list)).setAdapter(new MessageList(this, rows.get(0), rows.get(1), rows.get(2), rows.get(3), rows.get(4)));
    }
}
