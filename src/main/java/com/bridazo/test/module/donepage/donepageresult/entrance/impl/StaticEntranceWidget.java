package com.bridazo.test.module.donepage.donepageresult.entrance.impl;

import android.content.Context;

import com.bridazo.test.module.donepage.donepageresult.entrance.EntranceWidget;

/**
 * The entrance without animation: everything shows at once and each stage ends at once.
 */
public class StaticEntranceWidget extends EntranceWidget {

    public StaticEntranceWidget(Context context) {
        super(context);
    }

    @Override
    public void startEntrance() {
        if (listener != null) {
            listener.onFirstStageFinished();
        }
    }

    @Override
    public void startSecondStage() {
        if (listener != null) {
            listener.onEntranceFinished();
        }
    }
}
