/*
 * Shows a popup of active tasks, each as a row with its name and, for tasks that add up, a count
 * against the goal. Rows are built first; then each row checks whether its task is finished. A
 * finished row pops a star, plays a sound, slides out to the right and adds Const.taskGold to the
 * window's own gold widget. If TaskManager.changeTask gives a next task, a new row for it slides
 * in from the left into the same spot.
 */
package com.ralvovia.freewayjumper.client.actor.window;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.Const;
import com.ralvovia.freewayjumper.client.action.PlaySound;
import com.ralvovia.freewayjumper.client.actor.component.LabelFactory;
import com.ralvovia.freewayjumper.client.actor.widget.GoldResource;
import com.ralvovia.freewayjumper.client.domain.WindowAction;
import com.ralvovia.freewayjumper.client.domain.task.TaskProgress;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.manager.TaskManager;
import com.ralvovia.freewayjumper.client.ui.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TaskWindow extends PopupWindow {
    private final TextureAtlas windowAtlas = Assets.get("window-task.pack", TextureAtlas.class);
    /**
     * The window's own gold display; it is created before the rows because finished tasks add gold
     * to it.
     */
    private GoldResource goldResource;

    public TaskWindow() {
        Image bgImage = new Image(windowAtlas.findRegion("bg"));
        addActor(bgImage);
        center(bgImage);
        // The window takes the background's size.
        setSize(bgImage.getWidth(), bgImage.getHeight());

        goldResource = new GoldResource();
        goldResource.setPosition(320, 370);
        addActor(goldResource);

        List<SingleItem> singleItems = new ArrayList<SingleItem>();
        int taskIndex = 0;
        for (TaskProgress taskProgress : TaskManager.getTaskProgressList()) {
            // Only tasks in state 1 get a row.
            if (taskProgress.getState() != 1) {
                continue;
            }
            SingleItem singleTaskItem = new SingleItem(taskProgress);
            // Rows are stacked downward from y 240; with a row height of 100, the first three sit
            // at 240, 140 and 40.
            singleTaskItem.setPosition(20, 240 - taskIndex * singleTaskItem.getHeight());
            addActor(singleTaskItem);
            taskIndex++;
            singleItems.add(singleTaskItem);
        }

        // Checking runs after the loop over getTaskProgressList has ended, so changeTask calls
        // never happen inside that iteration.
        for (SingleItem singleItem : singleItems) {
            singleItem.checkTaskProgress();
        }

        closeButton = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-close")));
        closeButton.setPosition(360, 350);
        closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                close();
            }
        });
        addActor(closeButton);

        WindowAction.scaleSwing(this);
    }

    /**
     * One task row; it keeps its TaskProgress so it can check completion after all rows exist.
     */
    class SingleItem extends Group {

        private TaskProgress taskProgress;

        public SingleItem(TaskProgress taskProgress) {
            this.taskProgress = taskProgress;

            Image bgImage = new Image(windowAtlas.findRegion("lbl-bg-task"));
            addActor(bgImage);
            setSize(bgImage.getWidth(), bgImage.getHeight());

            Label label = LabelFactory.createLabel(taskProgress.getTask().getName());
            label.setPosition(120, 40);
            label.setTouchable(Touchable.disabled);
            addActor(label);

            // For addable tasks a right-aligned progress count is shown, built from accumulation
            // over finish value.
            if (taskProgress.getTask().isAddable()) {
                Label extLabel = LabelFactory.createLabel(taskProgress.getAccumulation() + "/" + taskProgress.getTask().getFinishValue());
                extLabel.setPosition(280, 40);
                extLabel.setWidth(100);
                // With width 100 from x 280, a count like 3/10 ends at x 380.
                extLabel.setAlignment(Align.right);
                extLabel.setTouchable(Touchable.disabled);
                addActor(extLabel);
            }
        }

        /**
         * Acts only when the accumulation has reached the finish value; an unfinished task leaves
         * the row unchanged.
         */
        public void checkTaskProgress() {
            if (taskProgress.getAccumulation() >= taskProgress.getTask().getFinishValue()) {
                Image starImage = new Image(windowAtlas.findRegion("img-star"));
                starImage.setPosition(37, 23);
                // The star starts at scale 0.1 and grows by 1 over half a second, ending at 1.1
                // with a swing overshoot.
                starImage.setScale(0.1f);
                addActor(starImage);
                SoundManager.playSound(Assets.get("right.ogg", Sound.class));
                starImage.addAction(Actions.scaleBy(1, 1, 0.5f, Interpolation.swing));
                // After 0.8 seconds the row slides 480 units right, off the popup, while it stays
                // attached.
                addAction(Actions.sequence(Actions.delay(0.8f), Actions.moveBy(480, 0, 0.5f, Interpolation.sine)));

                // The finished task is swapped for the next one, and the gold reward is given
                // whether or not a next task exists.
                TaskProgress newTaskProgress = TaskManager.changeTask(taskProgress.getTask());
                goldResource.changeGold(Const.taskGold);

                if (newTaskProgress != null) {
                    SingleItem singleTaskItem = new SingleItem(newTaskProgress);
                    // The new row starts 480 units left of the old one and, after 2 seconds and a
                    // slide sound, moves 480 right into the old row's place; it is added to the
                    // window, not to this row.
                    singleTaskItem.setPosition(getX() - 480, getY());
                    singleTaskItem.addAction(Actions.sequence(Actions.delay(2f), Actions.run(new PlaySound("slide.ogg")), Actions.moveBy(480, 0, 0.5f, Interpolation.sine)));
                    TaskWindow.this.addActor(singleTaskItem);
                }
            }
        }
    }
}
