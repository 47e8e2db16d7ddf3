/*
 * Small helpers: one formats a fraction as a percent string, and one parses tmx polyline points
 * into vectors.
 */
package com.ralvovia.freewayjumper.client.util;

import com.badlogic.gdx.math.Vector2;

public class CommonUtil {

	/**
	 * 0.37f gives "37%".
	 */
	public static String percentToString(float percent) {
		// The cast truncates, so 0.999f gives "99%", and values above 1 give more than 100%.
		return (int) (percent * 100) + "%";
	}

	/**
	 * 解析tmx折线的顶点, 如"0,0 120,-40"
	 */
	public static Vector2[] getPolylineVertexes(String polyline) {
		// The trim stops a leading space from producing an empty first point. Any run of
		// whitespace separates points.
		String[] points = polyline.trim().split("\\s+");
		Vector2[] vertexes = new Vector2[points.length];
		for (int i = 0; i < points.length; i++) {
			String[] xy = points[i].split(",");
			// A point without a comma, or with text that is not a number, throws.
			vertexes[i] = new Vector2(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
		}
		return vertexes;
	}
}
