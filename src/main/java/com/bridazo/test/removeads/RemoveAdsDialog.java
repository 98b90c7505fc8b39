/*
 * Shows a modal offer to buy the annual or monthly remove-ads subscription. Only the close icon
 * and the purchase button dismiss it, because back presses and outside touches are ignored. The
 * purchase button starts the purchase through the RemoveAdsManager singleton for the checked plan.
 * A dismissal without a purchase is logged as a cancelled purchase for the plan selected at that
 * moment.
 */
package com.bridazo.test.removeads;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.ihs.app.analytics.HSAnalytics;

public final class RemoveAdsDialog extends AlertDialog {
    /**
     * Read by the dismiss listener to tell a purchase-driven dismissal from a cancel.
     */
    private boolean purchaseCompleted = false;

    public RemoveAdsDialog(final Context context) {
        super(context);
    }

    // The back key does not close this dialog.
    @Override
    public final void onBackPressed() {
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fg);
        // Together with the empty onBackPressed, this leaves the close icon and the purchase
        // button as the only ways to close the dialog from the UI.
        setCanceledOnTouchOutside(false);

        final RadioButton button1 = (RadioButton) findViewById(R.id.a5s);
        final RadioButton button2 = (RadioButton) findViewById(R.id.a5t);

        TextView titleTextView = (TextView) findViewById(R.id.a5v);
        titleTextView.setText(getContext().getString(R.string.cg));

        TextView contentTextView = (TextView) findViewById(R.id.a5w);
        contentTextView.setText(getContext().getString(R.string.cf));

        TextView extraContentTextView = (TextView) findViewById(R.id.a5x);
        final String extraText = getContext().getString(R.string.ce);
        // The optional texts are shown only when the string resource is non-empty; otherwise the
        // view keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(extraText)) {
            extraContentTextView.setVisibility(View.VISIBLE);
            extraContentTextView.setText(extraText);
        }

        ((ImageView) findViewById(R.id.a5o)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemoveAdsDialog.this.dismiss();
            }
        });

        final TextView button1TextView = (TextView) findViewById(R.id.a5y);
        button1TextView.setText(getContext().getString(R.string.rp));

        final TextView button2TextView = (TextView) findViewById(R.id.a5z);
        button2TextView.setText(getContext().getString(R.string.ro));

        TextView extraTextView = (TextView) findViewById(R.id.a60);
        final String extraText2 = getContext().getString(R.string.rn);
        if (!TextUtils.isEmpty(extraText2)) {
            extraTextView.setVisibility(View.VISIBLE);
            extraTextView.setText(extraText2);
        }

        // Only transitions to checked are logged, and a button that is already checked when the
        // listener is attached does not fire it.
        button1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    HSAnalytics.logEvent("RemoveAds_PurchaseType_Clicked", "PurchaseType", "Annual");
                }
            }
        });

        button2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    HSAnalytics.logEvent("RemoveAds_PurchaseType_Clicked", "PurchaseType", "Monthly");
                }
            }
        });

        // Set once the purchase button is pressed, so dismissing is not reported as a cancel.
        this.purchaseCompleted = false;
        final Button removeAdsBtn = (Button) findViewById(R.id.button);
        removeAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The Play Store package is passed to AppLockProvider before the purchase flow
                // begins.
                AppLockProvider.skipLockForPackage("com.android.vending");
                // Any state other than button1 checked buys monthly, including the case where
                // neither button is checked.
                if (button1.isChecked()) {
                    RemoveAdsManager.getInstance().purchase(RemoveAdsManager.annualProductId);
                } else {
                    RemoveAdsManager.getInstance().purchase(RemoveAdsManager.monthlyProductId);
                }
                // The flag is set before dismiss() so that the dismiss listener skips the cancel
                // event.
                RemoveAdsDialog.this.purchaseCompleted = true;
                RemoveAdsDialog.this.dismiss();
                HSAnalytics.logEvent("RemoveAds_Remove_Clicked");
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                // Reached for the close icon and any other dismissal that does not go through the
                // purchase button; the reason is always "PurchaseAlert_Cancel".
                if (!RemoveAdsDialog.this.purchaseCompleted) {
                    if (button1.isChecked()) {
                        HSAnalytics.logEvent("RemoveAds_Purchase_Failed", "PurchaseType", "Annual", "Reason", "PurchaseAlert_Cancel");
                    } else {
                        HSAnalytics.logEvent("RemoveAds_Purchase_Failed", "PurchaseType", "Monthly", "Reason", "PurchaseAlert_Cancel");
                    }
                }
            }
        });
    }
}
