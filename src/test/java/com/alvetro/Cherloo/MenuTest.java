/*
 * Robolectric tests of the menu, each driving MainActivity's buttons and dialogs through the Host
 * helpers. They check what the dialogs show, the menu's fields t and s, whether the menu finishes,
 * and the intent it starts. Subject buttons are matched to the "datatype" extra and to the first
 * word the round shows. Options are checked across OK, Cancel and a rebuilt menu. The home button
 * must open SplashScreen so that it waits.
 */
package com.alvetro.Cherloo;

import static com.alvetro.Cherloo.Host.game;
import static com.alvetro.Cherloo.Host.menu;
import static com.alvetro.Cherloo.Host.next;
import static com.alvetro.Cherloo.Host.play;
import static com.alvetro.Cherloo.Host.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** Each subject button, the number it must pass on, and the word list that number picks. */
    private static final int[][] SUBJECTS = {
            {R.id.movies, 1, R.string.movies}, {R.id.Languages, 2, R.string.languages},
            {R.id.Famous, 3, R.string.famous}, {R.id.Acting, 4, R.string.Acting},
            {R.id.moviesdz, 5, R.string.moviesdz}, {R.id.Famousdz, 6, R.string.famousdz},
            {R.id.moviesar, 7, R.string.moviesar}, {R.id.movieswst, 8, R.string.movieswst},
            {R.id.Songs, 9, R.string.songs}, {R.id.songsdz, 10, R.string.songsdz},
            {R.id.songswst, 11, R.string.songswst}, {R.id.songsar, 12, R.string.songsar},
            {R.id.languagesdz, 13, R.string.languagesdz}};

    /**
     * For each row, the intent StartGame is built from must carry the row's number as "datatype".
     * After the countdown, the shown word must be one entry of the comma-separated string that the
     * row names.
     */
    @Test
    public void eachSubjectPlaysItsOwnList() {
        for (int[] subject : SUBJECTS) {
            // Each pass builds a new menu and a new game, so the rows share no round or timer.
            StartGame game = game(subject[0], true, false);
            assertEquals(subject[1], game.getIntent().getIntExtra("datatype", 0));
            // StartGameTest finds page 0 and a full timer after this same 6000 ms, so the
            // countdown is over and a word is shown.
            run(6000);
            String word = ((TextView) game.findViewById(R.id.movies_label)).getText().toString();
            // The list is split on every comma with no trimming, so the word must match an entry
            // exactly. The word itself is the failure message.
            assertTrue(word, Arrays.asList(game.getString(subject[2]).split(",")).contains(word));
        }
    }

    /**
     * Cancel on a subject's dialog must close it, start nothing and leave the menu open. Play must
     * finish the menu and start StartGame with the options as extras.
     */
    @Test
    public void playPassesTheOptionsAndClosesTheMenuWhileCancelOnlyCloses() {
        MainActivity menu = menu();
        menu.findViewById(R.id.Songs).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel2).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());

        // Only t is set here, so the test expects "time" to come through true and "sound" to stay
        // false.
        menu.t = true;
        // play clicks Songs again, so a second dialog opens, and getLatestDialog hands back that
        // one and not the cancelled one.
        Bundle extras = play(menu, R.id.Songs).getIntent().getExtras();
        assertTrue(menu.isFinishing());
        assertTrue(extras.getBoolean("time"));
        assertFalse(extras.getBoolean("sound"));
    }

    /**
     * getLatestDialog returns the dialog shown last, so each call returns the dialog just opened.
     */
    private static Dialog options(MainActivity menu) {
        menu.findViewById(R.id.options).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static boolean checked(Dialog dialog, int id) {
        return ((RadioButton) dialog.findViewById(id)).isChecked();
    }

    /**
     * Three passes: OK after picking 60 and yes, Cancel after a change, then OK after picking 120
     * and no. Each reopening must check the radio buttons that match the flags as they stand.
     */
    @Test
    public void optionsOkSetsTheFlagsBothWaysAndCancelLeavesThem() {
        MainActivity menu = menu();
        assertFalse(menu.t || menu.s);
        Dialog dialog = options(menu);
        // A new menu has both flags false, and its dialog must show t120 and soundno, the buttons
        // that stand for false.
        assertTrue(checked(dialog, R.id.t120) && checked(dialog, R.id.soundno));
        dialog.findViewById(R.id.t60).performClick();
        dialog.findViewById(R.id.soundyes).performClick();
        dialog.findViewById(R.id.Ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(menu.t && menu.s);

        dialog = options(menu);
        assertTrue(checked(dialog, R.id.t60) && checked(dialog, R.id.soundyes));
        dialog.findViewById(R.id.t120).performClick();
        // Cancel after picking t120 must leave both flags true.
        dialog.findViewById(R.id.cancel3).performClick();
        assertTrue(menu.t && menu.s);

        dialog = options(menu);
        dialog.findViewById(R.id.t120).performClick();
        dialog.findViewById(R.id.soundno).performClick();
        dialog.findViewById(R.id.Ok).performClick();
        assertFalse(menu.t || menu.s);
    }

    @Test
    public void optionsLastThroughARestartIntoTheNextRound() {
        // The controller is kept so this menu can go through pause, stop and destroy as the system
        // would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = options(controller.get());
        dialog.findViewById(R.id.t60).performClick();
        dialog.findViewById(R.id.soundyes).performClick();
        dialog.findViewById(R.id.Ok).performClick();
        controller.pause().stop().destroy();

        // A new menu is built after the first is destroyed, and Play from it must still pass both
        // options on, so the options outlive the instance that set them.
        Bundle extras = play(menu(), R.id.Acting).getIntent().getExtras();
        assertTrue(extras.getBoolean("time") && extras.getBoolean("sound"));
    }

    @Test
    public void homeOpensTheHomeScreenToWait() {
        MainActivity menu = menu();
        menu.findViewById(R.id.homeback).performClick();
        assertTrue(menu.isFinishing());
        SplashScreen splash = next(menu, SplashScreen.class);
        // The default is 1, so the test fails if the extra is missing as well as if it holds any
        // other value.
        assertEquals(0, splash.getIntent().getIntExtra("first", 1));
    }
}
