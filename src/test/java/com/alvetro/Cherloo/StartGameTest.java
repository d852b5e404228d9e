/*
 * Robolectric tests of a round in StartGame, each started from a new menu through Host. They drive
 * the round with the clock and swipes. By reflection they read the displayed child of the flipper,
 * texts, and the private fields score and the sound players. The assertions expect page 4 for the
 * countdown, 0 for a word, 2 and 1 briefly after a right and a left swipe, and 3 once time is up.
 */
package com.alvetro.Cherloo;

import static com.alvetro.Cherloo.Host.back;
import static com.alvetro.Cherloo.Host.game;
import static com.alvetro.Cherloo.Host.next;
import static com.alvetro.Cherloo.Host.run;
import static com.alvetro.Cherloo.Host.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StartGameTest {

    private static int page(StartGame game) {
        return ((ViewFlipper) game.findViewById(R.id.view_flipper)).getDisplayedChild();
    }

    private static String text(StartGame game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static boolean playing(StartGame game, String sound) {
        // getField looks the field up by its name, so the names passed in must match StartGame's
        // fields.
        return ((MediaPlayer) ReflectionHelpers.getField(game, sound)).isPlaying();
    }

    private static int score(StartGame game) {
        return ReflectionHelpers.getField(game, "score");
    }

    /**
     * With sound on, the tick must be playing while "05" is shown, and 1000 ms later "04" is
     * shown. A second game with sound off must not start the tick.
     */
    @Test
    public void countdownTicksFromFiveWithSoundOnlyWhenOn() {
        StartGame game = game(R.id.movies, true, true);
        assertEquals(4, page(game));
        assertEquals("05", text(game, R.id.pretimer));
        assertTrue(playing(game, "tickSound"));
        run(1000);
        assertEquals("04", text(game, R.id.pretimer));

        assertFalse(playing(game(R.id.movies, true, false), "tickSound"));
    }

    /**
     * A 200 px right swipe over 50 ms must score one, play the correct sound and show page 2 with
     * a new word; 1000 ms later page 0 is back. A left swipe shows page 1 with a new word and
     * leaves the score at 1.
     */
    @Test
    public void rightSwipeScoresAndLeftSwipeSkips() {
        StartGame game = game(R.id.movies, true, true);
        run(6000);
        ViewFlipper flipper = game.findViewById(R.id.view_flipper);
        assertEquals(0, page(game));
        // "01:00" is the full time of the short round.
        assertEquals("01:00", text(game, R.id.timer));
        String word = text(game, R.id.movies_label);

        swipe(flipper, 200, 0, 50);
        assertEquals(2, page(game));
        assertEquals(1, score(game));
        assertTrue(playing(game, "correctSound"));
        assertNotEquals(word, text(game, R.id.movies_label));
        run(1000);
        assertEquals(0, page(game));

        word = text(game, R.id.movies_label);
        swipe(flipper, -200, 0, 50);
        assertEquals(1, page(game));
        assertEquals(1, score(game));
        assertTrue(playing(game, "incorrectSound"));
        assertNotEquals(word, text(game, R.id.movies_label));
        run(1000);
        assertEquals(0, page(game));
    }

    @Test
    public void shortOrOffPathFlingsDoNothing() {
        StartGame game = game(R.id.movies, true, false);
        run(6000);
        ViewFlipper flipper = game.findViewById(R.id.view_flipper);
        String word = text(game, R.id.movies_label);
        // A 100 px right swipe and a 200 px left swipe that drifts 300 px down must both be
        // ignored, while 200 px straight across counts in the other tests.
        swipe(flipper, 100, 0, 50);
        swipe(flipper, -200, 300, 50);
        assertEquals(0, page(game));
        assertEquals(0, score(game));
        assertEquals(word, text(game, R.id.movies_label));
    }

    @Test
    public void everyWordShowsOnceBeforeTheListRepeats() {
        StartGame game = game(R.id.Songs, true, false);
        run(6000);
        // The size comes from the same comma-split string that MenuTest maps to Songs.
        int size = game.getString(R.string.songs).split(",").length;
        String first = text(game, R.id.movies_label);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < size; i++) {
            seen.add(text(game, R.id.movies_label));
            swipe(game.findViewById(R.id.view_flipper), 200, 0, 50);
        }
        // size right swipes must show size different words and bring back the first, so no word
        // repeats before every word has been shown.
        assertEquals(size, seen.size());
        assertEquals(first, text(game, R.id.movies_label));
    }

    @Test
    public void timeUpShowsTheScoreThenMenuOrRetry() {
        StartGame game = game(R.id.Famous, true, true);
        run(6000);
        swipe(game.findViewById(R.id.view_flipper), 200, 0, 50);
        // 60000 ms ends the short round, and page 3 must show the one point. A swipe after that
        // changes neither the page nor the score.
        run(60000);
        assertEquals(3, page(game));
        assertEquals("1", text(game, R.id.score));
        assertTrue(playing(game, "timesUpSound"));
        swipe(game.findViewById(R.id.view_flipper), 200, 0, 50);
        assertEquals(3, page(game));
        assertEquals(1, score(game));

        game.findViewById(R.id.backscore).performClick();
        next(game, MainActivity.class);
        // Both buttons are clicked on the same finished game. next takes the started intents one
        // at a time, so MainActivity comes first and StartGame second.
        game.findViewById(R.id.retry).performClick();
        StartGame again = next(game, StartGame.class);
        // Retry must repeat the "datatype", "time" and "sound" extras that this game was started
        // with.
        assertEquals(3, again.getIntent().getIntExtra("datatype", 0));
        assertTrue(again.getIntent().getBooleanExtra("time", false));
        assertTrue(again.getIntent().getBooleanExtra("sound", false));
    }

    @Test
    public void longRoundsLastTwoMinutesInAnyTimeZone() {
        // In 1970, where the remaining time would fall as a date, Monrovia was 44:30 behind UTC.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Monrovia"));
        try {
            // false gives the long round: the same "05" countdown, then "02:00". It must still be
            // on page 0 after one minute and reach page 3 after two.
            StartGame game = game(R.id.movies, false, false);
            assertEquals("05", text(game, R.id.pretimer));
            run(6000);
            assertEquals("02:00", text(game, R.id.timer));
            run(60000);
            assertEquals(0, page(game));
            run(60000);
            assertEquals(3, page(game));
        } finally {
            // The default zone is shared by every test run in this process, so it is put back even
            // when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void backStopsBothTimersAndReturnsToTheMenu() {
        StartGame game = game(R.id.movies, true, true);
        run(6000);
        game.findViewById(R.id.backscore2).performClick();
        assertTrue(game.isFinishing());
        next(game, MainActivity.class);
        // After backscore2, 120000 ms must pass with the page still 0 and no times-up sound, so
        // neither timer fired.
        run(120000);
        assertEquals(0, page(game));
        assertFalse(playing(game, "timesUpSound"));

        // The system's Back, in the countdown or in the round, stops the timers too.
        StartGame counting = game(R.id.movies, true, true);
        // back requires the activity built last, so counting is backed before playing is built.
        back(counting);
        StartGame playing = game(R.id.movies, true, true);
        run(6000);
        back(playing);
        // 70000 ms covers the countdown and a whole short round. Page 4 and page 0 show that
        // neither timer went on after Back.
        run(70000);
        assertEquals(4, page(counting));
        assertEquals(0, page(playing));
    }

    @Test
    public void adsAndScreenViewsGoThroughTheStandIns() {
        game(R.id.movies, true, false);
        // ShadowLog keeps what Log wrote. One game must leave both ad requests under "Ads" and
        // both screen names under "Analytics".
        String ads = ShadowLog.getLogsForTag("Ads").toString();
        assertTrue(ads, ads.contains("banner request") && ads.contains("interstitial request"));
        String hits = ShadowLog.getLogsForTag("Analytics").toString();
        assertTrue(hits, hits.contains("Chosing a subject") && hits.contains("Game Start"));
    }
}
