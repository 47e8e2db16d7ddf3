// Stand-in for libGDX's old com.badlogic.gdx.graphics.g2d.tiled.TiledLoader (gone from libGDX 0.9.9).
// Reads only the object groups, straight from the TMX XML, so the objects keep the file's own
// y-down pixels and polyline text (0.9.9's TmxMapLoader flips y). Needs no GL context.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.IOException;

public class TiledLoader {

	public static TiledMap createMap(FileHandle tmxFile) {
		Element root;
		try {
			root = new XmlReader().parse(tmxFile);
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't read " + tmxFile, e);
		}
		TiledMap map = new TiledMap();
		map.tmxFile = tmxFile;
		for (Element groupElement : root.getChildrenByName("objectgroup")) {
			TiledObjectGroup group = new TiledObjectGroup();
			group.name = groupElement.getAttribute("name", null);
			for (Element objectElement : groupElement.getChildrenByName("object")) {
				TiledObject object = new TiledObject();
				// Unlike libGDX's old loader, this one does not read an object's type, gid or
				// custom properties.
				object.name = objectElement.getAttribute("name", null);
				object.x = (int) objectElement.getFloatAttribute("x", 0);
				object.y = (int) objectElement.getFloatAttribute("y", 0);
				object.width = (int) objectElement.getFloatAttribute("width", 0);
				object.height = (int) objectElement.getFloatAttribute("height", 0);
				Element polyline = objectElement.getChildByName("polyline");
				if (polyline != null) {
					object.polyline = polyline.getAttribute("points");
				}
				group.objects.add(object);
			}
			map.objectGroups.add(group);
		}
		return map;
	}
}
