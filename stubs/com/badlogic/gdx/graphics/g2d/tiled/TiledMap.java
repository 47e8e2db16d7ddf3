// Stand-in for libGDX's old com.badlogic.gdx.graphics.g2d.tiled.TiledMap (gone from libGDX 0.9.9):
// the object groups of a TMX file. Its tile layers are loaded by TileAtlas.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;

public class TiledMap {
	/** In file order. */
	public ArrayList<TiledObjectGroup> objectGroups = new ArrayList<TiledObjectGroup>();
	/** The TMX file this map was read from. */
	FileHandle tmxFile;
}
