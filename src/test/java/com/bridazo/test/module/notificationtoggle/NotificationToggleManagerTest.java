/*
 * Checks the toggle notification that NotificationToggleManager builds. The test fakes memory
 * info, a sticky battery broadcast and a camera with a flash unit, clears the singleton, posts the
 * built notification under id 103912 and reads its inflated RemoteViews. It then checks the
 * temperature and boost text, the accent-coloured ring and the Fahrenheit setting. It also checks
 * the broadcasts the manager handles: scan and cooler updates, clicks that start activities, and
 * flashlight clicks that switch the camera torch.
 */
package com.bridazo.test.module.notificationtoggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.utils.AccentColor;
import com.ihs.app.framework.HSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationToggleManagerTest {
    Context context;

    /**
     * Inflates the contentView of the notification already posted under id 103912 into a throwaway
     * FrameLayout and returns the text of the view with the given id.
     */
    String shown(int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return ((TextView) shadowOf(manager).getNotification(103912).contentView.apply(context, new FrameLayout(context))
                .findViewById(id)).getText().toString();
    }

    /**
     * Moves the main looper's clock forward one second, sends the intent restricted to this app's
     * package, then runs everything queued, so the receiver's update is in place before shown()
     * reads the view.
     */
    void send(Intent intent) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toggleShowsBoostAndTemperatureAndHandlesItsButtons() throws Exception {
        context = HSApplication.getContext();
        context.setTheme(R.style.dc); // the app's theme, as OptimizerApplication sets it
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 1000 total with 400 available means 600 of 1000 are in use, which the notification shows
        // as 60%.
        memoryInfo.totalMem = 1000;
        memoryInfo.availMem = 400;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 410 is 41.0 °C. The broadcast is
        // sticky, so a receiver registered later still gets it.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 410));
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", characteristics);
        SettingProvider.setNotificationToggleSwitch(context, true);
        // true selects Celsius, as the first assertion shows; false, set further down, selects
        // Fahrenheit.
        SettingProvider.setTemperatureUnitFlag(context, true);
        // Clears the static instance by reflection, so getInstance builds a new manager after the
        // fakes above are in place.
        Field instance = NotificationToggleManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        NotificationToggleManager manager = NotificationToggleManager.getInstance();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(103912, manager.buildNotification());
        assertEquals("41°C", shown(R.id.am3));
        assertEquals("60%", shown(R.id.alx));
        // The boost ring is drawn in the accent colour, which reads on the light row; 60% reaches
        // past its right side.
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ImageView gauge = shadowOf(notifications).getNotification(103912).contentView.apply(context, new FrameLayout(context)).findViewById(R.id.alw);
        Bitmap ring = ((BitmapDrawable) gauge.getDrawable()).getBitmap();
        // Samples the pixel two in from the right edge at mid-height.
        assertEquals(AccentColor.getAccentColor(), ring.getPixel(ring.getWidth() - 2, ring.getHeight() / 2));

        // The unit setting switches the notification to Fahrenheit.
        SettingProvider.setTemperatureUnitFlag(context, false);
        shadowOf(Looper.getMainLooper()).idle();
        // 41 °C is 41 × 9/5 + 32 = 105.8 °F, shown as 105 and not rounded to 106.
        assertEquals("105°F", shown(R.id.am3));

        send(new Intent("notification_toggle.ACTION_BOOST_SCAN").putExtra("EXTRA_BOOST_SCAN_PERCENT", 30));
        assertEquals("30%", shown(R.id.alx));
        // With Fahrenheit selected, the extra's value 120 is shown unchanged as 120°F.
        send(new Intent("notification_toggle.ACTION_CPU_COOLER_NOTIFY").putExtra(NotificationToggleManager.EXTRA_CPU_TEMPERATURE, 120));
        assertEquals("120°F", shown(R.id.am3));

        send(new Intent("notification_toggle.ACTION_CLICK_BOOST"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The boost click starts an activity whose jump-to extra names the memory function.
        assertEquals("EXTRA_VALUE_MEMORY", started.getStringExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO"));
        send(new Intent("notification_toggle.ACTION_CLICK_CLOSE"));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationToggleCloseAlertActivity.class.getName(), started.getComponent().getClassName());

        // The flashlight goes on and off through the camera torch.
        send(new Intent("notification_toggle.ACTION_CLICK_FLASHLIGHT"));
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        send(new Intent("notification_toggle.ACTION_CLICK_FLASHLIGHT"));
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }
}
