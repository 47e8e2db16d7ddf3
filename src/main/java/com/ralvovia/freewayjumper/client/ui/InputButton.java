/*
 * A button that, when clicked and isClickable allows it, opens the platform text-input dialog with
 * the given title and passes the entered text with the clicked actor to the subclass's handle;
 * cancelling does nothing.
 */
package com.ralvovia.freewayjumper.client.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public abstract class InputButton extends Button {
	/**
	 * Shared by every InputButton as the dialog's prefilled text; a non-empty initial text on the
	 * clicked button overwrites it first.
	 */
	protected static String lastInputText = "";
	private String initInputText;

	public InputButton(final String title, TextureRegion icon) {
		super(new TextureRegionDrawable(icon));

		addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, final Actor actor) {
				if (isClickable()) {

					if (initInputText != null && !"".equals(initInputText)) {
						lastInputText = initInputText;
					}

					// The dialog call returns at once; handle runs later, only when the user
					// confirms.
					Gdx.input.getTextInput(new Input.TextInputListener() {

						@Override
						public void canceled() {

						}

						@Override
						public void input(String text) {
							InputButton.this.handle(actor, text);
						}

					}, title, lastInputText);
				}
			}

		});
	}

	public abstract void handle(Actor actor, String input);

	public boolean isClickable() {
		return true;
	}

	/**
	 * @param initInputText
	 *            the initInputText to set
	 */
	public void setLastInputText(String initInputText) {
		this.initInputText = initInputText;
	}

}
