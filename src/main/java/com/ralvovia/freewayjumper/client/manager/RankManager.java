/*
 * Keeps the best scores as a list sorted from high to low. The list is loaded from the checked
 * "rank" file, one "NAME score" line per entry. After a new score enters, the whole list is
 * written back to that file.
 */
package com.ralvovia.freewayjumper.client.manager;

import com.ralvovia.freewayjumper.client.domain.Rank;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜管理, 分数从高到低
 */
public class RankManager {
	private static final String RANK_FILE = "rank";
	/**
	 * One per img-rank-N region of window-rank.
	 */
	private static final int MAX_RANK = 5;
	/**
	 * Sorted from high to low, with at most MAX_RANK entries once an update has run.
	 */
	private static List<Rank> rankList = new ArrayList<Rank>();

	public static void loadRankHistory() throws IOException {
		rankList = new ArrayList<Rank>();
		String content = FileManager.read(RANK_FILE);
		if (content != null) {
			for (String line : content.split("\n")) {
				if (!line.isEmpty()) {
					String[] item = line.split(" ");
					// A name that is not a Jumper, or a score that is not a number, throws here.
					rankList.add(new Rank(Jumper.valueOf(item[0]), Integer.parseInt(item[1])));
				}
			}
		}
	}

	public static List<Rank> getRankList() {
		return rankList;
	}

	/**
	 * Keeps the best MAX_RANK scores and saves them.
	 * @return true when the score beats every kept score
	 */
	public static boolean updateNewScore(Jumper jumper, int score) {
		int pos = 0;
		// Equal scores go after the existing ones. For [90, 80, 80] and a new 80, pos becomes 3,
		// so the older entries keep their places.
		while (pos < rankList.size() && rankList.get(pos).getScore() >= score) {
			pos++;
		}
		// A score that would land at place six or lower is dropped, and nothing is saved.
		if (pos < MAX_RANK) {
			rankList.add(pos, new Rank(jumper, score));
			if (rankList.size() > MAX_RANK) {
				// After an insert the list has at most six entries, so removing index MAX_RANK
				// brings it back to five.
				rankList.remove(MAX_RANK);
			}
			StringBuilder content = new StringBuilder();
			for (Rank rank : rankList) {
				content.append(rank.getJumper().name()).append(' ').append(rank.getScore()).append('\n');
			}
			FileManager.write(RANK_FILE, content.toString());
		}
		// On an empty list, the first score returns true.
		return pos == 0;
	}
}
