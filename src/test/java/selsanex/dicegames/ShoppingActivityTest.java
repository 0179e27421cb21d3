/*
 * Tests how ShoppingActivity sells extra rolls, which are kept as the "extra rolls" integer in the
 * myPrefsKey preferences that GameScreen also reads. One test taps buy when billing reports itself
 * unavailable. The other calls onPurchasesUpdated directly with built BillingResult codes, acting
 * as the billing library's purchase callback.
 */
package selsanex.dicegames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class ShoppingActivityTest extends RobolectricAppTest {

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static int extraRolls(ShoppingActivity shop) {
        return shop.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).getInt("extra rolls", 0);
    }

    @Test
    public void buyingWithoutBillingSaysSoAndAddsNothing() {
        ShoppingActivity shop = Robolectric.setupActivity(ShoppingActivity.class);
        shop.findViewById(R.id.buy_rolls).performClick();
        // Runs the posted work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Billing is not available right now.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, extraRolls(shop));
    }

    @Test
    public void aPurchaseAddsTenRollsAndACancelledOneNothing() throws Exception {
        ShoppingActivity shop = Robolectric.setupActivity(ShoppingActivity.class);
        // A purchase built from JSON for product 10_rolls in purchase state 0, with a dummy
        // signature.
        Purchase bought = new Purchase(
                "{\"productId\":\"10_rolls\",\"purchaseToken\":\"t\",\"purchaseState\":0}", "sig");
        // One OK purchase adds 10 to the saved count of 0, and the label on screen shows the new
        // count.
        shop.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(bought));
        assertEquals(10, extraRolls(shop));
        assertEquals("Extra Rolls: 10", ((TextView) shop.findViewById(R.id.extra_rolls_text)).getText().toString());

        // A cancelled result comes with a null purchase list, which must add nothing and only show
        // a toast.
        shop.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, extraRolls(shop));
        assertEquals("The purchase did not complete.", ShadowToast.getTextOfLatestToast());
    }
}
