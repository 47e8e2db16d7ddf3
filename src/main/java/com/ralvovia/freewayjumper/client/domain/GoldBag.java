/*
 * Four purchasable gold packs, each pairing a price, the gold granted and its payment commodity.
 */
package com.ralvovia.freewayjumper.client.domain;

import com.ralvovia.freewayjumper.client.pay.Commodity;

public enum GoldBag {
	gold_1(1, 1000, Commodity.gold_1), 
	gold_2(2, 2500, Commodity.gold_2), 
	gold_5(5, 7000, Commodity.gold_5), 
	/**
	 * Bigger bags give more gold per price unit: 1000 for gold_1 against 1888.8 for gold_10.
	 */
	gold_10(10, 18888, Commodity.gold_10);

	// 价格
	private int price;
	// 金币数量
	private int gold;
	// 所属商品
	private Commodity commodity;

	GoldBag(int price, int gold, Commodity commodity) {
		this.price = price;
		this.gold = gold;
		this.commodity = commodity;
	}

	public Commodity getCommodity() {
		return commodity;
	}

	public int getGold() {
		return gold;
	}

	public int getPrice() {
		return price;
	}
}
