package com.bridazo.test.module.setting.dialog;

import android.content.DialogInterface;

final class EngineUpdateDialogManager$3 implements DialogInterface.OnClickListener {
	final EngineUpdateDialogManager manager;
	final TwoButtonMessageDialog dialog;

	EngineUpdateDialogManager$3(EngineUpdateDialogManager manager, TwoButtonMessageDialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// Cancel only closes the version dialog.
		this.dialog.dismiss();
	}
}
