/*
 * Stand-in for BaseGameActivity from Google's Play Games sample helpers (not served): a
 * FragmentActivity that owns a GoogleApiClient for Games, connects it while started and reports
 * sign-in to the subclass.
 */
package com.google.example.games.basegameutils;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public abstract class BaseGameActivity extends FragmentActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        apiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.disconnect();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    @Override
    public void onConnected(Bundle bundle) {
        onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Every failure goes straight to onSignInFailed in this stub, unlike the sample's
        // BaseGameActivity, whose helper first tries to resolve it, for example by showing
        // sign-in.
        onSignInFailed();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
