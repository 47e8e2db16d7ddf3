/*
 * Switches between GameScreen instances through the shared Game. On each switch it disposes the
 * old screen, gives input to the new stage and starts the new screen's music. It also gives access
 * to the current screen and its actors; game must be set before any call.
 */
package com.ralvovia.freewayjumper.client.manager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralvovia.freewayjumper.client.GameScreen;
import com.ralvovia.freewayjumper.client.exception.UnexpectedException;

/**
 * 界面切换管理
 */
public class ScreenManager {
	/**
	 * Every method here reads this field.
	 */
	public static Game game;

	/**
	 * The screen held before is disposed after the switch; the new screen's stage takes the input
	 * and its music, if any, starts.
	 */
	public static void setScreen(GameScreen screen) {
		Screen oldScreen = game.getScreen();
		// The switch is made before the old screen is disposed, so Game hides the old screen while
		// it is still intact.
		game.setScreen(screen);
		if (oldScreen != null) {
			oldScreen.dispose();
		}
		// Without this, touches and keys would keep going to the stage that was just disposed.
		Gdx.input.setInputProcessor(screen.stage);
		if (screen.getGameMusic() != null) {
			SoundManager.playMusic(screen.getGameMusic());
		}
	}

	public static GameScreen getCurrentScreen() {
		return (GameScreen) game.getScreen();
	}

	public static Actor findActor(String name) {
		return getCurrentScreen().stage.getRoot().findActor(name);
	}

	/**
	 * 重新创建当前界面
	 */
	public static void refreshScreen() {
		try {
			// Needs a public no-argument constructor. The rebuilt screen starts from fresh state.
			setScreen(getCurrentScreen().getClass().newInstance());
		} catch (Exception e) {
			// Reflection errors are wrapped in an unchecked exception, so callers need not handle
			// them.
			throw new UnexpectedException("refreshScreen: " + e);
		}
	}
}
