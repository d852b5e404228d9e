/*
 * Runs one timed round of a swipe guessing game. The launching intent supplies the subject number
 * and the time and sound flags. A six-second pre-countdown then sets up the round in its onFinish:
 * it starts the round timer, picks a comma-separated word list by subject number, shuffles the
 * display order and enables fling gestures. A right swipe scores and a left swipe does not, each
 * showing a feedback child for a second. When time runs out, swipes stop, an interstitial shows if
 * loaded, and the score screen offers the menu or a retry with the same intent.
 */
package com.alvetro.Cherloo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

public class StartGame extends Activity {

    private TextView score_label;
    private TextView movies_label;
    private CountDownTimer timer;
    private Intent starterIntent;
    private Button backscore;
    /**
     * Round length in seconds: 60 unless the time extra is false, which makes it 120.
     */
    private long time = 60;
    private boolean sound = true;
    private boolean shortTime = true;
    /**
     * Subject number from the datatype extra; it stays 1 when no extras arrive.
     */
    private int value = 1;
    private int score;
    /**
     * Milliseconds a feedback child stays shown after a swipe before the flipper returns to the
     * word.
     */
    private static int ANSWER_TIME_OUT = 1000;
    /**
     * Position in nums of the label on screen; next() advances it.
     */
    private int last;
    private ViewFlipper mViewFlipper;
    private int size;
    private String[] labels;
    private String data;
    /**
     * Shuffled indexes 0 to size-1 into labels. Walking them in order shows each label once before
     * the order repeats.
     */
    private ArrayList<Integer> nums;
    private MediaPlayer tickSound;
    private MediaPlayer correctSound;
    private MediaPlayer incorrectSound;
    private MediaPlayer timesUpSound;
    private Handler handler;
    private Button backscore2;
    private Button retry;
    private CountDownTimer countdown;
    InterstitialAd mInterstitialAd;
    private Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("UA-XXXXXXXX-X");
        }
        mTracker.setScreenName("Game Start");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Reloading after each close keeps a fresh ad loading for a later show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        tickSound = MediaPlayer.create(getApplicationContext(), R.raw.bip);
        Bundle extras = getIntent().getExtras();
        // Without extras the field defaults stay: subject 1, 60 seconds, sound on.
        if (extras != null) {
            value = extras.getInt("datatype");
            shortTime = extras.getBoolean("time");
            sound = extras.getBoolean("sound");
        }
        if(!shortTime)
            time=120;
        setContentView(R.layout.activity_start);
        // Kept so Retry can relaunch this activity with the same subject and settings.
        starterIntent = getIntent();
        final TextView pretimer = findViewById(R.id.pretimer);
        mViewFlipper = this.findViewById(R.id.view_flipper);
        // Six-second pre-countdown with a tick each second. On the first tick, 5999 ms formats as
        // 05, since the ss pattern drops the leftover milliseconds.
        countdown = new CountDownTimer(5999, 1000) {
            public void onTick(long millisUntilFinished) {
                mViewFlipper.setDisplayedChild(4);
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("ss");
                // Treating the remaining milliseconds as a UTC time keeps the local zone offset
                // out of the shown digits.
                dateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
                pretimer.setText("" + dateFormat2.format(new Date(millisUntilFinished)));
                if (sound)
                    tickSound.start();
            }

            public void onFinish() {
                // Created before gestures are enabled further down, so every fling has a handler
                // to post its feedback reset to.
                handler = new Handler();
                // last starts at 0 to match the first label shown, which is nums.get(0).
                last = 0;
                score = 0;
                backscore2 = findViewById(R.id.backscore2);
                backscore2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // timer is assigned later in this same onFinish, before any click can be
                        // handled, so it is set by the time this runs. Both timers are stopped
                        // before leaving.
                        timer.cancel();
                        countdown.cancel();
                        startActivity(new Intent(view.getContext(), MainActivity.class));
                        finish();
                    }
                });
                movies_label = findViewById(R.id.movies_label);
                final TextView _timer = findViewById(R.id.timer);
                // Milliseconds from seconds: 60 gives 60000, shown as 01:00 on the first tick and
                // counting down in mm:ss. The first tick comes a few ms late, so the shown time is
                // rounded up to the second.
                timer = new CountDownTimer(time * 1000, 1000) {
                    public void onTick(long millisUntilFinished2) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        _timer.setText("" + dateFormat.format(new Date(millisUntilFinished2 + 999)));
                    }

                    public void onFinish() {
                        // Dropping the touch listener stops swipes once time is up, so the score
                        // shown below is final.
                        mViewFlipper.setOnTouchListener(null);
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        if (sound)
                            timesUpSound.start();
                        score_label = findViewById(R.id.score);
                        score_label.setText("" + score);
                        View.OnClickListener clickListener_backscore = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(view.getContext(), MainActivity.class));
                                finish();
                            }
                        };

                        View.OnClickListener clickListener_retry = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Restarting with starterIntent replays the same subject, time and
                                // sound choice in a fresh activity.
                                timer.cancel();
                                countdown.cancel();
                                startActivity(starterIntent);
                                finish();
                            }
                        };
                        backscore = findViewById(R.id.backscore);
                        retry = findViewById(R.id.retry);
                        backscore.setOnClickListener(clickListener_backscore);
                        retry.setOnClickListener(clickListener_retry);
                        mViewFlipper.setDisplayedChild(3);
                    }
                }.start();
                // Subject numbers 1 to 13 match the ones MainActivity's buttons pass. Each picks
                // one string resource holding a comma-separated list.
                switch (value) {
                    case 1:
                        data = getResources().getString(R.string.movies);
                        break;
                    case 2:
                        data = getResources().getString(R.string.languages);
                        break;
                    case 3:
                        data = getResources().getString(R.string.famous);
                        break;
                    case 4:
                        data = getResources().getString(R.string.Acting);
                        break;
                    case 5:
                        data = getResources().getString(R.string.moviesdz);
                        break;
                    case 6:
                        data = getResources().getString(R.string.famousdz);
                        break;
                    case 7:
                        data = getResources().getString(R.string.moviesar);
                        break;
                    case 8:
                        data = getResources().getString(R.string.movieswst);
                        break;
                    case 9:
                        data = getResources().getString(R.string.songs);
                        break;
                    case 10:
                        data = getResources().getString(R.string.songsdz);
                        break;
                    case 11:
                        data = getResources().getString(R.string.songswst);
                        break;
                    case 12:
                        data = getResources().getString(R.string.songsar);
                        break;
                    case 13:
                        data = getResources().getString(R.string.languagesdz);
                        break;
                }
                // For example, "A,B,C" gives three labels and nums [0, 1, 2], which the shuffle
                // turns into an order such as [2, 0, 1].
                labels = data.split(",");
                size = labels.length;
                nums = new ArrayList<Integer>(size);
                for (int i = 0; i < size; i++) {
                    nums.add(i);
                }
                Collections.shuffle(nums);
                Collections.shuffle(nums);
                movies_label.setText(labels[nums.get(0)]);
                // Child 0 is the word card; the gesture listener below switches to children 1 and
                // 2 for feedback.
                mViewFlipper.setDisplayedChild(0);
                GestureDetector gestureDetector = new GestureDetector(new MyGestureDetector());

                mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // SimpleOnGestureListener's onDown returns false, so the detector reports
                        // the down event as unhandled and this returns true. Consuming the down
                        // keeps the move and up events coming, which onFling needs.
                        return !gestureDetector.onTouchEvent(event);
                    }
                });
            }

        }.start();
        // These sounds are created after the countdown starts, but its callbacks run later on the
        // main thread, so they exist before first use.
        correctSound = MediaPlayer.create(getApplicationContext(), R.raw.correct);
        incorrectSound = MediaPlayer.create(getApplicationContext(), R.raw.incorrect);
        timesUpSound = MediaPlayer.create(getApplicationContext(), R.raw.timesup);
    }

    @Override
    protected void onDestroy() {
        // Leaving by Back, Menu or Retry stops the timers, so no round goes on without its screen,
        // and frees the sounds. timer is set only when the countdown ends.
        countdown.cancel();
        if (timer != null)
            timer.cancel();
        tickSound.release();
        correctSound.release();
        incorrectSound.release();
        timesUpSound.release();
        super.onDestroy();
    }

    /**
     * Called at start and after each interstitial closes; the ad is shown only if it has loaded
     * when the round ends.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Advances cyclically through the shuffled order. With size 3, last goes 1, 2, 0, 1, so labels
     * repeat only after all have been shown.
     */
    private int next() {
        last++;
        if (last >= size)
            last = 0;
        return nums.get(last);
    }

    /**
     * Turns a horizontal fling into an answer, with distances in pixels and velocity in pixels per
     * second.
     */
    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;
        private static final int SWIPE_MAX_OFF_PATH = 250;


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling that drifts more than 250 px vertically counts as neither answer.
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                return false;
            // right to left swipe
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                // Reached on a leftward fling longer than 120 px and faster than 200 px/s: the
                // wrong-answer feedback child shows and the score stays.
                mViewFlipper.setDisplayedChild(1);
                if (sound)
                    incorrectSound.start();
                // The reset is posted before the label change below, so the next word is already
                // set when child 0 returns a second later. Quick swipes queue several resets.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mViewFlipper.setDisplayedChild(0);
                    }
                }, ANSWER_TIME_OUT);
                movies_label.setText(labels[next()]);
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                // A rightward fling with the same thresholds gives correct-answer feedback and one
                // point.
                mViewFlipper.setDisplayedChild(2);
                score++;
                if (sound)
                    correctSound.start();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mViewFlipper.setDisplayedChild(0);
                    }
                }, ANSWER_TIME_OUT);
                movies_label.setText(labels[next()]);

            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

    }


}
