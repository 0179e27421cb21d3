/*
 * Checks that StatsMedianActivity's two buttons open the five-dice results (AchievementActivity
 * with score 0) and the Farkle results (FarkleStatsActivity with rolls 0). Per
 * FarkleStatsActivityTest, a rolls value of 0 shows the saved stats without recording a game.
 */
package selsanex.dicegames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StatsMedianActivityTest extends RobolectricAppTest {

    @Test
    public void opensEitherResultsScreen() {
        StatsMedianActivity stats = Robolectric.setupActivity(StatsMedianActivity.class);
        stats.findViewById(R.id.five_dice).performClick();
        Intent five = shadowOf(stats).getNextStartedActivity();
        assertEquals(AchievementActivity.class.getName(), five.getComponent().getClassName());
        // The default of -1 would show if the extra were missing, so 0 proves it was sent.
        assertEquals(0, five.getIntExtra("score", -1));
        stats.findViewById(R.id.farkle).performClick();
        Intent farkle = shadowOf(stats).getNextStartedActivity();
        assertEquals(FarkleStatsActivity.class.getName(), farkle.getComponent().getClassName());
        assertEquals(0, farkle.getIntExtra("rolls", -1));
    }
}
