package selsanex.dicegames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FarkleStatsActivityTest extends RobolectricAppTest {

    private static FarkleStatsActivity results(int rolls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FarkleStatsActivity.class)
                .putExtra("rolls", rolls);
        return Robolectric.buildActivity(FarkleStatsActivity.class, intent).setup().get();
    }

    private static String lowest(FarkleStatsActivity results) {
        return ((TextView) results.findViewById(R.id.high_score)).getText().toString();
    }

    @Test
    public void keepsTheLowestRollsApartFromFiveDiceTotals() {
        results(30);
        assertEquals("Lowest Rolls: 30", lowest(results(40)));
        assertEquals("Lowest Rolls: 12", lowest(results(12)));
        FarkleStatsActivity results = results(0);
        assertEquals("Lowest Rolls: 12", lowest(results));
        assertEquals("Total Games: 3", ((TextView) results.findViewById(R.id.total_games)).getText().toString());

        AchievementActivity fiveDice = AchievementActivityTest.results(0, 0);
        assertEquals("High Score: 0", AchievementActivityTest.text(fiveDice, R.id.high_score));
        assertEquals(0, RuntimeEnvironment.getApplication()
                .getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).getInt("lifetimeScore", 0));
    }

    @Test
    public void playAgainStartsFarkle() {
        FarkleStatsActivity results = results(20);
        results.findViewById(R.id.play_again).performClick();
        assertEquals(FarkleGameScreen.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        results.findViewById(R.id.back_to_mm).performClick();
        assertEquals(StartScreen.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }
}
