/*
 * Shows the help screen. Four text views from the instruction layout each get text from a string
 * resource, a size of 22, the same bold asset font and their own colour. The overview is white,
 * and the six-dice, triple and Farkle rules are red, orange and blue.
 */
package selsanex.dicegames;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Instruction extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instruction);

        TextView textView = (TextView) findViewById(R.id.instruction_textView);
        TextView six_dice_instructions = (TextView) findViewById(R.id.six_dice_instructions);
        TextView triple_yahtzee_instructions = (TextView) findViewById(R.id.triple_yahtzee_instructions);
        TextView farkle_instructions = (TextView) findViewById(R.id.farkle_instructions);


        textView.setText(R.string.Overview);
        // setTextSize(float) takes scaled pixels (sp), so the text follows the user's font-size
        // setting.
        textView.setTextSize(22);
        textView.setTextColor(getResources().getColor(R.color.White));

        // The font is loaded from assets once and shared by all four views.
        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        textView.setTypeface(font);

        six_dice_instructions.setText(R.string.six_dice_instructions);
        six_dice_instructions.setTextSize(22);
        six_dice_instructions.setTextColor(getResources().getColor(R.color.Red));
        six_dice_instructions.setTypeface(font);

        triple_yahtzee_instructions.setText(R.string.triple_yahtzee_instructions);
        triple_yahtzee_instructions.setTextSize(22);
        triple_yahtzee_instructions.setTextColor(getResources().getColor(R.color.Orange));
        triple_yahtzee_instructions.setTypeface(font);

        farkle_instructions.setText(R.string.farkle_instructions);
        farkle_instructions.setTextSize(22);
        farkle_instructions.setTextColor(getResources().getColor(R.color.Blue));
        farkle_instructions.setTypeface(font);


    }
}
