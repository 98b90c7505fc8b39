package com.bridazo.test.module.donepage.donepageresult.donepagead;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.donepage.DonePageLauncher;
import net.vallara.goldeneye.GoldenEye;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.ihs.app.framework.HSApplication.class)
public class DbgDoneTest {
    @Test public void t() {
        GoldenEye.init(org.robolectric.RuntimeEnvironment.getApplication());
        GoldenEye.activatePlacements("BoostDone");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DonePageLauncher.startDonePage(host, "Security", "Security", "Safe", "No threats found");
        Intent intent = shadowOf(host).getNextStartedActivity();
        long t0 = SystemClock.uptimeMillis();
        PromoteAdActivity a = Robolectric.buildActivity(PromoteAdActivity.class, intent).setup().get();
        android.view.View mark = a.findViewById(R.id.donepage_entrance_mark);
        for (int i = 0; i < 40; i++) {
            System.out.println("T " + (SystemClock.uptimeMillis() - t0) + " mark=" + mark.getAlpha() + " ads=" + ((android.view.ViewGroup) a.findViewById(R.id.qh)).getChildCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
