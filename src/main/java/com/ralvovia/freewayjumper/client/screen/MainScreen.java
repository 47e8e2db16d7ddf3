/*
 * Runs one race. The constructor creates fresh freeway, control and vehicle services in GlobalVar
 * and builds the HUD: countdown, score, gold, bars and buttons. It then opens a help or task
 * window with the game paused. Once go is pressed, each render advances the control and vehicle
 * services, spawns traffic on a timer set by the current road, and refreshes the HUD about ten
 * times a second. After GlobalVar.isGameOver turns true, the result window is added two seconds
 * later and gameplay updates stop. The map renders every frame, and the stage is drawn last so the
 * HUD sits on top of it.
 */
package com.ralvovia.freewayjumper.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.ClientConst;
import com.ralvovia.freewayjumper.client.Const;
import com.ralvovia.freewayjumper.client.GameScreen;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.action.ChangeNum;
import com.ralvovia.freewayjumper.client.actor.component.LabelFactory;
import com.ralvovia.freewayjumper.client.actor.window.GameResultWindow;
import com.ralvovia.freewayjumper.client.actor.window.HelpWindow;
import com.ralvovia.freewayjumper.client.actor.window.SettingWindow;
import com.ralvovia.freewayjumper.client.actor.window.TaskWindow;
import com.ralvovia.freewayjumper.client.domain.Config;
import com.ralvovia.freewayjumper.client.domain.Upgrade;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.domain.jumper.Motion;
import com.ralvovia.freewayjumper.client.domain.map.ObjectLayer;
import com.ralvovia.freewayjumper.client.domain.map.Road;
import com.ralvovia.freewayjumper.client.domain.task.TaskTrigger;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.manager.TaskManager;
import com.ralvovia.freewayjumper.client.manager.UserDefinedColor;
import com.ralvovia.freewayjumper.client.service.ControlService;
import com.ralvovia.freewayjumper.client.service.FreewayService;
import com.ralvovia.freewayjumper.client.service.VehicleService;
import com.ralvovia.freewayjumper.client.ui.Bar;
import com.ralvovia.freewayjumper.client.ui.PopupWindow;

import java.io.IOException;

/**
 * 主游戏屏幕
 */
public class MainScreen extends GameScreen {
	private TextureAtlas screenAtlas = Assets.get("screen-main.pack", TextureAtlas.class);
	
	/** 计时界面刷新间隔时间 */
	private float refreshInterval = 0;
	
	/**
	 * Seconds counted since game over; the result window appears once this passes 2.0.
	 */
	private float delayShowResult;
	
	/**
	 * Set once the result window is added; from then on render skips all gameplay and HUD updates
	 * and never adds a second window.
	 */
	private boolean hasShowGameResult;
	
	/** 上一帧金币数 */
	private int lastGold;
	
	/** 上一帧得分 */
	private int lastScore;
	
	/** 雾 */
	private Image fogImage;
	
	/** 倒计时 */
	private Label countDownLabel;
	
	/** 得分 */
	private Label scoreLabel;
	
	/** 金币 */
	private Label goldLabel;
	
	/** 设置按钮 */
	private Button settingButton;
	
	/** 暂停按钮 */
	private Button pauseButton;
	
	/** 距离条 */
	private Bar distanceBar;
	
	/** 能量条 */
	private Bar powerBar;
	
	/** 氮气条 */
	private Bar nitroBar;
	
	/** 速度文字 */
	Label speedLabel;
	
	/** 速度条 */
	private Bar speedBar;
	
	/** 终点图象 */
	private Image finishImage;
	
	/**
	 * Help or task window opened at start with its close button hidden; the go button closes it.
	 */
	private PopupWindow popupWindow;
	
	/**
	 * Shown for two seconds whenever a frame sees a nonzero GlobalVar.addTime.
	 */
	private Image extendedTimeImage;
	
	/** 倒计时延长文字 */
	private Label extendedTimeLabel;
	
	/** 创建车辆累计时间，动态改变车辆生成率 */
	private float createVehicleIntervalTime;
	
	/** This screen's own service: a newer screen may already hold GlobalVar's when this one is disposed. */
	private FreewayService freewayService;
	
	/**
	 * The freeway service must exist before the flag loop below, which reads its map height.
	 */
	public MainScreen() {
		GlobalVar.freewayService = freewayService = new FreewayService();
		GlobalVar.freewayService.init();

		GlobalVar.controlService = new ControlService();
		GlobalVar.controlService.init();
		
		GlobalVar.vehicleService = new VehicleService();
		GlobalVar.vehicleService.init();
		
		// Stays true until the go button is pressed, so render does no gameplay updates while the
		// start window is up.
		GlobalVar.pause = true;
		
		// Baselines for the HUD, so only gains made after this point are animated on the gold and
		// score labels.
		lastGold = GlobalVar.gameResult.getGold();
		lastScore = GlobalVar.gameResult.getTatolScore();
		
		//地图雾
		fogImage = new Image(screenAtlas.findRegion("img-fog"));
		// Anchored to the top edge of the stage and hidden until the vehicle is on road_12.
		fogImage.setPosition(0, stage.getHeight() - fogImage.getHeight());
		fogImage.setVisible(false);
		stage.addActor(fogImage);
		
		//标题背景
		Image titleBgImage = new Image(screenAtlas.findRegion("img-title-bg"));
		titleBgImage.setPosition(20, 730);
		titleBgImage.setTouchable(Touchable.disabled);
		stage.addActor(titleBgImage);
		
		//倒计时
		countDownLabel = LabelFactory.createLabel("", Assets.getFont(Assets.GameFont.num1));
		countDownLabel.setSize(95, 30);
		// Centres the label horizontally; the int cast keeps it on a whole pixel.
		countDownLabel.setPosition((int) ((ClientConst.STAGE_WIDTH - countDownLabel.getWidth()) / 2), 770);
		countDownLabel.setAlignment(Align.center);
		countDownLabel.setTouchable(Touchable.disabled);
		stage.addActor(countDownLabel);
		
		//得分
		scoreLabel = LabelFactory.createLabel(String.valueOf(GlobalVar.gameResult.getTatolScore()), Assets.getFont(Assets.GameFont.num13), UserDefinedColor.SKY_BLUE);
		scoreLabel.setFontScale(0.65F);
		scoreLabel.setSize(80, 30);
		scoreLabel.setPosition(50, 760);
		scoreLabel.setAlignment(Align.right);
		scoreLabel.setTouchable(Touchable.disabled);
		stage.addActor(scoreLabel);
		
		//金币
		goldLabel = LabelFactory.createLabel(String.valueOf(GlobalVar.gameResult.getGold()), Assets.getFont(Assets.GameFont.num2));
		goldLabel.setSize(70, 27);
		goldLabel.setPosition(340, 765);
		goldLabel.setAlignment(Align.right);
		goldLabel.setTouchable(Touchable.disabled);
		stage.addActor(goldLabel);
		
		//设置按钮
		settingButton = new Button(new TextureRegionDrawable(screenAtlas.findRegion("btn-setting")));
		settingButton.setPosition(10, 750);
		settingButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				SoundManager.clickSound();
				// Toggling the pause button fires its own change listener, which flips
				// GlobalVar.pause to true; if the game is already paused, the button is left alone
				// so it stays paused.
				if(!GlobalVar.pause){
					pauseButton.toggle();
				}
				stage.addActor(new SettingWindow());
			}
		});
		stage.addActor(settingButton);

		//暂停按钮
		pauseButton = new Button(new TextureRegionDrawable(screenAtlas.findRegion("btn-pause")), new TextureRegionDrawable(screenAtlas.findRegion("btn-start")), new TextureRegionDrawable(screenAtlas.findRegion("btn-start")));
		pauseButton.setPosition(430, 750);
		pauseButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				SoundManager.clickSound();
				GlobalVar.pause = !GlobalVar.pause;
			}
		});
		stage.addActor(pauseButton);
		
		//氮气按钮
		Button nitroButton = new Button(new TextureRegionDrawable(screenAtlas.findRegion("btn-nitro")));
		nitroButton.setPosition(355, -5);
		// touchDown returns true so this listener also receives touchUp; nitro is used only while
		// the button is held.
		nitroButton.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				GlobalVar.controlService.useNitro();
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				GlobalVar.controlService.notUseNitro();
			}
		});
		stage.addActor(nitroButton);
		
		//跳跃按钮
		GlobalVar.jumpButton = new Button(new TextureRegionDrawable(screenAtlas.findRegion("btn-jump")));
		GlobalVar.jumpButton.setPosition(-5, -5);
		GlobalVar.jumpButton.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				//检查当前力量是否足够跳跃
				if(GlobalVar.controlService.getPowerValue() >= 1){
					GlobalVar.pressSpaceOrJumpButtonCount++;
					SoundManager.playSound(Assets.get("jump-ready.ogg", Sound.class));
					// Music drops to 0.1 while the jump is held and returns to 0.2 on release.
					SoundManager.setMusicVolume(0.1F);
					return true;
				}
				SoundManager.playSound(Assets.get("jump-cancel.ogg", Sound.class));
				// Returning false when power is too low means the listener gets no touchUp for
				// this press, so the release sound and volume restore below run only after an
				// accepted press.
				return false;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				SoundManager.playSound(Assets.get("jump-cancel.ogg", Sound.class));
				SoundManager.setMusicVolume(0.2F);
			}
		});
		stage.addActor(GlobalVar.jumpButton);
		
		//距离条
		distanceBar = new Bar(screenAtlas.findRegion("bar-bg-distance"), screenAtlas.findRegion("bar-fill-distance"), false, true);
		distanceBar.setPosition(8, 100);
		distanceBar.progressBarX = 2;
		distanceBar.progressBarY = 5;
		stage.addActor(distanceBar);
		
		//终点标志条
		Image finishBgImage = new Image(screenAtlas.findRegion("img-finish-bg"));
		finishBgImage.setPosition(3, 707);
		stage.addActor(finishBgImage);
		
		//终点旗帜
		Image finishFlagImage = new Image(screenAtlas.findRegion("img-finish-flag"));
		finishFlagImage.setPosition(10, 710);
		stage.addActor(finishFlagImage);
		
		//关卡旗帜
		for(int i = 2; i < 5; i++){
			Image flagImage = new Image(screenAtlas.findRegion("img-flag"));
			TiledObject tiledObject = ObjectLayer.getTiledObject(ObjectLayer.road, "road_" + (i * i - i + 1));
			int unitsY = GlobalVar.freewayService.getTileMapRenderer().getMapHeightUnits();
			// The object's y is subtracted from the map height before being scaled to the bar's
			// original height, so an object at y = 0 lands at the top of the bar and one at the
			// map height lands at its bottom.
			flagImage.setPosition(distanceBar.getX() - 5, distanceBar.getY() + ((unitsY - tiledObject.y) * distanceBar.getProgressOriginalHeight()) / unitsY);
			stage.addActor(flagImage);
		}
		
		//能量条
		powerBar = new Bar(screenAtlas.findRegion("bar-bg-power"), screenAtlas.findRegion("bar-fill-power"), false, true);
		powerBar.setPosition(430, 420);
		powerBar.progressBarX = 21;
		stage.addActor(powerBar);
		
		//能量上限
		int powerLevel = ConfigManager.getInt(Upgrade.power.name());
		// Limit markers appear only below level 5. Power fills over 12 units along 292 px,
		// matching the maxPowerValue used for powerBar. Level 0 puts the marker at 7/12, 400 +
		// 170.3; level 4 puts it at 11/12, 400 + 267.7.
		if(powerLevel < Const.MAX_UPGRADE){
			Image powerLimitImg = new Image(screenAtlas.findRegion("img-limit"));
			powerLimitImg.setPosition(430, 400 + (powerLevel + 7) * 292 / Const.maxPowerValue);
			stage.addActor(powerLimitImg);
		} 
		
		//氮气
		nitroBar = new Bar(screenAtlas.findRegion("bar-bg-nitro"), screenAtlas.findRegion("bar-fill-nitro"), false, true);
		nitroBar.setPosition(430, 100);
		nitroBar.progressBarX = 28;
		nitroBar.progressBarY = 12;
		stage.addActor(nitroBar);
		
		//氮气上限
		int nitroLevel = ConfigManager.getInt(Upgrade.speed.name());
		// Same scheme as the power marker, driven by the speed upgrade: level n sits at n + 5 of
		// maxNitroValue units along 277 px above y = 90, one unit higher per level.
		if(nitroLevel < Const.MAX_UPGRADE){
			Image nitroLimitImg = new Image(screenAtlas.findRegion("img-limit"));
			nitroLimitImg.setPosition(430, 90 + (nitroLevel + 5) * 277 / Const.maxNitroValue);
			stage.addActor(nitroLimitImg);
		}
		
		//速度文字
		speedLabel = LabelFactory.createLabel("", Assets.getFont(Assets.GameFont.num1));
		speedLabel.setPosition(175, 40);
		speedLabel.setAlignment(Align.right);
		stage.addActor(speedLabel);
		
		//速度文字提示
		Image speedTitleImage = new Image(screenAtlas.findRegion("img-speed"));
		speedTitleImage.setPosition(175, 30);
		stage.addActor(speedTitleImage);
		
		//速度条
		speedBar = new Bar(screenAtlas.findRegion("bar-bg-speed"), screenAtlas.findRegion("bar-fill-speed"), false, false);
		speedBar.setPosition(140, 10);
		speedBar.progressBarX = 4;
		speedBar.progressBarY = 3;
		stage.addActor(speedBar);
		
		//完成
		finishImage = new Image(screenAtlas.findRegion("img-finish"));
		finishImage.setPosition((ClientConst.STAGE_WIDTH - finishImage.getWidth()) / 2, 600);
		finishImage.setVisible(false);
		stage.addActor(finishImage);
		
		// Declared final so the go button's listener can hide it.
		final Button mainMenuButton = new Button(new TextureRegionDrawable(screenAtlas.findRegion("btn-mainmenu")));
		mainMenuButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				SoundManager.clickSound();
				// 返回欢迎屏幕
				ScreenManager.setScreen(new WelcomeScreen());
			}
		});
		
		final Button goButton = new Button(new TextureRegionDrawable(screenAtlas.findRegion("btn-go")));
		goButton.addListener(new ChangeListener() {
			// Unpauses, closes the start window, hides both start buttons and records one play;
			// special_jumper progress counts only when a jumper other than nobody is chosen.
			public void changed(ChangeEvent event, Actor actor) {
				SoundManager.clickSound();
				// 开始
				GlobalVar.pause = false;

				// 关闭弹出窗口
				popupWindow.close();
				
				// 按钮不可见
				mainMenuButton.setVisible(false);
				goButton.setVisible(false);
				
				// 更新任务
				TaskManager.updateTaskProgress(TaskTrigger.play, 1);
				if(!GlobalVar.jumper.equals(Jumper.nobody)){
					TaskManager.updateTaskProgress(TaskTrigger.special_jumper, 1);
				}
			}
		});
		
		// 如果是第一次玩游戏显示帮助
		if("true".equals(ConfigManager.configProps.getProperty(Config.firstPlay.name()))){
			ConfigManager.configProps.setProperty(Config.firstPlay.name(), "false");
			try {
				ConfigManager.saveConfigProps();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// 显示帮助窗口
			popupWindow = new HelpWindow();
			// 隐藏关闭按钮
			popupWindow.hideCloseButton();
			stage.addActor(popupWindow);
			
			mainMenuButton.setPosition(40, 70);
			goButton.setPosition(270, 70);
						
			stage.addActor(mainMenuButton);
			stage.addActor(goButton);
		} else {
			// 显示任务窗口
			popupWindow = new TaskWindow();
			// 隐藏关闭按钮
			popupWindow.hideCloseButton();
			stage.addActor(popupWindow);
			
			mainMenuButton.setPosition(40, 70);
			goButton.setPosition(270, 70);
			
			stage.addActor(mainMenuButton);
			stage.addActor(goButton);
		}
		
		//延长时间
		extendedTimeImage = new Image(screenAtlas.findRegion("img-time-extended"));
		extendedTimeImage.setPosition((stage.getWidth() - extendedTimeImage.getWidth()) / 2, 600);
		extendedTimeImage.setVisible(false);
		stage.addActor(extendedTimeImage);
		
		//延长提示文字
		extendedTimeLabel = LabelFactory.createLabel("", Assets.getFont(Assets.GameFont.num9));
		extendedTimeLabel.setWidth(stage.getWidth());
		extendedTimeLabel.setPosition(0, 570);
		extendedTimeLabel.setAlignment(Align.center);
		extendedTimeLabel.setVisible(false);
		stage.addActor(extendedTimeLabel);
	}
	
	/**
	 * Stage resources are released first, then the freeway service this screen created.
	 */
	public void dispose() {
		super.dispose();
		freewayService.dispose();
	}
	

	@Override
	public SoundManager.GameMusic getGameMusic() {
		return SoundManager.GameMusic.MAIN;
	}
	
	/**
	 * Order matters: game-over handling comes first, then gameplay updates gated by the result
	 * flag and pause, then the map, then the stage, so the HUD is drawn over the map.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		if(GlobalVar.isGameOver){
			if(!hasShowGameResult){
				delayShowResult += delta;
				if (delayShowResult > 2.0f) {
					// A finalPosition of 0 is treated as unset and replaced by the vehicle's
					// current y.
					if (GlobalVar.finalPosition == 0) {
						GlobalVar.finalPosition = GlobalVar.myVehicle.getY();
					}

					System.out.println("GlobalVar.finalPosition: " + GlobalVar.finalPosition);
					stage.addActor(new GameResultWindow());
					
					hasShowGameResult = true;
				}
				
				// Runs on each frame of the two-second delay, so the finish banner appears as soon
				// as the game ends with the course finished.
				if(GlobalVar.gameResult.isFinish()){
					finishImage.setVisible(true);
				}
			}
		}
		if(!hasShowGameResult){
			if(!GlobalVar.pause){
				refreshInterval += delta;
				// The HUD refreshes only after more than 0.1 seconds have built up, about ten
				// times a second rather than every frame; with less than 10 seconds left the
				// countdown switches to the num12 font.
				if(refreshInterval > 0.1F){
					if(GlobalVar.controlService.getCountDown() < 10){
						countDownLabel.setStyle(new Label.LabelStyle(Assets.getFont(Assets.GameFont.num12), null));
					} else {
						countDownLabel.setStyle(new Label.LabelStyle(Assets.getFont(Assets.GameFont.num1), null));
					}
					countDownLabel.setText(String.valueOf((int)GlobalVar.controlService.getCountDown()));
					refreshInterval = 0;
					
					// Gold gained since the last refresh is animated over one second; clearActions
					// first drops any animation still running on the label.
					int increaseGold = GlobalVar.gameResult.getGold() - lastGold;
					if(increaseGold > 0){
						goldLabel.clearActions();
						goldLabel.addAction(ChangeNum.$(increaseGold, 1F));
						lastGold = GlobalVar.gameResult.getGold();
					}
					
					
					int increaseScore = GlobalVar.gameResult.getTatolScore() - lastScore;
					if(increaseScore > 0){
						scoreLabel.clearActions();
						scoreLabel.addAction(ChangeNum.$(increaseScore, 1F));
						lastScore = GlobalVar.gameResult.getTatolScore();
					}
					
					// Vertical velocity times 3.6 converts metres per second to km/h; the speed
					// bar is full at 300 km/h, so 50 m/s shows 180 and fills the bar to 0.6.
					speedLabel.setText(String.valueOf((int)(GlobalVar.myVehicle.getBody().getLinearVelocity().y * 3.6F)));
					speedBar.setProgressPercent((GlobalVar.myVehicle.getBody().getLinearVelocity().y * 3.6F) / 300);
					
					// The vehicle's y, scaled by Const.SCALE into map units and divided by the map
					// height, gives the share of the course covered.
					distanceBar.setProgressPercent(GlobalVar.myVehicle.getBody().getPosition().y * Const.SCALE / GlobalVar.freewayService.getTileMapRenderer().getMapHeightUnits());
					
					nitroBar.setProgressPercent(GlobalVar.controlService.getNitroValue() / Const.maxNitroValue);
					
					powerBar.setProgressPercent(GlobalVar.controlService.getPowerValue() / Const.maxPowerValue);

					if(Road.road_12.equals(GlobalVar.road)){
						fogImage.setVisible(true);
					} else {
						fogImage.setVisible(false);
					}
				}
				
				// While standing, the spawn timer advances at a third of the rate: with a
				// 1.5-second road interval, traffic spawns every 1.5 s when moving but every 4.5 s
				// when standing.
				if(Motion.stand.equals(GlobalVar.currentMotion)){
					createVehicleIntervalTime += (delta / 3);
				} else {
					createVehicleIntervalTime += delta;
				}
				
				// Once the road's interval is passed, one random vehicle is created,
				// disposeVehicle runs, and the timer restarts at 0 with any overshoot dropped.
				if(createVehicleIntervalTime > GlobalVar.road.getRoadInfo().getCreateVehicleInterval()){
					GlobalVar.vehicleService.randomCreateVehicle();
					GlobalVar.vehicleService.disposeVehicle();
					createVehicleIntervalTime = 0;
				}
				
				//人物碰撞伤害
				GlobalVar.vehicleService.damage(delta);
				
				// Damage and control adjustments run on every unpaused frame with the real delta,
				// unlike the throttled HUD refresh.
				GlobalVar.controlService.adjust(delta);
			}
		}

		//更新地图
		GlobalVar.freewayService.render(delta);
		
		// Fires on every frame where addTime is nonzero; the label shows only whole seconds, so
		// 5.7 becomes "+5s".
		if(GlobalVar.addTime != 0){
			extendedTimeImage.addAction(Actions.sequence(Actions.show(), Actions.delay(2F), Actions.hide()));
			extendedTimeLabel.setText("+" + (int)GlobalVar.addTime + "s");
			extendedTimeLabel.addAction(Actions.sequence(Actions.show(), Actions.delay(2F), Actions.hide()));
		}
		
		super.render(delta);
	}

}
