package com.bridazo.test.main.sidebar;

import android.view.View;

import com.bridazo.test.BaseActivity;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.hideicon.HideIconHelper;
import com.bridazo.test.removeads.RemoveAdsManager;
import com.bridazo.test.view.FlashButton;
import com.ihs.commons.prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the side bar's items (ids as MainActivity's drawer listener handles them). Remove ads is
 * listed only until it is bought; hide icon only while that feature is active. An item flagged
 * "new" or with a badge keeps the flag until its key in "optimizer_main" is set on first use.
 */
public final class SideBarManager {
    public BaseActivity activity;
    public List<SideBarAdapter.Item> itemList = new ArrayList<>();
    public Map<Integer, String> newFlagKeys = new HashMap<>();
    public Map<Integer, String> badgeFlagKeys = new HashMap<>();

    public SideBarManager(MainActivity activity) {
        this.activity = activity;
        newFlagKeys.put(19, "PREF_KEY_SIDE_BAR_CALL_ASSISTANT_NEW_SHOWN");
        newFlagKeys.put(20, "PREF_KEY_SIDE_BAR_APP_MANAGER_NEW_SHOWN");
        newFlagKeys.put(21, "PREF_KEY_SIDE_BAR_HIDE_ICON_NEW_SHOWN");
        badgeFlagKeys.put(1, "PREF_KEY_SIDE_BAR_REMOVE_ADS_BADGE_SHOWN");
        itemList.addAll(buildItems());
    }

    public List<SideBarAdapter.Item> buildItems() {
        List<Integer> ids = new ArrayList<>();
        if (!RemoveAdsManager.hasPurchasedRemoveAds()) {
            ids.add(1);
        }
        ids.add(22);
        ids.add(10);
        ids.add(4);
        ids.add(5);
        ids.add(19);
        ids.add(7);
        ids.add(8);
        ids.add(20);
        ids.add(12);
        if (HideIconHelper.isHideIconActive()) {
            ids.add(21);
        }
        ids.add(14);
        ids.add(13);
        ids.add(16);
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity, "optimizer_main");
        List<SideBarAdapter.Item> items = new ArrayList<>();
        for (int id : ids) {
            SideBarAdapter.Item item = new SideBarAdapter.Item(id);
            item.isNew = newFlagKeys.containsKey(id) && !prefs.getBoolean(newFlagKeys.get(id), false);
            item.hasBadge = badgeFlagKeys.containsKey(id) && !prefs.getBoolean(badgeFlagKeys.get(id), false);
            items.add(item);
        }
        return items;
    }

    public List<SideBarAdapter.Item> getItems() {
        return itemList;
    }

    /**
     * The button of the call-assistant promotion shown while config keeps the feature off: the button
     * stops flashing and the promotion closes.
     */
    public static final class ClosePromotionListener implements View.OnClickListener {
        final SideBarManager manager;

        public ClosePromotionListener(SideBarManager manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(View view) {
            ((FlashButton) view).flashEnabled = false;
            manager.activity.dismissDialog();
        }
    }
}
