/*
 * Shows a loading image and plays the chosen jumper's pose animation, then loads the tiled map and
 * game sounds and switches to the main game screen. The animation sets the timing, because its
 * action sequence runs LoadMap only after the pose finishes. LoadMap then posts the actual loading
 * to the render thread. The map renderer is kept in GlobalVar, so it is built once and reused on
 * later visits to this screen.
 */
package com.ralvovia.freewayjumper.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.tiled.TileAtlas;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.GameScreen;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.action.Show;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.TileMapParamManger;
import com.ralvovia.freewayjumper.client.service.JumpGestureListener;
import com.ralvovia.freewayjumper.client.util.AssetUtil;

/**
 * 加载屏幕
 */
public class LoadingScreen extends GameScreen{
	
	public LoadingScreen() {
		
		Image image = new Image(Assets.getCommonAtlas().findRegion("img-loading"));
		image.setPosition(120F, 300F);
		stage.addActor(image);
		
		float duration = 0;
		// The superman pose gets a longer animation, 2.1 seconds against 1.6 for every other
		// jumper, which delays loading by the same amount.
		if(GlobalVar.jumper.equals(Jumper.superman)){
			duration = 2.1F;
		} else {
			duration = 1.6F;
		}
		
		Image pose = new Image();
		pose.setPosition(240F, 430F);
		pose.addAction(Actions.sequence(Show.$(duration, AssetUtil.getPoseFrames(GlobalVar.jumper)), Actions.run(new LoadMap())));
		stage.addActor(pose);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		super.render(delta);
	}
	
	/**
	 * 加载地图
	 */
	class LoadMap implements Runnable{
		public void run() {
			
			// postRunnable defers the block to the render thread at the start of a later frame,
			// outside the stage action update that calls run().
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					if (GlobalVar.tileMapRenderer == null) {
						long startLoadMap = System.currentTimeMillis();
						TiledMap map = TiledLoader.createMap(Gdx.files.internal("data/map/freeway.tmx"));
						TileAtlas atlas = new TileAtlas(map, Gdx.files.internal("data/map/"));
						GlobalVar.tileMapRenderer = new TileMapRenderer(map, atlas, TileMapParamManger.getTilesPerBlockX(), TileMapParamManger.getTilesPerBlockY());
						Gdx.app.log("LoadingScreen", "加载地图用时: " + (System.currentTimeMillis() - startLoadMap) + "ms");
						
						long startLoadSound = System.currentTimeMillis();
						Assets.loadGameSounds();
						// Spins until Assets.loading() reports false, so the main screen is
						// created only after the queued sounds have finished loading.
						while (Assets.loading()) {}
						Gdx.app.log("LoadingScreen", "加载音效用时: " + (System.currentTimeMillis() - startLoadSound) + "ms");
					} else {
						Gdx.app.log("LoadingScreen", "地图已经加载过");
					}
					
					// 加载完成，切换至主游戏屏幕
					MainScreen mainScreen = new MainScreen();
					ScreenManager.setScreen(mainScreen);
					
					// 根据手势控制跳跃
					mainScreen.addInputProcessor(new JumpGestureListener());
				}
			});
		}
	}
}
