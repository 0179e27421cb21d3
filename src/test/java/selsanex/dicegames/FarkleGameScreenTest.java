/*
 * Robolectric tests for the Farkle screen, driven through its roll and bank buttons and taps on
 * the dice. rollAndPick rolls, overwrites the first dice with chosen faces and taps them, so each
 * test decides the dice instead of relying on the random roll. The tests then read the screen's
 * fields and the titles of the dialogs it shows. They cover the score of picked dice, banking,
 * farkles and their three-farkle penalty, the end at 10,000 points, and the question asked on
 * back.
 */
package selsanex.dicegames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class FarkleGameScreenTest extends RobolectricAppTest {

    private static FarkleGameScreen farkle() {
        return Robolectric.setupActivity(FarkleGameScreen.class);
    }

    /** Rolls, gives the first dice these faces, as a test may do with the random roll, and picks them. */
    private static int rollAndPick(FarkleGameScreen game, int... faces) {
        // Faces are set after the roll so the random roll does not overwrite them.
        game.b_roll.performClick();
        for (int i = 0; i < faces.length; i++) {
            game.dice_slots[i].setD_score(faces[i]);
            game.dice_slots[i].getD_slot().performClick();
        }
        // roll_score is read only after every chosen die has been tapped.
        return game.roll_score;
    }

    private static String dialogTitle() {
        return title(ShadowDialog.getLatestDialog());
    }

    private static String title(Dialog dialog) {
        // These dialogs use their own layout, so the title comes from the tutorial_dialogTitle
        // view.
        return ((TextView) dialog.findViewById(R.id.tutorial_dialogTitle)).getText().toString();
    }

    @Test
    public void scoringRules() {
        // Pairs with scores by index. For example, 5,5,5,1 gives 500 + 100 = 600, four 4s give 800
        // (twice three 4s at 400), and four 1s give 2000 (twice three 1s at 1000).
        int[][] picks = {{1}, {5}, {1, 5}, {2, 3}, {2, 2, 2}, {1, 1, 1}, {4, 4, 4, 4}, {1, 1, 1, 1},
                {5, 5, 5, 1}, {1, 2, 3, 4, 5, 6}};
        int[] scores = {100, 50, 150, 0, 200, 1000, 800, 2000, 600, 1500};
        for (int i = 0; i < picks.length; i++) {
            // Each case uses a fresh game so its score does not build on the one before.
            assertEquals(scores[i], rollAndPick(farkle(), picks[i]));
        }
    }

    @Test
    public void bankingAddsTheTurnOnlyFrom300() {
        FarkleGameScreen game = farkle();
        // Three ones score 1000, enough to bank.
        rollAndPick(game, 1, 1, 1);
        game.reset_roll.performClick();
        assertEquals(1000, game.total_score);
        assertEquals(1, game.total_rolls);

        // A single five scores 50, under 300. Banking it adds nothing and counts as a farkle.
        rollAndPick(game, 5);
        game.reset_roll.performClick();
        assertEquals(1000, game.total_score);
        assertEquals("Not Enough Points", dialogTitle());
        assertEquals(1, game.farkles);
        assertEquals(2, game.total_rolls); // the lost turn still counts
    }

    @Test
    public void rollingAfterANonScoringPickIsAFarkleAndThreeCost1000() {
        FarkleGameScreen game = farkle();
        rollAndPick(game, 1, 1, 1);
        game.reset_roll.performClick(); // banks 1000

        // A five and then a pick of 2 and 3 that scores nothing. The roll after that is a farkle
        // and clears the turn's points.
        rollAndPick(game, 5);
        rollAndPick(game, 2, 3);
        game.b_roll.performClick();
        assertEquals(1, game.farkles);
        assertEquals(0, game.roll_score_middle);
        assertEquals("Farkle!", dialogTitle());

        // Two more rolls without a pick bring the farkles to three. That takes the banked 1000
        // down to 0 and sets the count back to 0.
        for (int i = 0; i < 2; i++) {
            game.b_roll.performClick();
            game.b_roll.performClick(); // nothing picked: farkle
        }
        assertEquals(0, game.total_score);
        assertEquals(0, game.farkles);
        // The penalty's dialog shows under the third farkle's own.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals("Three Farkles!", title(shown.get(shown.size() - 2)));
        assertEquals("Farkle!", dialogTitle());
    }

    @Test
    public void reaching10000EndsInResultsWithRolls() {
        FarkleGameScreen game = farkle();
        // Five turns of four ones, 2000 each, bank 10,000 over five turns, and the results are
        // started with "rolls" equal to 5.
        for (int turn = 0; turn < 5; turn++) {
            rollAndPick(game, 1, 1, 1, 1);
            game.reset_roll.performClick();
        }
        Intent results = shadowOf(game).getNextStartedActivity();
        assertEquals(FarkleStatsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(5, results.getIntExtra("rolls", -1));
        assertTrue(game.isFinishing()); // no roll can end the game again
    }

    @Test
    public void backAsksBeforeClosing() {
        FarkleGameScreen game = farkle();
        // Back opens a question instead of closing the screen.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click is handled through the main looper, so the looper is idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}
