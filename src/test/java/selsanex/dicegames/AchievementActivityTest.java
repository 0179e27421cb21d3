/*
 * Robolectric tests for the results screen. That screen is started with "score" and "yahtzees"
 * extras and shows them folded into lifetime totals kept in "myPrefsKey". The tests seed or read
 * those totals, build the screen through results(), and check the shown texts, the activities its
 * two buttons start, and that recreating the screen does not count the same game twice.
 */
package selsanex.dicegames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AchievementActivityTest extends RobolectricAppTest {

    /**
     * Starts the screen with the same two extras that GameScreen.GameOver sends, and runs setup so
     * the whole start-up lifecycle runs.
     */
    static AchievementActivity results(int score, int yahtzees) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AchievementActivity.class)
                .putExtra("score", score).putExtra("yahtzees", yahtzees);
        return Robolectric.buildActivity(AchievementActivity.class, intent).setup().get();
    }

    @Test
    public void addsTheGameToTheLifetimeTotals() {
        // Seeds the totals as they would be after two games: 200 points, a best of 150 and one
        // Yahtzee.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).edit()
                .putInt("lifetimeScore", 200).putInt("totalGames", 2).putInt("highScore", 150)
                .putInt("totalYahtzee", 1).commit();
        // Expected: lifetime 200 + 250 = 450, games 2 + 1 = 3, average 450 / 3 = 150, high score
        // 250 over 150, and Yahtzees 1 + 2 = 3.
        AchievementActivity results = results(250, 2);
        assertEquals("Previous Game: 250", text(results, R.id.recent_score));
        assertEquals("Lifetime Score: 450", text(results, R.id.life_score));
        assertEquals("Total Games: 3", text(results, R.id.total_games));
        assertEquals("Average Score: 150", text(results, R.id.avg_score));
        assertEquals("High Score: 250", text(results, R.id.high_score));
        assertEquals("Total Yahtzees: 3", text(results, R.id.total_yahtzees));

        // A game of 0 is not counted, and a lower score keeps the high score.
        results = results(0, 0);
        assertEquals("Total Games: 3", text(results, R.id.total_games));
        assertEquals("High Score: 250", text(results, R.id.high_score));
        // A game of 100 makes 550 over 4 games. 550 / 4 is 137.5, and the screen shows 137, which
        // is integer division.
        results = results(100, 0);
        assertEquals("Average Score: 137", text(results, R.id.avg_score));
        assertEquals("High Score: 250", text(results, R.id.high_score));
    }

    @Test
    public void buttonsLeadToMenuAndNewGame() {
        AchievementActivity results = results(120, 0);
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // start from the play-again button.
        results.findViewById(R.id.back_to_mm).performClick();
        assertEquals(StartScreen.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        results.findViewById(R.id.play_again).performClick();
        assertEquals(GameScreen.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedScreenDoesNotAddTheGameAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AchievementActivity.class)
                .putExtra("score", 250).putExtra("yahtzees", 2);
        ActivityController<AchievementActivity> controller =
                Robolectric.buildActivity(AchievementActivity.class, intent).setup();
        controller.recreate(); // as on a rotation
        AchievementActivity results = controller.get();
        assertEquals("Previous Game: 250", text(results, R.id.recent_score));
        // With empty preferences, one game gives lifetime 250 and 1 game. If the game were added
        // again on recreation, these would read 500 and 2.
        assertEquals("Lifetime Score: 250", text(results, R.id.life_score));
        assertEquals("Total Games: 1", text(results, R.id.total_games));
        assertEquals("Total Yahtzees: 2", text(results, R.id.total_yahtzees));
    }
}
