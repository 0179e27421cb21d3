/*
 * Shows the end-of-game statistics screen. onCreate reads the finished game's score and yahtzee
 * count from the launching intent and adds them to running totals in the "myPrefsKey" preferences.
 * It then recomputes the average and high score, saves everything and displays it. The score is
 * also added to a separate cumulative total in "ScorePref". Both buttons call showInterstitial,
 * which starts the main menu or a new game at once with a fade animation and then clears myIntent;
 * the interstitial's listener starts a screen only while myIntent is set. A banner ad is requested
 * last.
 */
package selsanex.dicegames;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AchievementActivity extends AppCompatActivity {
    private TextView lifeScore;
    private TextView avgScore;
    private TextView totalGames;
    private TextView recentScore;
    private TextView highScore;
    private TextView totalYahtzees;
    public AdView mAdView;
    private ActivityOptions options;
    /**
     * Running totals loaded from "myPrefsKey" and written back in onCreate; avg_score is
     * recomputed from life_score and total_games each time rather than accumulated.
     */
    public int life_score;
    public int avg_score;
    public int total_games;
    public int scorePrevGame;
    public int high_score;
    public int yahtzees;
    /**
     * Screen picked by the last button press; showInterstitial sets it and resets it to null right
     * after starting it.
     */
    private Intent myIntent;
    private int total_score;
    private InterstitialAd mInterstitialAd;

    Button play_again, return_mm;

    protected void onCreate(Bundle savedInstanceState){   //Retrieve game scores and display
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievements);

        // The interstitial and its listener are built, and its load started, once per creation of
        // this screen.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        SharedPreferences prefs = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        mAdView = (AdView) findViewById(R.id.adViewA);
        play_again = (Button) findViewById(R.id.play_again);
        return_mm = (Button) findViewById(R.id.back_to_mm);
        recentScore = (TextView) findViewById(R.id.recent_score);
        lifeScore = (TextView) findViewById(R.id.life_score);
        avgScore = (TextView) findViewById(R.id.avg_score);
        totalGames = (TextView) findViewById(R.id.total_games);
        highScore = (TextView) findViewById(R.id.high_score);
        totalYahtzees = (TextView) findViewById(R.id.total_yahtzees);

        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        // Fade transition reused by showInterstitial whenever it opens the next screen.
        options = ActivityOptions.makeCustomAnimation(getApplication(), R.anim.fade_in, R.anim.fade_out);
        recentScore.setTypeface(font); lifeScore.setTypeface(font); totalGames.setTypeface(font);
        highScore.setTypeface(font); avgScore.setTypeface(font); totalYahtzees.setTypeface(font);

        // A missing key reads as 0, which the steps below treat as no finished game: nothing is
        // added and no game is counted.
        scorePrevGame = getIntent().getExtras().getInt("score");
        yahtzees = getIntent().getExtras().getInt("yahtzees");
        // The label is set before the rotation reset below, so a recreated screen still shows the
        // last game's score while the totals are not added to twice.
        recentScore.setText("Previous Game: " + scorePrevGame);
        // A recreated screen (after a rotation) finds this game in the saved totals already.
        if(savedInstanceState != null){ scorePrevGame = 0; yahtzees = 0; }

        //Variables below stored in sharedPreferences
        yahtzees = yahtzees + prefs.getInt("totalYahtzee",0);
        life_score = prefs.getInt("lifetimeScore", 0);
        total_games = prefs.getInt("totalGames", 0);
        avg_score = prefs.getInt("avgScore",0);
        high_score = prefs.getInt("highScore",0);

        //Total score stored in separate SharedPrefs
        SharedPreferences scorePref = getSharedPreferences("ScorePref", Context.MODE_PRIVATE);
        SharedPreferences.Editor scoreEditor = scorePref.edit();
        // This total lives under the key "score" in its own preferences and is saved at once with
        // apply, apart from the commit of the other totals.
        total_score = scorePref.getInt("score", 0);
        total_score += scorePrevGame;
        scoreEditor.putInt("score", total_score); scoreEditor.apply();

        life_score = life_score + scorePrevGame;
        // A score of 0, as on a recreated screen, does not count as a game.
        if(scorePrevGame > 0)
            total_games++;
        // The guard avoids division by zero when no game has been counted; integer division drops
        // the remainder, e.g. 250 lifetime points over 3 games gives 83.
        if(total_games > 0)
            avg_score = life_score/total_games;
        if(scorePrevGame > high_score)
            high_score = scorePrevGame;


        lifeScore.setText("Lifetime Score: " + life_score);
        totalGames.setText("Total Games: " + total_games);
        avgScore.setText("Average Score: " + avg_score);
        highScore.setText("High Score: " + high_score);
        totalYahtzees.setText("Total Yahtzees: " + yahtzees);

        // commit writes synchronously, so the totals are stored before the button listeners are
        // attached.
        editor.putInt("lifetimeScore", life_score);
        editor.putInt("totalGames", total_games);
        editor.putInt("avgScore", avg_score);
        editor.putInt("highScore", high_score);
        editor.putInt("totalYahtzee", yahtzees);
        editor.commit();

        backToMainMenu(); replayGame();

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID")
                .addTestDevice("XXXXXXX")   //Enter Device ID here to get test ads on device
                .build();
        // The banner loads last, after the statistics are already on screen.
        mAdView.loadAd(adRequest);
    }

    public void backToMainMenu(){
        return_mm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 in showInterstitial means the main menu.
                showInterstitial(1);
            }
        });
    }

    public void replayGame(){
        play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 in showInterstitial means a new GameScreen.
                showInterstitial(2);
            }
        });
    }

    /**
     * The listener opens the chosen screen once the ad closes or fails to load. It does this only
     * while a button has set myIntent and the screen has not been opened yet.
     */
    private InterstitialAd newInterstitialAd(){
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intersitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){

            }
            @Override
            public void onAdFailedToLoad(int errorCode){
                if(myIntent!=null)
                    startActivity(myIntent);
            }
            @Override
            public void onAdClosed(){
                if(myIntent!=null)
                    startActivity(myIntent);
            }
        });

        return interstitialAd;
    }

    /**
     * Starts the chosen screen at once with the fade animation from onCreate. It is then cleared,
     * so a late ad callback does not open it again.
     */
    private void showInterstitial(int flag){
        if(flag==1)
            myIntent = new Intent(this, StartScreen.class);
        else if(flag==2)
            myIntent = new Intent(this, GameScreen.class);
        startActivity(myIntent, options.toBundle());
        myIntent = null;
    }

    /**
     * mInterstitialAd must already be set, since the request is loaded straight into it.
     */
    private void loadInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Replaces the interstitial with a fresh one, with the same listener, and starts its load.
     */
    private void goToNextLevel(){
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }
}
