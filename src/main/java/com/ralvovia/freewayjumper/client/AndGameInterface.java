/*
 * Host-side hooks the game uses to exit and read the music setting.
 */
package com.ralvovia.freewayjumper.client;

public interface AndGameInterface {

	public void exitGame();
	
	public boolean isMusicEnable();
	
}
