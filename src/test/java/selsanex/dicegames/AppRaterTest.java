/*
 * Robolectric tests for AppRater's prompt. Before each test, the first launch is dated four days
 * back, so the day wait is already met and only the launch count decides. Each test then calls
 * app_launched a number of times and checks whether a dialog is showing and what its buttons lead
 * to.
 */
package selsanex.dicegames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppRaterTest extends RobolectricAppTest {
    /**
     * The same day length as in AppRater.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private Instruction activity;

    @Before
    public void firstLaunchFourDaysAgo() {
        // The activity is only the Context passed to app_launched and the place where started
        // intents are read.
        activity = Robolectric.setupActivity(Instruction.class);
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Four days back is past the three-day wait.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY_MS).commit();
    }

    /** Launches the app n times and returns the prompt that is showing, or null. */
    private AlertDialog launch(int n) {
        // Clearing the recorded dialogs first keeps one from an earlier call from being taken as
        // new.
        ShadowDialog.reset();
        for (int i = 0; i < n; i++) {
            AppRater.app_launched(activity);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dialog that is no longer showing counts as no prompt.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The dialog answers a button through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateOpensTheStorePageAndStopsAsking() {
        // Six launches are one short of the seven needed. The count is kept in preferences, so the
        // next single launch is the seventh and prompts.
        assertNull(launch(6));
        press(launch(1), DialogInterface.BUTTON_POSITIVE);
        // The store link carries the app's package name.
        assertEquals("market://details?id=selsanex.dicegames",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        assertNull(launch(10));
    }

    @Test
    public void laterAsksAgainAfterMoreLaunchesAndNoThanksStops() {
        // Later sets the count to 0, so six further launches stay silent and the seventh asks
        // again.
        press(launch(7), DialogInterface.BUTTON_NEUTRAL);
        assertNull(launch(6));
        press(launch(1), DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch(10));
    }

    @Test
    public void waitsForTheDaysAfterTheFirstLaunch() {
        // One day back is under the three-day wait, so even ten launches do not prompt.
        activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putLong("date_firstlaunch", System.currentTimeMillis() - DAY_MS).commit();
        assertNull(launch(10));
    }
}
