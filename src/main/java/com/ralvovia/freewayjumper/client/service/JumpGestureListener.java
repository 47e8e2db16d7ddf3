/*
 * Turns keyboard and swipe input into jumps, accepted only while the jumper is standing. For keys,
 * holding Space while pressing an arrow picks the direction; for touch, the offset between
 * touchDown and touchUp picks it. Both paths go through jump, which switches the shared GlobalVar
 * state to the jump motion, restarts the animation, has the freeway service create the jumper body
 * and adds jump speed to that body's velocity along one axis. The swipe start is kept in fields,
 * so touchUp relies on a touchDown having come first.
 */
package com.ralvovia.freewayjumper.client.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.Const;
import com.ralvovia.freewayjumper.client.action.Show;
import com.ralvovia.freewayjumper.client.domain.jumper.Direction;
import com.ralvovia.freewayjumper.client.domain.jumper.Motion;
import com.ralvovia.freewayjumper.client.util.AssetUtil;

public class JumpGestureListener extends InputAdapter {

	/**
	 * Screen position where the current touch began, written by touchDown and read by touchUp to
	 * measure the swipe.
	 */
	private int downScreenX;
	private int downScreenY;

	@Override
	public boolean keyDown(int keycode) {
		// Each Space press is counted only when power is at least 1; otherwise the player's car
		// shows the low-power tip instead.
		if (keycode == Keys.SPACE) {
			if (GlobalVar.controlService.getPowerValue() >= 1) {
				GlobalVar.pressSpaceOrJumpButtonCount++;
			} else {
				GlobalVar.myVehicle.showPowerLowTip();
			}
		}
		// Space must still be held when the arrow goes down; pressing Space itself leaves
		// direction null, so jump does nothing.
		if (Motion.stand.equals(GlobalVar.currentMotion) && Gdx.input.isKeyPressed(Keys.SPACE)) {
			Direction direction = null;
			if (keycode == Keys.DPAD_UP) {
				direction = Direction.front;
			} else if (keycode == Keys.DPAD_LEFT) {
				direction = Direction.left;
			} else if (keycode == Keys.DPAD_RIGHT) {
				direction = Direction.right;
			}
			jump(direction);
		}
		return super.keyDown(keycode);
	}

	private void jump(Direction jumpDirection) {
		// A null direction (any key other than the three arrows) is ignored.
		if (jumpDirection != null) {
			GlobalVar.jumpDuration = 0;
			GlobalVar.currentMotion = Motion.jump;
			GlobalVar.jumpDirection = jumpDirection;
			GlobalVar.jumperImage.clearActions();
			GlobalVar.jumperImage.addAction(Show.$(0.6f, false, false,
					AssetUtil.getMotionFrames(GlobalVar.jumper, Motion.jump, jumpDirection)));
			// The velocity is read after createJumperBody, so the push is added to the new body's
			// current velocity: front adds JUMP_SPEED to y, left subtracts it from x, right adds
			// it to x.
			GlobalVar.freewayService.createJumperBody();
			Vector2 linearVelocity = GlobalVar.jumperBody.getLinearVelocity();
			switch (jumpDirection) {
			case front:
				GlobalVar.jumperBody.setLinearVelocity(linearVelocity.x, linearVelocity.y + Const.JUMP_SPEED);
				break;
			case left:
				GlobalVar.jumperBody.setLinearVelocity(linearVelocity.x - Const.JUMP_SPEED, linearVelocity.y);
				break;
			case right:
				GlobalVar.jumperBody.setLinearVelocity(linearVelocity.x + Const.JUMP_SPEED, linearVelocity.y);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		downScreenX = screenX;
		downScreenY = screenY;
		// Returning true marks the touch as handled, so an InputMultiplexer stops passing it to
		// later processors.
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		float deltaX = screenX - downScreenX;
		float deltaY = screenY - downScreenY;
		if (Motion.stand.equals(GlobalVar.currentMotion)) {
			Direction direction = null;
			// Screen y grows downward, so a negative deltaY is an upward swipe; it must beat 25
			// pixels and outweigh the sideways move. Down at (100,500), up at (110,440): dx=10,
			// dy=-60, so front. Up at (40,480): dx=-60, dy=-20, so left.
			if ((deltaY < -25) && (Math.abs(deltaY) > Math.abs(deltaX))) {
				direction = Direction.front;
			} else if ((deltaX < -25)) {
				direction = Direction.left;
			} else if ((deltaX > 25)) {
				direction = Direction.right;
			}
			if (direction != null) {
				jump(direction);
			}
		}
		return false;
	}
}
