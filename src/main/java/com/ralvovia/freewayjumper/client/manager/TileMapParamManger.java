/*
 * Works out, once at startup, how many map tiles are needed to cover the screen in each direction.
 * It rounds up so that a partial tile still counts. init must run before the getters, which return
 * 0 until then.
 */
package com.ralvovia.freewayjumper.client.manager;

import com.ralvovia.freewayjumper.client.ClientConst;

/**
 * 地图渲染参数: 每个渲染块包含的瓦片数, 一块覆盖一屏
 */
public class TileMapParamManger {
	private static final int TILE_WIDTH = 594, TILE_HEIGHT = 540;
	private static int tilesPerBlockX;
	private static int tilesPerBlockY;

	public static void init() {
		// Integer ceiling division. A width of 1200 gives (1200 + 593) / 594 = 3 tiles, and a
		// height of 800 gives (800 + 539) / 540 = 2.
		tilesPerBlockX = (ClientConst.SCREEN_WIDTH + TILE_WIDTH - 1) / TILE_WIDTH;
		tilesPerBlockY = (ClientConst.SCREEN_HEIGHT + TILE_HEIGHT - 1) / TILE_HEIGHT;
	}

	public static int getTilesPerBlockX() {
		return tilesPerBlockX;
	}

	public static int getTilesPerBlockY() {
		return tilesPerBlockY;
	}
}
