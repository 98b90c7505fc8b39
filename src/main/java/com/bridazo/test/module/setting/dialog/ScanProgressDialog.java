/*
 * Builds an alert dialog with a title, an inflated progress layout and one negative button, and
 * exposes setters that the update flow calls to show percent and size text. The text views and
 * progress bar are found only in the show listener. Until the dialog has been shown, progressBar
 * is null and both setters do nothing, which is why they check for null. A tap on the button is
 * forwarded to cancelListener, read at tap time so it may be assigned after create.
 */
package com.bridazo.test.module.setting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.utils.AccentColor;

public final class ScanProgressDialog extends BaseDialog {
	TextView percentText;

	ProgressBar progressBar;

	DialogInterface.OnClickListener cancelListener;

	TextView sizeText;

	private String title;

	public ScanProgressDialog(Activity activity, String title) {
		super(activity);
		this.title = title;
	}

	@Override
	public final Dialog create() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(this.title);
		builder.setView(LayoutInflater.from(com.ihs.app.framework.HSApplication.getContext()).inflate(R.layout.lo, null));
		// The cancel (negative) button forwards a tap to cancelListener.
		builder.setNegativeButton(com.ihs.app.framework.HSApplication.getContext().getString(R.string.fq), new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int which) {
				if (cancelListener != null) {
					cancelListener.onClick(dialogInterface, which);
				}

			}
		});
		final AlertDialog alertDialog = builder.create();
		// The progress views only exist once the dialog is shown.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public final void onShow(DialogInterface dialogInterface) {
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.j9));
				percentText = (TextView) alertDialog.findViewById(R.id.arc);
				// Used without a null check, so the layout must contain this view id.
				percentText.setTextColor(AccentColor.getAccentColor());
				sizeText = (TextView) alertDialog.findViewById(R.id.arb);
				progressBar = (ProgressBar) alertDialog.findViewById(R.id.ara);
				if (progressBar != null) {
					// A max of 100 makes setProgress take a percent, matching the update flow's
					// progress / 100 arithmetic.
					progressBar.setMax(100);
					progressBar.setProgress(0);
				}

			}
		});
		return alertDialog;
	}

	/**
	 * A call before the dialog is shown is silently dropped.
	 */
	public final void setPercentText(String text) {
		if (percentText != null) {
			percentText.setText(text);
		}

	}

	public final void setSizeText(String text) {
		if (sizeText != null) {
			sizeText.setText(text);
		}

	}
}
