package selsanex.dicegames;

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
}
