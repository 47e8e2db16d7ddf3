/*
 * Receives the billing SDK's callbacks for init, order, query and unsubscribe, and reports them
 * through the libGDX log and TipWindow. On a successful order it reads
 * FreewayJumperActivity.lastOrderCommodity and grants the matching reward on the libGDX render
 * thread. The field result holds the latest order message shown to the player; the other callbacks
 * use local strings.
 */
package com.ralvovia.freewayjumper.android.pay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.ralvovia.freewayjumper.android.FreewayJumperActivity;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.actor.window.JumperWindow;
import com.ralvovia.freewayjumper.client.actor.window.TipWindow;
import com.ralvovia.freewayjumper.client.domain.GoldBag;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.pay.Commodity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;
import mm.purchasesdk.PurchaseCode;

public class IAPListener implements OnPurchaseListener {

    private final String TAG = "IAPListener";

    /**
     * Overwritten on every onBillingFinish call and shown in TipWindow on each of its paths.
     */
    private String result;

    /**
     * 初始化回调
     */
    public void onInitFinish(int status) {

        // Purchase.getReason turns the status code into text; any exception is caught and printed
        // so it does not reach the SDK.
        try {
            Gdx.app.debug(TAG, "Init finish, status code = " + status);
            String result = "初始化结果：" + Purchase.getReason(status);
            Gdx.app.log(TAG, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订购结果回调
     */
    public void onBillingFinish(int status, HashMap arg1) {
        Gdx.app.debug(TAG, "billing finish, status code = " + status);
        // Both ORDER_OK and AUTH_OK count as success. Any other code shows the reason and returns,
        // so no reward is granted.
        if (status != PurchaseCode.ORDER_OK && status != PurchaseCode.AUTH_OK) {
            result = "订购结果：" + Purchase.getReason(status);
            Gdx.app.log(TAG, result);
            TipWindow.show(result);
            return;
        }
        result = "示例工作室：订购成功";

        // The reward is granted only inside this block, so a success that arrives with a null
        // detail map shows the success tip but changes nothing.
        if (arg1 != null) {
            // 订单详情只写入日志，提示框仍只显示 result
            String info = "";
            // Each detail is added only when present and not blank, with a leading comma. With
            // only OrderId "A1" and Paycode "P", info becomes ",OrderID:A1,Paycode:P".
            String leftday = (String) arg1.get("LeftDay");
            if (leftday != null && leftday.trim().length() != 0) {
                info += ",剩余时间 :" + leftday;
            }

            String orderID = (String) arg1.get("OrderId");
            String paycode = (String) arg1.get("Paycode");
            if (orderID != null && orderID.trim().length() != 0) {
                info += ",OrderID:" + orderID ;
            }
            if (paycode != null && paycode.trim().length() != 0) {
                info += ",Paycode:" + paycode;
            }
            String tradeID = (String) arg1.get("TradeID");
            if (tradeID != null && tradeID.trim().length() != 0) {
                info += ",tradeID:" + tradeID ;
            }
            String ordertype = (String) arg1.get("OrderType");
            if (ordertype != null && ordertype.trim().length() != 0) {
                info += ",orderType:" + ordertype ;
            }
            Gdx.app.log(TAG, info);

            // postRunnable runs the reward on the libGDX render thread, which owns the game's
            // actors and state.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // The reward follows the commodity stored by the last order call, not anything
                    // in the SDK's map.
                    switch (FreewayJumperActivity.lastOrderCommodity) {
                        case gold_1:
                        case gold_2:
                        case gold_5:
                        case gold_10:
                            SoundManager.playSound(Assets.get("bonus.ogg", Sound.class));
                            // Gold items map to GoldBag by the same constant name, so GoldBag must
                            // define matching names; gold_5 adds the gold amount of
                            // GoldBag.gold_5.
                            GlobalVar.goldResource.changeGold(GoldBag.valueOf(FreewayJumperActivity.lastOrderCommodity.name()).getGold());
                            break;
                        // Both unlock items call doBuy on the JumperWindow found by its class
                        // name.
                        case lock_jumper:
                            ((JumperWindow) ScreenManager.findActor(JumperWindow.class.getName())).doBuy();
                            break;
                        case lock_giftpack:
                            ((JumperWindow) ScreenManager.findActor(JumperWindow.class.getName())).doBuy();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Shown right away while the reward is only queued, so the tip can appear before the gold
        // changes.
        TipWindow.show(result);
    }


    /**
     * 查询结果回调
     */
    public void onQueryFinish(int status, HashMap arg1) {
        Gdx.app.debug(TAG, "license finish, status code = " + status);
        String result;

        // 101: 商品已订购
        if (status == 101) {
            // Builds its text with the same non-blank checks as onBillingFinish, but the result is
            // only logged; nothing is shown or granted.
            result = "查询成功,该商品已购买";
            String leftday = (String) arg1.get("LeftDay");
            if (leftday != null && leftday.trim().length() != 0) {
                result += ",剩余时间 ： " + leftday;
            }
            String orderID_q = (String) arg1.get("OrderId");
            if (orderID_q != null && orderID_q.trim().length() != 0) {
                result += ",OrderID ： " + orderID_q;
            }
            String paycode_q = (String) arg1.get("Paycode");
            if (paycode_q != null && paycode_q.trim().length() != 0) {
                result += ",Paycode:" + paycode_q;
            }

        }else {
            result = "查询结果：" + Purchase.getReason(status);
        }


        Gdx.app.log(TAG, result);
    }

    /**
     * 退订回调
     */
    public void onUnsubscribeFinish(int status) {
        // The unsubscribe result is only printed to standard output.
        String result = "退订结果：" + Purchase.getReason(status);
        System.out.println( result);
    }

    /**
     * The download and apply hooks are required by OnPurchaseListener and do nothing here.
     */
    @Override
    public void onAfterApply() {

    }

    @Override
    public void onAfterDownload() {

    }

    @Override
    public void onBeforeApply() {

    }

    @Override
    public void onBeforeDownload() {

    }

}
