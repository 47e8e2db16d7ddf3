/*
 * A popup filling the whole stage that hides every visible root actor of the current screen while
 * open, records them, and makes them visible again on close before the base close runs; no shade
 * is drawn.
 */
package com.ralvovia.freewayjumper.client.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralvovia.freewayjumper.client.ClientConst;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;

import java.util.ArrayList;

public abstract class FullScreenWindow extends PopupGroup {
	protected final Stage stage = ScreenManager.getCurrentScreen().stage;

	private ArrayList<Actor> hideActors = new ArrayList<Actor>();

	public FullScreenWindow() {
		this(null);
	}

	public FullScreenWindow(String name) {
		hideBackground();

		this.showShade = false;
		setStage(stage);
		setSize(ClientConst.STAGE_WIDTH, ClientConst.STAGE_HEIGHT);
		setName(name);
	}

	public void close() {
		showBackground();
		super.close();
	}

	public void hideBackground() {
		for (Actor actor : stage.getRoot().getChildren()) {
			if (actor.isVisible()) {
				actor.setVisible(false);
				// Only actors that were visible are recorded, so ones hidden beforehand stay
				// hidden after close.
				hideActors.add(actor);
			}
		}
	}

	public void showBackground() {
		for (Actor actor : hideActors) {
			actor.setVisible(true);
		}
	}
}
