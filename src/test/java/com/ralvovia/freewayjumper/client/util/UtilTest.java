/*
 * Samples MathUtil's random bounds and checks CommonUtil's percent text and polyline parsing on
 * fixed examples.
 */
package com.ralvovia.freewayjumper.client.util;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** MathUtil's ranges and CommonUtil's text helpers. */
public class UtilTest {

	@Test
	public void randomRanges() {
		Set<Integer> below3 = new HashSet<>(), from1to3 = new HashSet<>();
		float min = 1, max = 0;
		// With 2000 draws a missed value or edge is near impossible: (2/3)^2000 for one of three
		// values, 0.95^2000 for an edge.
		for (int i = 0; i < 2000; i++) {
			below3.add(MathUtil.random(3));
			// random(3) yields 0 to 2, while random(1, 3) includes both ends.
			from1to3.add(MathUtil.random(1, 3));
			float f = MathUtil.random();
			assertTrue(f >= 0 && f < 1);
			min = Math.min(min, f);
			max = Math.max(max, f);
		}
		assertEquals(new HashSet<>(Arrays.asList(0, 1, 2)), below3);
		assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), from1to3);
		assertTrue(min < 0.05f && max > 0.95f);
	}

	@Test
	public void percentAndPolyline() {
		assertEquals("37%", CommonUtil.percentToString(0.37f));
		// 0.999 gives 99%, so the value is cut down, not rounded.
		assertEquals("99%", CommonUtil.percentToString(0.999f));
		Vector2[] v = CommonUtil.getPolylineVertexes(" 0,0  120,-40.5 -3,7 ");
		assertEquals(3, v.length);
		assertEquals(new Vector2(0, 0), v[0]);
		assertEquals(new Vector2(120, -40.5f), v[1]);
		assertEquals(new Vector2(-3, 7), v[2]);
	}
}
