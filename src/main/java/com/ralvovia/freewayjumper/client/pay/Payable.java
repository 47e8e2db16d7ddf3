package com.ralvovia.freewayjumper.client.pay;

/**
 * 可付费的组件
 */
public interface Payable {
	
	/**
	 * 订购道具
	 * @param commodity
	 */
	public void order(Commodity commodity);
	
}
