package selsanex.dicegames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartScreenTest extends RobolectricAppTest {

    @Test
    public void opensWithRainbowTitlesAndDailyBonus() {
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        TextView title = start.findViewById(R.id.Title);
        assertEquals("Dice Games", title.getText().toString());
        assertTrue(((Spanned) title.getText()).getSpans(0, 1, ForegroundColorSpan.class).length > 0);
        assertNotNull(start.getSupportActionBar());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(DailyBonusActivity.class.getName(), next.getComponent().getClassName());
    }
}
