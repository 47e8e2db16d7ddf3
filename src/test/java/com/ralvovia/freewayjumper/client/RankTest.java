/*
 * Records three scores through RankManager, opens the rank window from the welcome screen, and
 * checks its rows. The rows must come in score order, each with the jumper's portrait region taken
 * from the window's own texture atlas.
 */
package com.ralvovia.freewayjumper.client;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.actor.window.RankWindow;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.manager.RankManager;
import com.ralvovia.freewayjumper.client.ui.IconButton;

import org.junit.Test;

/** The rank window lists the best scores, best first, with each jumper's portrait. */
public class RankTest {

	@Test
	public void bestScoresFirstWithPortraits() throws Exception {
		start();
		// updateNewScore reports whether a score beats every earlier one. 3000 is the first score
		// and 9000 beats it, so both return true. 5000 does not beat 9000 and returns false, yet
		// it is still listed.
		assertTrue(RankManager.updateNewScore(Jumper.nobody, 3000));
		assertTrue(RankManager.updateNewScore(Jumper.superman, 9000));
		assertFalse(RankManager.updateNewScore(Jumper.princess, 5000));
		// The welcome screen's third icon button is the rank button.
		tap(all(IconButton.class).get(2));
		play(0.3f);
		RankWindow window = top(RankWindow.class);
		Group table = (Group) child(window, ScrollPane.class, 0).getWidget();
		TextureAtlas atlas = call(() -> Assets.get("window-rank.pack", TextureAtlas.class));
		String[] scores = { "9000", "5000", "3000" };
		String[] portraits = { "protrait-superman", "protrait-princess", "protrait-nobody" };
		assertEquals(3, table.getChildren().size);
		// Rows follow score order, not the order of entry: 9000, 5000, 3000.
		for (int i = 0; i < 3; i++) {
			Group row = (Group) table.getChildren().get(i);
			assertEquals(scores[i], child(row, Label.class, 0).getText().toString());
			// The portrait is the third Image in each row, and its drawable's region must equal
			// the region that the atlas finds for that jumper's name.
			Actor portrait = child(row, Image.class, 2);
			assertEquals(atlas.findRegion(portraits[i]), ((TextureRegionDrawable) ((Image) portrait).getDrawable()).getRegion());
		}
	}
}
