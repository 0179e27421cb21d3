/*
 * Exercises the five-dice game in GameScreen. It covers rolling and holding dice, the per-box rule
 * in scoreFor, and the upper and Yahtzee bonuses. It also covers the three-roll limit with extra
 * rolls saved in preferences, and the hand-off to AchievementActivity once the thirteenth box is
 * filled. The roll helper clicks the real roll button and then overwrites the dice faces, so that
 * the scores are predictable. Tests read and set package-visible fields such as box_scores,
 * roll_count, filled and dice_slots directly.
 */
package selsanex.dicegames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GameScreenTest extends RobolectricAppTest {

    /** Rolls, then gives the five dice these faces, as a test may do with the random roll. */
    private static void roll(GameScreen game, int... faces) {
        game.b_roll.performClick();
        // Faces are set only after the click, because the click would replace them; passing fewer
        // than five faces leaves the remaining dice as rolled.
        for (int i = 0; i < faces.length; i++) {
            game.dice_slots[i].setD_score(faces[i]);
        }
    }

    /**
     * commit() writes the preference at once, so a GameScreen set up afterwards reads the new
     * count.
     */
    private static void extraRolls(int n) {
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE)
                .edit().putInt("extra rolls", n).commit();
    }

    @Test
    public void wholeGameEndsInResultsWithScoreAndYahtzees() {
        GameScreen game = Robolectric.setupActivity(GameScreen.class);
        // The first start shows a tutorial dialog titled "Welcome!".
        AlertDialog tutorial = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Welcome!", ((TextView) tutorial.findViewById(R.id.tutorial_dialogTitle)).getText().toString());

        // Turn i is scored in box i: boxes 0 to 5 are ones to sixes, then three of a kind, four of
        // a kind, full house, small straight, large straight, Yahtzee and chance.
        int[][] turns = {
                {1, 1, 1, 1, 1}, {2, 2, 2, 2, 2}, {3, 3, 3, 3, 3}, {4, 4, 4, 4, 4}, {5, 5, 5, 5, 5},
                {6, 6, 6, 6, 6}, // ones to sixes: 105, so the upper bonus of 35
                {6, 6, 6, 1, 2}, {5, 5, 5, 5, 1}, {2, 2, 3, 3, 3}, {1, 2, 3, 4, 6}, {2, 3, 4, 5, 6},
                {4, 4, 4, 4, 4}, // Yahtzee: 50
                {6, 6, 6, 6, 6}}; // chance 30, and a Yahtzee after the 50: 100 more
        // Three and four of a kind sum all five dice (6+6+6+1+2 = 21, 5+5+5+5+1 = 21), the fixed
        // boxes give 25, 30, 40 and 50, and chance gives 6×5 = 30; all thirteen add up to 105 +
        // 217 = 322.
        int[] scores = {5, 10, 15, 20, 25, 30, 21, 21, 25, 30, 40, 50, 30};
        for (int box = 0; box < turns.length; box++) {
            roll(game, turns[box]);
            game.boxes[box].performClick();
            assertEquals(scores[box], game.box_scores[box]);
        }
        // Filling the last box ends the game and finishes the screen.
        assertTrue(game.isFinishing());
        Intent results = shadowOf(game).getNextStartedActivity();
        assertEquals(AchievementActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(322 + 35 + 100, results.getIntExtra("score", -1));
        // Only the two last turns count: the five-of-a-kind rolls in the upper boxes come before
        // the Yahtzee box holds 50.
        assertEquals(2, results.getIntExtra("yahtzees", -1));
    }

    @Test
    public void boxesScoreZeroWhereTheDiceDontFit() {
        assertEquals(0, GameScreen.scoreFor(GameScreen.THREE_KIND, new int[]{6, 6, 1, 2, 3}));
        assertEquals(0, GameScreen.scoreFor(GameScreen.FOUR_KIND, new int[]{6, 6, 6, 2, 3}));
        assertEquals(0, GameScreen.scoreFor(GameScreen.FULL_HOUSE, new int[]{4, 4, 4, 2, 3}));
        assertEquals(0, GameScreen.scoreFor(GameScreen.SMALL_STRAIGHT, new int[]{1, 2, 3, 5, 6}));
        // Four faces in a row are enough in any order, even with a repeated die, so 3,4,5,6,3
        // still scores 30.
        assertEquals(30, GameScreen.scoreFor(GameScreen.SMALL_STRAIGHT, new int[]{3, 4, 5, 6, 3}));
        assertEquals(0, GameScreen.scoreFor(GameScreen.LARGE_STRAIGHT, new int[]{1, 2, 3, 4, 6}));
        assertEquals(0, GameScreen.scoreFor(GameScreen.YAHTZEE, new int[]{2, 2, 2, 2, 3}));
        // Upper box 1 counts twos: 2+2 = 4.
        assertEquals(4, GameScreen.scoreFor(1, new int[]{2, 2, 1, 5, 3}));
    }

    @Test
    public void upperBonusStartsAt63AndNoYahtzeeBonusAfterAZero() {
        GameScreen game = Robolectric.setupActivity(GameScreen.class);
        // total() reads box_scores directly, so no game has to be played; 3+6+9+12+15+17 = 62 is
        // one short of the bonus.
        game.box_scores = new int[]{3, 6, 9, 12, 15, 17, 0, 0, 0, 0, 0, 0, 0}; // 62
        assertEquals(62, game.total());
        game.box_scores[5] = 18;
        // Raising sixes to 18 makes the upper sum exactly 63, which adds the 35 bonus.
        assertEquals(63 + 35, game.total());

        roll(game, 2, 2, 3, 3, 4);
        // Scoring a non-Yahtzee roll in the Yahtzee box fills it with 0.
        game.boxes[GameScreen.YAHTZEE].performClick(); // 0 in the Yahtzee box
        roll(game, 5, 5, 5, 5, 5);
        game.boxes[GameScreen.CHANCE].performClick();
        // With a 0 in the Yahtzee box, a later five of a kind earns no bonus and is not counted.
        assertEquals(0, game.yahtzee_bonus);
        assertEquals(0, game.yahtzees);
    }

    @Test
    public void threeRollsThenAnExtraRollOnlyIfSaved() {
        extraRolls(0);
        GameScreen game = Robolectric.setupActivity(GameScreen.class);
        for (int i = 0; i < 4; i++) {
            game.b_roll.performClick();
        }
        // The fourth tap is refused because no extra rolls are saved.
        assertEquals(3, game.roll_count);
        assertEquals("You have no extra rolls left.", ShadowToast.getTextOfLatestToast());

        extraRolls(2);
        game.b_roll.performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the dialog's button run before the saved count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, game.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).getInt("extra rolls", 0));
        // Accepting the offer spends one saved roll (2 to 1) and allows a fourth roll in the turn.
        game.b_roll.performClick();
        assertEquals(4, game.roll_count);
        assertEquals("Roll (5)", game.b_roll.getText().toString());
        game.b_roll.performClick(); // the extra roll is used too
        assertEquals(4, game.roll_count);
    }

    @Test
    public void heldDiceKeepTheirFaceAndBoxesFillOnce() {
        GameScreen game = Robolectric.setupActivity(GameScreen.class);
        // Before the turn's first roll, neither holding nor scoring does anything.
        game.dice_slots[0].getD_slot().performClick();
        game.boxes[0].performClick();
        assertFalse(game.dice_slots[0].isD_clicked());
        assertFalse(game.filled[0]);

        roll(game, 1, 1, 1, 2, 2);
        for (int i = 0; i < 3; i++) {
            game.dice_slots[i].getD_slot().performClick();
        }
        // A second tap frees die 2, while dice 0 and 1 stay held.
        game.dice_slots[2].getD_slot().performClick(); // freed again
        game.b_roll.performClick();
        // Held dice keep their 1 through the new roll.
        assertEquals(1, game.dice_slots[0].getD_score());
        assertEquals(1, game.dice_slots[1].getD_score());
        assertFalse(game.dice_slots[2].isD_clicked());

        // This is the turn's third roll; the faces are set again after it.
        roll(game, 1, 1, 3, 4, 5);
        game.boxes[0].performClick();
        // Ones counts the two 1s, and scoring a box starts a new turn, so roll_count goes back to
        // 0.
        assertEquals(2, game.box_scores[0]);
        assertEquals(0, game.roll_count);
        roll(game, 1, 1, 1, 1, 1);
        game.boxes[0].performClick();
        // Box 0 is already filled, so the tap changes neither its score nor the turn, and
        // roll_count stays at 1.
        assertEquals(2, game.box_scores[0]);
        assertEquals(1, game.roll_count);
    }
}
