/*
 * Exercises the config, rank, task, jumper-lock, sound and screen managers inside a started game,
 * through their static state and calls. Each test deletes the saved file it relies on, then loads,
 * writes, reloads and checks what survives. tamper alters saved text directly, so tests can
 * require that a changed file is rejected and reset.
 */
package com.ralvovia.freewayjumper.client.manager;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.GameScreen;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.actor.window.TipWindow;
import com.ralvovia.freewayjumper.client.domain.Config;
import com.ralvovia.freewayjumper.client.domain.Rank;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.domain.task.Task;
import com.ralvovia.freewayjumper.client.domain.task.TaskProgress;
import com.ralvovia.freewayjumper.client.domain.task.TaskTrigger;
import com.ralvovia.freewayjumper.client.manager.SoundManager.GameMusic;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The managers' rules, in the running game (local storage is the working dir). */
public class ManagersTest {

	@Before
	public void host() throws Exception {
		// Gdx.files is only set once a libGDX backend is up, and every test reads or writes local
		// files through it.
		start();
	}

	/** Changes the saved text as an outside editor would. */
	private static void tamper(String file, String from, String to) {
		FileHandle handle = Gdx.files.local(file);
		String text = handle.readString("UTF-8");
		// Ensures the edit really happens, so a later reset check never rests on a value the file
		// did not hold.
		assertTrue(text.contains(from));
		handle.writeString(text.replace(from, to), false, "UTF-8");
	}

	@Test
	public void configDefaultsSaveAndTamperedFile() throws Exception {
		Gdx.files.local("config.properties").delete();
		ConfigManager.loadConfigProps();
		for (Config config : Config.values()) {
			assertEquals(config.getDefaultValue(), ConfigManager.configProps.getProperty(config.name()));
		}
		assertEquals(0, ConfigManager.getInt("drive"));

		// A file written through FileManager.write loads, and keys it lacks, such as sound, still
		// get their defaults.
		FileManager.write("config.properties", "gold=500\ndrive=2\n");
		ConfigManager.loadConfigProps();
		assertEquals(500, ConfigManager.getInt("gold"));
		assertEquals(2, ConfigManager.getInt("drive"));
		assertEquals("true", ConfigManager.configProps.getProperty("sound"));

		// saveConfigProps puts the in-memory change on disk, and the reload shows both 70 and the
		// earlier 500.
		ConfigManager.configProps.setProperty("sensi", "70");
		ConfigManager.saveConfigProps();
		ConfigManager.loadConfigProps();
		assertEquals(70, ConfigManager.getInt("sensi"));
		assertEquals(500, ConfigManager.getInt("gold"));

		tamper("config.properties", "gold=500", "gold=900");
		ConfigManager.loadConfigProps();
		// An outside edit drops the whole file, not just the edited key: gold reads 0, and sensi
		// reads 50 instead of the saved 70.
		assertEquals(0, ConfigManager.getInt("gold"));
		assertEquals(50, ConfigManager.getInt("sensi"));
		// a file with no check line at all
		Gdx.files.local("config.properties").writeString("gold=900", false);
		assertNull(FileManager.read("config.properties"));
	}

	private static String ranks() {
		StringBuilder text = new StringBuilder();
		for (Rank rank : RankManager.getRankList()) {
			text.append(rank.getJumper()).append(' ').append(rank.getScore()).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void rankKeepsBestFiveFirst() throws Exception {
		Gdx.files.local("rank").delete();
		RankManager.loadRankHistory();
		// updateNewScore gives true only for a new top score: 100 on an empty list, then 300 over
		// 100.
		assertTrue(RankManager.updateNewScore(Jumper.nobody, 100));
		assertFalse(RankManager.updateNewScore(Jumper.npc1, 50));
		assertTrue(RankManager.updateNewScore(Jumper.superman, 300));
		// A tie with the top gives false and goes after the earlier 300.
		assertFalse(RankManager.updateNewScore(Jumper.npc2, 300));
		assertFalse(RankManager.updateNewScore(Jumper.npc3, 200));
		assertFalse(RankManager.updateNewScore(Jumper.princess, 10));
		// With five already held, princess at 10 was left out; 150 then enters and pushes out the
		// lowest, npc1 at 50.
		assertFalse(RankManager.updateNewScore(Jumper.bunnygirl, 150));
		String best = "superman 300 npc2 300 npc3 200 bunnygirl 150 nobody 100";
		assertEquals(best, ranks());
		RankManager.loadRankHistory();
		assertEquals(best, ranks());

		tamper("rank", "150", "999");
		RankManager.loadRankHistory();
		// An edited rank file loads as an empty list.
		assertEquals("", ranks());
	}

	private static TaskProgress progress(Task task) {
		return TaskManager.getTaskProgressList().get(task.ordinal());
	}

	@Test
	public void tasksProgressAndChange() throws Exception {
		Gdx.files.local("task").delete();
		TaskManager.loadTaskProgress();
		assertEquals(Task.values().length, TaskManager.getTaskProgressList().size());
		for (Task task : Task.values()) {
			// A fresh file starts the first three tasks at state 1 and every other task at 0.
			assertEquals(task.name(), task.ordinal() < 3 ? 1 : 0, progress(task).getState());
			assertEquals(task, progress(task).getTask());
		}
		// play adds up, 2 + 1 = 3, while score keeps the best single game: 3000 then 1000 leaves
		// 3000, not 4000.
		TaskManager.updateTaskProgress(TaskTrigger.play, 2);
		TaskManager.updateTaskProgress(TaskTrigger.play, 1);
		TaskManager.updateTaskProgress(TaskTrigger.score, 3000);
		TaskManager.updateTaskProgress(TaskTrigger.score, 1000);
		TaskManager.loadTaskProgress();
		assertEquals(3, progress(Task.play_3).getAccumulation());
		assertEquals(3000, progress(Task.score_5000).getAccumulation());
		assertEquals(0, progress(Task.score_20000).getAccumulation());
		assertEquals(0, progress(Task.jump_30).getAccumulation());

		// changeTask returns the list's own progress object for the task that takes the changed
		// one's place, hence assertSame.
		assertSame(progress(Task.continue_jump_4), TaskManager.changeTask(Task.score_5000));
		assertSame(progress(Task.long_jump_10), TaskManager.changeTask(Task.play_3));
		TaskManager.loadTaskProgress();
		// Changed tasks end at state 2 with their accumulation kept, the two handed back are at 1,
		// and takedown_10 is still at 0.
		assertEquals(2, progress(Task.score_5000).getState());
		assertEquals(3000, progress(Task.score_5000).getAccumulation());
		assertEquals(2, progress(Task.play_3).getState());
		assertEquals(1, progress(Task.continue_jump_4).getState());
		assertEquals(1, progress(Task.long_jump_10).getState());
		assertEquals(0, progress(Task.takedown_10).getState());

		TaskProgress next = null;
		for (Task task : Task.values()) {
			next = TaskManager.changeTask(task);
		}
		assertNull(next);
		assertEquals(2, progress(Task.score_100000).getState());
	}

	@Test
	public void jumperUnlocks() throws Exception {
		run(() -> {
			// Deleting jumper resets the locks: npc1 is open from the start, and bunnygirl is not.
			Gdx.files.local("jumper").delete();
			assertTrue(JumperLockManager.isUnlocked(Jumper.npc1));
			assertFalse(JumperLockManager.unlock(Jumper.nobody));
			assertFalse(JumperLockManager.isUnlocked(Jumper.bunnygirl));
			assertTrue(JumperLockManager.unlock(Jumper.bunnygirl));
			assertFalse(JumperLockManager.unlock(Jumper.bunnygirl));
			assertTrue(JumperLockManager.isUnlocked(Jumper.bunnygirl));
			assertFalse(JumperLockManager.isUnlocked(Jumper.spiderman));

			// 3500 dropping to 500 puts princess's price at 3000, so 2999 is one short and gold
			// must stay as it was.
			GlobalVar.gold = 2999;
			assertFalse(JumperLockManager.unlock(Jumper.princess));
			assertEquals(2999, GlobalVar.gold);
			assertFalse(JumperLockManager.isUnlocked(Jumper.princess));
		});
		// The refused purchase must leave a TipWindow on top, with its first Label holding the
		// text checked here.
		TipWindow tip = top(TipWindow.class);
		assertEquals("金币数量不足", child(tip, Label.class, 0).getText().toString().trim());
		run(() -> {
			tip.remove();
			GlobalVar.gold = 3500;
			assertTrue(JumperLockManager.unlock(Jumper.princess));
			assertEquals(500, GlobalVar.gold);
			assertTrue(JumperLockManager.isUnlocked(Jumper.princess));
			assertTrue(JumperLockManager.isUnlocked(Jumper.bunnygirl));
			assertFalse(JumperLockManager.hasUnlockedAll());
			JumperLockManager.unlockAll();
			assertTrue(JumperLockManager.hasUnlockedAll());
		});
	}

	@Test
	public void soundOffPlaysNothing() throws Exception {
		run(() -> {
			Music main = Assets.get("main.ogg", Music.class), shop = Assets.get("shop.ogg", Music.class);
			SoundManager.soundEnabled = true;
			SoundManager.playMusic(GameMusic.WELCOME);
			SoundManager.playMusic(GameMusic.MAIN);
			// preMusic is the track before the current one, so it is WELCOME once MAIN has
			// started.
			assertEquals(GameMusic.WELCOME, SoundManager.preMusic);
			assertTrue(main.isPlaying());
			SoundManager.soundEnabled = false;
			// With sound off, SHOP is still recorded as current, so preMusic moves to MAIN, yet
			// nothing plays and MAIN is stopped.
			SoundManager.playMusic(GameMusic.SHOP);
			assertFalse(main.isPlaying());
			assertFalse(shop.isPlaying());
			assertEquals(GameMusic.MAIN, SoundManager.preMusic);
			SoundManager.soundEnabled = true;
			// replayMusic starts the recorded current track, SHOP, now that sound is on.
			SoundManager.replayMusic();
			assertTrue(shop.isPlaying());
			assertFalse(main.isPlaying());
			SoundManager.playMusic(GameMusic.SHOP);
			assertEquals(GameMusic.MAIN, SoundManager.preMusic);
		});
	}

	/** Notes when it is disposed and whether it was still the game's screen then. */
	public static class Probe extends GameScreen {
		int disposals;
		boolean disposedWhileCurrent;

		@Override
		public void dispose() {
			disposals++;
			// Read before super.dispose, so it tells whether the game still showed this screen
			// when disposal began.
			disposedWhileCurrent = ScreenManager.game.getScreen() == this;
			super.dispose();
		}
	}

	@Test
	public void screenSwitchDisposesOldOnce() throws Exception {
		run(() -> {
			Probe first = new Probe(), second = new Probe();
			// setScreen must dispose the old screen once, only after the new one is current, and
			// give input to the new stage.
			ScreenManager.setScreen(first);
			ScreenManager.setScreen(second);
			assertEquals(1, first.disposals);
			assertFalse(first.disposedWhileCurrent);
			assertSame(second.stage, Gdx.input.getInputProcessor());
			// third must be a new Probe, not second; second is disposed once, after the switch,
			// and first is not disposed again.
			ScreenManager.refreshScreen();
			GameScreen third = ScreenManager.getCurrentScreen();
			assertEquals(Probe.class, third.getClass());
			assertNotSame(second, third);
			assertEquals(1, second.disposals);
			assertFalse(second.disposedWhileCurrent);
			assertEquals(1, first.disposals);
			assertSame(third.stage, Gdx.input.getInputProcessor());
		});
	}
}
