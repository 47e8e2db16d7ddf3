/*
 * Starts the desktop program and checks the welcome screen and the state loaded at start. It
 * expects the start image button, exactly three icon buttons, the default config (0 gold,
 * sensitivity 50, sound and vibrate on), a loaded gold resource, and the welcome music playing.
 */
package com.ralvovia.freewayjumper.client;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.manager.VibrateManager;
import com.ralvovia.freewayjumper.client.screen.WelcomeScreen;
import com.ralvovia.freewayjumper.client.ui.IconButton;

import org.junit.Test;

/** The desktop program starts on the welcome screen with its music. */
public class StartTest {

	@Test
	public void startShowsWelcomeScreenWithSavedConfig() throws Exception {
		start();
		// Half a second of play lets the welcome screen come up and its music start before the
		// checks.
		play(0.5f);
		assertTrue(call(() -> ScreenManager.getCurrentScreen() instanceof WelcomeScreen));
		// title, start button and the setting, shop and rank buttons
		assertNotNull(top(ImageButton.class));
		// The three icon buttons are setting, shop and rank, the indices 0, 1 and 2 that the other
		// tests tap.
		assertEquals(3, all(IconButton.class).size());
		assertEquals("0", ConfigManager.configProps.getProperty("gold"));
		assertEquals(0, GlobalVar.gold);
		assertEquals(50f, GlobalVar.sensi, 0);
		assertTrue(SoundManager.soundEnabled);
		assertTrue(VibrateManager.vibrateEnabled);
		assertNotNull(GlobalVar.goldResource);
		assertTrue(call(() -> Assets.get("welcome.ogg", Music.class).isPlaying()));
	}
}
