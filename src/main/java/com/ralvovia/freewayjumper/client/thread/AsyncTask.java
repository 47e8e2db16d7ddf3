package com.ralvovia.freewayjumper.client.thread;

/**
 * 异步任务处理
 * 
 */
public interface AsyncTask {

	/**
	 * 处理数据
	 */
	public void doInBackground();
}
