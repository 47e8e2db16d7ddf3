/*
 * Two terrain kinds, grass and road, as plain constants.
 */
package com.ralvovia.freewayjumper.client.domain.map;

/**
 * 地形
 */
public enum Terrain {
    grass, road
}
