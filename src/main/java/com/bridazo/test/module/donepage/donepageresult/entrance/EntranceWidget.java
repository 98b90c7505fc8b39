package com.bridazo.test.module.donepage.donepageresult.entrance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;

/**
 * The done page's entrance: the done mark, then the labels of the finished task. It runs in two
 * stages; the page starts the second one when its listener hears that the first has ended.
 */
public abstract class EntranceWidget {

    protected final View entranceView;
    protected final View doneMarkView;
    protected final TextView titleView;
    protected final TextView subtitleView;
    protected EntranceListener listener;

    protected EntranceWidget(Context context) {
        entranceView = LayoutInflater.from(context).inflate(R.layout.donepage_entrance, null);
        doneMarkView = entranceView.findViewById(R.id.donepage_entrance_mark);
        titleView = (TextView) entranceView.findViewById(R.id.donepage_entrance_title);
        subtitleView = (TextView) entranceView.findViewById(R.id.donepage_entrance_subtitle);
    }

    public void setLabelTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLabelSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setEntranceListener(EntranceListener listener) {
        this.listener = listener;
    }

    public View getEntranceView() {
        return entranceView;
    }

    /** Plays the first stage; the listener then hears onFirstStageFinished. */
    public abstract void startEntrance();

    /** Plays the second stage; the listener then hears onEntranceFinished. */
    public abstract void startSecondStage();

    /** Stops the entrance; the listener hears nothing more. */
    public void release() {
        listener = null;
    }
}
