/*
 * Shared colour constants, given as red, green, blue and alpha from 0 to 1.
 */
package com.ralvovia.freewayjumper.client.manager;

import com.badlogic.gdx.graphics.Color;

/**
 * 自定义颜色
 */
public class UserDefinedColor {
	public static final Color SKY_BLUE = new Color(0.53f, 0.81f, 0.98f, 1f);
	public static final Color GOLD = new Color(1f, 0.84f, 0f, 1f);
}
