/*
 * Covers StartScreen, the app's home screen: its rainbow title and first-start daily bonus, the
 * buttons, drawer and options menu that open other screens, and Play Games access through the
 * GoogleApiClient with its failure handling. It also covers the mute toggle, background music
 * across the activity lifecycle, and back handling while the drawer is open. Most tests begin with
 * start(), which takes the daily-bonus intent off Robolectric's started-activity queue, so each
 * later getNextStartedActivity sees only what the test itself started.
 */
package selsanex.dicegames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class StartScreenTest extends RobolectricAppTest {

    private StartScreen start() {
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        shadowOf(start).getNextStartedActivity(); // the daily bonus, due on a first start
        return start;
    }

    private static String startedClass(StartScreen start) {
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Fires the drawer item's action through its menu without opening the drawer.
     */
    private static void drawer(StartScreen start, int id) {
        NavigationView nav = start.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void opensWithRainbowTitlesAndDailyBonus() {
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        TextView title = start.findViewById(R.id.Title);
        assertEquals("Dice Games", title.getText().toString());
        // A colour span on the first character shows that the title is coloured per span, not with
        // one text colour.
        assertTrue(((Spanned) title.getText()).getSpans(0, 1, ForegroundColorSpan.class).length > 0);
        assertNotNull(start.getSupportActionBar());
        // On a first start the screen also launches DailyBonusActivity.
        assertEquals(DailyBonusActivity.class.getName(), startedClass(start));
    }

    @Test
    public void textsAndDrawerOpenTheirScreens() {
        StartScreen start = start();
        start.findViewById(R.id.play_now).performClick();
        assertEquals(GameScreen.class.getName(), startedClass(start));
        start.findViewById(R.id.farkle).performClick();
        assertEquals(FarkleGameScreen.class.getName(), startedClass(start));
        drawer(start, R.id.nav_play);
        assertEquals(GameScreen.class.getName(), startedClass(start));
        drawer(start, R.id.nav_shop);
        assertEquals(ShoppingActivity.class.getName(), startedClass(start));
        drawer(start, R.id.nav_stats);
        assertEquals(StatsMedianActivity.class.getName(), startedClass(start));

        drawer(start, R.id.nav_share);
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
    }

    @Test
    public void playGamesScreensOpenWhenConnected() {
        StartScreen start = start();
        start.findViewById(R.id.fab).performClick();
        // The client is connected after setup, so these taps start the Play Games screens for a
        // result: request code 1 for the leaderboards (fab and drawer alike) and 4 for
        // achievements.
        assertEquals(1, shadowOf(start).getNextStartedActivityForResult().requestCode);
        drawer(start, R.id.nav_leaderboard);
        assertEquals(1, shadowOf(start).getNextStartedActivityForResult().requestCode);
        drawer(start, R.id.nav_achievements);
        assertEquals(4, shadowOf(start).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void playGamesWhenNotConnectedToastsAndReconnects() {
        ActivityController<StartScreen> controller = Robolectric.buildActivity(StartScreen.class).setup();
        StartScreen start = controller.get();
        shadowOf(start).getNextStartedActivity(); // the daily bonus
        controller.pause().stop(); // disconnects the client
        drawer(start, R.id.nav_achievements);
        // While disconnected, the screen starts nothing and shows a toast instead.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You are not connected"));
        // The toast's connect() call reconnected, so the next tap opens the screen.
        start.findViewById(R.id.fab).performClick();
        assertEquals(1, shadowOf(start).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void connectionFailureStartsOneResolutionOrShowsError() {
        StartScreen start = start();
        // A failure with no resolution shows an error dialog.
        start.onConnectionFailed(new ConnectionResult(8, null));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("signin other error", shadowOf(error).getMessage().toString());

        start.onConnectionFailed(new ConnectionResult(4, signIn(start, "sign.in")));
        ShadowActivity.IntentSenderRequest request = shadowOf(start).getLastIntentSenderRequest();
        // A failure that carries a resolution starts it with request code 9001.
        assertEquals(9001, request.requestCode);
        // A failure while that resolution is shown starts no second one.
        start.onConnectionFailed(new ConnectionResult(4, signIn(start, "again")));
        assertSame(request, shadowOf(start).getLastIntentSenderRequest());
        // Once it has returned, a later failure may resolve again.
        start.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        // After the canceled 9001 result, a new failure starts a new resolution.
        start.onConnectionFailed(new ConnectionResult(4, signIn(start, "again")));
        assertNotSame(request, shadowOf(start).getLastIntentSenderRequest());
    }

    private static PendingIntent signIn(StartScreen start, String action) {
        return PendingIntent.getActivity(start, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void optionsMenuOpensInstructionsAndMutes() {
        StartScreen start = start();
        shadowOf(start).clickMenuItem(R.id.submenu_instructions);
        assertEquals(Instruction.class.getName(), startedClass(start));
        // Muting changes only STREAM_MUSIC, and a second click unmutes it.
        shadowOf(start).clickMenuItem(R.id.action_mute);
        AudioManager audio = (AudioManager) start.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // Only the app's own sound: alarms, calls and notifications still ring.
        for (int stream : new int[]{AudioManager.STREAM_ALARM, AudioManager.STREAM_RING,
                AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_SYSTEM}) {
            assertFalse(audio.isStreamMute(stream));
        }
        shadowOf(start).clickMenuItem(R.id.action_mute);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void homeMusicPlaysAgainOnReturnAndIsReleasedOnDestroy() {
        ActivityController<StartScreen> controller = Robolectric.buildActivity(StartScreen.class).setup();
        StartScreen start = controller.get();
        // The players are private fields, so they are read by reflection.
        MediaPlayer music = ReflectionHelpers.getField(start, "background_noise");
        MediaPlayer click = ReflectionHelpers.getField(start, "button_sound");
        start.findViewById(R.id.play_now).performClick();
        controller.pause().stop();
        assertFalse(music.isPlaying());
        // Coming back to the screen starts the home music again.
        controller.restart().resume();
        assertTrue(music.isPlaying());

        controller.pause().stop().destroy();
        // Destroying the screen releases both players, leaving them in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(click).getState());
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        StartScreen start = start();
        DrawerLayout drawer = start.findViewById(R.id.drawer_layout);
        // Opened without animation so that the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        start.onBackPressed();
        // The drawer slides shut as the screen draws: let its animation time pass and draw.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer; the second one finishes the screen.
        assertFalse(start.isFinishing());
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }
}
