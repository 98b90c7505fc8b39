/*
 * Builds an alert dialog from a fixed layout with one positive button. A tap is forwarded to
 * onClickListener when one is set; beyond that, the button just closes the dialog as alert buttons
 * do. The update flow uses this as its loading dialog and assigns the listener after createDialog.
 */
package com.bridazo.test.module.setting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.utils.AccentColor;

public final class SimpleLayoutDialog extends BaseDialog {
	public SimpleLayoutDialog(Activity activity) {
		super(activity);
	}

	DialogInterface.OnClickListener onClickListener;

	@Override
	public final Dialog create() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(LayoutInflater.from(activity).inflate(R.layout.ln, null));
		builder.setPositiveButton(activity.getString(R.string.fq), new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int which) {
				// Read at tap time, so a listener assigned after create still takes effect.
				if (onClickListener != null) {
					onClickListener.onClick(dialogInterface, which);
				}

			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			// The positive button's color is set here because the button only exists once the
			// dialog is shown.
			@Override
			public final void onShow(DialogInterface dialogInterface) {
				((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AccentColor.getAccentColor());
			}
		});
		return alertDialog;
	}
}
