package com.alvetro.Cherloo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The host's part in the tests: the clock, starting what the app asks for, and touches. */
class Host {

    private static ActivityController<?> front;

    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Builds the activity that the app asked for last, as the system would, with its sounds. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        front = controller;
        return controller.get();
    }

    /** The system's Back on the activity built last: it finishes, and the system destroys it. */
    static void back(Activity activity) {
        assertEquals(front.get(), activity);
        activity.onBackPressed();
        front.pause().stop().destroy();
    }

    static MainActivity menu() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Plays a subject from the menu with the given options, through Dialog2. */
    static StartGame game(int subject, boolean shortTime, boolean sound) {
        MainActivity menu = menu();
        menu.t = shortTime;
        menu.s = sound;
        return play(menu, subject);
    }

    /** Plays a subject from the menu with its current options, through Dialog2. */
    static StartGame play(MainActivity menu, int subject) {
        menu.findViewById(subject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.play2).performClick();
        return next(menu, StartGame.class);
    }

    /** A straight touch gesture from (10, 10), moving dx and dy over ms. */
    static void swipe(View view, float dx, float dy, long ms) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 5; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * i / 5, MotionEvent.ACTION_MOVE,
                    10 + dx * i / 5, 10 + dy * i / 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }
}
