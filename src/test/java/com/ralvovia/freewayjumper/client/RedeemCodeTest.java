/*
 * Sends a redeem code from the shop's gold tab to the HTTP endpoint named by CodeManager's system
 * property, and checks the tip for three outcomes. ExchangeServer refuses the code. After that
 * server stops, the same port cannot be reached. A local server accepts the code after a delay.
 * During the delay a second thread samples the shop's touchability to show that the shop is locked
 * while the request is pending and is enabled again afterwards. Gold rises from 0 to 1000 only on
 * the accepted code.
 */
package com.ralvovia.freewayjumper.client;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.ralvovia.freewayjumper.client.actor.window.ShopWindow;
import com.ralvovia.freewayjumper.client.actor.window.TipWindow;
import com.ralvovia.freewayjumper.client.manager.CodeManager;
import com.ralvovia.freewayjumper.client.ui.IconButton;
import com.ralvovia.freewayjumper.client.ui.InputButton;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import exchange.ExchangeServer;
import org.junit.Test;

/** A redeem code goes to the exchange server while the shop waits under the loading shade. */
public class RedeemCodeTest {

	/**
	 * Points CodeManager at the given server's port, types the code into the gold panel's input
	 * and taps it. It then waits up to 10 for the answer tip and returns that tip's text after
	 * closing it.
	 */
	private static String redeem(ShopWindow shop, HttpServer server) throws Exception {
		System.setProperty(CodeManager.SERVER_PROPERTY,
				"http://localhost:" + server.getAddress().getPort() + "/exchange");
		// The text that the tapped InputButton takes in as typed.
		typedText = "FREE1000";
		tap(child((Group) shop.getChildren().get(2), InputButton.class, 0));
		assertTrue(await(() -> top(TipWindow.class) != null, 10));
		return closeTip();
	}

	@Test
	public void refusedUnreachableAndAcceptedCodes() throws Exception {
		start();
		tap(all(IconButton.class).get(1));
		play(0.3f);
		ShopWindow shop = top(ShopWindow.class);
		// ImageButton 1 switches to the gold tab, whose panel holds the code input.
		tap(child(shop, ImageButton.class, 1));

		HttpServer standIn = ExchangeServer.start(0);
		assertEquals("兑换码无效", redeem(shop, standIn));
		// Once the server stops, nothing listens on its port any more, so the same redeem gets the
		// tip for an unreachable server.
		standIn.stop(0);
		assertEquals("无法连接兑换服务器", redeem(shop, standIn));
		assertEquals(0, GlobalVar.gold);

		HttpServer accepting = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		accepting.createContext("/exchange", exchange -> {
			// Accepts only the exact query code=FREE1000, so a request built any other way is
			// answered with a refusal.
			boolean asked = exchange.getRequestURI().getQuery().equals("code=FREE1000");
			try {
				// The 1.5 s delay keeps the request pending long enough for the sampling thread to
				// read the shop while it waits.
				Thread.sleep(1500);
			} catch (InterruptedException e) {
			}
			byte[] answer = (asked ? "accepted" : "refused").getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		accepting.start();
		// A one-element array lets the sampling lambda pass its reading back to the test thread.
		Touchable[] meanwhile = new Touchable[1];
		new Thread(() -> {
			try {
				// 0.8 s of play lands inside the server's 1.5 s delay, so the reading is taken
				// while the code is pending.
				play(0.8f);
				meanwhile[0] = shop.getTouchable();
			} catch (Exception e) {
			}
		}).start();
		assertEquals("兑换成功，获得1000金币", redeem(shop, accepting));
		accepting.stop(0);
		assertEquals(1000, GlobalVar.gold);
		assertEquals("locked while waiting", Touchable.disabled, meanwhile[0]);
		assertEquals(Touchable.enabled, shop.getTouchable());
	}
}
