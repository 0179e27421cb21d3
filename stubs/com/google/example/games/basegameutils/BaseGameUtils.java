/*
 * Stand-in for BaseGameUtils from Google's Play Games sample helpers (not served).
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {

    private BaseGameUtils() {
    }

    /**
     * Starts the result's resolution and returns true where it has one; otherwise, or when the
     * resolution can't be started, shows errorText in a dialog and returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String errorText) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // Shown below as a failure without a resolution.
            }
        }
        new AlertDialog.Builder(activity).setMessage(errorText)
                .setPositiveButton(android.R.string.ok, null).show();
        return false;
    }
}
