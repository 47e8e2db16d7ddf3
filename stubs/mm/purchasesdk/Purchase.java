// Stand-in for China Mobile's MM billing SDK (mm.purchasesdk), which no package registry serves.
// No network and no payment: init answers INIT_OK later on the main thread (as the SDK does, so
// after the activity has started its game); order records what reached it and answers at once
// UNPAID, unless a test has called answerPaidForTest(true), then ORDER_OK with OrderId, Paycode
// and TradeID.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
    private static Purchase instance;
    private static boolean answerPaid;

    private String lastPayCode;
    private int lastCount;

    public static Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    /** Only for tests: true makes order answer paid, false (the default) unpaid again. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, final OnPurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitFinish(PurchaseCode.INIT_OK);
            }
        });
    }

    public void order(Context context, String payCode, int count, OnPurchaseListener listener) {
        lastPayCode = payCode;
        lastCount = count;
        if (!answerPaid) {
            listener.onBillingFinish(PurchaseCode.UNPAID, null);
            return;
        }
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("OrderId", "test-order");
        info.put("Paycode", payCode);
        info.put("TradeID", "test-trade");
        listener.onBillingFinish(PurchaseCode.ORDER_OK, info);
    }

    /** Pay code of the last order, or null before any order. */
    public String getLastPayCode() {
        return lastPayCode;
    }

    /** Count of the last order, or 0 before any order. */
    public int getLastCount() {
        return lastCount;
    }

    public static String getReason(int code) {
        switch (code) {
            case PurchaseCode.INIT_OK:
                return "init ok";
            case PurchaseCode.ORDER_OK:
                return "order ok";
            case PurchaseCode.AUTH_OK:
                return "already paid";
            case PurchaseCode.UNPAID:
                return "not paid";
            default:
                return "code " + code;
        }
    }
}
