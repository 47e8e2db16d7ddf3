// Stand-in for libGDX's old com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer (gone from libGDX
// 0.9.9): draws tile layers through 0.9.9's OrthogonalTiledMapRenderer, in map pixels.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.utils.Array;

public class TileMapRenderer {
	private final TiledMap map;
	private final OrthogonalTiledMapRenderer renderer;
	/** Tile layers only, in file order: the indexes render takes. */
	private final Array<TiledMapTileLayer> tileLayers;
	private final int mapHeightUnits;

	/** The old renderer cached the map in blocks of tiles; this one needs no blocks and ignores them. */
	public TileMapRenderer(TiledMap map, TileAtlas atlas, int tilesPerBlockX, int tilesPerBlockY) {
		this.map = map;
		renderer = new OrthogonalTiledMapRenderer(atlas.tiles);
		tileLayers = atlas.tiles.getLayers().getByType(TiledMapTileLayer.class);
		mapHeightUnits = atlas.tiles.getProperties().get("height", Integer.class)
				* atlas.tiles.getProperties().get("tileheight", Integer.class);
	}

	public TiledMap getMap() {
		return map;
	}

	/** The map's height in pixels. */
	public int getMapHeightUnits() {
		return mapHeightUnits;
	}

	/** Draws the given tile layers (indexes among the tile layers, in file order) in its own batch. */
	public void render(OrthographicCamera camera, int[] layers) {
		renderer.setView(camera);
		renderer.getSpriteBatch().begin();
		for (int layer : layers) {
			renderer.renderTileLayer(tileLayers.get(layer));
		}
		renderer.getSpriteBatch().end();
	}
}
