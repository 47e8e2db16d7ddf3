/*
 * Thin wrappers over libGDX MathUtils that state each range explicitly.
 */
package com.ralvovia.freewayjumper.client.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * 随机数工具
 */
public class MathUtil {

	/**
	 * @return 0 to n - 1
	 */
	public static int random(int n) {
		// MathUtils.random(int) includes its bound, so passing n - 1 gives n possible values.
		return MathUtils.random(n - 1);
	}

	/**
	 * @return start to end, both included
	 */
	public static int random(int start, int end) {
		return MathUtils.random(start, end);
	}

	/**
	 * Draws between start and end, scaled from MathUtils.random().
	 */
	public static float random(float start, float end) {
		return MathUtils.random(start, end);
	}

	/**
	 * @return 0 (included) to 1 (excluded)
	 */
	public static float random() {
		return MathUtils.random();
	}
}
