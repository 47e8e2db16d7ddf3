/*
 * Base for popup windows on the current screen's stage, sized to the whole stage until center
 * shrinks and positions it around a background image. Optional close buttons call the base close,
 * which restores touch and removes the window, then play the click sound.
 */
package com.ralvovia.freewayjumper.client.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.ClientConst;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;

/**
 * 弹出窗口基类，使用当前场景的stage。
 * 默认情况会自动禁用ScreenManager.currentScreen下当前场景所有的响应事件。
 *
 */
public abstract class PopupWindow extends PopupGroup implements Disposable {
	protected Button closeButton;
	protected final TextureAtlas commonAtlas = Assets.getCommonAtlas();
	protected final Stage stage = ScreenManager.getCurrentScreen().stage;

	public PopupWindow() {
		this(null);
	}

	public PopupWindow(String name) {
		setStage(stage);
		setSize(ClientConst.STAGE_WIDTH, ClientConst.STAGE_HEIGHT);
		setName(name);
	}

	/**
	 * 在初始化时放入弹窗右上角
	 */
	public void addCloseButton() {
		closeButton = new Button(new TextureRegionDrawable(Assets.getCommonAtlas().findRegion("btn-close")));

		// The default spot is 60 pixels in from the right edge and 20 down from the top: an 800 by
		// 480 window with a 40 by 40 button gets x = 700, y = 420. It reads the current size, so
		// center must run first for a centred window.
		addCloseButton(getWidth() - closeButton.getPrefWidth() - 60, getHeight() - closeButton.getPrefHeight() - 20);
	}

	/**
	 * 在设定位置放入关闭按钮
	 * 
	 * @param x
	 * @param y
	 */
	public void addCloseButton(float x, float y) {
		if (closeButton == null) {
			// Reuses a button created by the no-argument overload rather than making a second one.
			closeButton = new Button(new TextureRegionDrawable(Assets.getCommonAtlas().findRegion("btn-close")));
		}

		closeButton.setName("close");
		closeButton.setPosition(x, y);
		closeButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				close();

				SoundManager.clickSound();
			}
		});
		addActor(closeButton);
	}

	/**
	 * 设置指定区域放置关闭窗口按钮
	 */
	public void addCloseButton(float offsetX, float offsetY, TextureRegion region) {
		closeButton = new Button(new TextureRegionDrawable(region));

		closeButton.setName("close");
		closeButton.setPosition(offsetX, offsetY);
		closeButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				close();

				SoundManager.clickSound();
			}
		});
		addActor(closeButton);
	}

	protected void center(TextureAtlas.AtlasRegion atlasRegion) {
		center(new Image(atlasRegion));
	}

	protected void center(Image image) {
		// 设定窗口位置
		setX((int) ((ClientConst.STAGE_WIDTH - image.getPrefWidth()) / 2));
		setY((int) ((ClientConst.STAGE_HEIGHT - image.getPrefHeight()) / 2 - 15));
		setSize(image.getPrefWidth(), image.getPrefHeight());
	}

	public void hideCloseButton() {
		if (closeButton != null) {
			closeButton.setVisible(false);
		}
	}

}
