/*
 * A Label that only accepts a ChineseBitmapFont and, when wrapping is on, has that font insert the
 * line breaks for the current width.
 */
package com.ralvovia.freewayjumper.client.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvovia.freewayjumper.client.domain.font.ChineseBitmapFont;
import com.ralvovia.freewayjumper.client.exception.UnexpectedException;

/**
 * 使用中文字体库（ChineseBitmapFont）的标签，换行由字体自行处理
 * 
 */
public class ChineseLabel extends Label {
	private boolean wrap;
	/**
	 * The unwrapped text, kept so the wrapped form can be rebuilt.
	 */
	private CharSequence text;
	private LabelStyle style;

	public ChineseLabel(CharSequence text, LabelStyle style) {
		super(text, style);

		if (!(style.font instanceof ChineseBitmapFont)) {
			throw new UnexpectedException("ChineseLabel必须使用中文字体库");
		}
		this.text = text;
		this.style = style;

		setTouchable(Touchable.disabled);
	}

	@Override
	public void setText(CharSequence newText) {
		text = newText;
		if (wrap) {
			// Wrapping uses the width at call time; a later size change shows only after setText
			// or setWrap runs again.
			super.setText(((ChineseBitmapFont) style.font).getWrappedText(newText, getWidth()));
		} else {
			super.setText(newText);
		}
	}

	@Override
	public void setWrap(boolean wrap) {
		this.wrap = wrap;
		// Re-applies the text from the last setText call, or the constructor's.
		setText(text);
	}
}
