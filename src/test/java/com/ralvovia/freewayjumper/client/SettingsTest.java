/*
 * Opens the setting window from the welcome screen, turns off sound and vibrate, and drags the
 * sensitivity slider. It checks both the live flags in SoundManager, VibrateManager and GlobalVar
 * and the values that ConfigManager reloads from the saved config. Turning sound back on must
 * restart the welcome music and save true again.
 */
package com.ralvovia.freewayjumper.client;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvovia.freewayjumper.client.actor.window.SettingWindow;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.manager.VibrateManager;
import com.ralvovia.freewayjumper.client.ui.IconButton;

import org.junit.Test;

/** The setting window's toggles and slider, saved across a restart. */
public class SettingsTest {

	private static Actor toggle(SettingWindow window, int row) {
		// Rows begin at the window's child 2, and each row's first child is its toggle: row 0 is
		// sound, row 1 is vibrate.
		return ((Group) window.getChildren().get(2 + row)).getChildren().get(0);
	}

	@Test
	public void togglesAndSliderChangeAndSurviveRestart() throws Exception {
		start();
		IconButton setting = all(IconButton.class).get(0);
		float iconX = setting.getImage().getX();
		tap(setting);
		play(0.3f);
		// a quick tap's press and release moves cancel out
		assertEquals(iconX, setting.getImage().getX(), 0.01f);
		SettingWindow window = top(SettingWindow.class);
		Music welcome = call(() -> Assets.get("welcome.ogg", Music.class));

		tap(toggle(window, 0));
		assertFalse(SoundManager.soundEnabled);
		assertFalse(call(welcome::isPlaying));
		tap(toggle(window, 1));
		assertFalse(VibrateManager.vibrateEnabled);
		Slider slider = child(window, Slider.class, 0);
		// Dragging the slider 90 px left must move sensi more than 0.5 away from the default 50.
		swipe(slider, -90, 0);
		float sensi = GlobalVar.sensi;
		assertNotEquals(50f, sensi, 0.5f);

		// what create() reads at the next start
		ConfigManager.loadConfigProps();
		assertEquals("false", ConfigManager.configProps.getProperty("sound"));
		assertEquals("false", ConfigManager.configProps.getProperty("vibrate"));
		// The saved text must parse back to exactly the same float, so no tolerance is allowed.
		assertEquals(sensi, Float.valueOf(ConfigManager.configProps.getProperty("sensi")), 0);

		tap(toggle(window, 0));
		assertTrue(SoundManager.soundEnabled);
		assertTrue(call(welcome::isPlaying));
		ConfigManager.loadConfigProps();
		assertEquals("true", ConfigManager.configProps.getProperty("sound"));
	}
}
