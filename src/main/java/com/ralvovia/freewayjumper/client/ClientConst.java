/*
 * Fixed screen and stage dimensions, plus a mutable development-mode flag.
 */
package com.ralvovia.freewayjumper.client;

public class ClientConst {
	public static final int SCREEN_WIDTH = 480, SCREEN_HEIGHT = 800;
	public static final int STAGE_WIDTH = 480, STAGE_HEIGHT = 800;
	public static boolean DEV_MODE = true;
}
