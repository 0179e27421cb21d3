package selsanex.dicegames;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Shows a text in rainbow colours that move along it, one step at a time.
 */
public class RainbowText {
    private static final int[] COLORS = {Color.RED, 0xFFFF8000, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, 0xFF8000FF};
    private static final long STEP_MS = 150;

    public static void animatedRainbowString(final String text, final TextView view) {
        // The view's tag holds its running animation, so that a new call replaces it.
        if (view.getTag() instanceof Runnable) {
            view.removeCallbacks((Runnable) view.getTag());
        }
        Runnable step = new Runnable() {
            private int offset = 0;

            @Override
            public void run() {
                SpannableString rainbow = new SpannableString(text);
                for (int i = 0; i < text.length(); i++) {
                    rainbow.setSpan(new ForegroundColorSpan(COLORS[(i + offset) % COLORS.length]),
                            i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                view.setText(rainbow);
                offset = (offset + COLORS.length - 1) % COLORS.length;
                view.postDelayed(this, STEP_MS);
            }
        };
        view.setTag(step);
        step.run();
    }
}
