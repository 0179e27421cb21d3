/*
 * Declares the game-services calls for rating, scores, achievements and sign-in, without naming
 * any implementation.
 */
package selsanex.dicegames;

public interface PlayServices {
    void rateGame();
    void submitScore(int highScore);
    void showAchievement();
    void showScore();
    void unlockAchievement();

    boolean isSignedIn();
    void signIn();
    void signOut();
}
