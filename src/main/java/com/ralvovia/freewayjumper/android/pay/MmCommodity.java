/*
 * Maps each game commodity, by matching constant name, to the billing pay code and the quantity
 * sent with an order.
 */
package com.ralvovia.freewayjumper.android.pay;

public enum MmCommodity {
    /**
     * The four gold items share one pay code and differ only in count.
     */
    gold_1 ("30000765825601",1),
    gold_2 ("30000765825601",2),
    gold_5 ("30000765825601",5),
    gold_10("30000765825601",10),

    lock_jumper("30000765825603",1),
    lock_giftpack("30000765825605",1);
    private String payCode;
    private int count;

    private MmCommodity(String payCode, int count) {
        this.payCode = payCode;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getPayCode() {
        return payCode;
    }
}
