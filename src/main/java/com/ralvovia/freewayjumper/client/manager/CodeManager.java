/*
 * Redeems a code against a remote server without blocking the game. The request runs in the
 * background behind the current screen's wait thread. The first line of the answer is then handed
 * back to the render thread, which credits gold and shows a tip.
 */
package com.ralvovia.freewayjumper.client.manager;

import com.badlogic.gdx.Gdx;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.actor.window.TipWindow;
import com.ralvovia.freewayjumper.client.thread.AsyncTask;
import com.ralvovia.freewayjumper.client.thread.AsyncWaitThread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * 兑换码管理: 兑换码由兑换服务器校验, 1个兑换码=1000金币
 */
public class CodeManager {
	/**
	 * The exchange server's address, a setting that points at this machine by default.
	 */
	public static final String SERVER_PROPERTY = "freewayjumper.exchange.url";
	private static final String DEFAULT_SERVER = "http://localhost:8765/exchange";

	/**
	 * Asks the server in the background while the current screen is locked; the server answers
	 * "accepted" or "refused".
	 */
	public static void exchange(final String code) {
		// The screen stays locked while this runs, so the player cannot act until the answer
		// arrives.
		ScreenManager.getCurrentScreen().startAsyncWaitThread(new AsyncWaitThread(new AsyncTask() {
			public void doInBackground() {
				String answer;
				try {
					// The system property, when set, replaces the default address. The code is
					// sent as the "code" query parameter.
					URLConnection connection = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER)
							+ "?code=" + code).openConnection();
					// With five-second limits, a server that is down ends in the
					// connection-failure tip instead of a wait that never finishes.
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
					// Only the first line counts; anything after it is ignored.
					answer = reader.readLine();
					reader.close();
				} catch (IOException e) {
					// Null marks a network failure, so the tip can tell it apart from a refused
					// code.
					answer = null;
				}
				final String result = answer;
				// Gold and windows are changed on the render thread, not on this background
				// thread.
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						// Only an exact "accepted" credits gold. "refused" or any other line
						// counts as an invalid code.
						if ("accepted".equals(result)) {
							GlobalVar.goldResource.changeGold(1000);
							TipWindow.show("兑换成功，获得1000金币");
						} else if (result == null) {
							TipWindow.show("无法连接兑换服务器");
						} else {
							TipWindow.show("兑换码无效");
						}
					}
				});
			}
		}));
	}
}
