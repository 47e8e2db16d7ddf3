/*
 * Mutable pairing of a jumper with a score. It is not Comparable, so ordering ranks needs an
 * outside comparator.
 */
package com.ralvovia.freewayjumper.client.domain;

import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;

// 分数排名领域
public class Rank {

	// 玩家
	private Jumper jumper;
	// 分数
	private int score;

	public Rank(Jumper jumper, int score) {
		this.jumper = jumper;
		this.score = score;
	}

	public Jumper getJumper() {
		return jumper;
	}

	/**
	 * 获取分数
	 */
	public int getScore() {
		return score;
	}

	public void setJumper(Jumper jumper) {
		this.jumper = jumper;
	}

	/**
	 * 设置分数
	 */
	public void setScore(int score) {
		this.score = score;
	}
}
