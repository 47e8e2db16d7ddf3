// Stand-in for China Mobile's MM billing SDK (mm.purchasesdk), which no package registry serves:
// the result codes the stand-in Purchase answers with.
package mm.purchasesdk;

public class PurchaseCode {
    public static final int INIT_OK = 100;
    public static final int ORDER_OK = 102;
    public static final int AUTH_OK = 104;
    /** The order was not paid (the stand-in's answer unless a test asks for a paid one). */
    public static final int UNPAID = 401;
}
