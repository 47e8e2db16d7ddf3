/*
 * Base for popups: the constructor turns off touch for every touchable top-level actor on the
 * current screen's stage and records them, draw paints an optional shade before the children, and
 * close re-enables those actors, removes the popup and releases the texture atlases it referred.
 * Music set through playMusic is swapped back on close, to closeMusic if set or otherwise to the
 * previous music.
 */
package com.ralvovia.freewayjumper.client.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 弹出窗口基类，需要通过指定setStage方法设定stage。
 * 默认情况会自动禁用ScreenManager.currentScreen下当前场景所有的响应事件。
 *
 */
public abstract class PopupGroup extends Group implements Disposable {
	protected SoundManager.GameMusic closeMusic;

	protected final TextureAtlas commonAtlas = Assets.getCommonAtlas();
	private final TextureAtlas shadeAtlas = Assets.get("shade.pack", TextureAtlas.class);
	protected SoundManager.GameMusic windowMusic;

	protected boolean showShade = true;
	private Image shade;

	/**
	 * Actors whose touch this popup turned off and must turn back on; subclasses can add more
	 * through addDisableTouchActors.
	 */
	private List<Actor> disableTouchActors;

	private Set<String> screenAssets;

	public PopupGroup() {
		this(null);
	}

	public PopupGroup(String name) {
		setName(name);

		// 阴影
		shade = new Image(shadeAtlas.findRegion("shade"));

		disableTouchActors = new ArrayList<Actor>();
		screenAssets = new HashSet<String>();

		// 禁用原界面的响应事件
		for (Actor actor : ScreenManager.getCurrentScreen().stage.getActors()) {
			// Actors already untouchable are skipped, so close does not enable actors that were
			// disabled by something else.
			if (actor.getTouchable().equals(Touchable.enabled) && !actor.equals(this)) {
				actor.setTouchable(Touchable.disabled);
				disableTouchActors.add(actor);
			}
		}

	}

	public void addDisableTouchActors(List<Actor> actors) {
		disableTouchActors.addAll(actors);
	}

	public void close() {
		playCloseMusic();

		for (Actor actor : disableTouchActors) {
			actor.setTouchable(Touchable.enabled);
		}
		// With the list cleared, a second close leaves those actors alone.
		disableTouchActors.clear();

		remove();
		dispose();
	}

	@Override
	public void dispose() {
		// 卸载资源
		for (String path : this.screenAssets) {
			Assets.unrefer(path, TextureAtlas.class);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (showShade) {
			shade.draw(batch, parentAlpha);
		}
		super.draw(batch, parentAlpha);
	}

	public void playCloseMusic() {
		// Without window music nothing was changed, so the current music keeps playing.
		if (windowMusic != null) {
			if (closeMusic == null) {
				SoundManager.playMusic(SoundManager.preMusic);
			} else {
				SoundManager.playMusic(closeMusic);
			}
		}
	}

	public void playMusic(SoundManager.GameMusic windowMusic) {
		this.windowMusic = windowMusic;
		SoundManager.playMusic(this.windowMusic);
	}

	/**
	 * 弹出窗口的资源需要在弹出窗口中引用，关闭时卸载
	 * 
	 * @param path
	 */
	protected void referAsset(String path) {
		Assets.refer(path, TextureAtlas.class);
		// Recorded so dispose can release it when the popup closes.
		screenAssets.add(path);
	}
}
