package com.bridazo.test.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The launcher entry (HideIconActivity turns this component off and on): opens the home page. */
public class EnterAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXTRA_STARTED_FROM_ENTER_ACTIVITY", true);
        startActivity(intent);
        finish();
    }
}
