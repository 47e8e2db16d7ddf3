// Stand-in for libGDX's old com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup (gone from libGDX
// 0.9.9): one TMX object group.
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;

public class TiledObjectGroup {
	public String name;
	public ArrayList<TiledObject> objects = new ArrayList<TiledObject>();
}
