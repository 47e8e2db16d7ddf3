/*
 * Plays a frame animation on an Image by stepping through an array of texture regions spread
 * evenly over the action's duration, as a pooled temporal action. Each new frame resizes the actor
 * to the region, applies the optional flips through a fresh Sprite, and shifts the position so the
 * frame stays centred where the previous one was. lastIndex limits this work to frame changes, and
 * reset clears it so a reused instance starts again from frame 0.
 */
package com.ralvovia.freewayjumper.client.action;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.ralvovia.freewayjumper.client.exception.UnexpectedException;

/**
 * 播放动画效果
 */
public class Show extends TemporalAction {
    private TextureRegion[] textureRegions;
    /**
     * 是否沿x轴翻转
     */
    private boolean flipX = false;
    /**
     * 是否沿y轴翻转
     */
    private boolean flipY = false;
    /**
     * -1 means no frame shown yet, so the first update always applies frame 0.
     */
    private int lastIndex = -1;


    public static Show $(final float duration, final boolean flipX, final boolean flipY, final TextureRegion... textureRegions) {
        final Show action = Actions.action(Show.class);
        action.setDuration(duration);
        action.setTextureRegions(textureRegions);
        action.flipX = flipX;
        action.flipY = flipY;
        return action;
    }

    /**
     * Same as the full factory with no flipping.
     */
    public static Show $(final float duration, final TextureRegion... textureRegions) {
        return $(duration, false, false, textureRegions);
    }

    @Override
    protected void begin() {
        super.begin();
    }

    @Override
    public void reset() {
        super.reset();
        lastIndex = -1;
    }

    public void setTextureRegions(TextureRegion[] textureRegions) {
        this.textureRegions = textureRegions;
    }

    @Override
    protected void update(float percent) {
        if (null != actor) {
            // With 4 frames, percent 0.6 gives index 2; percent 1.0 gives 4, which the next check
            // skips, so the last frame stays shown.
            int index = (int) (textureRegions.length * percent);
            if (index < textureRegions.length && lastIndex != index) {
                lastIndex = index;
                if (actor instanceof Image) {
                    Image image = (Image) actor;
                    // Preferred size of the outgoing frame, read before the swap so the new frame
                    // can be centred on it.
                    float width = image.getPrefWidth();
                    float height = image.getPrefHeight();
                    actor.setWidth(textureRegions[index].getRegionWidth());
                    actor.setHeight(textureRegions[index].getRegionHeight());
                    // Flipping a new Sprite leaves the shared texture region as it was.
                    Sprite sprite = new Sprite(textureRegions[index]);
                    sprite.flip(flipX, flipY);
                    image.setDrawable(new SpriteDrawable(sprite));
                    // Shift by half the size difference: an old width of 100 and a new width of 80
                    // move x right by 10, keeping the centre fixed.
                    actor.setX(actor.getX() + (width - actor.getWidth()) / 2);
                    actor.setY(actor.getY() + (height - actor.getHeight()) / 2);
                } else {
                    throw new UnexpectedException("Only image can be shown");
                }
            }
        }
    }
}
