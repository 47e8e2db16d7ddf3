package com.ralvovia.freewayjumper.client;

/**
 * 常量类
 */
public class Const {
	
	/**
	 * 摄像头
	 */
	public static final int BASE_CAMERA_OFFSET = 11;
	
	/**
	 * 默认的缩放大小
	 */
	public static final float SCALE = 16f;
	
	/**
	 * JUMP_SPEED is in world units per second and MAX_JUMP_TIME in seconds; SCALE is the default
	 * scale.
	 */
	public static final float JUMP_SPEED = 10f;				// jump speed to run
	public static final float MAX_JUMP_TIME = 0.7f;			// the time to jump to highest point
	public static final float resistance = -60000f;			// slow down by resistance
	public static final float npcCarMaxSpeed = 16.666668f;
	public static final float standOffset = 1.5f;			// player distance from car behind
	public static final int taskGold = 150;					// finish a task and get gold
	public static final int continuePrice = 300;			// customer with continue price
	public static final float gasFactor = 1;
	public static final float defaultPowerHeal = 0.12f;		// default power heal
	public static final float maxNitroValue = 10;
	public static final float maxPowerValue = 12;
	public static final float singleRoadWidth = 54f;		// default single road width
	public static final float accelerometerThreshold = 2;
	public static final float MAX_UPGRADE = 5;
	
	/**
	 * Score rates: oncoming is per meter, bonus per second, and the others per counted event.
	 */
	public static final int oncomingScorePerMeter = 8;
	public static final int longDistancePerCount = 1000;
	public static final int takeDownScorePerCount = 1800;
	public static final int closeEscapePerCount = 1200;
	public static final int jumpScorePerCount = 500;
	public static final int slamScorePerCount = 200;
	public static final int bonusScorePerSec = 1000;
	
}
