/*
 * Builds an alert dialog with a title, a message and up to two buttons. A button is added only
 * when its text is non-empty, so a null or empty negativeText gives a one-button dialog. Taps go
 * to positiveListener or negativeListener, read when tapped, so both can be assigned after
 * construction, as the update flow does. The show listener tints the buttons once they exist,
 * checking the same texts so it never asks for a button that was not added.
 */
package com.bridazo.test.module.setting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.utils.AccentColor;

public final class TwoButtonMessageDialog extends BaseDialog {
	private String message;

	private String title;

	String negativeText;

	DialogInterface.OnClickListener negativeListener;

	String positiveText;

	DialogInterface.OnClickListener positiveListener;

	/**
	 * The texts are stored as given; create reads them later to decide which buttons exist.
	 */
	public TwoButtonMessageDialog(Activity activity, String title, String message, String positiveText, String negativeText) {
		super(activity);
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
	}

	@Override
	public final Dialog create() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(this.title);
		builder.setMessage(this.message);
		// Buttons without text are left out.
		if (!TextUtils.isEmpty(this.positiveText)) {
			builder.setPositiveButton(this.positiveText, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialogInterface, int which) {
					// With no listener set, the tap only closes the dialog, as alert buttons do by
					// default.
					if (positiveListener != null) {
						positiveListener.onClick(dialogInterface, which);
					}

				}
			});
		}

		if (!TextUtils.isEmpty(this.negativeText)) {
			builder.setNegativeButton(this.negativeText, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialogInterface, int which) {
					if (negativeListener != null) {
						negativeListener.onClick(dialogInterface, which);
					}

				}
			});
		}
		AlertDialog alertDialog = builder.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public final void onShow(DialogInterface dialogInterface) {
				// Colors only the buttons that were added, the positive one in the accent
				// color.
				if (!TextUtils.isEmpty(positiveText)) {
					((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AccentColor.getAccentColor());
				}

				// The same emptiness test as in create, so getButton is only called for a button
				// that was added.
				if (!TextUtils.isEmpty(negativeText)) {
					((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(TwoButtonMessageDialog.this.activity, R.color.j9));
				}

			}
		});
		return alertDialog;
	}
}
