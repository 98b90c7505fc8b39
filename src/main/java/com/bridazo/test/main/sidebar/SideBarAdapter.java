/*
 * Binds a list of side-bar items to rows of the sidebar_item layout. Each item's numeric id picks
 * the row title through titleOf and also serves as the row id, and its isNew and hasBadge flags
 * show or hide the label and the dot. The public items list is read on every call, so replacing or
 * changing it needs notifyDataSetChanged.
 */
package com.bridazo.test.main.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;

import java.util.List;

/** The side bar's rows: the feature's name, a "new" label and a badge dot. */
public class SideBarAdapter extends BaseAdapter {
    public List<Item> items;
    private final Context context;

    public static class Item {
        public int id;
        public boolean isNew;
        public boolean hasBadge;

        public Item(int id) {
            this.id = id;
        }
    }

    public SideBarAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The feature id doubles as the row id, so two items with the same id get equal row ids.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every row view is set below, so it never keeps the
        // previous item's title, label or dot.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.sidebar_item, parent, false);
        Item item = items.get(position);
        ((TextView) view.findViewById(R.id.sidebar_item_title)).setText(titleOf(item.id));
        // GONE rather than INVISIBLE lets the row close the gap when the label is absent.
        view.findViewById(R.id.sidebar_item_new).setVisibility(item.isNew ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.sidebar_item_badge).setVisibility(item.hasBadge ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Ids not listed here, including 0, fall to the default and show the phone boost title; for
     * example, 4 gives the notification organizer title and 3 gives phone boost.
     */
    static int titleOf(int id) {
        switch (id) {
            case 1:
                return R.string.sidebar_remove_ads;
            case 4:
                return R.string.sidebar_notification_organizer;
            case 5:
                return R.string.sidebar_message_security;
            case 7:
                return R.string.sidebar_game_boost;
            case 8:
                return R.string.sidebar_battery_saver;
            case 10:
                return R.string.sidebar_file_scan;
            case 12:
                return R.string.sidebar_who_steal_data;
            case 13:
                return R.string.sidebar_feedback;
            case 14:
                return R.string.sidebar_settings;
            case 16:
                return R.string.sidebar_about;
            case 19:
                return R.string.sidebar_call_assistant;
            case 20:
                return R.string.sidebar_app_manager;
            case 21:
                return R.string.sidebar_hide_icon;
            default:
                return R.string.sidebar_phone_boost;
        }
    }
}
