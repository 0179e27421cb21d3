/*
 * Robolectric tests for the daily bonus. checkDay keeps a streak in the "dailybonus" preferences
 * as the day of the year of the last bonus and the amount due. The reward screen adds that amount
 * to the saved "extra rolls" once. The tests set the stored day to chosen values and check the
 * amount and the screen's label and button.
 */
package selsanex.dicegames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

public class DailyBonusActivityTest extends RobolectricAppTest {

    /**
     * Both preference files are read through the application context.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Stores a last bonus as if it had been given on that day of the year, with that amount.
     */
    private static void lastBonus(int dayOfYear, int amount) {
        prefs("dailybonus").edit().putInt("daily_bonus_start", dayOfYear).putInt("bonus_amount", amount).commit();
    }

    @Test
    public void checkDayFollowsTheStreak() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // checkDay returns 1 when a bonus is due today and 0 when today's bonus was already given.
        assertEquals(1, DailyBonusActivity.checkDay()); // first day ever
        assertEquals(3, prefs("dailybonus").getInt("bonus_amount", 0));
        assertEquals(0, DailyBonusActivity.checkDay()); // same day

        // A bonus of 3 given yesterday continues the streak.
        lastBonus(today - 1, 3);
        assertEquals(1, DailyBonusActivity.checkDay());
        // On January 1st yesterday's day number is higher, and a new year restarts the streak.
        assertEquals(today > 1 ? 6 : 3, prefs("dailybonus").getInt("bonus_amount", 0));

        // A two-day gap breaks the streak. So does a stored day after today, used when today is
        // day 1 or 2. The amount drops back to 3 from any value, here 9, and today becomes the
        // stored day.
        lastBonus(today > 2 ? today - 2 : today + 1, 9);
        assertEquals(1, DailyBonusActivity.checkDay());
        assertEquals(3, prefs("dailybonus").getInt("bonus_amount", 0));
        assertEquals(today, prefs("dailybonus").getInt("daily_bonus_start", 0));
    }

    @Test
    public void rewardAddsTheBonusOnce() {
        prefs("myPrefsKey").edit().putInt("extra rolls", 2).commit();
        // Sets up a due bonus of 3 for the screen below, on top of 2 saved rolls.
        DailyBonusActivity.checkDay(); // a first day: 3 rolls

        DailyBonusActivity bonus = Robolectric.setupActivity(DailyBonusActivity.class);
        TextView rolls = bonus.findViewById(R.id.extra_rolls_text);
        // The label shows the saved count before the reward is taken.
        assertEquals("Extra Rolls: 2", rolls.getText().toString());
        bonus.findViewById(R.id.today_reward).performClick();
        assertEquals(5, prefs("myPrefsKey").getInt("extra rolls", 0));
        // The new rainbow text replaces the old one, which no longer comes back as it moves.
        for (int step = 0; step < 10; step++) {
            // Ten steps of 100 ms cover a second, long enough for several 150 ms rainbow steps to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("Extra Rolls: 5", rolls.getText().toString());
        }
        // After the one reward, the button no longer takes clicks.
        assertFalse(bonus.findViewById(R.id.today_reward).isClickable());
    }
}
