/*
 * Decides on each launch whether to ask the player to rate the app, keeping its state in the
 * "apprater" preferences: a launch count, the time of the first launch and a flag that stops all
 * asking. app_launched is meant to run once per launch. It raises the count, stores the
 * first-launch time once, and opens the dialog when 7 launches and 3 days are both reached. The
 * dialog's buttons write back through the same editor: Rate and No thanks set the stop flag, while
 * Later sets the count to 0.
 */
package selsanex.dicegames;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Counts the app's launches and the days since the first one, and once both reach their
 * thresholds asks the player to rate the app.
 */
public class AppRater {
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    /**
     * One day is 24 × 60 × 60 × 1000 = 86,400,000 ms, so the wait is 3 × 86,400,000 ms after the
     * first launch.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once Rate or No thanks has been chosen, every later launch returns here without
        // counting.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        // The count is raised before the check below, so the seventh call is the first that can
        // reach LAUNCHES_UNTIL_PROMPT.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 means no first launch has been stored yet. The first call stores the current time, and
        // later calls keep that time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        editor.apply();

        // Example: the seventh launch on day 2 shows nothing, but the count keeps growing, so the
        // next launch on day 3 or later prompts.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT * DAY_MS) {
            // The same editor goes to the dialog so its buttons write to these preferences.
            showRateDialog(mContext, editor);
        }
    }

    private static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        new AlertDialog.Builder(mContext)
                .setTitle("Rate " + mContext.getString(R.string.app_name))
                .setMessage("If you enjoy " + mContext.getString(R.string.app_name)
                        + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this package's page through the market: scheme.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + mContext.getPackageName())));
                        // Setting the flag makes the first check in app_launched return at once
                        // from now on.
                        editor.putBoolean("dontshowagain", true).apply();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks again once the launches reach the threshold anew.
                        editor.putLong("launch_count", 0).apply();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining stops the prompt just as rating does.
                        editor.putBoolean("dontshowagain", true).apply();
                    }
                })
                .show();
    }
}
