/*
 * Opens a 480x800 LWJGL desktop window for the game with a null context, so the sound setting
 * comes from stored config.
 */
package com.ralvovia.freewayjumper.client;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

/**
 * 程序入口类
 */
public class FreewayJumperDesktop {
	
	public static void main(String[] args) {
		new LwjglApplication(new FreewayJumperGame(null), "Freeway Jumper", ClientConst.SCREEN_WIDTH, ClientConst.SCREEN_HEIGHT, false);
	}
}
