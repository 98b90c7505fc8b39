package com.bridazo.test.main.placement;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.main.placement.applaunch.AppLaunchPlacementContent;
import com.bridazo.test.main.placement.applaunch.AppLaunchPlacementManager;
import com.bridazo.test.main.placement.donebackmain.DoneBackMainPlacementContent;
import com.bridazo.test.main.placement.donebackmain.DoneBackMainPlacementManager;
import com.bridazo.test.main.placement.mainback.MainBackPlacementContent;
import com.bridazo.test.main.placement.mainback.MainBackPlacementManager;
import com.bridazo.test.module.notificationorganizer.NotificationOrganizerLauncher;

import java.util.List;

/**
 * The home page placements' own content: while the notification organizer is off, it recommends
 * it and opens it through the launcher that the side bar uses. After a done page it is valid for
 * every module but the organizer's own.
 */
public final class OrganizerRecommendContent implements AppLaunchPlacementContent, MainBackPlacementContent,
        DoneBackMainPlacementContent, PlacementContentFactory.Conditional {
    private static final OrganizerRecommendContent INSTANCE = new OrganizerRecommendContent();
    private static final String MODULE_NAME = "NotificationOrganizer";

    /** Adds the content to the normal contents of the app-launch, main-back and done-back placements. */
    public static void addToPlacements() {
        add(AppLaunchPlacementManager.Holder.getInstance().contentFactory.normalContents);
        add(MainBackPlacementManager.Holder.getInstance().contentFactory.normalContents);
        add(DoneBackMainPlacementManager.Holder.getInstance().contentList.getNormalContents());
    }

    private static void add(List<? super OrganizerRecommendContent> contents) {
        if (!contents.contains(INSTANCE)) {
            contents.add(INSTANCE);
        }
    }

    @Override
    public String getName() {
        return "OrganizerRecommend";
    }

    @Override
    public boolean isAvailable() {
        // The side bar opens the organizer from API 18 (JELLY_BEAN_MR2) on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !NotificationOrganizerLauncher.isEnabled();
    }

    @Override
    public boolean isValid(String moduleName) {
        return isAvailable() && !MODULE_NAME.equals(moduleName);
    }

    @Override
    public void show(final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.sidebar_notification_organizer)
                .setMessage(R.string.placement_organizer_message)
                .setPositiveButton(R.string.screen_turn_on, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NotificationOrganizerLauncher.start(activity);
                    }
                })
                .setNegativeButton(R.string.p6, null)
                .create();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showDialog(dialog);
        } else {
            dialog.show();
        }
    }
}
