package selsanex.dicegames;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Menu where the player picks which game's statistics to open. Both choices use a fade transition.
 */
public class StatsMedianActivity extends AppCompatActivity {

    private TextView five_dice;
    private TextView farkle;
    private TextView title;

    private ActivityOptions options;
    private MediaPlayer button_sound;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats_median);
        // Created before the click listeners are attached, because every tap starts it.
        this.button_sound = MediaPlayer.create(this, R.raw.button_click);
        this.five_dice = (TextView) findViewById(R.id.five_dice);
        this.farkle = (TextView) findViewById(R.id.farkle);
        this.title = (TextView) findViewById(R.id.Title);

        // Get the font
        Typeface font2 = Typeface.createFromAsset(getAssets(), "Soft Marshmallow.otf");
        this.five_dice.setTypeface(font2);
        this.farkle.setTypeface(font2);
        this.title.setTypeface(font2);
        // Fade in effect
        this.options = ActivityOptions.makeCustomAnimation(getApplication(),
                R.anim.fade_in, R.anim.fade_out);

        // The listeners read options only when clicked, and it is set above, so both are ready
        // before any tap.
        start_five_dice();
        start_farkle();

        // Rainbow effect on text
        RainbowText.animatedRainbowString(this.five_dice.getText().toString(),
                this.five_dice);
        RainbowText.animatedRainbowString(this.farkle.getText().toString(),
                this.farkle);
        RainbowText.animatedRainbowString(this.title.getText().toString(),
                this.title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.button_sound.release();
    }

    // Opens Five dice statistics
    public void start_five_dice() {

        this.five_dice.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                StatsMedianActivity.this.button_sound.start();
                Intent intent = new Intent(StatsMedianActivity.this,
                        AchievementActivity.class);
                // These keys must match what AchievementActivity reads. Both values sent from here
                // are always 0.
                intent.putExtra("score", 0);// some data pass through
                intent.putExtra("yahtzees", 0);// some data pass through

                startActivity(intent, StatsMedianActivity.this.options.toBundle());
            }
        });

    }

    // Opens Farkle statistics
    public void start_farkle() {

        this.farkle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                StatsMedianActivity.this.button_sound.start();
                Intent intent = new Intent(StatsMedianActivity.this,
                        FarkleStatsActivity.class);
                // The key "rolls" must match what FarkleStatsActivity reads. The value sent from
                // here is always 0.
                intent.putExtra("rolls", 0);// some data pass through

                startActivity(intent, StatsMedianActivity.this.options.toBundle());
            }
        });

    }

}
