/*
 * Runs an AsyncTask's doInBackground on its own thread; the public asyncState goes from prepare to
 * end after the task returns, and stays prepare if it throws.
 */
package com.ralvovia.freewayjumper.client.thread;

/**
 * 异步线程处理
 * 
 * 
 */
public class AsyncWaitThread extends Thread {

	private AsyncTask asyncTask;
	/**
	 * 任务状态
	 */
	public AsyncState asyncState;

	public AsyncWaitThread(AsyncTask asyncTask) {
		this.asyncTask = asyncTask;
		asyncState = AsyncState.prepare;
	}

	@Override
	public void run() {
		asyncTask.doInBackground();
		asyncState = AsyncState.end;
	}
	
	/**
	 * 当前任务状态:{@link AsyncState}
	 */
	public enum AsyncState{
		
		/**
		 * 准备
		 */
		prepare,
		
		/**
		 * 正在执行中，处理数据
		 */
		working,
		
		/**
		 * 结束
		 */
		end
	}
}
