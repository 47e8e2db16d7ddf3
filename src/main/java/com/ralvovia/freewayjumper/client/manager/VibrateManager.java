/*
 * Vibrates the device for 100 ms when vibrateEnabled is set.
 */
package com.ralvovia.freewayjumper.client.manager;

import com.badlogic.gdx.Gdx;

/**
 * 震动管理
 */
public class VibrateManager {
	public static boolean vibrateEnabled = true;

	public static void vibrate() {
		if (vibrateEnabled) {
			Gdx.input.vibrate(100);
		}
	}
}
