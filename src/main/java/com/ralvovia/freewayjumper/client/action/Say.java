/*
 * Typewriter effect that reveals a Label's text one prefix at a time, as a pooled temporal action.
 * begin replaces any duration with one derived from text length and speed and clears the label,
 * update shows the first length × percent characters, and reset puts the full text back.
 */
package com.ralvovia.freewayjumper.client.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvovia.freewayjumper.client.exception.UnexpectedException;

/**
 * 标签打字机效果
 */
public class Say extends TemporalAction {
    private String content;
    private float speed;

    /**
     * Only content and speed are set here; the duration comes from begin, so speed is in
     * characters per second.
     */
    public static Say $(final String content, final float speed) {
        final Say say = Actions.action(Say.class);
        say.setContent(content);
        say.setSpeed(speed);
        return say;
    }

    @Override
    protected void begin() {
        // Example: 30 characters at speed 10 gives a 3 second duration. Non-Label actors skip this
        // and keep the pooled duration.
        if (actor instanceof Label) {
            final Label label = (Label) actor;
            // 根据说话速度计算时间
            setDuration(content.length() / speed);
            label.setText("");
        }
    }

    public String getContent() {
        return content;
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    public void reset() {
        super.reset();
        if (actor instanceof Label) {
            final Label label = (Label) actor;
            label.setText(content);
        }
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setSpeed(final float speed) {
        this.speed = speed;
    }

    @Override
    protected void update(final float percent) {
        // Seven characters at percent 0.5 gives 3 characters shown; at percent 1.0 the count
        // reaches the length and the full text is set.
        final int charNum = (int) (content.length() * percent);
        if (null != actor) {
            if (actor instanceof Label) {
                final Label label = (Label) actor;
                if (charNum >= content.length()) {
                    label.setText(content);
                } else {
                    label.setText(content.subSequence(0, charNum));
                }
            } else {
                throw new UnexpectedException("only label can say");
            }
        }
    }
}
