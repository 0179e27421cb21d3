/*
 * Builds and shows a dialog from the tutorial_dialog layout. showRateDialog inflates the view and
 * makes a builder; setupCustomDialog then fills in the image, title, message and fonts and adds an
 * Okay button. Only after that is the dialog created and shown.
 */
package selsanex.dicegames;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomDialogActivity {
    /**
     * Uses the app icon as the image, and the caller's two strings as title and message.
     */
    public static void showRateDialog(Context mContext, String titleText, String messageText){
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the builder attaches the view to the dialog itself.
        View rateView = layoutInflater.inflate(R.layout.tutorial_dialog, null);

        AlertDialog.Builder rateBuilder = new AlertDialog.Builder(mContext);
        setupCustomDialog(rateBuilder, rateView, R.drawable.icon, titleText, messageText, 0, mContext);

        final AlertDialog welcomeDialog = rateBuilder.create();
        welcomeDialog.show();
    }

    //Edit dialog text and images here.
    public static void setupCustomDialog(AlertDialog.Builder builder, View customView, int imgResource, String titleResource, String msgResource, int flag, Context mContext){
        Typeface font = Typeface.createFromAsset(customView.getContext().getAssets(), "AlumFreePromotional.ttf");
        Typeface font2 = Typeface.createFromAsset(customView.getContext().getAssets(), "CaviarDreams.ttf");
        builder.setView(customView);
        //Dialog with an Okay button that just closes it

        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        ImageView iv = (ImageView)customView.findViewById(R.id.tutorial_dialogImg);
        TextView title = (TextView) customView.findViewById(R.id.tutorial_dialogTitle);
        TextView msg = (TextView) customView.findViewById(R.id.tutorial_dialogText);

        iv.setImageResource(imgResource);
        title.setText(titleResource);
        title.setTypeface(font);
        msg.setText(msgResource);
        msg.setTypeface(font2);
    }
}
