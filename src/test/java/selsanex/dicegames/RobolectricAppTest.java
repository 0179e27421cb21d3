package selsanex.dicegames;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs each test in the app's Robolectric host, which is told that the res/raw sounds are playable
 * (without it MediaPlayer.create returns null there).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricAppTest {
    @Before
    public void hostPlaysSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
