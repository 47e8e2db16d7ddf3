/*
 * Draws a progress bar as a scene2d Group holding an optional background image, a progress image
 * cropped to the current fraction, and an optional centred percentage label. Setters only store
 * values and raise the changed flag; the next draw rebuilds the cropped image from the full
 * region, swaps it in and clears the flag.
 */
package com.ralvovia.freewayjumper.client.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.util.CommonUtil;

/**
 * 状态条，可以显示状态条和文字百分比
 * 
 */
public class Bar extends Group {
	/**
	 * Dirty flag raised by the setters and cleared by draw once the progress image has been
	 * rebuilt.
	 */
	protected boolean changed;
	protected Image progressBar;

	/** 进度条在状态条的位置 */
	public float progressBarX;

	/** 进度条在状态条的位置 */
	public float progressBarY;

	private int progressLength;

	/** 内部的百分比 */
	private float progressPercent = 0;

	private Color percentLabelColor = Color.WHITE;

	/**
	 * Copy of the full progress region; draw copies it again before cropping, so each rebuild
	 * starts from the whole texture.
	 */
	protected TextureRegion progressRegion;

	/** 是否显示百分比 */
	private boolean showProgressPercent;

	private boolean isVertical;

	private int progressOriginalWidth;
	private int progressOriginalHeight;
	private Label percentLabel;

	public Bar(TextureRegion background, TextureRegion progress) {
		this(background, progress, false, false);
	}

	public Bar(TextureRegion background, TextureRegion progress, boolean showProgressPercent, boolean isVertical) {
		this.progressRegion = new TextureRegion(progress);
		this.showProgressPercent = showProgressPercent;
		this.isVertical = isVertical;

		if (background != null) {
			addActor(new Image(background));
		}

		// 缓存进度条原始长度
		this.progressOriginalWidth = progress.getRegionWidth();
		this.progressOriginalHeight = progress.getRegionHeight();

		if (showProgressPercent) {
			percentLabel = new Label(CommonUtil.percentToString(progressPercent), new Label.LabelStyle(
			        Assets.getDefaultFont(), percentLabelColor));
			percentLabel.setWidth(background.getRegionWidth());
			percentLabel.setHeight(background.getRegionHeight() + 5);
			// 居中
			percentLabel.setAlignment(Align.center);
			addActor(percentLabel);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (changed) {
			TextureRegion croppedRegion = new TextureRegion(progressRegion);

			// 处理进度显示
			if (isVertical) {
				// Vertical bars keep the bottom of the texture: an original height of 100 at 0.35
				// gives length 35, a region starting 65 pixels lower in the texture and 35 high.
				// The int cast truncates, so 0.999 gives 99.
				this.progressLength = (int) (progressOriginalHeight * this.progressPercent);
				croppedRegion.setRegion(croppedRegion.getRegionX(), croppedRegion.getRegionY() + (progressOriginalHeight - this.progressLength),
				        croppedRegion.getRegionWidth(), this.progressLength);
			} else {
				// Horizontal bars keep the left part, so 200 wide at 0.5 gives a region 100 wide.
				this.progressLength = (int) (progressOriginalWidth * this.progressPercent);
				croppedRegion.setRegion(croppedRegion.getRegionX(), croppedRegion.getRegionY(), this.progressLength, croppedRegion.getRegionHeight());
			}

			if (progressBar != null) {
				// The previous image is removed first so that images from earlier rebuilds do not
				// pile up in the group.
				removeActor(progressBar);
			}
			progressBar = new Image(croppedRegion);
			progressBar.setPosition(this.progressBarX, this.progressBarY);

			addActor(progressBar);

			this.changed = false;

			// 百分比需要在最前
			if (showProgressPercent) {
				// The new progress image was added last and would otherwise cover the label.
				percentLabel.toFront();
			}

			super.draw(batch, parentAlpha);
		} else {
			super.draw(batch, parentAlpha);
		}
	}

	public int getProgressLength() {
		return progressLength;
	}

	public int getProgressOriginalHeight() {
		return progressOriginalHeight;
	}

	public int getProgressOriginalWidth() {
		return progressOriginalWidth;
	}

	/**
	 * @return the percent
	 */
	public float getProgressPercent() {
		return progressPercent;
	}

	/**
	 * @param fontColor
	 *            the fontColor to set
	 */
	public void setPercentLabelColor(Color fontColor) {
		percentLabel.getStyle().fontColor = fontColor;
	}

	/**
	 * @param progress
	 *            the progress to set
	 */
	public void setProgress(Image progress) {
		// The next rebuild in draw removes whichever image is stored here before adding its own.
		this.progressBar = progress;
	}

	/**
	 * @param progressLength
	 *            the progressLength to set
	 */
	public void setProgressLength(int progressLength) {
		this.progressLength = progressLength;
		changed = true;
	}

	/**
	 * @param percent
	 *            the percent to set
	 */
	public void setProgressPercent(float percent) {
		if (progressPercent != percent) {
			// Values are clamped to 0..1, so 1.3 is stored as 1; the label text changes at once
			// while the bar changes on the next draw.
			if (percent > 1) {
				progressPercent = 1;
			} else if (percent < 0) {
				this.progressPercent = 0;
			} else {
				this.progressPercent = percent;
			}
			changed = true;
			if (showProgressPercent) {
				percentLabel.setText(CommonUtil.percentToString(progressPercent));
			}
		}
	}

}
