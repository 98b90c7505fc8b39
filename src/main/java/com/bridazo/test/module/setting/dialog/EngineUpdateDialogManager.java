/*
 * Runs the engine update flow as a chain of dialogs. A loading dialog shows while engine info is
 * requested from SecurityService. Then comes either a version dialog, or a progress dialog while
 * the update downloads, with error dialogs offering retry or close. checkEngineUpdate binds to the
 * service, and the listener callbacks drive every later step; each dialog shown is recorded
 * through enqueueDialog. Cancel taps set one-element boolean arrays captured by the callbacks, so
 * a late success or progress report after a cancel is ignored. The retry dialog calls
 * checkEngineUpdate again, restarting the chain.
 */
package com.bridazo.test.module.setting.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.setting.NotificationSettingHelper;
import com.ihs.device.clean.security.HSSecurityEngineInfo;
import com.ihs.device.clean.security.SecurityService;
import com.ihs.device.clean.security.a.EngineInfoClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EngineUpdateDialogManager {
	Activity activity;

	/**
	 * Pruned only inside enqueueDialog, so an entry stays listed until the next dialog is
	 * enqueued.
	 */
	public List<BaseDialog> dialogs = new ArrayList<>();

	public EngineUpdateDialogManager(Activity activity) {
		this.activity = activity;
	}

	// Drops dialogs that were already created before tracking the new one.
	private void enqueueDialog(BaseDialog newDialog) {
		ArrayList<BaseDialog> staleDialogs = new ArrayList<>();
		Iterator<BaseDialog> iterator = this.dialogs.iterator();

		while (iterator.hasNext()) {
			BaseDialog existing = iterator.next();
			// Entries with a non-null dialog are collected, then removed after the loop with
			// removeAll rather than during iteration.
			if (existing.dialog != null) {
				staleDialogs.add(existing);
			}
		}

		this.dialogs.removeAll(staleDialogs);
		staleDialogs.clear();
		// The contains check keeps the same instance from being listed twice.
		if (!this.dialogs.contains(newDialog)) {
			this.dialogs.add(newDialog);
		}

	}

	/**
	 * The negative button only dismisses this dialog; the positive one dismisses it and opens
	 * notification settings on the manager's activity.
	 */
	private void showEngineVersionDialog(String version) {
		TwoButtonMessageDialog versionDialog = new TwoButtonMessageDialog(activity, activity.getString(R.string.a2b),
				activity.getString(R.string.a2a, version), activity.getString(R.string.a25),
				activity.getString(R.string.fq));
		versionDialog.negativeListener = new VersionDialogCancelListener(this, versionDialog);
		versionDialog.positiveListener = new OpenNotificationSettingsListener(this, versionDialog);
		// createDialog runs before show, the order every dialog in this class follows.
		versionDialog.createDialog();
		versionDialog.show();
		enqueueDialog(versionDialog);
	}

	public final void checkEngineUpdate() {
		// One-element arrays let the anonymous listeners set and read a flag, since captured
		// locals must be effectively final.
		final boolean[] checkCanceled = new boolean[]{false};
		final SimpleLayoutDialog loadingDialog = new SimpleLayoutDialog(this.activity);
		loadingDialog.createDialog();
		// Sets the flag before dismissing, so a later onSucceeded returns without opening any
		// dialog.
		loadingDialog.onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int which) {
				checkCanceled[0] = true;
				loadingDialog.dismiss();
			}
		};
		loadingDialog.show();
		this.enqueueDialog(loadingDialog);
		// Separate flag for the download phase, set by the progress dialog's cancel button.
		final boolean[] updateCanceled = new boolean[]{false};
		com.ihs.device.clean.security.SecurityEngineManager.EngineInfoListener engineInfoListener = new com.ihs.device.clean.security.SecurityEngineManager.EngineInfoListener() {
			@Override
			public final void onSucceeded(final HSSecurityEngineInfo info) {
				if (!checkCanceled[0]) {
					loadingDialog.dismiss();
					final float totalSizeMb;
					final ScanProgressDialog progressDialog;
					final DialogInterface.OnClickListener cancelListener;
					// When info.hasUpdate() is false, no download starts and version
					// info.engineVersion is shown directly.
					if (!info.hasUpdate()) {
						showEngineVersionDialog(info.engineVersion);
					} else {
						// Divides by 1048576 (2^20). For example, an updateSize of 5242880 gives 5.0.
						totalSizeMb = info.updateSize / 1048576.0F;
						progressDialog = new ScanProgressDialog(activity, activity.getString(R.string.a29));
						progressDialog.createDialog();
						cancelListener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialogInterface, int which) {
								updateCanceled[0] = true;
								progressDialog.dismiss();
								com.ihs.device.clean.security.SecurityEngineManager engine = com.ihs.device.clean.security.SecurityEngineManager.Holder.getInstance();
								// Calls engine.update.cancel() only when engine.update exists and its
								// running flag is true.
								if (engine.update != null && engine.update.running.get()) {
									engine.update.cancel();
								}

							}
						};
						progressDialog.cancelListener = cancelListener;
						progressDialog.show();
						enqueueDialog(progressDialog);
						// Starts the downloaded amount at 0.0 before the first progress callback,
						// while the size text shows the total from the start.
						progressDialog.setPercentText(activity.getString(R.string.a27, 0.0f));
						progressDialog.setSizeText(activity.getString(R.string.a28, totalSizeMb));
						// The update starts only after the progress dialog is shown and tracked.
						com.ihs.device.clean.security.SecurityEngineManager.Holder.getInstance().startUpdate(new com.ihs.device.clean.security.SecurityEngineManager.UpdateCallback() {
							@Override
							public final void onSucceeded() {
								if (!updateCanceled[0]) {
									progressDialog.dismiss();
									// Shows info.newEngineVersion when info.engineUpdateAvailable holds,
									// else info.newDatabaseVersion when info.databaseUpdateAvailable
									// holds. Otherwise no dialog follows.
									if (info.engineUpdateAvailable) {
										showEngineVersionDialog(info.newEngineVersion);
									} else if (info.databaseUpdateAvailable) {
										showEngineVersionDialog(info.newDatabaseVersion);
									}
								}

							}

							@Override
							public final void onFailed(int code, String message) {
								progressDialog.dismiss();
								// A failure code of 1 shows no dialog; any other code offers a
								// retry.
								if (code != 1) {
									final TwoButtonMessageDialog retryDialog = new TwoButtonMessageDialog(activity,
											activity.getString(R.string.a1s), activity.getString(R.string.a1q),
											activity.getString(R.string.a1r), activity.getString(R.string.fq));
									retryDialog.positiveListener = new DialogInterface.OnClickListener() {
										@Override
										public final void onClick(DialogInterface dialogInterface, int which) {
											retryDialog.dismiss();
											// Retry restarts the whole flow, with a new loading
											// dialog and a new engine info request.
											checkEngineUpdate();
										}
									};
									retryDialog.negativeListener = new DialogInterface.OnClickListener() {
										@Override
										public final void onClick(DialogInterface dialogInterface, int which) {
											retryDialog.dismiss();
										}
									};
									retryDialog.createDialog();
									retryDialog.show();
									enqueueDialog(retryDialog);
								}

							}

							@Override
							public final void onProgress(int progress) {
								if (!updateCanceled[0]) {
									// The bar is only found once the dialog is shown, so a
									// progress call that comes earlier skips it.
									if (progressDialog.progressBar != null) {
										progressDialog.progressBar.setProgress(progress);
									}

									// Downloaded megabytes come from the percent: with totalSizeMb
									// 5.0 and progress 40, 5.0 * 40 / 100 gives 2.0.
									progressDialog.setPercentText(activity.getString(R.string.a27, totalSizeMb * progress / 100.0F));
									progressDialog.setSizeText(activity.getString(R.string.a28, totalSizeMb));
								}

							}
						});
					}
				}

			}

			@Override
			public final void onFailed(int code, String message) {
				loadingDialog.dismiss();
				// Code 1 again shows nothing. The null negative text makes TwoButtonMessageDialog
				// leave out that button, so this dialog has one button.
				if (code != 1) {
					final TwoButtonMessageDialog failureDialog = new TwoButtonMessageDialog(activity,
							activity.getString(R.string.a1z), activity.getString(R.string.a1y),
							activity.getString(R.string.te), null);
					failureDialog.positiveListener = new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialogInterface, int which) {
							failureDialog.dismiss();
						}
					};
					failureDialog.createDialog();
					failureDialog.show();
					enqueueDialog(failureDialog);
				}

			}
		};
		EngineInfoClient engineClient = new EngineInfoClient();
		// Only one engine info request runs at a time.
		if (engineClient.requesting.compareAndSet(false, true)) {
			Handler handler = com.ihs.device.common.utils.HandlerUtils.getValidHandler(null);
			final com.ihs.device.common.a.ServiceBinder serviceBinder = new com.ihs.device.common.a.ServiceBinder();
			serviceBinder.bind(new Intent(com.ihs.app.framework.HSApplication.getContext(), SecurityService.class), new EngineInfoClient.EngineInfoConnection(engineClient, handler, engineInfoListener, serviceBinder));
		}

	}

    static final class VersionDialogCancelListener implements DialogInterface.OnClickListener {
        final EngineUpdateDialogManager manager;
        final TwoButtonMessageDialog dialog;

        VersionDialogCancelListener(EngineUpdateDialogManager manager, TwoButtonMessageDialog dialog) {
            this.manager = manager;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // Cancel only closes the version dialog.
            this.dialog.dismiss();
        }
    }

    static final class OpenNotificationSettingsListener implements DialogInterface.OnClickListener {
        final EngineUpdateDialogManager manager;
        final TwoButtonMessageDialog dialog;

        OpenNotificationSettingsListener(EngineUpdateDialogManager manager, TwoButtonMessageDialog dialog) {
            this.manager = manager;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            this.dialog.dismiss();
            // The manager reference supplies the activity used to open notification settings.
            NotificationSettingHelper.openNotificationSettings(this.manager.activity);
        }
    }
}
