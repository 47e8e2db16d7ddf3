/*
 * Plays three failed runs to finish the play_3 task, reading the task window's rows before each
 * run after the first. After each run the main menu returns to the jumper window, and openRun
 * starts the next run and collects the rows once they have slid in. The third opening pays 150
 * gold and adds a fourth row for continue_jump_4. The saved progress, read back through
 * TaskManager, shows play_3 in state 2 and continue_jump_4 in state 1.
 */
package com.ralvovia.freewayjumper.client;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvovia.freewayjumper.client.actor.window.JumperWindow;
import com.ralvovia.freewayjumper.client.actor.window.TaskWindow;
import com.ralvovia.freewayjumper.client.domain.task.Task;
import com.ralvovia.freewayjumper.client.domain.task.TaskProgress;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.TaskManager;
import com.ralvovia.freewayjumper.client.screen.MainScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The task window before each run after the first; a finished task pays and moves on. */
public class TaskTest {

	/** From the jumper window: start a run, and return the task rows that it shows. */
	private static List<String> openRun() throws Exception {
		// Button 4 of the jumper window starts the game.
		tap(child(top(JumperWindow.class), Button.class, 4));
		assertTrue(await(() -> ScreenManager.getCurrentScreen() instanceof MainScreen, 20));
		// 3 s of play lets the task rows slide in before they are read.
		play(3);
		return call(() -> {
			List<String> rows = new ArrayList<>();
			for (Actor row : top(TaskWindow.class).getChildren()) {
				// Task rows are SingleItem actors; one still at a negative x has not slid in yet
				// and is left out.
				if (row.getClass().getSimpleName().equals("SingleItem") && row.getX() >= 0) {
					StringBuilder text = new StringBuilder();
					for (Actor label : ((Group) row).getChildren()) {
						if (label instanceof Label) {
							// A row's labels are joined with spaces and trimmed, so "完成3次游戏" and
							// "1/3" become the single text asserted.
							text.append(((Label) label).getText()).append(' ');
						}
					}
					rows.add(text.toString().trim());
				}
			}
			return rows;
		});
	}

	private static void goAndFail() throws Exception {
		List<Button> buttons = all(Button.class);
		// The last Button starts the run before failJump makes the jump fail.
		tap(buttons.get(buttons.size() - 1));
		// On a result with no record button, Button 0 is the main menu, which leads back to the
		// jumper window.
		tap(child(failJump(), Button.class, 0));
		play(0.3f);
	}

	@Test
	public void finishedTaskPaysAndTheNextSlidesIn() throws Exception {
		start();
		startRun();
		// The first run sets a record, so the main menu is Button 1 on this result window.
		tap(child(failJump(), Button.class, 1));
		play(0.3f);
		assertEquals("完成3次游戏 1/3", openRun().get(0));
		goAndFail();
		openRun();
		goAndFail();
		int gold = GlobalVar.gold;
		List<String> rows = openRun();
		// The third opening finds play_3 done and pays its 150 gold.
		assertEquals(gold + 150, GlobalVar.gold);
		assertEquals(4, rows.size());
		assertTrue(rows.get(3).startsWith(Task.continue_jump_4.getName()));

		TaskManager.loadTaskProgress();
		List<TaskProgress> saved = TaskManager.getTaskProgressList();
		// Saved progress is indexed by Task ordinal: the finished, paid task reads 2 and the newly
		// opened one reads 1.
		assertEquals(2, saved.get(Task.play_3.ordinal()).getState());
		assertEquals(1, saved.get(Task.continue_jump_4.ordinal()).getState());
	}
}
