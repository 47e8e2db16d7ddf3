/*
 * Runnable that resolves a Sound asset once at construction and plays it through SoundManager when
 * run; if the lookup gave null, run does nothing.
 */
package com.ralvovia.freewayjumper.client.action;

import com.badlogic.gdx.audio.Sound;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.manager.SoundManager;

/**
 * 播放音效
 */
public class PlaySound implements Runnable {
    private Sound sound;

    public PlaySound(String filename) {
        this.sound = Assets.get(filename, Sound.class);
    }

    @Override
    public void run() {
        if (sound != null) {
            SoundManager.playSound(sound);
        }
    }
}
