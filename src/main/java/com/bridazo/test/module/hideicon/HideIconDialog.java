package com.bridazo.test.module.hideicon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.commons.prefs.PreferenceHelper;

/**
 * Invites the user to hide the launcher icon, over the invite animation. "Try it" opens
 * HideIconActivity as started from this dialog; both buttons hand over to the dismiss listener.
 * Once shown, it is marked so the scan page does not offer it again.
 */
public class HideIconDialog extends Dialog {
    public DismissListener dismissListener;

    public HideIconDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hide_icon_dialog);
        findViewById(R.id.hide_icon_dialog_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, HideIconActivity.class)
                        .putExtra("INTENT_EXTRA_START_FROM_INVITE_DIALOG", true));
                notifyDismiss();
            }
        });
        findViewById(R.id.hide_icon_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDismiss();
            }
        });
    }

    private void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        PreferenceHelper.getInstance(getContext(), HideIconHelper.PREFS_NAME).putBoolean("PREF_KEY_HAVE_SHOWED_HIDE_ICON_DIALOG", true);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
