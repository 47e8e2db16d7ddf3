/*
 * Checks the dev-mode keys in the running game. Key 248 replaces the welcome screen with a new
 * WelcomeScreen, and once a run has started, key 249 opens a new MainScreen.
 */
package com.ralvovia.freewayjumper.client;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.screen.MainScreen;
import com.ralvovia.freewayjumper.client.screen.WelcomeScreen;

import org.junit.Test;

/** In dev mode key 248 rebuilds the current screen and key 249 opens a main screen. */
public class DevModeTest {

	/**
	 * A press and release, then a fifth of a second of frames so the screen switch takes effect
	 * before it is read.
	 */
	private static GameScreen press(int keyCode) throws Exception {
		key(keyCode, true);
		key(keyCode, false);
		play(0.2f);
		return ScreenManager.getCurrentScreen();
	}

	@Test
	public void devKeysRebuildAndOpenMainScreen() throws Exception {
		start();
		assertTrue(ClientConst.DEV_MODE);
		GameScreen welcome = ScreenManager.getCurrentScreen();
		GameScreen rebuilt = press(248);
		assertTrue(rebuilt instanceof WelcomeScreen);
		// A new screen object proves the screen was rebuilt, not just left in place.
		assertNotSame(welcome, rebuilt);

		// Moves to a MainScreen, so 249 is checked from a running game.
		startRun();
		GameScreen main = ScreenManager.getCurrentScreen();
		GameScreen opened = press(249);
		assertTrue(opened instanceof MainScreen);
		assertNotSame(main, opened);
	}
}
