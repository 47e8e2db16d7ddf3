/*
 * Shows the game's help as a single image from the "window-help.pack" atlas, with a close button
 * that plays the click sound and closes the window. The scale animation starts in the constructor,
 * so simply adding a new instance to a stage is enough to show it animated.
 */
package com.ralvovia.freewayjumper.client.actor.window;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.domain.WindowAction;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.ui.PopupWindow;

/**
 * 
 * @description 游戏帮助窗口
 *
 */
public class HelpWindow extends PopupWindow {
	private final TextureAtlas windowAtlas ;

	public HelpWindow() {
		windowAtlas = Assets.get("window-help.pack", TextureAtlas.class);
		
		TextureAtlas.AtlasRegion helpBackground = windowAtlas.findRegion("img-help");
		Image background = new Image(helpBackground);
		addActor(background);
		center(background);
		
		// closeButton is not declared in this class, so this assigns the field inherited from
		// PopupWindow.
		closeButton = new Button(new TextureRegionDrawable(
				windowAtlas.findRegion("btn-close")));
		// The position is relative to the window, not to the background image that center
		// positions.
		closeButton.setPosition(390, 450);
		closeButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent e, Actor self) {
				SoundManager.clickSound();
				close();
			}
		});
		addActor(closeButton);
		WindowAction.scaleSwing(this);
	}

}
