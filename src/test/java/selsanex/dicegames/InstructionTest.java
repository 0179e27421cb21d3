/*
 * Opens the Instruction screen and checks that the Farkle rules match their string resource and
 * are drawn in the Blue colour resource, and that the overview text matches R.string.Overview.
 */
package selsanex.dicegames;

import static org.junit.Assert.*;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InstructionTest extends RobolectricAppTest {

    @Test
    public void showsEachGamesRulesInItsColour() {
        Instruction instruction = Robolectric.setupActivity(Instruction.class);
        TextView farkle = instruction.findViewById(R.id.farkle_instructions);
        assertEquals(instruction.getString(R.string.farkle_instructions), farkle.getText().toString());
        assertEquals(instruction.getResources().getColor(R.color.Blue), farkle.getCurrentTextColor());
        TextView overview = instruction.findViewById(R.id.instruction_textView);
        assertEquals(instruction.getString(R.string.Overview), overview.getText().toString());
    }
}
