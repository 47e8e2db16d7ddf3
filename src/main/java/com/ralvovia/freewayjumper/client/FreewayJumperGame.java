package com.ralvovia.freewayjumper.client;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.ralvovia.freewayjumper.client.actor.widget.GoldResource;
import com.ralvovia.freewayjumper.client.domain.Config;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.FileManager;
import com.ralvovia.freewayjumper.client.manager.RankManager;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.manager.TaskManager;
import com.ralvovia.freewayjumper.client.manager.TileMapParamManger;
import com.ralvovia.freewayjumper.client.manager.VibrateManager;
import com.ralvovia.freewayjumper.client.screen.WelcomeScreen;

import java.io.IOException;

/**
 *初始化游戏的全局类
 * 1 初始化运行图<br>
 * 2 初始化声音管理,声音开关设置管理,文件管理,排行榜管理,震动管理<br>
 * 3 初始化上下文
 */
public class FreewayJumperGame extends Game {
	/**
	 * Static so other classes can reach it; it stays null on desktop.
	 */
	public static Context context;

	public FreewayJumperGame(Context context) {
		FreewayJumperGame.context = context;
	}

	/**
	 * Order matters here. ScreenManager.game must be set before any screen change, and preloading
	 * must finish before WelcomeScreen. Config must be loaded before gold, sensi, sound and
	 * vibrate are read from it.
	 */
	@Override
	public void create() {
		// set max PRIORITY to this game
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		// free the space
		System.gc();
		// init ScreenManager
		ScreenManager.game = this;
		// set no exit when we press button back:KEYCODE_BACK
		Gdx.input.setCatchBackKey(true);
		// load tileMap parameters
		TileMapParamManger.init();
		// add salt for file storage
		FileManager.addSalt();
		// queue preloaded sounds and pics
		Assets.preload();
		// wait until preloading has finished
		while (Assets.loading()) {
		}
		// An IOException from any loader skips every later step in this block, including the sound
		// and vibrate switches; the error is only printed.
		try {
			// init rankHistory
			RankManager.loadRankHistory();
			// load configProps
			ConfigManager.loadConfigProps();
			// load task progress
			TaskManager.loadTaskProgress();
			// init GlobalVar.gold
			GlobalVar.gold = Integer.valueOf(ConfigManager.configProps
					.getProperty(Config.gold.name()));
			// init GlobalVar.sensi
			GlobalVar.sensi = Float.valueOf(ConfigManager.configProps
					.getProperty(Config.sensi.name()));
			// init music control:SoundManager.soundEnabled
			if (context != null && context instanceof AndGameInterface) {
				// The platform setting takes precedence over the stored sound config.
				SoundManager.soundEnabled = ((AndGameInterface) context)
						.isMusicEnable();
			} else {
				// Boolean.valueOf gives false for a missing value or for any text other than
				// "true", ignoring case.
				SoundManager.soundEnabled = Boolean
						.valueOf(ConfigManager.configProps
								.getProperty(Config.sound.name()));
			}
			// init vibration control: VibrateManager.vibrateEnabled
			 VibrateManager.vibrateEnabled =
			 Boolean.valueOf(ConfigManager.configProps
			 .getProperty(Config.vibrate.name()));

		} catch (IOException e) {
			e.printStackTrace();
		}
		// init goldResource
		GlobalVar.goldResource = new GoldResource(); // 初始化金币显示区域
		// show the welcome screen
		ScreenManager.setScreen(new WelcomeScreen());
	}

	@Override
	public void dispose() {
		// System.exit ends the JVM immediately, so nothing placed after it would run.
		super.dispose();
		Gdx.app.exit();
		System.exit(0);
	}

}
