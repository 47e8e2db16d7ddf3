/*
 * Drives one run to a failed jump and checks the game-over state in GlobalVar: the game-over
 * music, and the run's total as the top rank entry and in the result window's text. It then works
 * the result window's buttons in order, and each step depends on the gold and screen state left by
 * the one before. The record button opens the rank window. Continue is refused while gold is
 * short, and its tip leads to the shop's gold tab. After a bag is bought, continue restarts on
 * road_1 for 300 gold, and a second failed run's main menu returns to the welcome screen with the
 * jumper window open.
 */
package com.ralvovia.freewayjumper.client;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ralvovia.freewayjumper.client.actor.window.GameResultWindow;
import com.ralvovia.freewayjumper.client.actor.window.JumperWindow;
import com.ralvovia.freewayjumper.client.actor.window.RankWindow;
import com.ralvovia.freewayjumper.client.actor.window.ShopWindow;
import com.ralvovia.freewayjumper.client.domain.map.Road;
import com.ralvovia.freewayjumper.client.manager.RankManager;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.screen.MainScreen;
import com.ralvovia.freewayjumper.client.screen.WelcomeScreen;

import org.junit.Test;

/** A failed jump ends the run; the result window's record, continue and main menu. */
public class GameOverTest {

	@Test
	public void resultRecordContinueAndMainMenu() throws Exception {
		start();
		startRun();
		GameResultWindow result = failJump();
		assertTrue(GlobalVar.isGameOver);
		assertTrue(call(() -> Assets.get("gameover.ogg", Music.class).isPlaying()));
		int total = GlobalVar.gameResult.getTatolScore();
		// As the first score ever recorded, the run's total must be the rank list's entry at index
		// 0.
		assertEquals(total, RankManager.getRankList().get(0).getScore());
		assertTrue(child(result, Label.class, 21).getText().toString().contains(String.valueOf(total)));

		// a first score is a new record: its button opens the ranks
		tap(child(result, Button.class, 0));
		play(0.3f);
		top(RankWindow.class).close();

		// continue costs 300 gold: refused while short, the tip opens the shop's gold tab
		tap(child(result, Button.class, 2));
		assertEquals("金币数量不足", closeTip());
		play(0.3f);
		ShopWindow shop = top(ShopWindow.class);
		// The shop's third child is the gold panel, and its scroll pane holds the bags. Bag 0
		// takes gold from 0 to 1000, which covers the 300-gold continue and leaves the 700
		// asserted below.
		Group bags = (Group) child((Group) shop.getChildren().get(2), ScrollPane.class, 0).getWidget();
		tap(child((Group) bags.getChildren().get(0), Button.class, 0));
		closeTip();
		// Tapping the shop's first button returns to the result window so that continue can be
		// tapped again.
		tap(child(shop, Button.class, 0));
		tap(child(result, Button.class, 2));
		// Continue loads the run again, so the screen change is awaited with a bound of 20 rather
		// than asserted at once.
		assertTrue(await(() -> ScreenManager.getCurrentScreen() instanceof MainScreen, 20));
		assertEquals(1000 - 300, GlobalVar.gold);
		assertEquals(Road.road_1, GlobalVar.road);
		assertFalse(GlobalVar.isGameOver);

		// the main menu goes back to the welcome screen with the jumper window open
		play(0.3f);
		// The last Button found starts the restarted run, and only then can the second jump fail.
		tap(all(Button.class).get(all(Button.class).size() - 1));
		result = failJump();
		// With no record button on this result window, index 0 is the main menu; it was index 1
		// when the record button was shown.
		tap(child(result, Button.class, 0));
		assertTrue(ScreenManager.getCurrentScreen() instanceof WelcomeScreen);
		assertNotNull(top(JumperWindow.class));
	}
}
