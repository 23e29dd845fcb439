/*
 * Shows a splash screen with a spinning progress bar, then after a 2.5 second countdown opens
 * MainActivity and closes itself, sharing the timer field with onDestroy.
 */
package com.apps.radiosfmamgratis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.apps.radiosfmyamgratis.R;

public class ActivitySplash extends AppCompatActivity {

    private ProgressBar progressBar;
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // Runs 2500 ms in total with a tick every 1000 ms; onTick does nothing, so only onFinish
        // has any effect.
        timer = new CountDownTimer(2500, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                Intent pushScreen = new Intent(getBaseContext(), MainActivity.class);
                startActivity(pushScreen);
                // Closing the splash here keeps it off the back stack, so Back from the main
                // screen does not return to it.
                finish();
                progressBar.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early must not open the main screen later.
        timer.cancel();
        super.onDestroy();
    }
}
