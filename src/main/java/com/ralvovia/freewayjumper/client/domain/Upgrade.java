/*
 * Upgrade kinds, each with a base price that rises 100 per level.
 */
package com.ralvovia.freewayjumper.client.domain;

public enum Upgrade {
	drive(100),
	power(200),
	heal(300),
	speed(400),
	nitro(500);
	
	private int basePrice;
	Upgrade(int basePrice) {
		this.basePrice = basePrice;
	}
	
	public int getPrice(int level) {
		// Level is not range-checked; power at level 3 costs 200 + 300 = 500.
		return basePrice + level * 100;
	}
}
