/*
 * Starts the program and a run, then checks what loading left behind: the tile map renderer,
 * road_16 in the object layer, the jump gesture listener as the newest input processor, no help
 * window and no pause.
 */
package com.ralvovia.freewayjumper.client;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.ralvovia.freewayjumper.client.actor.window.HelpWindow;
import com.ralvovia.freewayjumper.client.domain.map.ObjectLayer;
import com.ralvovia.freewayjumper.client.service.JumpGestureListener;

import org.junit.Test;

/** Loading a run opens the main screen with the jump listener. */
public class LoadingTest {

	@Test
	public void loadingOpensMainScreenWithJumpListener() throws Exception {
		start();
		startRun();
		assertNotNull(GlobalVar.tileMapRenderer);
		assertNotNull(ObjectLayer.getTiledObject(ObjectLayer.road, "road_16"));
		// peek returns the last processor in the multiplexer's array, so the jump listener must
		// have been added after every other processor.
		assertTrue(call(() -> ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()
				.peek() instanceof JumpGestureListener));
		assertNull("help shown on the first play was closed by GO", top(HelpWindow.class));
		assertFalse(GlobalVar.pause);
	}
}
