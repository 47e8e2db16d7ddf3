/*
 * Lists the characters, each with an unlock flag, a gold price and an rmbPrice. The three npc
 * entries and nobody need no unlock and cost nothing, while the four others need unlocking and
 * have one nonzero price.
 */
package com.ralvovia.freewayjumper.client.domain.jumper;

import com.ralvovia.freewayjumper.client.util.MathUtil;

/**
 * 角色
 */
public enum Jumper {

    npc1(false, 0, 0),
    npc2(false, 0, 0),
    npc3(false, 0, 0),
    nobody(false, 0, 0),
    bunnygirl(true, 0, 3),
    princess(true, 3000, 0),
    spiderman(true, 0, 3),
    superman(true, 0, 3);

    private boolean needUnlock;
    private int goldPrice;
    private int rmbPrice;

    Jumper(boolean needUnlock, int goldPrice, int rmbPrice) {
        this.needUnlock = needUnlock;
        this.goldPrice = goldPrice;
        this.rmbPrice = rmbPrice;
    }

    /**
     * Maps 0 to npc1, 1 to npc2 and any other value to npc3, so nobody is never returned.
     */
    public static Jumper randomNpc() {
        int random = MathUtil.random(3);
        return random == 0 ? npc1 : random == 1 ? npc2 : npc3;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public int getRmbPrice() {
        return rmbPrice;
    }

    public boolean isNeedUnlock() {
        return needUnlock;
    }
}
