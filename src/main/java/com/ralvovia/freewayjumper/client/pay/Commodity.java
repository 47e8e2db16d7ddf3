/*
 * Pairs each purchasable item with a pay code and the quantity it grants, and indexes the items by
 * pay code so lookup can resolve a code.
 */
package com.ralvovia.freewayjumper.client.pay;

import java.util.TreeMap;

/**
 * 道具
 */
public enum Commodity {
	
	gold_1("30000765825601", 1),
	gold_2("30000765825601", 2),
	gold_5("30000765825601", 5),
	gold_10("30000765825601", 10),
	
	lock_jumper("30000765825603", 1),
	lock_giftpack("30000765825605", 1);
	
	private String payCode;
	private int count;
	
	Commodity(String payCode, int count){
		this.payCode = payCode;
		this.count = count;
	}
	
	private static TreeMap<String, Commodity> payCodeMap = new TreeMap<String, Commodity>();
	
	static {
		// values() runs in declaration order and the gold items share one code, so later puts
		// replace earlier ones and that code resolves to gold_10.
		for(Commodity commodity : Commodity.values()){
			payCodeMap.put(commodity.getPayCode(), commodity);
		}
	}
	
	public static Commodity lookup(String payCode) {
		return payCodeMap.get(payCode);
	}
	
	public int getCount() {
		return count;
	}

	public String getPayCode() {
		return payCode;
	}
}
