/*
 * Drives FarkleStatsActivity through Robolectric by launching it with a "rolls" extra and reading
 * its labels. The tests check that the lowest roll count, game count and lifetime rolls build up
 * across launches, and that its two buttons start FarkleGameScreen and StartScreen. They also
 * check that neither recreating the screen nor a late ad failure repeats work the screen has
 * already done. Launches within one test share the app's preferences, so each expected label
 * depends on the launches before it.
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
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FarkleStatsActivityTest extends RobolectricAppTest {

    /**
     * Each call builds and fully sets up a new screen, so every launch with a nonzero rolls extra
     * counts as one more finished game.
     */
    private static FarkleStatsActivity results(int rolls) {
        return controller(rolls).get();
    }

    private static ActivityController<FarkleStatsActivity> controller(int rolls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FarkleStatsActivity.class)
                .putExtra("rolls", rolls);
        return Robolectric.buildActivity(FarkleStatsActivity.class, intent).setup();
    }

    /**
     * The Farkle screen shows its lowest roll count in the view whose id is high_score.
     */
    private static String lowest(FarkleStatsActivity results) {
        return text(results, R.id.high_score);
    }

    @Test
    public void keepsTheLowestRollsApartFromFiveDiceTotals() {
        results(30);
        // The lowest of 30 and 40 is kept, so the second launch still shows 30.
        assertEquals("Lowest Rolls: 30", lowest(results(40)));
        assertEquals("Lowest Rolls: 12", lowest(results(12)));
        // A launch with 0 rolls records nothing: the lowest stays 12, and only the three earlier
        // launches count as games.
        FarkleStatsActivity results = results(0);
        assertEquals("Lowest Rolls: 12", lowest(results));
        assertEquals("Total Games: 3", text(results, R.id.total_games));

        // Farkle results are kept apart from the five-dice ones: that screen still shows a high
        // score of 0, and lifetimeScore in the shared preferences stays 0.
        AchievementActivity fiveDice = AchievementActivityTest.results(0, 0);
        assertEquals("High Score: 0", text(fiveDice, R.id.high_score));
        assertEquals(0, RuntimeEnvironment.getApplication()
                .getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).getInt("lifetimeScore", 0));
    }

    @Test
    public void playAgainStartsFarkle() {
        FarkleStatsActivity results = results(20);
        results.findViewById(R.id.play_again).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only what
        // the back_to_mm tap started.
        assertEquals(FarkleGameScreen.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        results.findViewById(R.id.back_to_mm).performClick();
        assertEquals(StartScreen.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedScreenDoesNotAddTheGameAgain() {
        ActivityController<FarkleStatsActivity> controller = controller(20);
        controller.recreate(); // as on a rotation
        FarkleStatsActivity results = controller.get();
        // onCreate ran twice, yet the 20 rolls and the game are counted once.
        assertEquals("Lifetime Rolls: 20", text(results, R.id.life_score));
        assertEquals("Total Games: 1", text(results, R.id.total_games));
    }

    @Test
    public void anAdThatFailsAfterATapDoesNotOpenTheScreenAgain() {
        FarkleStatsActivity results = results(20);
        results.findViewById(R.id.back_to_mm).performClick();
        assertNotNull(shadowOf(results).getNextStartedActivity());
        // The ad's load reports its failure only now.
        InterstitialAd ad = ReflectionHelpers.getField(results, "mInterstitialAd");
        // Loading again makes the ad call the screen's listener with a failure after the screen
        // has already moved on.
        ad.loadAd(new AdRequest.Builder().build());
        // Null because the tap's intent was already taken off the queue above, and the failure
        // started nothing new.
        assertNull(shadowOf(results).getNextStartedActivity());
    }
}
