/*
 * Shows Farkle statistics, counted in rolls, where fewer is better. onCreate reads the finished
 * game's roll count from the intent and adds it to lifetime rolls, games played, the average and
 * the lowest count in "farklePrefsKey", then saves and displays them. Both buttons call
 * showInterstitial: if the ad has loaded it is shown, and the listener opens the stored screen
 * once the ad closes; otherwise the screen opens at once. A banner ad is requested last.
 */
package selsanex.dicegames;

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

public class FarkleStatsActivity extends AppCompatActivity {
    private TextView lifeScore;
    private TextView avgScore;
    private TextView totalGames;
    private TextView recentScore;
    private TextView highScore;
    public AdView mAdView;
    public int life_score;
    public int avg_score;
    public int total_games;
    /**
     * Rolls taken in the game just finished; high_score holds the fewest rolls in any game, not
     * the most.
     */
    public int scorePrevGame;
    public int high_score;
    /**
     * Screen picked by the last button press; it stays set while the ad shows so that onAdClosed
     * can open it.
     */
    private Intent myIntent;
    private InterstitialAd mInterstitialAd;

    Button play_again, return_mm;

    protected void onCreate(Bundle savedInstanceState){   //Retrieve game scores and display
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farkle_stats);

        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        // Farkle's totals have a file of their own, apart from the five-dice totals in "myPrefsKey".
        SharedPreferences prefs = getSharedPreferences("farklePrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        mAdView = (AdView) findViewById(R.id.adViewA);
        play_again = (Button) findViewById(R.id.play_again);
        return_mm = (Button) findViewById(R.id.back_to_mm);
        recentScore = (TextView) findViewById(R.id.recent_score);
        lifeScore = (TextView) findViewById(R.id.life_score);
        avgScore = (TextView) findViewById(R.id.avg_score);
        totalGames = (TextView) findViewById(R.id.total_games);
        highScore = (TextView) findViewById(R.id.high_score);

        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        recentScore.setTypeface(font); lifeScore.setTypeface(font); totalGames.setTypeface(font);
        highScore.setTypeface(font); avgScore.setTypeface(font);

        // A missing key reads as 0, which counts as no game below.
        scorePrevGame = getIntent().getExtras().getInt("rolls");
        recentScore.setText("Previous Game Rolls: " + scorePrevGame);
        // A recreated screen (after a rotation) finds this game in the saved totals already.
        if(savedInstanceState != null) scorePrevGame = 0;

        //Variables below stored in sharedPreferences
        life_score = prefs.getInt("lifetimeScore", 0);
        total_games = prefs.getInt("totalGames", 0);
        avg_score = prefs.getInt("avgScore",0);
        high_score = prefs.getInt("highScore",0);  //Lowest number of rolls

        life_score = life_score + scorePrevGame;
        // Zero rolls, as on a recreated screen, do not count as a game.
        if(scorePrevGame > 0)
            total_games++;
        // The guard avoids division by zero; integer division drops the remainder, e.g. 50 rolls
        // over 4 games gives 12.
        if(total_games > 0)
            avg_score = life_score / total_games;
        // 0 means no best yet, so the first game's count becomes the best; after that only a
        // smaller positive count replaces it. With a best of 15, a 12-roll game sets 12, and a
        // game of 0 leaves 15.
        if(high_score == 0)
            high_score = scorePrevGame;
        else if(scorePrevGame<high_score && scorePrevGame>0)
            high_score = scorePrevGame;

        lifeScore.setText("Lifetime Rolls: " + life_score);
        totalGames.setText("Total Games: " + total_games);
        avgScore.setText("Average Rolls: " + avg_score);
        highScore.setText("Lowest Rolls: " + high_score);

        editor.putInt("lifetimeScore", life_score);
        editor.putInt("totalGames", total_games);
        editor.putInt("avgScore", avg_score);
        editor.putInt("highScore", high_score);
        // commit writes synchronously, so the totals are stored before the buttons are wired.
        editor.commit();

        backToMainMenu(); replayGame();

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID")
                .addTestDevice("XXXXXXX") //Enter Device ID here to get test ads on device
                .build();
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
                // Flag 2 in showInterstitial means a new FarkleGameScreen.
                showInterstitial(2);
            }
        });
    }

    /**
     * The listener finishes navigation after the ad: a closed ad, or a failed load while a target
     * is set, starts myIntent without the fade animation.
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
                startActivity(myIntent);
            }
        });

        return interstitialAd;
    }

    /**
     * Flag 1 goes to the main menu and 2 to a new Farkle game. The ad is shown only if it has finished
     * loading; otherwise navigation happens at once, and myIntent is cleared so that a later load
     * failure does not open the screen again.
     */
    private void showInterstitial(int flag){
        if(flag==1)
            myIntent = new Intent(this, StartScreen.class);
        else if(flag==2)
            myIntent = new Intent(this, FarkleGameScreen.class);

        if(mInterstitialAd!=null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
        else {
            startActivity(myIntent);
            myIntent = null;
        }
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
