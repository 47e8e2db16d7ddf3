/*
 * Works the shop from a welcome start with 0 gold. The upgrade tab refuses the 100-gold drive
 * upgrade, and the tip's OK switches to the gold tab. A gold bag then adds 7000, and two drive
 * upgrades cost 100 and 200; both the level and the gold are saved. Finally the redeem-code input
 * refuses a blank code and a code that is not letters and digits, and gold does not change.
 */
package com.ralvovia.freewayjumper.client;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ralvovia.freewayjumper.client.actor.window.ShopWindow;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.ui.IconButton;
import com.ralvovia.freewayjumper.client.ui.InputButton;

import org.junit.Test;

/** The shop's upgrade tab, gold tab and redeem-code input. */
public class ShopTest {

	/** The button on the index-th row of a shop panel (upgrade 1, gold 2). */
	private static Button rowButton(ShopWindow shop, int panel, int index) {
		// A panel's scroll pane wraps a table whose rows each hold a Button; panel 1 is the
		// upgrade tab and panel 2 the gold tab.
		Group table = (Group) child((Group) shop.getChildren().get(panel), ScrollPane.class, 0).getWidget();
		return child((Group) table.getChildren().get(index), Button.class, 0);
	}

	@Test
	public void upgradeGoldAndCodeInput() throws Exception {
		start();
		tap(all(IconButton.class).get(1));
		play(0.3f);
		ShopWindow shop = top(ShopWindow.class);
		assertTrue(call(() -> Assets.get("shop.ogg", Music.class).isPlaying()));
		Group goldPanel = (Group) shop.getChildren().get(2);
		// The shop opens on the upgrade tab with the gold panel hidden.
		assertFalse(goldPanel.isVisible());

		// drive costs 100 at level 0: short gold is refused, and the tip's OK opens the gold tab
		tap(rowButton(shop, 1, 0));
		assertEquals("金币数量不足", closeTip());
		assertEquals(0, ConfigManager.getInt("drive"));
		assertTrue(goldPanel.isVisible());

		// Row 2 of the gold panel is the bag that takes gold from 0 to 7000.
		tap(rowButton(shop, 2, 2));
		assertEquals(7000, GlobalVar.gold);
		closeTip();

		tap(child(shop, ImageButton.class, 0));
		tap(rowButton(shop, 1, 0));
		tap(rowButton(shop, 1, 0));
		// Drive costs 100 at level 0 and 200 at level 1, so 7000 − 100 − 200 leaves 6700.
		assertEquals(7000 - 100 - 200, GlobalVar.gold);
		assertEquals(2, ConfigManager.getInt("drive"));
		ConfigManager.loadConfigProps();
		assertEquals("2", ConfigManager.configProps.getProperty("drive"));
		assertEquals("6700", ConfigManager.configProps.getProperty("gold"));

		tap(child(shop, ImageButton.class, 1));
		Actor codeButton = child(goldPanel, InputButton.class, 0);
		// A single space is treated as an empty code, and the hyphen in "ab-12" breaks the
		// letters-and-digits rule. Each gets its own tip, and gold stays at 6700.
		typedText = " ";
		tap(codeButton);
		play(0.1f);
		assertEquals("兑换码不能为空", closeTip());
		typedText = "ab-12";
		tap(codeButton);
		play(0.1f);
		assertEquals("兑换码只能由字母和数字组成", closeTip());
		assertEquals(6700, GlobalVar.gold);
	}
}
