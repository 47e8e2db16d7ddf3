/*
 * Runnable that starts a SoundManager music track when run, for use as a callback; a null track
 * makes run do nothing.
 */
package com.ralvovia.freewayjumper.client.action;

import com.ralvovia.freewayjumper.client.manager.SoundManager;

/**
 * 播放音乐
 */
public class PlayMusic implements Runnable {
    private SoundManager.GameMusic gameMusic;

    public PlayMusic(SoundManager.GameMusic gameMusic) {
        this.gameMusic = gameMusic;
    }

    @Override
    public void run() {
        if (gameMusic != null) {
            SoundManager.playMusic(gameMusic);
        }
    }
}
