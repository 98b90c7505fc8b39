/*
 * The screen shows the blocked-notification table through InfoAdapter, which is public and static
 * and is also reused by the message security list. The observer is registered in onStart and
 * dropped in onStop, and onStart reloads directly to pick up changes missed while stopped. A tap
 * requests the app launch and then deletes only the tapped row, by its row id, on the main thread.
 */
package com.bridazo.test.module.notificationorganizer.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.appinfo.AppInfoManager;
import com.bridazo.test.module.notificationorganizer.NotificationDateUtils;
import com.bridazo.test.module.notificationorganizer.data.NotificationInfo;
import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;

import java.util.List;

/**
 * Lists the notifications the organizer blocked, newest first. Tapping one opens its app and
 * drops the entry.
 */
public class OrganizerBlockedActivity extends BaseActivity {
    ListView listView;
    private InfoAdapter adapter;
    /**
     * Runs on the main looper and reloads every blocked row, not just the changed one.
     */
    private final ContentObserver blockedObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            adapter.setInfos(loadBlocked());
        }
    };

    /** One row per notification: app name and date, then title and text. */
    public static class InfoAdapter extends ArrayAdapter<NotificationInfo> {
        /**
         * Passing android.R.id.text1 lets ArrayAdapter inflate the two-line row and bind text1 to
         * toString; getView then overwrites both lines.
         */
        public InfoAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
        }

        public void setInfos(List<NotificationInfo> infos) {
            // clear and addAll each notify the list by default, so it redraws with the new data.
            clear();
            addAll(infos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView recycles or inflates the row, so the two TextViews below always exist.
            View view = super.getView(position, convertView, parent);
            NotificationInfo info = getItem(position);
            // Unknown names fall back to the package name. For the second line, title "Hi" with
            // text "there" gives "Hi: there"; a null title shows only the text, and a null text
            // shows only the title.
            String appName = AppInfoManager.INSTANCE.getAppName(info.packageName);
            ((TextView) view.findViewById(android.R.id.text1)).setText((appName != null ? appName : info.packageName)
                    + "  " + NotificationDateUtils.formatRelativeDate(info.postTime));
            ((TextView) view.findViewById(android.R.id.text2)).setText(info.title == null ? info.text
                    : info.text == null ? info.title : info.title + ": " + info.text);
            return view;
        }
    }

    /** Opens the app, when it has a launcher screen. */
    public static void launchApp(Context context, String packageName) {
        // The call returns null for packages without a launcher activity, and then the tap only
        // drops the entry.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private List<NotificationInfo> loadBlocked() {
        // A null selection returns all blocked rows, ordered by post_time DESC.
        return NotificationInfo.query(this, NotificationOrganizerProvider.getBlockedNotificationUri(this), null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.setting_notification_organizer);
        findViewById(R.id.screen_text).setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.screen_list);
        adapter = new InfoAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NotificationInfo info = adapter.getItem(position);
                launchApp(OrganizerBlockedActivity.this, info.packageName);
                // Deletes by _id, so other notifications of the same app stay listed; this runs on
                // the main thread after the launch request.
                getContentResolver().delete(NotificationOrganizerProvider.getBlockedNotificationUri(OrganizerBlockedActivity.this),
                        "_id=?", new String[]{String.valueOf(info.rowId)});
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The observer is registered before loading, so a change between the two still triggers a
        // reload.
        getContentResolver().registerContentObserver(NotificationOrganizerProvider.getBlockedNotificationUri(this), true, blockedObserver);
        adapter.setInfos(loadBlocked());
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with onStart, so no callback reaches a stopped screen.
        getContentResolver().unregisterContentObserver(blockedObserver);
        super.onStop();
    }
}
