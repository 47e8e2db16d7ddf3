/*
 * Animates a Label's integer text from its current number to that number plus a delta over a set
 * duration, as a pooled scene2d temporal action. begin reads the starting number from the label,
 * update writes the interpolated value each frame, and end writes the exact final sum. Detaching
 * the actor calls end first, so the label still lands on the final value when the action is
 * cleared early.
 */
package com.ralvovia.freewayjumper.client.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvovia.freewayjumper.client.exception.UnexpectedException;

/**
 * 真实数字数字转换效果
 */
public class ChangeNum extends TemporalAction {
    private int num = 0;
    private int start = 0;

    /**
     * The instance comes from the Actions pool, so every field must be set here on each use; n is
     * the amount added to the label's number, not the target value.
     */
    public static ChangeNum $(final int n, final float duration) {
        final ChangeNum action = Actions.action(ChangeNum.class);
        action.setDuration(duration);
        action.num = n;
        return action;
    }

    @Override
    protected void begin() {
        if (actor instanceof Label) {
            final Label label = (Label) actor;
            // Integer.valueOf throws NumberFormatException unless the label already shows a plain
            // integer.
            start = Integer.valueOf(label.getText().toString());
        }
    }

    @Override
    protected void end() {
        super.end();
        if (actor != null && actor instanceof Label) {
            final Label label = (Label) actor;
            label.setText(Integer.toString(start + num));
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (actor instanceof Label) {
            final Label label = (Label) actor;
            // Puts back the number read in begin.
            label.setText(Integer.toString(start));
        }
    }

    @Override
    public void setActor(final Actor actor) {
        // clearActions and removeAction pass null here, so an interrupted count still ends on
        // start + num.
        if (null == actor) {
            end();
        }
        super.setActor(actor);
    }

    @Override
    protected void update(final float percent) {
        // Cast truncates toward zero: start 100, num 50, percent 0.5 gives 125; num -3 at 0.5
        // gives 98.5, shown as 98.
        final int v = (int) (start + num * percent);
        if (null != actor) {
            if (actor instanceof Label) {
                final Label label = (Label) actor;
                label.setText(Integer.toString(v));
            } else {
                throw new UnexpectedException("ChangeNum.01");
            }
        }

    }
}
