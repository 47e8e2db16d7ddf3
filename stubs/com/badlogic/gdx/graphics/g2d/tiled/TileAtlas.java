// Stand-in for libGDX's old com.badlogic.gdx.graphics.g2d.tiled.TileAtlas (gone from libGDX 0.9.9):
// loads the map's tile layers and their tile images from the given folder with 0.9.9's
// com.badlogic.gdx.maps.tiled.TmxMapLoader, for TileMapRenderer. Needs a GL context.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

public class TileAtlas {
	/** The same TMX file as loaded by 0.9.9, with textures; its tile regions are y-up. */
	final com.badlogic.gdx.maps.tiled.TiledMap tiles;

	/**
	 * libGDX's old TileAtlas read a pack file made for the map from this folder; this one uses
	 * none.
	 */
	public TileAtlas(TiledMap map, FileHandle imageFolder) {
		// The TMX is taken from imageFolder, so the tileset images it names are read from there.
		final FileHandle tmxFile = imageFolder.child(map.tmxFile.name());
		tiles = new TmxMapLoader(new FileHandleResolver() {
			public FileHandle resolve(String fileName) {
				return tmxFile;
			}
		}).load(tmxFile.path());
	}
}
