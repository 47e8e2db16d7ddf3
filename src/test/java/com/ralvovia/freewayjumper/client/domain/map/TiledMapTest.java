/*
 * Checks the shipped freeway map against the enums the game looks things up by. Object groups come
 * from TiledLoader.createMap and are gathered as group name to object names. That loader skips
 * tile layers, so their names are pulled from the raw TMX text, which lets their count and order
 * be matched to Layer.
 */
package com.ralvovia.freewayjumper.client.domain.map;

import static org.junit.Assert.*;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;
import com.ralvovia.freewayjumper.client.util.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The real map holding what the game reads. */
public class TiledMapTest {

	@Test
	public void freewayMapHoldsEveryObjectTheGameReads() throws Exception {
		// new File(URI) throws unless the resource is a plain file on disk, not an entry inside a
		// jar.
		File file = new File(getClass().getResource("/data/map/freeway.tmx").toURI());
		Map<String, List<String>> names = new HashMap<>();
		for (TiledObjectGroup group : TiledLoader.createMap(new FileHandle(file)).objectGroups) {
			List<String> list = new ArrayList<>();
			for (TiledObject object : group.objects) {
				list.add(object.name);
				if (object.polyline != null) {
					// Each polyline must parse to exactly two vertices, which is one straight
					// segment.
					assertEquals(group.name + " " + object.polyline, 2, CommonUtil.getPolylineVertexes(object.polyline).length);
				}
			}
			names.put(group.name, list);
		}
		for (ObjectLayer layer : ObjectLayer.values()) {
			// getOrDefault makes a missing group fail this assertion, named by its layer, rather
			// than throw NullPointerException.
			assertFalse(layer.getLayerName(), names.getOrDefault(layer.getLayerName(), new ArrayList<>()).isEmpty());
		}
		for (Road road : Road.values()) {
			assertTrue(road.name(), names.get("road").contains(road.name()));
			assertTrue(road.name(), names.get("vehicleInitPosition").contains(Road.getVehicleInitPosition(road)));
			String fail = road.getRoadInfo().getRegisterFailPosition();
			assertTrue(road.name(), fail == null || names.get("registerFailPosition").contains(fail));
		}
		List<String> tileLayers = new ArrayList<>();
		// Matches only where name is the first attribute after <layer.
		Matcher m = Pattern.compile("<layer name=\"([^\"]*)\"").matcher(new FileHandle(file).readString("UTF-8"));
		while (m.find()) {
			tileLayers.add(m.group(1));
		}
		assertEquals(6, tileLayers.size());
		for (Layer layer : Layer.values()) {
			assertEquals(layer.getName(), tileLayers.get(layer.getId()));
		}
	}
}
