/*
 * Billing abstraction: callers request a purchase or a consumption by SKU, and outcomes come back
 * through the Callback's four notifications.
 */
package su.j2e.af.iab;

import java.util.List;

public interface Iab {

    static interface Callback {
        void onReceiveOwnedItems(List<String> ownedSkus);

        void onCantStartPurchase();

        void onPurchaseResponse(boolean success, String data);

        void onConsumeResponse(boolean success, String data);
    }

    void requestPurchase(String sku);

    void requestConsume(String sku);


}
