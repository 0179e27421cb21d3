package selsanex.dicegames;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.Random;

import org.json.JSONException;

/**
 * Single-player Farkle screen. Rolled dice sit in dice_slots, and dice the player picks move to
 * clicked_dice_slots, where they are scored. A turn ends when the player banks the points or
 * farkles.
 */
public class FarkleGameScreen extends BaseGameActivity implements AppCompatCallback {

    private ActivityOptions options;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Counts of each face among the dice selected since the last roll. resetRoll zeroes them on
     * every roll and bank, so calculate_score only ever sees the current selection.
     */
    public int ones = 0;
    public int twos = 0;
    public int threes = 0;
    public int fours = 0;
    public int fives = 0;
    public int sixs = 0;

    /**
     * roll_score is the score of the current selection. roll_score_middle holds the turn's points
     * from earlier rolls and is folded in on the next roll. total_score only grows when a turn of
     * at least 300 is banked.
     */
    public int roll_score = 0;
    public int roll_score_middle = 0;
    public int total_score = 0;

    /**
     * Farkles in a row. A scoring roll resets it to 0, and reaching 3 costs 1000 points. Falling
     * short of the 300 minimum also adds one (see farkleDialog flag 3).
     */
    public int farkles = 0;
    public int total_rolls = 0;
    /**
     * Mirrors the "extra rolls" preference and is written back whenever it changes.
     */
    private int has_extra_roll = 0;

    /**
     * Stack of dice_slots indexes in the order the dice were selected, with dice_num as its size.
     * handleDice pushes and handleDice2 pops the newest entry. Six entries fit because a slot can
     * only be picked while visible.
     */
    public int[] dice_arr = new int[]{0, 0, 0, 0, 0, 0};

    private int dice_num = 0; //dice index
    private int dice_clicked = 0; //number of clicks

    private MediaPlayer mp;
    private MediaPlayer loser_sound;
    private MediaPlayer bonus_sound;
    private MediaPlayer dice_lock;
    private MediaPlayer score_lock;
    private MediaPlayer win;

    private TextView roll_score_tv;
    private TextView total_tv;
    private TextView total_text;
    private TextView roll_score_text;

    private TextView total_rolls_tv;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    //used for animations of image views
    private Animation shake;

    Dice[] dice_slots; //keeps track of the image views along with whether they are clicked or not, and what number, 1-6, is displayed
    Dice[] clicked_dice_slots;

    Button b_roll;
    Button reset_roll;

    /**
     * Rolls made this turn. Selecting dice and banking are ignored while it is 0.
     */
    int roll_count; //number of rolls in the current turn

    public String purchaseToken;
    static final String ITEM_SKU = "10_rolls";

    private static final String TAG = "edu.selsanex.calpoly";

    private InterstitialAd mInterstitialAd;


    /***************************************************************************
     * This activity is where the user begins the game.
     * The user can use the dice to add up points and reach 10000 points in order to win
     ****************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //set content view and setup interstitial ad for this page
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farkle_game_screen);
        // The ad must be created before loadInterstitial, which loads into mInterstitialAd.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        //setup shared preferences to get the users free roll count
        prefs = getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        editor = prefs.edit();
        // Stored extra rolls, 0 when the preference has never been written.
        has_extra_roll=prefs.getInt("extra rolls",0);

        //find all of the views
        findViews();
        //set up the roll button
        roll_dice();
        //when clicking on the reset roll button bank the points and reset the dice
        resetRollSetup();
        //On click for each of the rolled dice images
        setImageViewWhenClicked();
        //On click for each of the rolled dice in the area above the total dice images
        setClickedImageViewWhenClicked();
        /*  Get a call for Google Play services If available, setup mGoogleApiClient
        for use later in this activity */
        mGoogleApiClient = getApiClient();
        //get unique ID
        // Built as "inapp:" + package name + ":10_rolls".
        purchaseToken = "inapp:" + getPackageName() + ":" + ITEM_SKU;
        total_tv.setText(String.valueOf(total_score));
    }

    /********************************************************************************
     * Initialize all variables needed and find all the views
     *******************************************************************************/
    public void findViews() {
        // Both arrays must have the same length. Loops over clicked_dice_slots use
        // dice_slots.length as the bound.
        dice_slots = new Dice[6];
        clicked_dice_slots = new Dice[6];
        b_roll = (Button) findViewById(R.id.roll_button);
        reset_roll = (Button) findViewById(R.id.reset_roll_button);
        Typeface font = Typeface.createFromAsset(getAssets(), "Lobster_1.3.otf");

        b_roll.setTypeface(font);
        reset_roll.setTypeface(font);

        dice_slots[0] = new Dice((ImageView) findViewById(R.id.dice_slot1), 0, false);
        dice_slots[1] = new Dice((ImageView) findViewById(R.id.dice_slot2), 0, false);
        dice_slots[2] = new Dice((ImageView) findViewById(R.id.dice_slot3), 0, false);
        dice_slots[3] = new Dice((ImageView) findViewById(R.id.dice_slot4), 0, false);
        dice_slots[4] = new Dice((ImageView) findViewById(R.id.dice_slot5), 0, false);
        dice_slots[5] = new Dice((ImageView) findViewById(R.id.dice_slot6), 0, false);

        clicked_dice_slots[0] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot1), 0, false);
        clicked_dice_slots[1] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot2), 0, false);
        clicked_dice_slots[2] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot3), 0, false);
        clicked_dice_slots[3] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot4), 0, false);
        clicked_dice_slots[4] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot5), 0, false);
        clicked_dice_slots[5] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot6), 0, false);

        mp = MediaPlayer.create(this, R.raw.roll);
        bonus_sound = MediaPlayer.create(this, R.raw.bonus_sound);
        loser_sound = MediaPlayer.create(this, R.raw.losing_noise);
        dice_lock = MediaPlayer.create(this, R.raw.dice_lock);
        score_lock = MediaPlayer.create(this, R.raw.score_lock);
        win = MediaPlayer.create(this, R.raw.winning_sound);

        roll_score_tv = (TextView) findViewById(R.id.roll_score_tv);
        total_tv = (TextView) findViewById(R.id.total_tv);
        roll_score_text = (TextView) findViewById(R.id.roll_score_text);
        total_text = (TextView) findViewById(R.id.total_score_text);

        //set font of textviews to keep it consistent with the rest of the app
        roll_score_tv.setTypeface(font);
        total_tv.setTypeface(font);
        total_text.setTypeface(font);
        roll_score_text.setTypeface(font);
        //load shake animation
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        total_rolls_tv = (TextView) findViewById(R.id.total_rolls);
        total_rolls_tv.setTypeface(font);

        options = ActivityOptions.makeCustomAnimation(this.getApplication(), R.anim.from_middle, R.anim.to_middle);

        // Shows the welcome dialog. farkleDialog also resets dice_clicked to 0.
        farkleDialog(5);
    }

    /********************************************************************************
     * Called to close the activity and end the game
     *******************************************************************************/
    @Override
    public void onBackPressed() {
        // Leaving mid-game needs confirmation. The "No" button has no listener, so it only closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Activity")
                .setMessage("Are you sure you want to close this activity?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                }).setNegativeButton("No", null).show();
    }

    /********************************************************************************
     * Prompt to get a free roll or to use an extra roll
     * @throws android.os.RemoteException
     * @throws org.json.JSONException
     *******************************************************************************/
    public void promptFreeRoll() throws RemoteException, JSONException {
        AlertDialog.Builder upgradeAlert = new AlertDialog.Builder(this);
        // Re-read on every prompt so the count matches what was last committed.
        has_extra_roll=prefs.getInt("extra rolls",0);
        //if the user has no extra rolls, offer one for watching an ad
        if(has_extra_roll==0) {
            upgradeAlert.setTitle("Extra Roll?");
            upgradeAlert.setMessage("Watch an ad for an extra roll?");
            upgradeAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            upgradeAlert.show();
        }
        else//the user has extra rolls, ask whether to use one
        {
            upgradeAlert.setTitle("Use Extra Roll?");
            upgradeAlert.setMessage("Do you want to use an extra roll?  You have " + has_extra_roll + " remaining!");
            upgradeAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Spends one stored roll and sets roll_count to 2. commit() writes
                    // synchronously, so the new count is saved before the dialog closes.
                    has_extra_roll--;
                    roll_count=2;
                    b_roll.setText("Roll (4)");
                    editor.putInt("extra rolls",has_extra_roll);
                    editor.commit();
                }
            })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            upgradeAlert.show();
        }
    }

    /********************************************************************************
     * This is called to roll the dice and create a pseudo random number between 1-6
     * for each of the dice images.  After a button click then reset the roll screen.
     *******************************************************************************/
    public void roll_dice() {
        b_roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Held dice (isD_clicked) keep their face and score. A number is still drawn for
                // them but not used.
                for (int i = 0; i < dice_slots.length; i++) {
                    Random r = new Random();
                    int rand_num = r.nextInt(6) + 1;
                    //only roll the dice that have not been clicked
                    switch (rand_num) {
                        case 1:
                            if (!(dice_slots[i].isD_clicked())) {
                                dice_slots[i].getD_slot().setImageResource(R.drawable.blue_1);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                dice_slots[i].setD_score(1);
                            }
                            break;
                        case 2:
                            if (!(dice_slots[i].isD_clicked())) {
                                dice_slots[i].getD_slot().setImageResource(R.drawable.blue_2);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                dice_slots[i].setD_score(2);
                            }
                            break;
                        case 3:
                            if (!(dice_slots[i].isD_clicked()) || (roll_count <= 0)) {
                                dice_slots[i].getD_slot().setImageResource(R.drawable.blue_3);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                dice_slots[i].setD_score(3);
                            }
                            break;
                        case 4:
                            if (!(dice_slots[i].isD_clicked())) {
                                dice_slots[i].getD_slot().setImageResource(R.drawable.blue_4);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                dice_slots[i].setD_score(4);
                            }
                            break;
                        case 5:
                            if (!(dice_slots[i].isD_clicked())) {
                                dice_slots[i].getD_slot().setImageResource(R.drawable.blue_5);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                dice_slots[i].setD_score(5);
                            }
                            break;
                        case 6:
                            if (!(dice_slots[i].isD_clicked())) {
                                dice_slots[i].getD_slot().setImageResource(R.drawable.blue_6);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                dice_slots[i].setD_score(6);
                            }
                            break;
                        default:
                            break;
                    }

                }
                //start the roll sound!
                mp.start();
                // roll_count is raised before resetRoll(0) so checkFarkles counts this roll.
                // resetRoll then adds the last selection's roll_score to roll_score_middle; for
                // example, picking a 1 and a 5 (150) and rolling again adds 150 to the turn.
                roll_count++;
                b_roll.setText("Roll");
                resetRoll(0);
            }
        });
    }

    /********************************************************************************
     * This is called on roll reset click.  If the user has rolled this turn
     * then bank the points and reset the dice, otherwise do nothing.
     *******************************************************************************/
    public void resetRollSetup() {
        reset_roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //play winning noise when you reset the roll
                if(roll_count>0)
                {
                    win.start();

                    //change the visibilities of the views for the next roll
                    for (int i = 0; i < dice_slots.length; i++) {
                        dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
                        dice_slots[i].getD_slot().clearAnimation();
                        clicked_dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
                        clicked_dice_slots[i].getD_slot().clearAnimation();

                        //resets
                        clicked_dice_slots[i].setD_clicked(false);
                        dice_slots[i].setD_clicked(false);
                        dice_slots[i].setD_score(0);
                        clicked_dice_slots[i].setD_score(0);
                    }
                    // roll_count is zeroed before resetRoll(1). That way checkFarkles neither
                    // declares a farkle nor resets the farkle streak during a bank.
                    roll_count = 0;
                    dice_num = 0;
                    resetRoll(1);

                }
            }

        });
    }

    /********************************************************************************
     * If the user clicks on a die then move it to the selected dice area.
     *******************************************************************************/
    public void setImageViewWhenClicked() {
        for (int i = 0; i < dice_slots.length; i++) {
            //creating a temporary variable to be used in inner class
            final int temp = i;
            dice_slots[i].getD_slot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        int clicked_dice_score;
                    // Dice can only be selected once the turn has been rolled.
                    if (roll_count > 0) {
                        clicked_dice_score=handleDice(view, temp);
                        add_clicked_dice(clicked_dice_score);
                        calculate_score();
                    }

                }
            });
        }
    }

    /**
     * Moves rolled die dice_pos into the first free selected slot and returns its face. The rolled
     * slot is marked clicked so the next roll keeps it.
     */
    public int handleDice(View d,int dice_pos)
    {
        //clear the image view that is selected and add the image to the proper dice grid
        d.setVisibility(View.INVISIBLE);
        dice_slots[dice_pos].getD_slot().clearAnimation();
        int clicked_dice_score = dice_slots[dice_pos].getD_score();
        dice_arr[dice_num++] = dice_pos;
        dice_slots[dice_pos].setD_clicked(true);

        //find the empty slot in the list of clicked views and add the number to it
        int clicked_dice_slot_num = findClickedDiceSlot();
        // A nonzero score marks this selected slot as taken for findClickedDiceSlot.
        clicked_dice_slots[clicked_dice_slot_num].setD_score(clicked_dice_score);
        setClickedDiceImage(clicked_dice_score, clicked_dice_slot_num);
        clicked_dice_slots[clicked_dice_slot_num].getD_slot().setVisibility(View.VISIBLE);
        clicked_dice_slots[clicked_dice_slot_num].setD_clicked(false);
        dice_clicked++;
        dice_lock.start();
        return clicked_dice_score;
    }

    /********************************************************************************
     * If the user clicks on a clicked image view then make it unclicked and remove it
     * from the score area on the screen.
     *******************************************************************************/
    public void setClickedImageViewWhenClicked() {
        for (int i = 0; i < dice_slots.length; i++) {
            final int temp = i;
            clicked_dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
            clicked_dice_slots[i].getD_slot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dice_lock.start();
                    int clicked_dice_score;
                    if (roll_count > 0) {
                        clicked_dice_score=handleDice2(view,temp);
                        remove_clicked_dice(clicked_dice_score);
                        calculate_score();
                    }

                }
            });
        }
    }

    /**
     * Puts the selected die at dice_pos back among the rolled dice and returns its face. The
     * rolled slot it reappears in is the most recently selected one, popped from dice_arr.
     */
    public int handleDice2(View d,int dice_pos)
    {
        //clear the selected image view and put the die back into the rolled dice area
        d.setVisibility(View.INVISIBLE);
        int clicked_dice_score = clicked_dice_slots[dice_pos].getD_score();
        clicked_dice_slots[dice_pos].setD_clicked(true);
        // Score 0 frees this selected slot for the next pick.
        clicked_dice_slots[dice_pos].setD_score(0);
        dice_slots[dice_arr[--dice_num]].setD_score(clicked_dice_score);
        setDiceImage(clicked_dice_score);
        dice_slots[dice_arr[dice_num]].getD_slot().setVisibility(View.VISIBLE);
        dice_slots[dice_arr[dice_num]].setD_clicked(false);
        dice_slots[dice_arr[dice_num]].getD_slot().startAnimation(shake);
        dice_clicked--;
        return clicked_dice_score;
    }

    /*****************************************************************
     * Change the image to an unselected image based on the int value
     * @param clicked_dice_score
     */
    private void setDiceImage(int clicked_dice_score) {
        switch (clicked_dice_score) {
            case 1:
                dice_slots[dice_arr[dice_num]].getD_slot().setImageResource(R.drawable.blue_1);
                break;
            case 2:
                dice_slots[dice_arr[dice_num]].getD_slot().setImageResource(R.drawable.blue_2);
                break;
            case 3:
                dice_slots[dice_arr[dice_num]].getD_slot().setImageResource(R.drawable.blue_3);
                break;
            case 4:
                dice_slots[dice_arr[dice_num]].getD_slot().setImageResource(R.drawable.blue_4);
                break;
            case 5:
                dice_slots[dice_arr[dice_num]].getD_slot().setImageResource(R.drawable.blue_5);
                break;
            case 6:
                dice_slots[dice_arr[dice_num]].getD_slot().setImageResource(R.drawable.blue_6);
                break;
            default:
                break;
        }

    }

    /********************************************************************************
     * Set the image of the given clicked dice slot to the selected image for the
     * int value that was sent into it.
     * @param clicked_dice_score
     * @param element
     *******************************************************************************/
    private void setClickedDiceImage(int clicked_dice_score, int element) {
        switch (clicked_dice_score) {
            case 0:
                break;
            case 1:
                clicked_dice_slots[element].getD_slot().setImageResource(R.drawable.green1);
                break;
            case 2:
                clicked_dice_slots[element].getD_slot().setImageResource(R.drawable.green2);
                break;
            case 3:
                clicked_dice_slots[element].getD_slot().setImageResource(R.drawable.green3);
                break;
            case 4:
                clicked_dice_slots[element].getD_slot().setImageResource(R.drawable.green4);
                break;
            case 5:
                clicked_dice_slots[element].getD_slot().setImageResource(R.drawable.green5);
                break;
            case 6:
                clicked_dice_slots[element].getD_slot().setImageResource(R.drawable.green6);
                break;
            default:
                break;
        }

    }

    /********************************************************************************
     * Find the first slot that does not contain a number, or the first slot if all are used
     *******************************************************************************/
    private int findClickedDiceSlot() {
        int i;
        for (i = 0; i < clicked_dice_slots.length; i++) {
            if (clicked_dice_slots[i].getD_score() == 0)
                return i;
        }
        return 0;
    }

    /********************************************************************************
     * Keeping track of the selected dice, when someone clicks on a dice this is called to
     * keep track of everything.
     * @param clicked_dice_score
     *******************************************************************************/
    public void add_clicked_dice(int clicked_dice_score) {
        switch (clicked_dice_score) {
            case 1:
                ones++;
                break;
            case 2:
                twos++;
                break;
            case 3:
                threes++;
                break;
            case 4:
                fours++;
                break;
            case 5:
                fives++;
                break;
            case 6:
                sixs++;
                break;
            default:
                break;
        }
    }

    /********************************************************************************
     * When someone unclicks a dice this is called to keep track of everything.
     * @param clicked_dice_score
     *******************************************************************************/
    public void remove_clicked_dice(int clicked_dice_score) {
        switch (clicked_dice_score) {
            case 1:
                ones--;
                break;
            case 2:
                twos--;
                break;
            case 3:
                threes--;
                break;
            case 4:
                fours--;
                break;
            case 5:
                fives--;
                break;
            case 6:
                sixs--;
                break;
            default:
                break;
        }
    }

    /********************************************************************************
     * Calculate score takes the dice that are currently selected and adds up the current
     * score of the roll.
     * 100 points for each one.
     * 50 points for each five.
     * Three of a kind is worth the face value x 100, three ones are worth 1000.
     * Four of a kind is worth double the three of a kind.
     * A straight of one to six scores 1500.
     *******************************************************************************/
    private void calculate_score() {
        roll_score = 0;

        // The straight counts only when each face appears exactly once. It replaces all other
        // scoring for the roll.
        if ((ones == 1) && (twos == 1) && (threes == 1) && (fours == 1) && (fives == 1) && (sixs == 1)) {
            roll_score += 1500;
        } else {
            //handle three and four of a kind scoring
            if (ones == 4) {
                roll_score += 2000;
            } else if (ones == 3) {
                roll_score += 1000;
            }
            if (twos == 4) {
                roll_score += 400;
            } else if (twos == 3) {
                roll_score += 200;
            }
            if (threes == 4) {
                roll_score += 600;
            } else if (threes == 3) {
                roll_score += 300;
            }
            if (fours == 4) {
                roll_score += 800;
            } else if (fours == 3) {
                roll_score += 400;
            }
            if (fives == 4) {
                roll_score += 1000;
            } else if (fives == 3) {
                roll_score += 500;
            }
            if (sixs == 4) {
                roll_score += 1200;
            } else if (sixs == 3) {
                roll_score += 600;
            }

            //handle single 1's and 5's, and more than four of them
            if (ones < 3) {
                roll_score += ones * 100;
            } else if (ones > 4) {
                roll_score += (ones - 4) * 100 + 2000;
            }
            if (fives < 3) {
                roll_score += fives * 50;
            } else if (fives > 4) {
                roll_score += (fives - 4) * 50 + 1000;
            }
        }
        //reset the roll scoring area and display an updated number.
        roll_score_tv.setText(String.valueOf(roll_score + roll_score_middle));

    }

    /********************************************************************************
     * Resetting the roll, if flag is 0 then update the roll score text view, but if
     * it is a 1 then reset it because you will not be updating anything but the roll button, you
     * are saving the points for later.
     * @param flag
     *******************************************************************************/
    private void resetRoll(int flag) {
        ones = 0;
        twos = 0;
        threes = 0;
        fours = 0;
        fives = 0;
        sixs = 0;

        // This can re-enter resetRoll(1) through reset_roll.performClick when a roll scored
        // nothing. It must run before roll_score is added below.
        checkFarkles(flag);

        roll_score_middle += roll_score;
        roll_score_tv.setText(String.valueOf(roll_score_middle));

        //if someone is saving their points
        if ((flag==1)&&(roll_score>0))
        {
            //if at min points required, keep them, otherwise you dont take home points for this round
            if(roll_score_middle>=300)
            {
                total_score += roll_score_middle;
                total_tv.setText(String.valueOf(total_score));
                roll_score_middle = 0;
                roll_score_tv.setText("0");
                //count the turn, or if all six dice were used show the roll again dialog
                if(dice_clicked<6)
                    total_rolls_tv.setText("Total Turns: "+Integer.toString(++total_rolls));
                else
                    farkleDialog(4);
                dice_clicked=0;
            }
            else
            {
                //show a dialog telling the user the minimum points were not reached
                farkleDialog(3);
                roll_score_middle = 0;
                roll_score_tv.setText("0");
                //the lost turn still counts, as a farkle does
                total_rolls_tv.setText("Total Turns: "+Integer.toString(++total_rolls));
            }
        }
        else if(flag==1)
        {
            //this will only happen on a farkle, you lose your points
            roll_score_middle = 0;
            roll_score_tv.setText("0");
            farkleDialog(1);
            total_rolls_tv.setText("Total Turns: "+Integer.toString(++total_rolls));
        }
        // Cleared so the next checkFarkles judges only the dice picked after the next roll.
        roll_score = 0;
        // Checked after every roll and bank. A score of 10000 or more ends the game.
        if (total_score >= 10000) {
            GameOver();
        }
    }

    /********************************************************************************
     * Check to see whether the user has farkled the one roll or three rolls
     * @param flag
     *******************************************************************************/
    public void checkFarkles(int flag) {
        // A farkle means the previous roll's selection scored 0, and it is only judged from the
        // second roll on. roll_score_middle is zeroed before the click so nothing is banked.
        if ((roll_count > 1) && (roll_score == 0) && (flag==0)) {
            roll_score_middle = 0;
            farkles++;
            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Runs the bank listener synchronously. Since roll_count is above 0 it resets the dice
            // and calls resetRoll(1), which lands in its farkle branch.
            reset_roll.performClick();
        }
        else if (roll_count > 1 && roll_score > 0) {
            farkles = 0;
        }

        //if three farkles then you lose 1000 points
        if (farkles == 3) {
            // This can take total_score below zero.
            total_score -= 1000;
            total_tv.setText(String.valueOf(total_score));
            farkles = 0;
            farkleDialog(2);
        }
    }

    /********************************************************************************
     * Submit the number of turns to the leaderboards.
     * The user finished the game so they get 1 point in the achievement lover achievement
     * If they had 20 or less, or 10 or less turns then they get those achievements also
     *******************************************************************************/
    public void GameOver() {
        if(getApiClient().isConnected())
        {
            // The submitted value is the number of turns taken, not the points.
            Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_farkle), total_rolls);
            Games.Achievements.increment(getApiClient(),getString(R.string.achievement_lover),1);
            Games.Achievements.increment(getApiClient(),getString(R.string.achievement_fanatic),1);
            if(total_rolls<=20)
                Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_20_turns_or_less));
            if(total_rolls<=10)
                Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_10_turns_or_less));

        }
        Intent myIntent = new Intent(this, FarkleStatsActivity.class);
        myIntent.putExtra("rolls", total_rolls);
        startActivity(myIntent);
        // The game is over: closing it keeps a later roll from ending it again.
        finish();
    }

    /********************************************************************************
     * This will generate the alert dialog that tells the user what has happened,
     * with an Okay button. The text shown depends on the flag passed to farkleDialog.
     * @param builder
     * @param customView
     * @param imgResource
     * @param titleResource
     * @param msgResource
     * @param next
     * @param flag
     *******************************************************************************/
    private void setupCustomDialog(AlertDialog.Builder builder, View customView, int imgResource, String titleResource,String msgResource, final AlertDialog next, final int flag) {
        Typeface font3 = Typeface.createFromAsset(getAssets(), "Lobster_1.3.otf");
        Typeface font4 = Typeface.createFromAsset(getAssets(), "nyala.ttf");
        builder.setView(customView);

        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        //Initialize views and set with args passed in
        ImageView iv = (ImageView) customView.findViewById(R.id.tutorial_dialogImg);
        TextView title = (TextView) customView.findViewById(R.id.tutorial_dialogTitle);
        TextView msg = (TextView) customView.findViewById(R.id.tutorial_dialogText);
        iv.setImageResource(imgResource);
        title.setText(titleResource);
        title.setTypeface(font4);
        msg.setText(msgResource);
        msg.setTypeface(font3);
    }

    //same as setupCustomDialog, but offers to watch an ad to take back the lost turn
    private void setupCustomDialog2(AlertDialog.Builder builder, View customView, int imgResource, String titleResource, String msgResource, final AlertDialog next, final int flag) {
        Typeface font3 = Typeface.createFromAsset(getAssets(), "Lobster_1.3.otf");
        Typeface font4 = Typeface.createFromAsset(getAssets(), "nyala.ttf");
        builder.setView(customView);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // Takes back the turn counted for the farkle or the bank short of 300.
                    total_rolls_tv.setText("Total Turns: "+Integer.toString(--total_rolls));
                } else {
                    Toast.makeText(FarkleGameScreen.this, "Ad failed to load, check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A null listener just closes the dialog.
        builder.setNegativeButton("No", null);

        ImageView iv = (ImageView) customView.findViewById(R.id.tutorial_dialogImg);
        TextView title = (TextView) customView.findViewById(R.id.tutorial_dialogTitle);
        TextView msg = (TextView) customView.findViewById(R.id.tutorial_dialogText);
        iv.setImageResource(imgResource);
        title.setText(titleResource);
        title.setTypeface(font4);
        msg.setText(msgResource);
        msg.setTypeface(font3);
    }

    /********************************************************************************
     * Set up the dialog depending on a farkle, 3 farkles, the minimum, rolling again
     * or the welcome message
     *******************************************************************************/
    public void farkleDialog(int flag) {
        //Welcome Alert Dialog
        View welcomeView = getLayoutInflater().inflate(R.layout.tutorial_dialog, null);
        AlertDialog.Builder welcomeBuilder = new AlertDialog.Builder(this);
        //Begin setting up custom dialog and display to user
        if (flag == 1) {
            setupCustomDialog2(welcomeBuilder, welcomeView, R.drawable.icon, getString(R.string.farkle), getString(R.string.farkle_bdy), null, 0);
            loser_sound.start();
        }
        if (flag == 2) {
            setupCustomDialog(welcomeBuilder, welcomeView, R.drawable.icon, getString(R.string.three_farkles), getString(R.string.three_farkles_bdy), null, 0);
            loser_sound.start();
        }
        if (flag == 3) {
            setupCustomDialog2(welcomeBuilder, welcomeView, R.drawable.icon, getString(R.string.min), getString(R.string.min_bdy), null, 0);
            // A turn that falls short of the minimum counts toward the three-farkle penalty.
            farkles++;
            loser_sound.start();
        }
        if (flag == 4) {
            setupCustomDialog(welcomeBuilder, welcomeView, R.drawable.icon, getString(R.string.roll_again), getString(R.string.roll_again_bdy), null, 0);
            win.start();
        }
        if (flag == 5) {
            setupCustomDialog(welcomeBuilder, welcomeView, R.drawable.icon, getString(R.string.welcome), getString(R.string.single_player_instructions), null, 0);
        }
        AlertDialog welcomeDialog = welcomeBuilder.create();
        welcomeDialog.show();
        // Every dialog resets the selected-dice count used by resetRoll.
        dice_clicked=0;
    }

    @Override
    public void onSignInFailed() {
        //DONDT DO ANYTHING
    }

    @Override
    public void onSignInSucceeded() {
        //DONDT DO ANYTHING
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mp.release();
        loser_sound.release();
        bonus_sound.release();
        dice_lock.release();
        score_lock.release();
        win.release();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
    }
    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
    }
    @Nullable
    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    //stats
    //get total games for this player
    public int getTotalGames()
    {
        //GET SOLO GAMES
        SharedPreferences s_prefs = getSharedPreferences
                ("myPrefsKey", MODE_PRIVATE);
        int total_games=s_prefs.getInt("totalGames",0);

        //GET MP GAMES
        SharedPreferences m_prefs = getSharedPreferences
                ("MulitplayerPrefsKey", MODE_PRIVATE);
        total_games+=m_prefs.getInt("totalGames",0);
        return total_games;
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intersitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {

            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // Starts loading the next ad so a later "Yes" can show one.
            @Override
            public void onAdClosed() {
                // Load the next ad.
                loadInterstitial();
            }
        });
        return interstitialAd;
    }

    /**
     * Load an ad.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

}
