/*
 * Sells packs of extra rolls through the Play Billing library and adds them to the "extra rolls"
 * count in the "myPrefsKey" preferences, the count the games spend. onCreate shows the current
 * count, builds a billing client with this activity as its purchase listener, and starts the
 * connection. The buy button then queries the product's details and launches the billing flow. The
 * outcome arrives in onPurchasesUpdated, which credits each completed purchase of the product,
 * refreshes the label and consumes the purchase. onDestroy ends the connection.
 */
package selsanex.dicegames;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

/**
 * The shop: sells 10 extra rolls (FarkleGameScreen.ITEM_SKU) through Play Billing and adds them
 * to the saved "extra rolls" that the games spend.
 */
public class ShoppingActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Each credited purchase adds 10: with 2 rolls saved, one purchase leaves 12.
     */
    private static final int ROLLS_PER_PURCHASE = 10;

    private BillingClient billingClient;
    private SharedPreferences prefs;
    private TextView extra_rolls_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping);

        prefs = getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        extra_rolls_tv = (TextView) findViewById(R.id.extra_rolls_text);
        showExtraRolls();

        // Pending purchases are allowed here. They reach onPurchasesUpdated with a state other
        // than PURCHASED, and the state check there credits nothing for them.
        billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases().build();
        // Buying asks the client first, and its answer says whether billing is available.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        Button buy = (Button) findViewById(R.id.buy_rolls);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyRolls();
            }
        });
    }

    /**
     * Looks up the product, then launches the billing flow for it.
     */
    private void buyRolls() {
        // Queries the one in-app product by the SKU that FarkleGameScreen defines.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(FarkleGameScreen.ITEM_SKU))
                .setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
                // A non-OK code, a null list or an empty list all end in the same toast, and no
                // flow is launched.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                        || details == null || details.isEmpty()) {
                    toast("Billing is not available right now.");
                    return;
                }
                // Only the first entry is used, since the query asked for a single SKU.
                billingClient.launchBillingFlow(ShoppingActivity.this,
                        BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, credits nothing and only shows the toast.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            toast("The purchase did not complete.");
            return;
        }
        // Each purchase is checked on its own, so two completed purchases of the product in one
        // list add 20.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getSkus().contains(FarkleGameScreen.ITEM_SKU)) {
                // Reads the saved count and writes it back raised by 10. commit writes
                // synchronously, and the label below then reads the new value.
                prefs.edit().putInt("extra rolls",
                        prefs.getInt("extra rolls", 0) + ROLLS_PER_PURCHASE).commit();
                showExtraRolls();
                // Consumed so that the rolls can be bought again.
                billingClient.consumeAsync(ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(),
                        new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult consumed, String token) {
                            }
                        });
            }
        }
    }

    private void showExtraRolls() {
        // The label shows 0 when no count has been saved yet.
        extra_rolls_tv.setText("Extra Rolls: " + prefs.getInt("extra rolls", 0));
    }

    private void toast(final String text) {
        // Billing may answer on its own thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ShoppingActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection that onCreate started.
        billingClient.endConnection();
    }
}
