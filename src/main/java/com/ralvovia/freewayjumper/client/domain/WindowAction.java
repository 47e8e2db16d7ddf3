/*
 * Entry animations for windows, each offsetting the actor first and then animating it back to
 * where it started.
 */
package com.ralvovia.freewayjumper.client.domain;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralvovia.freewayjumper.client.ClientConst;

public class WindowAction {
	
	// X方向从左侧滑入
	public static void moveByX(Actor a) {
		// Starts the actor far enough left to be off the stage: a 400-wide actor on an 800-wide
		// stage moves 600 left, then slides back in 0.18 s.
		float d = (ClientConst.STAGE_WIDTH + a.getWidth()) / 2;
		a.translate(-d, 0f);
		a.addAction(Actions.moveBy(d, 0f, 0.18f, Interpolation.sine));
	}

	// Y方向从下方滑入
	public static void moveByY(Actor a) {
		float d = (ClientConst.STAGE_HEIGHT + a.getHeight()) / 2;
		a.translate(0f, -d);
		a.addAction(Actions.moveBy(0f, d, 0.18f, Interpolation.sine));
	}

	// 从缩小状态缩放弹入
	public static void scaleSwing(Actor a) {

		// With the default bottom-left origin, shrinking by 0.2 and shifting by a tenth of the
		// size keeps the window centred while it grows back.
		float dx = a.getWidth() * 0.2f / 2;
		float dy = a.getHeight() * 0.2f / 2;
		a.scale(-0.2f, -0.2f);
		a.translate(dx, dy);
		a.addAction(Actions.parallel(Actions.scaleBy(0.2f, 0.2f, 0.13f,
				Interpolation.sine), Actions.moveBy(-dx, -dy, 0.13f,
				Interpolation.sine)));
	}
}
