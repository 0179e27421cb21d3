package selsanex.dicegames;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * The five-dice game (Yahtzee). A turn is up to three rolls of five dice, and a tapped die is held
 * for the next roll. Each turn ends by scoring the dice in one open box of the 13-box scorecard;
 * once every box is filled the game ends in AchievementActivity.
 */
public class GameScreen extends AppCompatActivity {

    /**
     * Box indexes: 0 to 5 are ones to sixes, the lower section follows.
     */
    static final int THREE_KIND = 6;
    static final int FOUR_KIND = 7;
    static final int FULL_HOUSE = 8;
    static final int SMALL_STRAIGHT = 9;
    static final int LARGE_STRAIGHT = 10;
    static final int YAHTZEE = 11;
    static final int CHANCE = 12;

    private static final String[] BOX_NAMES = {"Ones", "Twos", "Threes", "Fours", "Fives",
            "Sixes", "3 of a Kind", "4 of a Kind", "Full House", "Sm. Straight", "Lg. Straight",
            "Yahtzee", "Chance"};
    private static final int[] BOX_IDS = {R.id.box_ones, R.id.box_twos, R.id.box_threes,
            R.id.box_fours, R.id.box_fives, R.id.box_sixes, R.id.box_three_kind,
            R.id.box_four_kind, R.id.box_full_house, R.id.box_small_straight,
            R.id.box_large_straight, R.id.box_yahtzee, R.id.box_chance};
    private static final int[] DICE_IDS = {R.id.dice_slot1, R.id.dice_slot2, R.id.dice_slot3,
            R.id.dice_slot4, R.id.dice_slot5};
    // Rolled dice show blue_N, held dice greenN.
    private static final int[] ROLLED_IMAGES = {R.drawable.blue_1, R.drawable.blue_2,
            R.drawable.blue_3, R.drawable.blue_4, R.drawable.blue_5, R.drawable.blue_6};
    private static final int[] HELD_IMAGES = {R.drawable.green1, R.drawable.green2,
            R.drawable.green3, R.drawable.green4, R.drawable.green5, R.drawable.green6};

    Dice[] dice_slots;
    TextView[] boxes;
    int[] box_scores = new int[BOX_NAMES.length];
    boolean[] filled = new boolean[BOX_NAMES.length];

    /**
     * Rolls made this turn, and rolls allowed this turn (3, one more for each extra roll spent).
     * Holding dice and scoring are ignored while roll_count is 0.
     */
    int roll_count = 0;
    int max_rolls = 3;

    /**
     * 100 for each Yahtzee after a 50 in the Yahtzee box, and the Yahtzees scored this game.
     */
    int yahtzee_bonus = 0;
    int yahtzees = 0;

    private int has_extra_roll = 0;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private final Random random = new Random();
    private Animation shake;
    private ActivityOptions options;
    private MediaPlayer mp;
    private MediaPlayer dice_lock;
    private MediaPlayer score_lock;

    Button b_roll;
    private TextView total_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_screen);

        // The saved extra rolls that the daily bonus and the shop give.
        prefs = getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        editor = prefs.edit();

        findViews();
        roll_dice();
        setBoxesWhenClicked();
        setDiceWhenClicked();
        CustomDialogActivity.showRateDialog(this, getString(R.string.welcome),
                getString(R.string.yahtzee_instructions));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
        dice_lock.release();
        score_lock.release();
    }

    /********************************************************************************
     * Find the views, fonts, sounds and animations
     *******************************************************************************/
    public void findViews() {
        Typeface font = Typeface.createFromAsset(getAssets(), "Lobster_1.3.otf");
        b_roll = (Button) findViewById(R.id.roll_button);
        b_roll.setTypeface(font);
        total_tv = (TextView) findViewById(R.id.total_tv);
        total_tv.setTypeface(font);
        total_tv.setText("Total: 0");

        dice_slots = new Dice[DICE_IDS.length];
        for (int i = 0; i < DICE_IDS.length; i++) {
            dice_slots[i] = new Dice((ImageView) findViewById(DICE_IDS[i]), 0, false);
        }
        boxes = new TextView[BOX_IDS.length];
        for (int i = 0; i < BOX_IDS.length; i++) {
            boxes[i] = (TextView) findViewById(BOX_IDS[i]);
            boxes[i].setText(BOX_NAMES[i]);
            boxes[i].setTypeface(font);
        }

        mp = MediaPlayer.create(this, R.raw.roll);
        dice_lock = MediaPlayer.create(this, R.raw.dice_lock);
        score_lock = MediaPlayer.create(this, R.raw.score_lock);
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        options = ActivityOptions.makeCustomAnimation(getApplication(), R.anim.fade_in, R.anim.fade_out);
    }

    /********************************************************************************
     * Roll the dice that are not held. Once the turn's rolls are used, offer an extra roll.
     *******************************************************************************/
    public void roll_dice() {
        b_roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roll_count >= max_rolls) {
                    promptExtraRoll();
                    return;
                }
                for (Dice die : dice_slots) {
                    if (!die.isD_clicked()) {
                        int face = random.nextInt(6) + 1;
                        die.setD_score(face);
                        die.getD_slot().setImageResource(ROLLED_IMAGES[face - 1]);
                        die.getD_slot().startAnimation(shake);
                    }
                }
                mp.start();
                roll_count++;
                b_roll.setText("Roll (" + (roll_count + 1) + ")");
            }
        });
    }

    /********************************************************************************
     * Spend one saved extra roll for one more roll this turn, as Farkle does
     *******************************************************************************/
    public void promptExtraRoll() {
        // Re-read so the count matches what was last saved.
        has_extra_roll = prefs.getInt("extra rolls", 0);
        if (has_extra_roll == 0) {
            Toast.makeText(this, "You have no extra rolls left.", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Use Extra Roll?")
                .setMessage("Do you want to use an extra roll?  You have " + has_extra_roll + " remaining!")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        has_extra_roll--;
                        max_rolls++;
                        editor.putInt("extra rolls", has_extra_roll);
                        editor.commit();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /********************************************************************************
     * After a roll, tapping a die holds it for the next roll, or frees it again
     *******************************************************************************/
    public void setDiceWhenClicked() {
        for (final Dice die : dice_slots) {
            die.getD_slot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (roll_count > 0) {
                        die.setD_clicked(!die.isD_clicked());
                        int[] images = die.isD_clicked() ? HELD_IMAGES : ROLLED_IMAGES;
                        die.getD_slot().setImageResource(images[die.getD_score() - 1]);
                        dice_lock.start();
                    }
                }
            });
        }
    }

    /********************************************************************************
     * After a roll, tapping an open box scores the dice there and starts the next turn
     *******************************************************************************/
    public void setBoxesWhenClicked() {
        for (int i = 0; i < boxes.length; i++) {
            final int box = i;
            boxes[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (roll_count > 0 && !filled[box]) {
                        scoreBox(box);
                    }
                }
            });
        }
    }

    private void scoreBox(int box) {
        int[] faces = new int[dice_slots.length];
        for (int i = 0; i < faces.length; i++) {
            faces[i] = dice_slots[i].getD_score();
        }
        int score = scoreFor(box, faces);
        boolean yahtzee = scoreFor(YAHTZEE, faces) == 50;
        if (yahtzee && filled[YAHTZEE] && box_scores[YAHTZEE] == 50) {
            yahtzee_bonus += 100;
            yahtzees++;
        } else if (box == YAHTZEE && yahtzee) {
            yahtzees++;
        }
        filled[box] = true;
        box_scores[box] = score;
        boxes[box].setText(BOX_NAMES[box] + ": " + score);
        total_tv.setText("Total: " + total());
        score_lock.start();

        for (boolean f : filled) {
            if (!f) {
                nextTurn();
                return;
            }
        }
        GameOver();
    }

    /**
     * The score of the five faces in the given box, 0 where they don't fit it.
     */
    static int scoreFor(int box, int[] faces) {
        int[] counts = new int[7];
        int sum = 0;
        for (int face : faces) {
            counts[face]++;
            sum += face;
        }
        int most = 0;
        int run = 0;
        int longest_run = 0;
        boolean three = false;
        boolean pair = false;
        for (int n = 1; n <= 6; n++) {
            most = Math.max(most, counts[n]);
            three |= counts[n] == 3;
            pair |= counts[n] == 2;
            run = counts[n] > 0 ? run + 1 : 0;
            longest_run = Math.max(longest_run, run);
        }
        if (box < THREE_KIND) {
            return counts[box + 1] * (box + 1);
        }
        switch (box) {
            case THREE_KIND:
                return most >= 3 ? sum : 0;
            case FOUR_KIND:
                return most >= 4 ? sum : 0;
            case FULL_HOUSE:
                return three && pair ? 25 : 0;
            case SMALL_STRAIGHT:
                return longest_run >= 4 ? 30 : 0;
            case LARGE_STRAIGHT:
                return longest_run == 5 ? 40 : 0;
            case YAHTZEE:
                return most == 5 ? 50 : 0;
            default:
                return sum;
        }
    }

    /**
     * The filled boxes, 35 once ones to sixes reach 63, and the Yahtzee bonuses.
     */
    int total() {
        int upper = 0;
        int total = yahtzee_bonus;
        for (int i = 0; i < box_scores.length; i++) {
            total += box_scores[i];
            if (i < THREE_KIND) {
                upper += box_scores[i];
            }
        }
        return upper >= 63 ? total + 35 : total;
    }

    private void nextTurn() {
        roll_count = 0;
        max_rolls = 3;
        for (Dice die : dice_slots) {
            if (die.isD_clicked()) {
                die.setD_clicked(false);
                die.getD_slot().setImageResource(ROLLED_IMAGES[die.getD_score() - 1]);
            }
        }
        b_roll.setText("Roll (1)");
    }

    /********************************************************************************
     * All 13 boxes are filled: show the results
     *******************************************************************************/
    public void GameOver() {
        Intent intent = new Intent(this, AchievementActivity.class);
        intent.putExtra("score", total());
        intent.putExtra("yahtzees", yahtzees);
        startActivity(intent, options.toBundle());
        finish();
    }
}
