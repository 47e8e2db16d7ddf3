/*
 * Plays background music and sound effects, and does nothing when soundEnabled is false. It keeps
 * one current music, which loops at low volume. It also tracks which effects are looping, so none
 * starts twice and all can be stopped together. It remembers which music was current before, so
 * replayMusic can restart it.
 */
package com.ralvovia.freewayjumper.client.manager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.ralvovia.freewayjumper.client.Assets;

import java.util.HashSet;
import java.util.Set;

/**
 * 音乐和音效管理, 声音关闭时不播放
 */
public class SoundManager {
	/**
	 * Read at each play call; turning it off does not stop what is already playing.
	 */
	public static boolean soundEnabled = true;

	public enum GameMusic {
		WELCOME("welcome.ogg"), MAIN("main.ogg"), SHOP("shop.ogg"), GAMEOVER("gameover.ogg");

		private String fileName;

		GameMusic(String fileName) {
			this.fileName = fileName;
		}
	}

	/**
	 * 当前音乐之前的音乐
	 */
	public static GameMusic preMusic;
	/**
	 * Recorded even while sound is off, so replayMusic can start it once sound is turned on.
	 */
	private static GameMusic currentMusic;
	private static Music music;
	private static Set<Sound> loopSounds = new HashSet<Sound>();

	/**
	 * Loops the music at volume 0.2; the same music already playing goes on.
	 */
	public static void playMusic(GameMusic gameMusic) {
		// A different music shifts the current one into preMusic. The same music already playing
		// is left alone, but the same music stopped is started again.
		if (gameMusic != currentMusic) {
			preMusic = currentMusic;
			currentMusic = gameMusic;
		} else if (music != null && music.isPlaying()) {
			return;
		}
		// The old Music is stopped before the new one is loaded, so two tracks never loop
		// together.
		stopMusic();
		if (soundEnabled && currentMusic != null) {
			music = Assets.get(currentMusic.fileName, Music.class);
			music.setLooping(true);
			music.setVolume(0.2f);
			music.play();
		}
	}

	public static void replayMusic() {
		playMusic(currentMusic);
	}

	public static void stopMusic() {
		if (music != null) {
			music.stop();
			music = null;
		}
	}

	public static void setMusicVolume(float volume) {
		if (music != null) {
			music.setVolume(volume);
		}
	}

	public static void playSound(Sound sound) {
		if (soundEnabled) {
			sound.play();
		}
	}

	/**
	 * A sound already looping is not started twice.
	 */
	public static void playLoopSound(Sound sound) {
		// add returns false for a sound already in the set, so loop is not called a second time.
		if (soundEnabled && loopSounds.add(sound)) {
			sound.loop();
		}
	}

	public static void stopLoopSound(Sound sound) {
		sound.stop();
		// Removing it lets a later playLoopSound start it again.
		loopSounds.remove(sound);
	}

	public static void stopAllLoopSound() {
		for (Sound sound : loopSounds) {
			sound.stop();
		}
		// The set is cleared only after the loop, because clearing it while iterating would break
		// the iteration.
		loopSounds.clear();
	}

	public static void clickSound() {
		playSound(Assets.get("click.ogg", Sound.class));
	}
}
