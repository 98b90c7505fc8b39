/*
 * Static helpers for the safe box: boolean flags kept in one named preference store, a remote
 * on/off switch, path and file utilities, and a confirm dialog. The index and copy code in the
 * hidden media manager relies on readFileText and copyFile.
 */
package com.bridazo.test.module.safebox;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.commons.prefs.PreferenceHelper;
import com.bridazo.test.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class SafeBoxUtils {
	/**
	 * Both stored flags live in this one preference store.
	 */
	private static final String PREFS_NAME = "optimizer_safe_box";
	private static final String PREF_KEY_HAVE_LOCKED_SAFE_BOX_VALUE = "PREF_KEY_HAVE_LOCKED_SAFE_BOX_VALUE";
	private static final String PREF_KEY_HAVE_SHOWED_USER_ACTION_UNHIDE_DIALOG
			= "PREF_KEY_HAVE_SHOWED_USER_ACTION_UNHIDE_DIALOG";

	/**
	 * Reports false until setHasLockedSafeBox(true) has been called.
	 */
	public static boolean hasLockedSafeBox() {
		PreferenceHelper pref = PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), PREFS_NAME);
		return pref.getBoolean(PREF_KEY_HAVE_LOCKED_SAFE_BOX_VALUE, false);
	}

	public static void setHasLockedSafeBox(boolean locked) {
		PreferenceHelper pref = PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), PREFS_NAME);
		pref.putBoolean(PREF_KEY_HAVE_LOCKED_SAFE_BOX_VALUE, locked);
	}

	public static boolean isSafeBoxEnabledRemotely() {
		// Remote configuration switch; it reads as false when no value is set.
		return net.vallara.autopilot.AutopilotTopics.getBoolean("topic-1517884279531-134", "if_have_safe_box", false);
	}

	static boolean hasShowedUnhideDialog() {
		PreferenceHelper pref = PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), PREFS_NAME);
		return pref.getBoolean(PREF_KEY_HAVE_SHOWED_USER_ACTION_UNHIDE_DIALOG, false);
	}

	static void setShowedUnhideDialog() {
		PreferenceHelper pref = PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), PREFS_NAME);
		pref.putBoolean(PREF_KEY_HAVE_SHOWED_USER_ACTION_UNHIDE_DIALOG, true);
	}

	/**
	 * Returns the part after the last "/": "a/b/c.jpg" gives "c.jpg", "a/b/" gives "b" because
	 * split drops trailing empty strings, and "" gives "".
	 */
	static String fileNameOf(String filePath) {
		String[] elements = filePath.split("/");
		return elements[elements.length - 1];
	}

	/**
	 * Overwrites dst, copying in 1 KB chunks until read returns -1.
	 */
	static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = null;
		try {
			out = new FileOutputStream(dst);

			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			// The input stream is closed even when opening the output fails.
			in.close();
			if (out != null) {
				out.close();
			}
		}
	}

	static void showConfirmDialog(BaseActivity activity, final String from, final Runnable callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The message is chosen by the caller's tag: "USER_DELETE" selects one string, any other
		// value the other.
		builder.setMessage(TextUtils.equals(from, "USER_DELETE")
				? R.string.x6 : R.string.x7);
		// The positive button only dismisses the dialog; the callback runs only from the negative
		// button.
		builder.setPositiveButton(R.string.s4, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.te, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (callback != null) {
					callback.run();
				}
			}
		});
		activity.showDialog(builder.create());
	}

	/**
	 * Decodes with the platform default charset, matching the writer used for the index file, and
	 * closes both streams even on a read error.
	 */
	static String readFileText(String filePath) throws IOException {
		FileInputStream fis = new FileInputStream(filePath);
		InputStreamReader isr = new InputStreamReader(fis);
		StringBuilder stringBuilder = new StringBuilder();
		try {
			int length;
			char[] buffer = new char[1024];
			while ((length = isr.read(buffer)) != -1) {
				stringBuilder.append(buffer, 0, length);
			}
		} finally {
			isr.close();
			fis.close();
		}
		return stringBuilder.toString();
	}
}
