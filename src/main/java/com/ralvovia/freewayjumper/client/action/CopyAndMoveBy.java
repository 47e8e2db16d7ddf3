/*
 * Moves an Image actor by a set amount over a set time, and when each move starts it leaves an
 * Image with the same drawable and bounds under the actor. A run of these moves therefore leaves
 * one copy at every starting point.
 */
package com.ralvovia.freewayjumper.client.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 移动并在起点留下一个副本, 用于标记路线
 */
public class CopyAndMoveBy extends MoveByAction {

	public static CopyAndMoveBy $(final float x, final float y, final float duration) {
		// Actions.action takes the instance from the action pool, so the amount and duration must
		// be set again on every call.
		final CopyAndMoveBy action = Actions.action(CopyAndMoveBy.class);
		action.setAmount(x, y);
		action.setDuration(duration);
		return action;
	}

	@Override
	protected void begin() {
		super.begin();
		// The actor must be an Image, or this cast fails when the action starts.
		Image copy = new Image(((Image) actor).getDrawable());
		copy.setBounds(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
		// The copy goes just before the actor in its parent, so it draws underneath. The actor
		// must already have a parent here.
		actor.getParent().addActorBefore(actor, copy);
	}
}
