/*
 * Loads and caches the game's texture atlases, sounds, music and bitmap fonts through one static
 * libGDX AssetManager. getPath turns a short name and a type into a folder path. get() returns an
 * asset that is already loaded, or queues it and spins the manager until the whole queue is done.
 * preload and loadGameSounds only queue files, so callers must keep calling loading() until it
 * returns false, and can use getProgress to show how far it has got. refer/unrefer keep a count
 * per path and unload an atlas when its count falls to zero; dispose() resets fonts, manager and
 * counts together.
 */
package com.ralvovia.freewayjumper.client;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.ralvovia.freewayjumper.client.domain.font.ChineseBitmapFont;
import com.ralvovia.freewayjumper.client.exception.UnexpectedException;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源(图片、音乐、声音、字体)管理类
 */
public class Assets {
	
	/**
	 * Each constant's name is also the base name of a .fnt file under data/font/, so renaming a
	 * constant changes which file getFont opens.
	 */
	public enum GameFont{
		zh_CN_Min,rank,num1,num2,num3,num4,num5,num6,num7,num8,num9,num10,num11,num12,num13
	}
	
	/**
	 * One shared manager for all callers; dispose() releases it together with the cached fonts and
	 * puts a new one in its place.
	 */
	private static AssetManager manager = new AssetManager();
	
	/**
	 * Keyed by full path such as data/textureAtlas/common.pack; refer adds one for any type, but
	 * unrefer only subtracts for atlases.
	 */
	private static Map<String, Integer> referenceCounting = new HashMap<String, Integer>();
	/**
	 * Fonts are built directly rather than through the AssetManager, so they are cached here and
	 * must be disposed separately.
	 */
	private static Map<GameFont, BitmapFont> fontMap = new HashMap<GameFont, BitmapFont>();

	/** 资源释放的实现 */
	public static void dispose() {
		// Fonts are freed first because manager.dispose() does not know about them.
		for(BitmapFont font : fontMap.values()){
			font.dispose();
		}
		fontMap.clear();
		manager.dispose();
		// A fresh manager lets get() and preload work again after dispose, but every asset has to
		// be loaded anew.
		manager = new AssetManager();
		// Counts are cleared because the assets they tracked no longer exist.
		referenceCounting.clear();
	}

	/**
	 * Returns the asset for a name under its type folder, loading it synchronously on a miss;
	 * unsupported types throw from getPath.
	 */
	public static <T> T get(String name, Class<T> clazz) {
		String path = getPath(name, clazz);
		T asset = null;
		// AssetManager.get throws when the path is not loaded, so the exception is swallowed and
		// treated as a cache miss.
		try{
			asset = manager.get(path, clazz);
		}catch(GdxRuntimeException e){
		}
		if (asset == null) {
			manager.load(path, clazz);
			// Blocks the calling thread until the entire queue is finished, including anything
			// else already queued, such as pending game sounds, not just this one asset.
			while(loading()){}
			asset = manager.get(path, clazz);
		}

		// On Android screens at least 480 wide or 800 tall, atlas textures get linear filtering so
		// scaled sprites are smoothed; this is reapplied on every call, cache hits included.
		if(clazz == TextureAtlas.class && Gdx.app.getType().equals(Application.ApplicationType.Android) 
				&& (Gdx.graphics.getHeight() >= ClientConst.SCREEN_HEIGHT || Gdx.graphics.getWidth() >= ClientConst.SCREEN_WIDTH)){
			for(Texture texture : ((TextureAtlas)asset).getTextures()){
				texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
		
		return asset;
	}

	public static TextureAtlas getCommonAtlas(){
		return get("common.pack",TextureAtlas.class);
	}
	
	/**
	 * see {@link #getFont(GameFont)}.
	 * @return {@link GameFont#zh_CN_Min}.
	 */
	public static BitmapFont getDefaultFont(){
		return getFont(GameFont.zh_CN_Min);
	}
	
	/**
	 * get bitmap font by given font like{@link com.badlogic.gdx.graphics.g2d.BitmapFont}
	 */
	public static BitmapFont getFont(GameFont font){
		// Fonts are created lazily, one per constant, and reused until dispose().
		BitmapFont bitmapFont = fontMap.get(font);
		if(bitmapFont == null){
			// For example, num3 opens data/font/num3.fnt from internal files.
			bitmapFont = new ChineseBitmapFont(Gdx.files.internal("data/font/"+font.name()+".fnt"), false);
			// Linear filtering on the font page smooths glyphs when text is scaled.
			bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			fontMap.put(font, bitmapFont);
		}
		return bitmapFont;
	}

	/** 通过资源名称和类型 来获取报名路径 */
	private static <T> String getPath(String name, Class<T> clazz) {
		String path;
		if (clazz == Music.class) {
			path = "data/music/";
		}else if (clazz == Sound.class) {
			path = "data/sound/";
		}else if(clazz == TextureAtlas.class){
			path = "data/textureAtlas/";
		}else {
			throw(new UnexpectedException("Assert is not supported:" + clazz));
		}
		return path + name;
	}

	/** 获取管理器的加载过程 */
	public static float getProgress(){
		// Fraction from 0 to 1 of the currently queued assets that have finished loading.
		return manager.getProgress();
	}
	
	/**加载游戏音效到资源管理器*/
	public static void loadGameSounds(){
		// These calls only queue files; nothing is read until loading() or get() drives the
		// manager.
		manager.load(Gdx.files.internal("data/sound/bones.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/die-bunnygirl.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/die-nobody.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/die-princess.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/die-spiderman.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/die-superman.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-audi.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-beetle.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-blackRacer.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-blueSportsCar.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-cityCar.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-cityCar2.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-F300.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-harley.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-lambo.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-largeCar.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-motocross.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-motoRace.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-oilTruck.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-pickup.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-police.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-redRaceCar.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-schoolBus.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-smartCar.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-tesla.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/engine-truckCar.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/explode1.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/explode2.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/explode3.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/finish.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/fire.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/gravel.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/honks1.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/honks2.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/honks3.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/honks4.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump-bunnygirl.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump-cancel.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump-nobody.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump-princess.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump-ready.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump-spiderman.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump-superman.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump1.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump2.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump3.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump4.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/jump5.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/nitro-none.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/nitro.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/siren1.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/siren2.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/slam1.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/slam2.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/slam3.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/slam4.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/slam5.mp3").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/turnaround.ogg").path(), Sound.class);
	}
	
	/**
	 * 判断当前是否正在加载
	 * @return return ture while loading and return false when loading has done.
	 */
	public static boolean loading() {
		// Each call does one update step; update() returns true once the queue is empty, so the
		// negation means loading is still going on.
		return !manager.update();
	}
	
	/**预加载部分声音和图片*/
	public static void preload(){
		// Only queued here; the caller must run loading() to completion before these assets are
		// used.
		manager.load(Gdx.files.internal("data/sound/click.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/right.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/error.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/levelup.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/bonus.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/pay.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/slide.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/unlock.ogg").path(), Sound.class);
		manager.load(Gdx.files.internal("data/sound/start.ogg").path(), Sound.class);
		// This path matches getPath's format, so get("window-confirm.pack", TextureAtlas.class)
		// later finds it already loaded.
		manager.load(Gdx.files.internal("data/textureAtlas/window-confirm.pack").path(), TextureAtlas.class);
	}
	
	/**
	 * 增加资源的引用计数, see {@link #unrefer(String, Class)}.
	 */
	public static <T> void refer(String name, Class<T> clazz){
		String path = getPath(name, clazz);
		Gdx.app.debug("Assets", "refer:"+path);
		// The first refer stores 1; for example, two refers and one unrefer leave 1, and the atlas
		// stays loaded.
		if(referenceCounting.containsKey(path)){
			int count = referenceCounting.get(path) + 1;
			referenceCounting.put(path, count);
		}
		else{
			referenceCounting.put(path, 1);
		}
	}
	
	/**
	 * 减少资源的引用计数, 图集的计数降到0时将其卸载, see {@link #refer(String, Class)}.
	 */
	public static <T> void unrefer(String name, Class<T> clazz){
		String path = getPath(name, clazz);
		// Sounds and music are never counted down or unloaded here, so their counts only grow.
		if(clazz == TextureAtlas.class){
			if(referenceCounting.containsKey(path)){
				int count = referenceCounting.get(path) - 1;
				referenceCounting.put(path, count);
				// A count at or below zero unloads; a further unrefer counts down again and
				// retries the unload, and if that throws, the exception is logged instead.
				if(count <= 0){
					try{
						manager.unload(path);
						Gdx.app.debug("Assets", "unload:"+path);
					}catch(Exception e){
						Gdx.app.error("Assets", e.getMessage()+"\nunload:"+path);
					}
				}
			}else{
				// Logged when unrefer comes before any refer for this path; nothing is unloaded.
				Gdx.app.error("Assets", "该资源未被加载："+path);
			}
		}
	}

}
