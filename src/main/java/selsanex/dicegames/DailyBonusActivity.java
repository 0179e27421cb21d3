/*
 * Runs a daily streak reward. The static checkDay compares today's day of year with the one stored
 * in the "dailybonus" preferences, grows or resets the bonus, and returns 1 when a reward is due.
 * The screen shows the player's extra rolls from "myPrefsKey" and pays bonus_amount once per
 * screen when the reward button is tapped, playing a sound and saving the new count. Because
 * bonus_amount is static, the screen pays what checkDay last set in this process, or 0 if it has
 * not run.
 */
package selsanex.dicegames;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class DailyBonusActivity extends AppCompatActivity {
    private int has_extra_roll;
    /**
     * Shared by checkDay, which loads and updates it, and by the click handler, which pays it out.
     */
    private static int bonus_amount;
    private SharedPreferences.Editor editor;
    private ImageButton todayReward;
    private SharedPreferences rollsPref;
    private TextView extra_rolls_tv;
    /**
     * A gap of exactly this many days keeps the streak going; a larger gap resets it.
     */
    private static final int DAYS_UNTIL_PROMPT = 1;

    private MediaPlayer daily_bonus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daily_bonus_layout);

        extra_rolls_tv = (TextView) findViewById(R.id.extra_rolls_text);
        todayReward = (ImageButton) findViewById(R.id.today_reward);
        // Released in onDestroy.
        daily_bonus = MediaPlayer.create(this, R.raw.daily_bonus);

        rollsPref = MyApplication.getAppContext().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        editor = rollsPref.edit();

        has_extra_roll = rollsPref.getInt("extra rolls", 0);
        RainbowText.animatedRainbowString("Extra Rolls: " + has_extra_roll, extra_rolls_tv);

        todayReward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                daily_bonus.start();
                // The bonus grows by 3 per day, so dividing by 3 gives the streak length: 9 rolls
                // reads as 3 days, and tomorrow's promise is 12.
                Toast.makeText(getApplicationContext(), "You've played " + bonus_amount/3 +
                        " day(s) in a row!  You earned " + bonus_amount + " free rolls!  Come back tomorrow to earn " +
                        (bonus_amount + 3) + " more!", Toast.LENGTH_LONG).show();
                // Dimming and disabling the button stops a second payout from this screen.
                todayReward.setClickable(false);
                todayReward.setAlpha(0.5f);
                has_extra_roll += bonus_amount;
                RainbowText.animatedRainbowString("Extra Rolls: " + has_extra_roll, extra_rolls_tv);
                editor.putInt("extra rolls", has_extra_roll);
                editor.apply();
            }
        });




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        daily_bonus.release();
    }

    /**
     * Returns 1 when a reward is due and 0 otherwise. Trace with the stored day 100 and bonus 6:
     * on day 101 the gap is 1, so the bonus becomes 9, day 101 is stored and 1 is returned. A
     * second call on day 101 has gap 0, matches no branch and returns 0. On day 103 the gap is 2,
     * so the bonus resets to 3.
     */
    public static int checkDay(){
        int retVal = 0;
        int doy = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("dailybonus", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        int dailyBonusStart = prefs.getInt("daily_bonus_start", 0);
        bonus_amount = prefs.getInt("bonus_amount", 3);

        // Day of year starts at 1, so the stored default 0 marks a first run, which pays the
        // starting 3.
        if (dailyBonusStart == 0){ //First time user has seen it
            dailyBonusStart = doy;
            retVal = 1;
        }
        else{ //Has seen it before
            if (doy - dailyBonusStart > DAYS_UNTIL_PROMPT || doy < dailyBonusStart){ //Missed a day or a new year started, so reset
                dailyBonusStart = doy;
                bonus_amount = 3;
                retVal = 1;
            }
            else if (doy - dailyBonusStart == DAYS_UNTIL_PROMPT){ //Came back the next day, so the streak grows
                bonus_amount+=3;
                dailyBonusStart = doy;
                retVal = 1;
            }
        }
        // The values are saved even when nothing changed; apply writes asynchronously.
        editor.putInt("daily_bonus_start", dailyBonusStart);
        editor.putInt("bonus_amount", bonus_amount);
        editor.apply();
        return retVal;

    }
}
