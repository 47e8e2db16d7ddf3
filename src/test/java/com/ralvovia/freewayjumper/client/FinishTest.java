/*
 * Drives a run to the finish by placing the car at points along a chain of roads and waiting for
 * each road change. It then checks the finish result and the saved endpoint. Next it checks the
 * route marks that CopyAndMoveBy leaves in the result window. Last, it checks that the third
 * Button there opens the rank window.
 */
package com.ralvovia.freewayjumper.client;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvovia.freewayjumper.client.actor.window.GameResultWindow;
import com.ralvovia.freewayjumper.client.actor.window.RankWindow;
import com.ralvovia.freewayjumper.client.domain.map.Road;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;

import java.util.Arrays;

import org.junit.Test;

/** A run through a left curve, a straight and a right curve to the finish. */
public class FinishTest {

	@Test
	public void curvesToTheFinishSaveTheEndpoint() throws Exception {
		start();
		// The run starts on road_1.
		startRun();
		// road_1 (column 3) ends at 3780; its left curve leads to road_2 in column 2
		moveCar(2079 - 135, 3700);
		// Each await plays frames until the road changes, or gives up after the given seconds.
		assertTrue(await(() -> Road.road_2 == GlobalVar.road, 6));
		// straight on: road_6 starts at 9180 in column 2
		moveCar(1485 + 81, 9100);
		assertTrue(await(() -> Road.road_6 == GlobalVar.road, 3));
		// road_6's right curve at 12420 leads to road_13 in column 3
		moveCar(1485 + 135, 12340);
		assertTrue(await(() -> Road.road_13 == GlobalVar.road, 6));
		moveCar(2079 + 81, 16650);
		// The last position sits past the end of road_13, where the run counts as finished.
		assertTrue(await(() -> GlobalVar.gameResult.isFinish(), 3));
		// the seconds left on entering each road add up
		assertTrue(GlobalVar.gameResult.getRemainingTime() > GlobalVar.controlService.getCountDown() + 30);
		// Every road entered is recorded in order, including the one the run started on.
		assertEquals(Arrays.asList(Road.road_1, Road.road_2, Road.road_6, Road.road_13), GlobalVar.roadList);

		assertTrue(await(() -> top(GameResultWindow.class) != null, 5));
		GameResultWindow result = top(GameResultWindow.class);
		// The finished run stores the endpoint in the shared config properties.
		assertEquals("0001000", ConfigManager.configProps.getProperty("endpoint"));
		// the route is marked by copies of the green block left where each move started: three
		// roads, two turns, and the last road
		assertTrue(await(() -> {
			int blocks = 0;
			for (Actor actor : result.getChildren()) {
				// The block taken as the reference is the last child. The copies share its
				// drawable, so comparing drawables counts the block and its copies.
				if (actor instanceof Image && ((Image) actor).getDrawable() == ((Image) result.getChildren().peek()).getDrawable()) {
					blocks++;
				}
			}
			// The block plus six copies, one for each move made along the route.
			return blocks == 1 + 6;
		}, 5));
		// The third Button in the result window opens the rank window.
		tap(child(result, Button.class, 2));
		assertNotNull(top(RankWindow.class));
	}
}
