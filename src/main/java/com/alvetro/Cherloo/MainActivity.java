/*
 * Subject menu of the game. onCreate loads a banner ad, sends an analytics screen view and
 * restores the sound and time flags from this activity's private preferences. It then wires the
 * buttons: each subject opens Dialog2 with a fixed subject number, options opens Dialog3, which
 * changes s and t directly, and homeback returns to SplashScreen. onStop writes the flags back, so
 * a choice made in Dialog3 outlives this screen.
 */
package com.alvetro.Cherloo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainActivity extends Activity {


    /**
     * s turns game sounds on. A true t means 60-second rounds, because StartGame switches to 120
     * seconds when its time extra is false.
     */
    public boolean s = true;
    public boolean t = true;
    private Tracker mTracker;
    private SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null means no saved view state is restored; the flags come from preferences
        // instead.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().
                build();
        mAdView.loadAd(adRequest);
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("UA-XXXXXXXX-X");
        }
        mTracker.setScreenName("Chosing a subject");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Restore application state
        settings = getPreferences(MODE_PRIVATE);
        // With nothing saved yet, both flags read false and override the field initialisers, so a
        // first launch has sound off and 120-second rounds.
        s = settings.getBoolean("sound", false);
        t = settings.getBoolean("time", false);


        // Each number selects one string list in StartGame's switch. For example, moviesdz passes
        // 5, which loads R.string.moviesdz. The numbers follow no button order.
        findViewById(R.id.movies).setOnClickListener(new SubjectOnClickListener(1));
        findViewById(R.id.moviesdz).setOnClickListener(new SubjectOnClickListener(5));
        findViewById(R.id.moviesar).setOnClickListener(new SubjectOnClickListener(7));
        findViewById(R.id.movieswst).setOnClickListener(new SubjectOnClickListener(8));
        findViewById(R.id.Languages).setOnClickListener(new SubjectOnClickListener(2));
        findViewById(R.id.languagesdz).setOnClickListener(new SubjectOnClickListener(13));
        findViewById(R.id.Acting).setOnClickListener(new SubjectOnClickListener(4));
        findViewById(R.id.Famous).setOnClickListener(new SubjectOnClickListener(3));
        findViewById(R.id.Famousdz).setOnClickListener(new SubjectOnClickListener(6));
        findViewById(R.id.Songs).setOnClickListener(new SubjectOnClickListener(9));
        findViewById(R.id.songsdz).setOnClickListener(new SubjectOnClickListener(10));
        findViewById(R.id.songswst).setOnClickListener(new SubjectOnClickListener(11));
        findViewById(R.id.songsar).setOnClickListener(new SubjectOnClickListener(12));
        findViewById(R.id.options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog3 cdd3 = new Dialog3(MainActivity.this);
                cdd3.show();
            }
        });
        findViewById(R.id.homeback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), SplashScreen.class);
                intent.putExtra("first", 0);
                startActivity(intent);
                finish();
            }
        });
    }

    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
    }

    @Override
    protected void onStop(){
        super.onStop();
        settings = getPreferences(MODE_PRIVATE);
        // Runs whenever the screen leaves view, including after the finish called from Dialog2 or
        // homeback, so flags changed in Dialog3 are stored before this activity goes. commit
        // writes synchronously.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("time",t);
        editor.putBoolean("sound",s);
        editor.commit();
    }

    public class SubjectOnClickListener implements View.OnClickListener {
        int number;

        public SubjectOnClickListener(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            // t and s are read at click time, not when the listener was made, so options changed
            // in Dialog3 apply to the next subject tapped.
            Dialog2 cdd = new Dialog2(MainActivity.this, number, t, s);
            cdd.show();
        }
    }
}
