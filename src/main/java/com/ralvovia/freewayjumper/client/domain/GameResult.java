/*
 * Holds the counters and flags gathered during one run, filled through setters and read back for
 * display. The total score is derived on demand from these counts and the per-unit constants in
 * Const. It is not cached, so it always reflects the latest setter calls.
 */
package com.ralvovia.freewayjumper.client.domain;

import com.ralvovia.freewayjumper.client.Const;

// 游戏结果统计
public class GameResult {

	private int oncoming; // 车过峡谷
	private int remainingTime; // 剩余时间
	private int longDistanceCount; // 远距离飞跳次数
	private int slamCount; // 猛撞次数
	private int takeDownCount; // 飞身撞击次数
	private int closeEscapeCount; // 跳车一线逃生次数
	private int jumpCount; // 完美飞跳次数
	private int jumpTatolScore; // 完美飞跳总分
	private int continueCount; // 连击次数
	/**
	 * Gold, continueCount and jumpCount are kept here but take no part in getTatolScore.
	 */
	private int gold; // 金币
	private boolean isFinish; // 是否完成
	private boolean timeup; // 时间超时

	/**
	 * 获取跳车一线逃生次数
	 */
	public int getCloseEscapeCount() {
		return closeEscapeCount;
	}

	/**
	 * 获取连击次数
	 */
	public int getContinueCount() {
		return continueCount;
	}

	/**
	 * 获取金币数
	 */
	public int getGold() {
		return gold;
	}

	/**
	 * 获取完美飞跳次数
	 */
	public int getJumpCount() {
		return jumpCount;
	}

	/**
	 * 获取完美飞跳总分
	 */
	public int getJumpTatolScore() {
		return jumpTatolScore;
	}

	/**
	 * 获取远距离飞跳次数
	 */
	public int getLongDistanceCount() {
		return longDistanceCount;
	}

	/**
	 * 获取车过峡谷次数
	 */
	public int getOncoming() {
		return oncoming;
	}

	/**
	 * 获取剩余时间
	 */
	public int getRemainingTime() {
		return remainingTime;
	}

	/**
	 * 获取猛撞次数
	 */
	public int getSlamCount() {
		return slamCount;
	}

	/**
	 * 获取飞身撞击次数
	 */
	public int getTakeDownCount() {
		return takeDownCount;
	}

	/**
	 * 获取总分
	 */
	public int getTatolScore() {
		int jumperScore = this.getJumpTatolScore();
		// Each counter is multiplied by its Const rate and added to the stored perfect-jump total.
		// With remainingTime 5, the time term is 5 × Const.bonusScorePerSec. The sum is int
		// arithmetic with no overflow check.
		return jumperScore + Const.bonusScorePerSec * remainingTime
				+ Const.longDistancePerCount * longDistanceCount
				+ Const.oncomingScorePerMeter * oncoming
				+ Const.slamScorePerCount * slamCount
				+ Const.takeDownScorePerCount * takeDownCount
				+ Const.closeEscapePerCount * closeEscapeCount;
	}
	
	/**
	 * 是否完成全部任务
	 */
	public boolean isFinish() {
		return isFinish;
	}

	/**
	 * 是否时间超时
	 */
	public boolean isTimeup() {
		return timeup;
	}

	/**
	 * 设置跳车一线逃生次数
	 */
	public void setCloseEscapeCount(int closeEscapeCount) {
		// Setters store values as given, with no range check, so negative counts pass straight
		// into the score.
		this.closeEscapeCount = closeEscapeCount;
	}

	/**
	 * 设置连击次数
	 */
	public void setContinueCount(int continueCount) {
		this.continueCount = continueCount;
	}

	/**
	 * 设置是否完成全部任务
	 */
	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	/**
	 * 设置金币数
	 */
	public void setGold(int gold) {
		this.gold = gold;
	}

	/**
	 * 设置完美飞跳次数
	 */
	public void setJumpCount(int jumpCount) {
		this.jumpCount = jumpCount;
	}

	/**
	 * 设置完美飞跳总分
	 */
	public void setJumpTatolScore(int jumpTatolScore) {
		this.jumpTatolScore = jumpTatolScore;
	}

	/**
	 * 设置远距离飞跳次数
	 */
	public void setLongDistanceCount(int longDistanceCount) {
		this.longDistanceCount = longDistanceCount;
	}

	/**
	 * 设置车过峡谷次数
	 */
	public void setOncoming(int oncoming) {
		this.oncoming = oncoming;
	}

	/**
	 * 设置剩余时间
	 */
	public void setRemainingTime(int remainingTime) {
		this.remainingTime = remainingTime;
	}

	/**
	 * 设置猛撞次数
	 */
	public void setSlamCount(int slamCount) {
		this.slamCount = slamCount;
	}

	/**
	 * 设置飞身撞击次数
	 */
	public void setTakeDownCount(int takeDownCount) {
		this.takeDownCount = takeDownCount;
	}

	/**
	 * 设置是否时间超时
	 */
	public void setTimeup(boolean timeup) {
		this.timeup = timeup;
	}
}
