/*
 * Robolectric tests of the Android activity. On first start, it sends a single install-shortcut
 * broadcast, clears a first-start preference, logs a billing init result, and builds the game view
 * and listener. A later start sends nothing. An order passes the commodity's pay code and count to
 * Purchase. Log results are read only after the main looper has run its queued work.
 */
package com.ralvovia.freewayjumper.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.ralvovia.freewayjumper.client.FreewayJumperGame;
import com.ralvovia.freewayjumper.client.pay.Commodity;

import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FreewayJumperActivityTest {

	/**
	 * Listener results are posted to the main looper, so it is drained first. Then the IAPListener
	 * log is searched for an exact message.
	 */
	private static boolean logged(String message) {
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IAPListener")) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void firstStartInstallsShortcutOnceInitsBillingAndBuildsGameView() {
		// setup takes the activity through create, start and resume, so the whole start path has
		// run.
		ActivityController<FreewayJumperActivity> controller = Robolectric.buildActivity(FreewayJumperActivity.class).setup();
		FreewayJumperActivity activity = controller.get();
		// Counts every broadcast the application sent during the start.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, sent.size());
		Intent shortcut = sent.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("Freeway Jumper", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(FreewayJumperActivity.class.getName(), launch.getComponent().getClassName());
		// After the first start, the "isfrist" preference is false, which is what stops the
		// shortcut on later starts.
		assertFalse(activity.getSharedPreferences("first", Context.MODE_PRIVATE).getBoolean("isfrist", true));

		assertTrue(logged("初始化结果：" + Purchase.getReason(mm.purchasesdk.PurchaseCode.INIT_OK)));
		// The libGDX view is the first child of the layout that the activity puts inside the
		// content frame.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
		assertTrue(activity.getApplicationListener() instanceof FreewayJumperGame);
		// The activity serves as both the game's context and Gdx.app.
		assertSame(activity, FreewayJumperGame.context);
		assertSame(activity, Gdx.app);
		// A pause and resume must run without throwing.
		controller.pause().resume();

		// a later start finds isfrist false and sends nothing
		Robolectric.buildActivity(FreewayJumperActivity.class).setup();
		// Still one broadcast: the second activity shares the same preferences and skips the
		// shortcut.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
	}

	@Test
	public void orderPostsCommodityPayCodeAndCountAndGetsUnpaidAnswer() {
		FreewayJumperActivity activity = Robolectric.buildActivity(FreewayJumperActivity.class).setup().get();
		Purchase purchase = Purchase.getInstance();
		// Without a paid answer, the order ends as UNPAID.
		activity.order(Commodity.gold_5);
		assertTrue(logged("订购结果：" + Purchase.getReason(mm.purchasesdk.PurchaseCode.UNPAID)));
		assertEquals("30000765825601", purchase.getLastPayCode());
		assertEquals(5, purchase.getLastCount());
		// The activity keeps the last commodity ordered, so the listener can know what to credit.
		assertSame(Commodity.gold_5, FreewayJumperActivity.lastOrderCommodity);
		activity.order(Commodity.lock_giftpack);
		// The second order's answer is delivered only once the looper is drained.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("30000765825605", purchase.getLastPayCode());
		// The gift pack is ordered as a single unit.
		assertEquals(1, purchase.getLastCount());
	}
}
