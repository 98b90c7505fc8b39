/*
 * Builds and posts one custom notification with id 17071 that summarises the messages stored by
 * the provider, or cancels it when the feature is disabled or nothing is stored.
 * updateNotification checks MessageSecurityLauncher.isEnabled on the calling thread, then moves
 * the provider query and view building onto the AppExecutors executor. It counts messages,
 * collects distinct package names in first-seen order and fills the RemoteViews differently for
 * one, two, three or more apps. buildNotification attaches the click intent, and createIconBitmap
 * draws each app icon into a fixed-size bitmap.
 */
package com.bridazo.test.module.messagesecurity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.framework.HSApplication;
import com.bridazo.test.AppExecutors;
import com.bridazo.test.utils.BitmapUtils;
import com.bridazo.test.utils.PackageIconLoader;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.messagesecurity.activity.MessageSecurityDetailActivity;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.notificationorganizer.data.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

public final class MessageSecurityNotifier {

    /**
     * Clicking the root view starts a two-activity stack, with MainActivity as the task root and
     * the detail activity on top, so leaving the detail screen returns to the main screen; request
     * code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras on every
     * rebuild.
     */
    static Notification buildNotification(RemoteViews remoteViews) {
        Intent[] intents = new Intent[2];

        // makeRestartActivityTask clears any existing task for MainActivity, so the stack always
        // starts from a fresh root.
        intents[0] = Intent.makeRestartActivityTask(new ComponentName(HSApplication.getContext(), MainActivity.class));
        intents[1] = new Intent(HSApplication.getContext(), MessageSecurityDetailActivity.class);
        // Lets the detail activity tell an open from this notification apart from other launches.
        intents[1].putExtra("EXTRA_IS_START_FROM_NOTIFICATION_CLICK", true);
        intents[1].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivities(HSApplication.getContext(), 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(HSApplication.getContext());
        remoteViews.setOnClickPendingIntent(R.id.ajy, pendingIntent);

        // A fixed time of 0 keeps the posted time identical across every rebuild of the same
        // notification.
        builder
                .setSmallIcon(R.mipmap.a)
                .setContent(remoteViews)
                .setWhen(0L);
        // Priority is applied only from API 16, and the try/catch keeps a failure there from
        // stopping the build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                builder.setPriority(Notification.PRIORITY_MAX);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.build();
    }

    static Bitmap createIconBitmap(String packageName) {
        // Width comes from dimen n5 and height from n3, and the icon is stretched to fill the
        // whole bitmap; when loadIcon returns null the caller still gets a transparent bitmap of
        // the same size.
        Bitmap bitmap = Bitmap.createBitmap(HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.n5),
                HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.n3), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable d = PackageIconLoader.loadIcon(packageName);
        if (d != null) {
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
        }
        return bitmap;
    }

    public static void updateNotification() {
        // A disabled feature cancels right away on the calling thread and skips the background
        // work entirely.
        if (!MessageSecurityLauncher.isEnabled()) {
            ((NotificationManager) HSApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(17071);
            return;
        }

        // Show the notification while stored messages exist, otherwise cancel it.
        AppExecutors.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception from the query or view building is printed and swallowed, so the
                // notification already posted stays as it was.
                try {
                    List<NotificationInfo> infos = MessageSecurityProvider.getAllMessages();

                    // An empty store cancels the notification instead of showing a count of zero.
                    if (infos.isEmpty()) {
                        ((NotificationManager) HSApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(17071);
                        return;
                    }
                    RemoteViews remoteViews = new RemoteViews(HSApplication.getContext().getPackageName(), R.layout.jx);

                    // Always true at this point, since the empty case returned above.
                    if (!infos.isEmpty()) {
                        int count = infos.size();
                        // The count is both the plural selector and the format argument; index
                        // finds its digits in the formatted text so that only that digit run is
                        // styled, e.g. count 12 with "12 messages" gives index 0 and spans 0 to 2.
                        // If a translation does not contain the digits literally, index is -1 and
                        // the text stays unstyled.
                        String countString = HSApplication.getContext().getResources().getQuantityString(R.plurals.m, count, count);
                        int index = countString.indexOf(String.valueOf(count));
                        final SpannableString countText = new SpannableString(countString);
                        if (index >= 0) {
                            countText.setSpan(new TypefaceSpan("sans-serif"), index, index + String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            countText.setSpan(new ForegroundColorSpan(Color.parseColor("#4ebc56")), index, index + String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // Distinct package names in order of first appearance among the stored
                        // messages, so the earliest apps are the ones whose icons fill the slots.
                        List<String> packageNames = new ArrayList<>();
                        for (NotificationInfo info : infos) {
                            if (!packageNames.contains(info.packageName)) {
                                packageNames.add(info.packageName);
                            }
                        }

                        // The main image ajz, the four small slots ak3 to ak6 and the two count
                        // areas ak0 and ak1 (text in ak2) are all set explicitly in each case. The
                        // size here is at least 1, because infos is non-empty.
                        switch (packageNames.size()) {
                            // A single app shows its own icon as the main image, hides all small
                            // slots, and puts the count in ak0 instead of the ak1 group.
                            case 1:
                                remoteViews.setImageViewBitmap(R.id.ajz, createIconBitmap(packageNames.get(0)));
                                remoteViews.setViewVisibility(R.id.ak3, View.GONE);
                                remoteViews.setViewVisibility(R.id.ak4, View.GONE);
                                remoteViews.setViewVisibility(R.id.ak5, View.GONE);
                                remoteViews.setViewVisibility(R.id.ak6, View.GONE);

                                remoteViews.setViewVisibility(R.id.ak0, View.VISIBLE);
                                remoteViews.setTextViewText(R.id.ak0, countText);
                                remoteViews.setViewVisibility(R.id.ak1, View.GONE);

                                remoteViews.setViewVisibility(R.id.ak7, View.VISIBLE);
                                break;
                            // Two apps get the generic h5 drawable as the main image, their icons
                            // in the first two slots, and the count in ak2 inside the ak1 group.
                            case 2:
                                remoteViews.setImageViewBitmap(R.id.ajz, BitmapUtils.createBitmapFromResource(HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.n5),
                                        HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.n3), R.drawable.h5));
                                remoteViews.setImageViewBitmap(R.id.ak3, createIconBitmap(packageNames.get(0)));
                                remoteViews.setImageViewBitmap(R.id.ak4, createIconBitmap(packageNames.get(1)));
                                remoteViews.setViewVisibility(R.id.ak3, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.ak4, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.ak5, View.GONE);
                                remoteViews.setViewVisibility(R.id.ak6, View.GONE);

                                remoteViews.setViewVisibility(R.id.ak0, View.GONE);
                                remoteViews.setViewVisibility(R.id.ak1, View.VISIBLE);
                                remoteViews.setTextViewText(R.id.ak2, countText);

                                remoteViews.setViewVisibility(R.id.ak7, View.VISIBLE);
                                break;
                            // Three apps fill three slots; the rest of the layout matches the
                            // two-app case.
                            case 3:
                                remoteViews.setImageViewBitmap(R.id.ajz, BitmapUtils.createBitmapFromResource(HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.n5),
                                        HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.n3), R.drawable.h5));
                                remoteViews.setImageViewBitmap(R.id.ak3, createIconBitmap(packageNames.get(0)));
                                remoteViews.setImageViewBitmap(R.id.ak4, createIconBitmap(packageNames.get(1)));
                                remoteViews.setImageViewBitmap(R.id.ak5, createIconBitmap(packageNames.get(2)));
                                remoteViews.setViewVisibility(R.id.ak3, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.ak4, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.ak5, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.ak6, View.GONE);

                                remoteViews.setViewVisibility(R.id.ak0, View.GONE);
                                remoteViews.setViewVisibility(R.id.ak1, View.VISIBLE);
                                remoteViews.setTextViewText(R.id.ak2, countText);

                                remoteViews.setViewVisibility(R.id.ak7, View.VISIBLE);
                                break;
                            // Four or more apps show the first three icons, and the fourth slot
                            // holds the ki drawable in place of all the others; e.g. 5 packages
                            // show icons for indices 0 to 2 only.
                            default:
                                remoteViews.setImageViewBitmap(R.id.ajz, BitmapUtils.createBitmapFromResource(HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.n5),
                                        HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.n3), R.drawable.h5));
                                remoteViews.setImageViewBitmap(R.id.ak3, createIconBitmap(packageNames.get(0)));
                                remoteViews.setImageViewBitmap(R.id.ak4, createIconBitmap(packageNames.get(1)));
                                remoteViews.setImageViewBitmap(R.id.ak5, createIconBitmap(packageNames.get(2)));
                                remoteViews.setImageViewBitmap(R.id.ak6, BitmapUtils.createBitmapFromResource(HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.n5),
                                        HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.n3), R.drawable.ki));
                                remoteViews.setViewVisibility(R.id.ak3, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.ak4, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.ak5, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.ak6, View.VISIBLE);

                                remoteViews.setViewVisibility(R.id.ak0, View.GONE);
                                remoteViews.setViewVisibility(R.id.ak1, View.VISIBLE);
                                remoteViews.setTextViewText(R.id.ak2, countText);

                                remoteViews.setViewVisibility(R.id.ak7, View.VISIBLE);
                                break;
                        }
                    }
                    // Posting under the same id 17071 replaces any earlier copy instead of
                    // stacking notifications.
                    Notification notification = buildNotification(remoteViews);
                    if (notification == null) {
                        return;
                    }
                    ((NotificationManager) HSApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(17071, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
