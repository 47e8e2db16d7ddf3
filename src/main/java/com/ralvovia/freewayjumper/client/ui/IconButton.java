/*
 * An image button that enlarges its image by 10 percent while pressed and shrinks it back on
 * release, moving it down and left by half the growth on press and back on release.
 */
package com.ralvovia.freewayjumper.client.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 图标按钮，带点击动画
 * 
 */
public class IconButton extends ImageButton {
	public IconButton(TextureRegion icon) {
		this(new TextureRegionDrawable(icon), null);
	}

	public IconButton(TextureRegionDrawable icon) {
		this(icon, null);
	}

	public IconButton(TextureRegionDrawable icon, String name) {
		super(icon);
		this.setName(name);

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Example: a preferred width of 100 gives offsetX = 100 * 0.1 / 2 = 5, half of the
				// 10 pixels that the 1.1 scale adds.
				float offsetX = getPrefWidth() * 0.1f / 2;
				float offsetY = getPrefHeight() * 0.1f / 2;
				ScaleToAction scaleTo = Actions.scaleTo(1.1f, 1.1f, 0.05f, Interpolation.sineOut);
				// Both actions last 0.05 s, so the act(1) on the next press or release is always
				// long enough to complete them.
				MoveByAction moveBy = Actions.moveBy(-offsetX, -offsetY, 0.05f, Interpolation.sineOut);

				// An unfinished release animation is finished before it is cleared, so each move
				// is made in full and the moves cancel out.
				getImage().act(1);
				getImage().clearActions();
				getImage().addAction(Actions.parallel(scaleTo, moveBy));
				// Returning true claims the touch, which is what lets touchUp reach this listener.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				float offsetX = getPrefWidth() * 0.1f / 2;
				float offsetY = getPrefHeight() * 0.1f / 2;
				// The release animation runs linearly and moves the image back by the same offsets
				// the press applied.
				ScaleToAction scaleTo = Actions.scaleTo(1, 1, 0.05f);
				MoveByAction moveBy = Actions.moveBy(offsetX, offsetY, 0.05f);

				getImage().act(1);
				getImage().clearActions();
				getImage().addAction(Actions.parallel(scaleTo, moveBy));
			}
		});

	}
}
