/*
 * Browses the jumper window's carousel with the previous and next buttons and a fling. Princess is
 * bought for 3000 gold once a shop bag covers the shortfall, and every jumper is unlocked through
 * the gift pack card, reached by wrapping back from the first card. The test ends by starting with
 * spiderman, which saves lastJumper and moves to the loading screen. The helpers look for the
 * newest card among the window's children, so each step plays 0.8 s to let the slide finish first.
 */
package com.ralvovia.freewayjumper.client.actor.window;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.JumperLockManager;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.screen.LoadingScreen;

import org.junit.Test;

/** Choosing a jumper in the carousel, buying and starting. */
public class JumperWindowTest {
	/**
	 * Set once the welcome screen's first image button has opened the window.
	 */
	private JumperWindow window;

	/** The card that slid in last: a JumperCard, or the gift pack's image. */
	private Actor card() {
		// Later children replace earlier ones, so the card added last is returned; the gift pack
		// shows as a plain Image at y 220.
		Actor card = null;
		for (Actor actor : window.getChildren()) {
			if (actor instanceof JumperWindow.JumperCard || (actor instanceof Image && actor.getY() == 220)) {
				card = actor;
			}
		}
		return card;
	}

	private Jumper jumper() {
		Actor card = card();
		return card instanceof JumperWindow.JumperCard ? ((JumperWindow.JumperCard) card).getJumper() : null;
	}

	private Button button(int index) {
		return child(window, Button.class, index);
	}

	/** The buy button of the price tag that a locked card shows, or null. */
	private Button buyButton() {
		// A BuyTag appears for a locked card, so null here marks an unlocked one.
		for (Actor tag : window.getChildren()) {
			if (tag instanceof JumperWindow.BuyTag) {
				return child((Group) tag, Button.class, 0);
			}
		}
		return null;
	}

	private void step(Button button) throws Exception {
		tap(button);
		// 0.8 s of play lets the card slide finish before the next look.
		play(0.8f);
	}

	@Test
	public void browseBuyAndStart() throws Exception {
		start();
		tap(all(ImageButton.class).get(0));
		play(0.3f);
		window = top(JumperWindow.class);
		Button previous = button(0), next = button(1), back = button(2), help = button(3), startGame = button(4);
		assertEquals(Jumper.nobody, jumper());
		assertNull(buyButton());

		// princess costs 3000 gold: refused while gold is short, then paid
		step(next);
		assertEquals(Jumper.princess, jumper());
		// The card's last child is shown while princess is locked and hidden once she is bought.
		assertTrue(((Group) card()).getChildren().peek().isVisible());
		step(buyButton());
		// Two tips stack. The order tip is closed first, then the short-gold tip, since there are
		// 0 gold against a price of 3000.
		assertEquals("订购成功，巧克力", closeTip());
		assertEquals("金币数量不足", closeTip());
		assertFalse(JumperLockManager.isUnlocked(Jumper.princess));
		// the short-gold tip opened the shop's gold tab: a bag of 7000 gold, then back
		ShopWindow shop = top(ShopWindow.class);
		play(0.3f);
		Group bags = (Group) child((Group) shop.getChildren().get(2), ScrollPane.class, 0).getWidget();
		// Bag 2 adds 7000 gold, and 7000 − 3000 leaves the 4000 asserted after the purchase.
		tap(child((Group) bags.getChildren().get(2), Button.class, 0));
		closeTip();
		tap(child(shop, Button.class, 0));
		step(buyButton());
		closeTip();
		assertTrue(JumperLockManager.isUnlocked(Jumper.princess));
		assertEquals(4000, GlobalVar.gold);
		assertFalse(((Group) card()).getChildren().peek().isVisible());

		// a fling to the left steps on; going back from the first card wraps to the gift pack
		swipe(((Group) card()).getChildren().first(), -200, 0);
		play(0.8f);
		assertEquals(Jumper.superman, jumper());
		// Three steps back from superman pass princess and nobody and wrap to the gift pack.
		step(previous);
		step(previous);
		step(previous);
		assertNull(jumper());
		assertNotNull(buyButton());
		// Tapping the gift pack unlocks every jumper and moves on to spiderman.
		tap(card());
		play(0.8f);
		closeTip();
		assertTrue(JumperLockManager.hasUnlockedAll());
		assertEquals(Jumper.spiderman, jumper());
		// Next from spiderman wraps to nobody, so spiderman is the last jumper in the carousel.
		step(next);
		assertEquals(Jumper.nobody, jumper());

		step(help);
		top(HelpWindow.class).close();
		// Previous from nobody goes back to spiderman, the jumper that is started and saved.
		step(previous);
		step(startGame);
		assertEquals("spiderman", ConfigManager.configProps.getProperty("lastJumper"));
		assertTrue(ScreenManager.getCurrentScreen() instanceof LoadingScreen);
	}
}
