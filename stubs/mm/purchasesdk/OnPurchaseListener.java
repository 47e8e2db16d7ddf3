// Stand-in for China Mobile's MM billing SDK (mm.purchasesdk), which no package registry serves:
// the callbacks IAPListener implements.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onInitFinish(int status);

    void onBillingFinish(int status, HashMap arg1);

    void onQueryFinish(int status, HashMap arg1);

    void onUnsubscribeFinish(int status);

    void onAfterApply();

    void onAfterDownload();

    void onBeforeApply();

    void onBeforeDownload();
}
