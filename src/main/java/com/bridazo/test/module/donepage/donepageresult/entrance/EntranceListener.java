package com.bridazo.test.module.donepage.donepageresult.entrance;

/**
 * Hears the two stages of a done page entrance.
 */
public interface EntranceListener {

    void onFirstStageFinished();

    void onEntranceFinished();
}
