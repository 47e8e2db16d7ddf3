/*
 * Builds the end-of-run results popup from GlobalVar.gameResult and applies the run's effects
 * while doing so. It credits gold, submits the total score to RankManager, stops looping sounds,
 * reports each stat to TaskManager, and on a finished run may save a newly reached endpoint to the
 * config. The window shows a title chosen by outcome, a row of endpoint markers, one row per stat,
 * the total, and a home button plus either a rank or a paid continue button. routeAction then
 * animates a green block along the roads listed in GlobalVar.roadList. Because all of this happens
 * in the constructor, building a second window for the same result repeats every reward and task
 * update.
 */
package com.ralvovia.freewayjumper.client.actor.window;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.Const;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.action.CopyAndMoveBy;
import com.ralvovia.freewayjumper.client.actor.component.LabelFactory;
import com.ralvovia.freewayjumper.client.domain.Config;
import com.ralvovia.freewayjumper.client.domain.GameResult;
import com.ralvovia.freewayjumper.client.domain.WindowAction;
import com.ralvovia.freewayjumper.client.domain.map.ObjectLayer;
import com.ralvovia.freewayjumper.client.domain.map.Road;
import com.ralvovia.freewayjumper.client.domain.task.TaskTrigger;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.RankManager;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.manager.TaskManager;
import com.ralvovia.freewayjumper.client.screen.LoadingScreen;
import com.ralvovia.freewayjumper.client.screen.WelcomeScreen;
import com.ralvovia.freewayjumper.client.ui.IconButton;
import com.ralvovia.freewayjumper.client.ui.PopupWindow;

import java.io.IOException;

public class GameResultWindow extends PopupWindow {

	private final TextureAtlas windowAtlas;

	public GameResultWindow() {
		windowAtlas = Assets.get("window-game-result.pack", TextureAtlas.class);

		// Held in a final local so the listeners below can read it after the constructor returns.
		final GameResult gameResult = GlobalVar.gameResult;
		
		// Gold is credited as soon as the window is built, before the player sees any result.
		GlobalVar.goldResource.changeGold(gameResult.getGold());
		boolean isNewRecord = RankManager.updateNewScore(GlobalVar.jumper, gameResult.getTatolScore());
		
		SoundManager.stopAllLoopSound();
		
		Image background = new Image(windowAtlas.findRegion("bg"));
		center(background);
		addActor(background);
		
		Image gameOverOrPass = new Image(windowAtlas.findRegion("img-title-gameover"));
		gameOverOrPass.setPosition((getWidth()-gameOverOrPass.getWidth())/2, 675);
		addActor(gameOverOrPass);
		
		if (isNewRecord) {
			//新纪录图标使用线性过滤，缩放时更平滑
			TextureRegionDrawable newRecordDrawable = new TextureRegionDrawable(windowAtlas.findRegion("img-new-record"));
			// The filter is set on the whole atlas page texture, so every region on that page is
			// drawn with linear filtering from now on.
			newRecordDrawable.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			ImageButton newRecord = new ImageButton(newRecordDrawable);
			newRecord.setPosition(170, 160);
			newRecord.addListener(new ChangeListener() {

				@Override
				public void changed(ChangeEvent event, Actor actor) {
					SoundManager.clickSound();
					stage.addActor(new RankWindow());
				}
			});
			
			//跳动动画
			newRecord.getImage().addAction(Actions.forever(Actions.sequence(
					Actions.scaleTo(0.9F, 0.9F, 1), Actions.scaleTo(1F, 1F, 1))));
			
			addActor(newRecord);
		}

		// The endpoint property must exist and have at least 7 characters, or this line or the
		// loop throws. Each '1' draws a marker at x = 227 + i*28; for example, i = 3 gives x =
		// 311.
		char[] endpoint = ConfigManager.configProps.getProperty(Config.endpoint.name()).toCharArray();
		for (int i = 0; i < 7; i++) {
			if (endpoint[i]=='1') {
				Image ep = new Image(windowAtlas.findRegion("img-endpoint"));
				ep.setPosition(227+i*28, 550);
				addActor(ep);
			}
		}
		
		// The title image starts as game-over and is only swapped here, for a finished run, or
		// below for a time-up run.
		if (gameResult.isFinish()) {
			TaskManager.updateTaskProgress(TaskTrigger.finish, 1);
			gameOverOrPass.setDrawable(new TextureRegionDrawable(
					windowAtlas.findRegion("img-title-pass")));
			
			//最后一个road设置填充端点
			if (GlobalVar.roadList.size()==4) {
				// The road number minus 10 indexes the endpoint string. For example, road 13 gives
				// index 3, placed at x = 227 + 3*28 = 311, the same spot the loop above uses.
				int roadNum = Road.getRoadNumber(GlobalVar.roadList.get(3));
				Image ep = new Image(windowAtlas.findRegion("img-endpoint"));
				ep.setPosition(227+(roadNum-10)*28, 550);
				addActor(ep);
				//将未获得端点写入配置
				if (endpoint[roadNum-10]!='1') {
					endpoint[roadNum-10] = '1';
					ConfigManager.configProps.put(Config.endpoint.name(), String.valueOf(endpoint));
					try {
						ConfigManager.saveConfigProps();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		}else if (gameResult.isTimeup()) {
			gameOverOrPass.setDrawable(new TextureRegionDrawable(
                    windowAtlas.findRegion("img-title-timeup")));
		}

		// Each stat row sits 45 below the previous one (550, 505, ..., 280). Later rows take their
		// x positions from this row's three labels, so moving these labels moves every column.
		Label jumpNameLabel = LabelFactory.createLabel("跳车");
		jumpNameLabel.setPosition(45, 550);
		jumpNameLabel.setFontScale(0.7f);
		addActor(jumpNameLabel);
		Label jumpCountLabel = LabelFactory.createLabel("X"+gameResult.getJumpCount());
		jumpCountLabel.setPosition(90, jumpNameLabel.getY());
		jumpCountLabel.setFontScale(0.7f);
		addActor(jumpCountLabel);
		// Only the jump row takes its score straight from gameResult; the other rows multiply
		// their count by a per-unit constant from Const.
		Label jumpScoreLabel = LabelFactory.createLabel(String.valueOf(gameResult.getJumpTatolScore()));
		jumpScoreLabel.setPosition(145, jumpNameLabel.getY());
		jumpScoreLabel.setFontScale(0.7f);
		addActor(jumpScoreLabel);
		TaskManager.updateTaskProgress(TaskTrigger.jump, gameResult.getJumpCount());

		Label longJumpNameLabel = LabelFactory.createLabel("远跳");
		longJumpNameLabel.setPosition(jumpNameLabel.getX(), 505);
		longJumpNameLabel.setFontScale(0.7f);
		addActor(longJumpNameLabel);
		Label longJumpCountLabel = LabelFactory.createLabel("X"+gameResult.getLongDistanceCount());
		longJumpCountLabel.setPosition(jumpCountLabel.getX(), longJumpNameLabel.getY());
		longJumpCountLabel.setFontScale(0.7f);
		addActor(longJumpCountLabel);
		Label longJumpScoreLabel = LabelFactory.createLabel(String.valueOf(gameResult.getLongDistanceCount()*Const.longDistancePerCount));
		longJumpScoreLabel.setPosition(jumpScoreLabel.getX(), longJumpNameLabel.getY());
		longJumpScoreLabel.setFontScale(0.7f);
		addActor(longJumpScoreLabel);
		TaskManager.updateTaskProgress(TaskTrigger.long_jump, gameResult.getLongDistanceCount());

		Label slamNameLabel = LabelFactory.createLabel("碰撞");
		slamNameLabel.setPosition(jumpNameLabel.getX(), 460);
		slamNameLabel.setFontScale(0.7f);
		addActor(slamNameLabel);
		Label slamCountLabel = LabelFactory.createLabel("X"+gameResult.getSlamCount());
		slamCountLabel.setPosition(jumpCountLabel.getX(), slamNameLabel.getY());
		slamCountLabel.setFontScale(0.7f);
		addActor(slamCountLabel);
		Label slamScoreLabel = LabelFactory.createLabel(String.valueOf(gameResult.getSlamCount()*Const.slamScorePerCount));
		slamScoreLabel.setPosition(jumpScoreLabel.getX(), slamNameLabel.getY());
		slamScoreLabel.setFontScale(0.7f);
		// The collision row is the only stat row that reports nothing to TaskManager.
		addActor(slamScoreLabel);

		Label oncomingNameLabel = LabelFactory.createLabel("逆行");
		oncomingNameLabel.setPosition(jumpNameLabel.getX(), 415);
		oncomingNameLabel.setFontScale(0.7f);
		addActor(oncomingNameLabel);
		Label oncomingCountLabel = LabelFactory.createLabel(gameResult.getOncoming()+"米");
		oncomingCountLabel.setPosition(jumpCountLabel.getX(), oncomingNameLabel.getY());
		oncomingCountLabel.setFontScale(0.7f);
		addActor(oncomingCountLabel);
		Label oncomingScoreLabel = LabelFactory.createLabel(String.valueOf(gameResult.getOncoming()*Const.oncomingScorePerMeter));
		oncomingScoreLabel.setPosition(jumpScoreLabel.getX(), oncomingNameLabel.getY());
		oncomingScoreLabel.setFontScale(0.7f);
		addActor(oncomingScoreLabel);
		TaskManager.updateTaskProgress(TaskTrigger.oncoming, gameResult.getOncoming());

		Label remainingTimeNameLabel = LabelFactory.createLabel("时间");
		remainingTimeNameLabel.setPosition(jumpNameLabel.getX(), 370);
		remainingTimeNameLabel.setFontScale(0.7f);
		addActor(remainingTimeNameLabel);
		Label remainingTimeCountLabel = LabelFactory.createLabel(gameResult.getRemainingTime()+"秒");
		remainingTimeCountLabel.setPosition(jumpCountLabel.getX(), remainingTimeNameLabel.getY());
		remainingTimeCountLabel.setFontScale(0.7f);
		addActor(remainingTimeCountLabel);
		Label remainingTimeScoreLabel = LabelFactory.createLabel(String.valueOf(gameResult.getRemainingTime()*Const.bonusScorePerSec));
		remainingTimeScoreLabel.setPosition(jumpScoreLabel.getX(), remainingTimeNameLabel.getY());
		remainingTimeScoreLabel.setFontScale(0.7f);
		addActor(remainingTimeScoreLabel);
		TaskManager.updateTaskProgress(TaskTrigger.time, gameResult.getRemainingTime());

		Label takeDownNameLabel = LabelFactory.createLabel("撞毁");
		takeDownNameLabel.setPosition(jumpNameLabel.getX(), 325);
		takeDownNameLabel.setFontScale(0.7f);
		addActor(takeDownNameLabel);
		Label takeDownCountLabel = LabelFactory.createLabel("X"+gameResult.getTakeDownCount());
		takeDownCountLabel.setPosition(jumpCountLabel.getX(), takeDownNameLabel.getY());
		takeDownCountLabel.setFontScale(0.7f);
		addActor(takeDownCountLabel);
		Label takeDownScoreLabel = LabelFactory.createLabel(String.valueOf(gameResult.getTakeDownCount()*Const.takeDownScorePerCount));
		takeDownScoreLabel.setPosition(jumpScoreLabel.getX(), takeDownNameLabel.getY());
		takeDownScoreLabel.setFontScale(0.7f);
		addActor(takeDownScoreLabel);
		TaskManager.updateTaskProgress(TaskTrigger.takedown, gameResult.getTakeDownCount());

		Label closeEscapeNameLabel = LabelFactory.createLabel("惊险");
		closeEscapeNameLabel.setPosition(jumpNameLabel.getX(), 280);
		closeEscapeNameLabel.setFontScale(0.7f);
		addActor(closeEscapeNameLabel);
		Label closeEscapeCountLabel = LabelFactory.createLabel("X"+gameResult.getCloseEscapeCount());
		closeEscapeCountLabel.setPosition(jumpCountLabel.getX(), closeEscapeNameLabel.getY());
		closeEscapeCountLabel.setFontScale(0.7f);
		addActor(closeEscapeCountLabel);
		Label closeEscapeScoreLabel = LabelFactory.createLabel(String.valueOf(gameResult.getCloseEscapeCount()*Const.closeEscapePerCount));
		closeEscapeScoreLabel.setPosition(jumpScoreLabel.getX(), closeEscapeNameLabel.getY());
		closeEscapeScoreLabel.setFontScale(0.7f);
		addActor(closeEscapeScoreLabel);
		TaskManager.updateTaskProgress(TaskTrigger.close_escape, gameResult.getCloseEscapeCount());

		Label totalScoreLabel = LabelFactory.createLabel("总分："+gameResult.getTatolScore());
		totalScoreLabel.setPosition(50, 210);
		totalScoreLabel.setFontScale(0.8f);
		addActor(totalScoreLabel);
		// The score task gets the same total that was passed to RankManager at the top of the
		// constructor.
		TaskManager.updateTaskProgress(TaskTrigger.score, gameResult.getTatolScore());

		Button home = new IconButton(windowAtlas.findRegion("btn-main-menu"));
		home.setPosition(30, 30);
		home.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// setScreen runs before getCurrentScreen, so the JumperWindow is placed on the new
				// WelcomeScreen's stage, not the results screen.
				close();
				SoundManager.clickSound();
				ScreenManager.setScreen(new WelcomeScreen());
				ScreenManager.getCurrentScreen().stage.addActor(new JumperWindow());
			}
		});
		addActor(home);
		
		// A finished run offers the ranking. Any other run plays the game-over music and offers a
		// paid continue instead.
		if (gameResult.isFinish()) {
			Button rankButton = new IconButton(windowAtlas.findRegion("btn-rank"));
			rankButton.setPosition(260, 30);
			rankButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					SoundManager.clickSound();
					stage.addActor(new RankWindow());
				}
			});
			addActor(rankButton);
		}else{
			SoundManager.playMusic(SoundManager.GameMusic.GAMEOVER);
			Button continueButton = new IconButton(windowAtlas.findRegion("btn-continue"));
			continueButton.setPosition(260, 30);
			continueButton.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// changeGold returns whether the charge of 300 went through. When it fails,
					// nothing happens: there is no sound and the window stays open. On success the
					// current screen is disposed and the game's screen cleared before
					// GlobalVar.clearForContinue and the new LoadingScreen.
					if(GlobalVar.goldResource.changeGold(-300)){
						SoundManager.stopMusic();
						SoundManager.playSound(Assets.get("pay.ogg", Sound.class));
						close();
						ScreenManager.getCurrentScreen().dispose();
						ScreenManager.game.setScreen(null);
						GlobalVar.clearForContinue();
						ScreenManager.setScreen(new LoadingScreen());
					}
				}
			});
			addActor(continueButton);
		}
		
		//路线标记
		Image greenBlock = new Image(windowAtlas.findRegion("img-green-block"));
		// This is the start of the route marker, the bottom of the first road. Every later step of
		// routeAction is relative to this spot.
		greenBlock.setPosition(328, 191);
		addActor(greenBlock);
		
		//沿行驶路线移动
		greenBlock.addAction(routeAction());
		
		// Started last, so the scale animation covers every child added above.
		WindowAction.scaleSwing(this);
	}

	/**
	 * Chains one vertical step per road reached and one sideways step of 28 per lane change into a
	 * single SequenceAction. Roads fully passed use fixed lengths of 84, 87, 87 and 78. The road
	 * where the run ended gets length 84*(finalPosition - (mapHeight - roadY))/acroad7toroad3. For
	 * example, a distance of half acroad7toroad3 gives 42. Each step's third argument is its
	 * length divided by 150, so 84 gives 0.56.
	 */
	private Action routeAction() {
		float mapHeight = GlobalVar.tileMapRenderer.getMapHeightUnits();
		// The distance between the road_3 and road_7 objects is the divisor that turns a partial
		// distance into a fraction of 84.
		float acroad7toroad3 = ObjectLayer.getTiledObject(ObjectLayer.road, "road_3").y - 
				ObjectLayer.getTiledObject(ObjectLayer.road, "road_7").y;
		// Obtained through Actions.action, which takes the instance from libGDX's action pool.
		SequenceAction greenBlockAction = Actions.action(SequenceAction.class);
		greenBlockAction.addAction(Actions.delay(0.1f));
		//road1
		float offset = 84;
		if (GlobalVar.roadList.size()==1) {
			offset = 84*(GlobalVar.finalPosition-(mapHeight - ObjectLayer.getTiledObject(ObjectLayer.road, "road_1").y))/acroad7toroad3;
		}
		// The vertical value here is 8 less than the length, while the third argument still uses
		// the full length.
		greenBlockAction.addAction(CopyAndMoveBy.$(0, offset-8, offset/150));
		
		//jump1
		if (GlobalVar.roadList.size()>1){
			int road = Road.getRoadNumber(GlobalVar.roadList.get(1));
			// The sideways direction comes from the road number reached: 2 gives -28 and 4 gives
			// +28. Any other number adds no sideways step.
			if (road==2)
				greenBlockAction.addAction(CopyAndMoveBy.$(-28, 0, 28/150f));
			else if(road==4)
				greenBlockAction.addAction(CopyAndMoveBy.$(28, 0, 28/150f));

			//road2
			offset = 87;
			if (GlobalVar.roadList.size()==2) {
				offset = 84*(GlobalVar.finalPosition-(mapHeight - ObjectLayer.getTiledObject(ObjectLayer.road, "road_3").y))/acroad7toroad3;
			}
			greenBlockAction.addAction(CopyAndMoveBy.$(0, offset, offset/150));
			
			
			//jump2
			if (GlobalVar.roadList.size()>2) {
				int road2 = Road.getRoadNumber(GlobalVar.roadList.get(2));
				// For the second change, a road-number difference of 3 goes left and 5 goes right.
				// The third change below uses 5 and 7.
				if (road2-road==3)
					greenBlockAction.addAction(CopyAndMoveBy.$(-28, 0, 28/150f));
				else if(road2-road==5)
					greenBlockAction.addAction(CopyAndMoveBy.$(28, 0, 28/150f));
				
				//road3
				offset = 87;
				if (GlobalVar.roadList.size()==3) {
					offset = 84*(GlobalVar.finalPosition-(mapHeight - ObjectLayer.getTiledObject(ObjectLayer.road, "road_7").y))/acroad7toroad3;
				}
				greenBlockAction.addAction(CopyAndMoveBy.$(0, offset, offset/150));
				
				//jump3
				if (GlobalVar.roadList.size()>3) {
					int road3 = Road.getRoadNumber(GlobalVar.roadList.get(3));
					if (road3-road2==5)
						greenBlockAction.addAction(CopyAndMoveBy.$(-28, 0, 28/150f));
					else if(road3-road2==7)
						greenBlockAction.addAction(CopyAndMoveBy.$(28, 0, 28/150f));
					//road4
					offset = 78;
					// A finished run keeps the full 78 even with four roads, so the block reaches
					// the end of the route.
					if (GlobalVar.roadList.size()==4 && !GlobalVar.gameResult.isFinish()) {
						offset = 84*(GlobalVar.finalPosition-(mapHeight - ObjectLayer.getTiledObject(ObjectLayer.road, "road_13").y))/acroad7toroad3;
					}
					greenBlockAction.addAction(CopyAndMoveBy.$(0, offset, offset/150));
				}
				
			}
			
		}
		
		return greenBlockAction;
	}

}
