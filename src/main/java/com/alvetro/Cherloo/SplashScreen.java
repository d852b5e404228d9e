package com.alvetro.Cherloo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * Home screen and launcher. At a cold start ("first" absent) it opens MainActivity by itself after
 * SPLASH_TIME_OUT ms. Opened with "first" = 0 by MainActivity's home button, it waits for Play.
 */
public class SplashScreen extends Activity {

    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMenu();
            }
        });
        if (getIntent().getIntExtra("first", 1) != 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Play may already have opened the menu.
                    if (!isFinishing())
                        openMenu();
                }
            }, SPLASH_TIME_OUT);
        }
    }

    private void openMenu() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
