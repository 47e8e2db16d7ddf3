// Stand-in for libGDX's old com.badlogic.gdx.graphics.g2d.tiled.TiledObject (gone from libGDX 0.9.9):
// one object of a TMX object group, as written in the file.
package com.badlogic.gdx.graphics.g2d.tiled;

public class TiledObject {
	public String name;
	/** TMX pixels, y grows downward; a point object has width and height 0. */
	public int x, y, width, height;
	/** The polyline's points attribute as written, e.g. "0,0 378,0"; null if not a polyline. */
	public String polyline;
}
