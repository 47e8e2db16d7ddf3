/*
 * Builds a confirmation popup from the "window-confirm.pack" atlas: a background, a wrapped
 * message label, and OK and cancel buttons. Callers normally use show(), which builds the window,
 * adds it to the current screen's stage and starts WindowAction.scaleSwing. Cancel always plays
 * the click sound and closes. The OK button has no listener of its own, so a caller's listener
 * must do any closing.
 */
package com.ralvovia.freewayjumper.client.actor.window;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.domain.WindowAction;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.ui.ChineseLabel;
import com.ralvovia.freewayjumper.client.ui.PopupWindow;

public class ConfirmWindow extends PopupWindow {

	private final TextureAtlas windowAtlas;
	private Label label;
	private Button okButton,cancelButton;
	private Image background;
	
	public ConfirmWindow(String text) {
		super(ConfirmWindow.class.getName());
		
		windowAtlas = Assets.get("window-confirm.pack", TextureAtlas.class);
		
		background = new Image(windowAtlas.findRegion("bg"));
		addActor(background);
		center(background);
		
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Assets.getFont(Assets.GameFont.zh_CN_Min);
		style.fontColor = Color.WHITE;
		this.label = new ChineseLabel(text, style);
		this.label.setSize(350, 90);
		// short text is centred, longer text is left-aligned
		this.label.setAlignment(text.length()<=20?Align.center:Align.left);
		// The label is 350 wide and centred on the background: a 450-wide background gives x =
		// (450-350)/2 = 50.
		this.label.setPosition((background.getWidth()-350)/2, 120);
		this.label.setWrap(true);
		addActor(this.label);
		
		Drawable ok = new TextureRegionDrawable(windowAtlas.findRegion("btn-ok"));
		okButton = new Button(ok);
		okButton.setName("sure");
		okButton.setPosition(272, 10);
		addActor(okButton);
		
		Drawable cancel = new TextureRegionDrawable(windowAtlas.findRegion("btn-cancel"));
		cancelButton = new Button(cancel);
		cancelButton.setPosition(10, 10);
		// This built-in listener always runs, so listeners added later through
		// addCancelClickListener run alongside the close rather than replacing it.
		cancelButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent e, Actor actor) {
				SoundManager.clickSound();
				close();
			}
		});
		addActor(cancelButton);
	}

	/**
	 * The window is added to whichever screen is current when this is called, so a screen change
	 * right after will leave it behind on the old stage.
	 */
	public static ConfirmWindow show(String text) {
		ConfirmWindow c = new ConfirmWindow(text);
		ScreenManager.getCurrentScreen().stage.addActor(c);
		WindowAction.scaleSwing(c);
		return c;
	}

	public void addCancelClickListener(EventListener listener) {
		cancelButton.addListener(listener);
	}

	/**
	 * Adds rather than replaces, so calling this twice makes both listeners fire on one click.
	 */
	public void setConfirmClickListener(EventListener listener){
		this.okButton.addListener(listener);
	}

}
