/*
 * Keeps the set of unlocked jumpers as a single line of names, each surrounded by spaces, in the
 * checked local file. Every query reads the file again, and every unlock rewrites it. Unlocking a
 * jumper priced in gold takes the gold first.
 */
package com.ralvovia.freewayjumper.client.manager;

import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;

/**
 * 人物解锁管理, 已解锁的人物保存在本地
 */
public class JumperLockManager {
	private static final String LOCK_FILE = "jumper";

	/**
	 * True for a jumper that needs no unlock.
	 */
	public static boolean isUnlocked(Jumper jumper) {
		String unlocked = FileManager.read(LOCK_FILE);
		// The spaces on both sides make only a whole name match. A stored " superman " does not
		// match a search for " man ".
		return !jumper.isNeedUnlock() || (unlocked != null && unlocked.contains(" " + jumper.name() + " "));
	}

	/**
	 * A gold-priced jumper costs its gold and stays locked when gold is short.
	 * @return true only when the jumper was locked and is now unlocked
	 */
	public static boolean unlock(Jumper jumper) {
		// Evaluation stops early, so gold is charged only for a jumper that is still locked. If
		// changeGold returns false, nothing is written.
		if (isUnlocked(jumper)
				|| (jumper.getGoldPrice() != 0 && !GlobalVar.goldResource.changeGold(-jumper.getGoldPrice()))) {
			return false;
		}
		String unlocked = FileManager.read(LOCK_FILE);
		// The first unlock starts the list with a space, for example " superman ". Later unlocks
		// append "name ".
		FileManager.write(LOCK_FILE, (unlocked == null ? " " : unlocked) + jumper.name() + " ");
		return true;
	}

	public static void unlockAll() {
		// Rewrites the file with every jumper, replacing whatever list was there.
		StringBuilder unlocked = new StringBuilder(" ");
		for (Jumper jumper : Jumper.values()) {
			unlocked.append(jumper.name()).append(' ');
		}
		FileManager.write(LOCK_FILE, unlocked.toString());
	}

	public static boolean hasUnlockedAll() {
		for (Jumper jumper : Jumper.values()) {
			if (!isUnlocked(jumper)) {
				return false;
			}
		}
		return true;
	}
}
