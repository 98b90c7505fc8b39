package com.bridazo.test.module.gameboost;

import com.bridazo.test.BaseActivity;

/** The screen of the game booster, opened from the home page (filled by the issue of the started screens). */
public class GameBoostActivity extends BaseActivity {
}
