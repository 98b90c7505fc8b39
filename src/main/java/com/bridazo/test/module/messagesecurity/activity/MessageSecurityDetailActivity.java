/*
 * The screen shows the message table through the organizer's shared InfoAdapter and keeps the list
 * current with a ContentObserver on the message URI. The observer is registered in onStart and
 * removed in onStop, so changes only reach the list while the screen is started. onStart also
 * reloads directly, because changes made while the screen was stopped are missed. A tap hands the
 * package to launchApp first and then deletes that package's rows on a background executor.
 */
package com.bridazo.test.module.messagesecurity.activity;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.AppExecutors;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.notificationorganizer.data.NotificationInfo;

/**
 * Lists the hidden private messages, newest first. Tapping one opens its app, which reads them.
 */
public class MessageSecurityDetailActivity extends BaseActivity {
    ListView listView;
    private OrganizerBlockedActivity.InfoAdapter adapter;
    /**
     * The Handler ties onChange to the main looper, so the adapter is only changed on the UI
     * thread.
     */
    private final ContentObserver messageObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            // Reloads every stored message synchronously on the main thread, not just the changed
            // rows.
            adapter.setInfos(MessageSecurityProvider.getAllMessages());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.rh);
        // The shared screen_list layout also holds a text view that this screen does not use.
        findViewById(R.id.screen_text).setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.screen_list);
        // The adapter must exist before onStart runs, because both the observer and onStart call
        // setInfos on it.
        adapter = new OrganizerBlockedActivity.InfoAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final NotificationInfo info = adapter.getItem(position);
                OrganizerBlockedActivity.launchApp(MessageSecurityDetailActivity.this, info.packageName);
                // Deleting runs off the UI thread after the launch has been requested. It removes
                // every stored message of that package, not only the tapped one.
                AppExecutors.getInstance().executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MessageSecurityProvider.onPackageOpened(info.packageName);
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passing true also reports changes on URIs below the message path. Registering before the
        // load means a change between the two still triggers a reload.
        getContentResolver().registerContentObserver(MessageSecurityProvider.getMessageUri(this), true, messageObserver);
        adapter.setInfos(MessageSecurityProvider.getAllMessages());
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with the registration in onStart, so no callback reaches a
        // stopped screen.
        getContentResolver().unregisterContentObserver(messageObserver);
        super.onStop();
    }
}
