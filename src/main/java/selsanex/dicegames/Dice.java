/*
 * Holds one die's state: its face value, the ImageView that shows it, and whether it has been
 * clicked.
 */
package selsanex.dicegames;

import android.widget.ImageView;

public class Dice {
    private int d_score;
    private ImageView d_slot;
    private boolean d_clicked;

    public Dice(){
        d_score = 0;
        d_slot = null;
    }

    public boolean isD_clicked() {
        return d_clicked;
    }

    public void setD_clicked(boolean d_clicked) {
        this.d_clicked = d_clicked;
    }


    /**
     * A die made here always starts unclicked, whatever is passed as clicked.
     */
    public Dice(ImageView slot, int score, boolean clicked){
        d_score = score;
        d_slot = slot;
        d_clicked = false;
    }

    public int getD_score() {
        return d_score;
    }

    public void setD_score(int score) {
        d_score = score;
    }

    public void setD_slot(ImageView view) {
        d_slot = view;
    }

    public ImageView getD_slot() {
        return d_slot;
    }
}
