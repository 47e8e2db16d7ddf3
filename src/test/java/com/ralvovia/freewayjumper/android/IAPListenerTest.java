/*
 * Runs IAPListener in the desktop test host and reads its effect from the tip it shows. An unpaid
 * answer, or a paid answer without order details, credits nothing. A paid answer credits gold for
 * a gold bag. A paid jumper or gift-pack order unlocks through the JumperWindow's current page.
 * The paid flag is reset to false after each test.
 */
package com.ralvovia.freewayjumper.android;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvovia.freewayjumper.android.pay.IAPListener;
import com.ralvovia.freewayjumper.android.pay.MmCommodity;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.actor.window.JumperWindow;
import com.ralvovia.freewayjumper.client.actor.window.TipWindow;
import com.ralvovia.freewayjumper.client.domain.GoldBag;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.manager.JumperLockManager;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.pay.Commodity;

import mm.purchasesdk.Purchase;
import mm.purchasesdk.PurchaseCode;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** IAPListener's answers with the game running in the desktop test host. */
public class IAPListenerTest {
	@BeforeClass
	public static void startGame() throws Exception {
		// start returns at once if the game is already running, so one game serves the whole
		// class.
		start();
	}

	@After
	public void answerUnpaid() {
		// Without this, a test that turned paid answers on would leave them on for the next test.
		Purchase.answerPaidForTest(false);
	}

	/** Orders as the activity does and lets the billing stand-in answer; returns the tip's text. */
	private static String order(final Commodity commodity) throws Exception {
		run(() -> {
			FreewayJumperActivity.lastOrderCommodity = commodity;
			// MmCommodity uses the same constant names as Commodity, which gives each commodity
			// its pay code and count.
			MmCommodity mm = MmCommodity.valueOf(commodity.name());
			Purchase.getInstance().order(null, mm.getPayCode(), mm.getCount(), new IAPListener());
		});
		// Half a second of frames gives the listener time to answer and the tip time to appear.
		play(0.5f);
		return tip();
	}

	/** Text of the tip on the current screen, which is then removed; null when none shows. */
	private static String tip() throws Exception {
		return call(() -> {
			// The tip is found by its actor name, which is TipWindow's class name.
			Actor tip = find(TipWindow.class.getName());
			if (tip == null) {
				return null;
			}
			// Removing the tip means the next call to tip sees only a new one.
			tip.remove();
			for (Actor a : ((Group) tip).getChildren()) {
				if (a instanceof Label) {
					return ((Label) a).getText().toString().trim();
				}
			}
			// An empty string means a tip was shown without a Label.
			return "";
		});
	}

	@Test
	public void unpaidAndUndetailedAnswersShowTipAndCreditNothing() throws Exception {
		int gold = GlobalVar.gold;
		assertEquals("订购结果：" + Purchase.getReason(PurchaseCode.UNPAID), order(Commodity.gold_5));
		// already paid counts as paid, but an answer without order details credits nothing
		run(() -> new IAPListener().onBillingFinish(PurchaseCode.AUTH_OK, null));
		play(0.5f);
		assertEquals("示例工作室：订购成功", tip());
		// Gold is unchanged.
		assertEquals(gold, GlobalVar.gold);
	}

	@Test
	public void paidAnswerCreditsGoldBagAndUnlocksThroughJumperWindow() throws Exception {
		// From now on, every order in this test is answered as paid.
		Purchase.answerPaidForTest(true);
		int gold = GlobalVar.gold;
		assertEquals("示例工作室：订购成功", order(Commodity.gold_5));
		assertEquals(gold + GoldBag.gold_5.getGold(), GlobalVar.gold);

		// The window is added directly, then found by its actor name.
		run(() -> ScreenManager.getCurrentScreen().stage.addActor(new JumperWindow()));
		final JumperWindow window = (JumperWindow) call(() -> ScreenManager.findActor(JumperWindow.class.getName()));
		run(() -> {
			window.nextJumper(); // princess
			window.nextJumper(); // superman, priced in money
		});
		// The money-priced jumper on the current page is still locked before the order.
		assertFalse(JumperLockManager.isUnlocked(Jumper.superman));
		order(Commodity.lock_jumper);
		assertTrue(JumperLockManager.isUnlocked(Jumper.superman));
		// Only the jumper shown in the window is unlocked, not the one after it.
		assertFalse(JumperLockManager.isUnlocked(Jumper.spiderman));
		// A jumper bought with money leaves the gold balance unchanged.
		assertEquals(gold + GoldBag.gold_5.getGold(), GlobalVar.gold);

		run(() -> {
			for (int i = 0; i < 3; i++) {
				window.nextJumper(); // bunnygirl, spiderman, gift pack
			}
		});
		// The window now shows the gift pack, and buying it unlocks every jumper.
		order(Commodity.lock_giftpack);
		assertTrue(JumperLockManager.hasUnlockedAll());
	}
}
