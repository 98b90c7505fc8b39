/*
 * Shows a two-button dialog. Confirm closes it and then calls the listener held in the public
 * field; cancel only closes it. The field is read at click time, so it can be set at any point
 * before the tap.
 */
package com.bridazo.test.main.alert.questionnaire;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.apps.security.master.antivirus.applock.R;

/** Asks a leaving user to fill in the questionnaire; confirming tells the listener. */
public final class QuestionnaireDialog extends Dialog {
    /**
     * May stay null, and confirm then only dismisses the dialog.
     */
    public QuestionnaireDialogListener listener;

    public interface QuestionnaireDialogListener {
        void onConfirm();
    }

    public QuestionnaireDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_questionnaire);
        findViewById(R.id.questionnaire_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closed, so it
                // can open another screen or dialog.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.questionnaire_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
