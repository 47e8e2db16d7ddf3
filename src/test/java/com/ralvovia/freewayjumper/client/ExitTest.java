/*
 * Checks Back on the running game. The first press opens one confirm window, and a second press
 * adds no other. Tapping its "sure" button calls for exit 0, which a security manager turns into
 * an exception the test can check.
 */
package com.ralvovia.freewayjumper.client;

import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.ralvovia.freewayjumper.client.actor.window.ConfirmWindow;

import java.security.Permission;

import org.junit.Test;

/** Back opens the confirm window, and OK ends the game. */
public class ExitTest {

	/**
	 * SecurityManager is marked for removal in newer JDKs; the annotation silences that warning.
	 */
	@SuppressWarnings("removal")
	@Test
	public void backAsksAndOkEndsTheGame() throws Exception {
		start();
		key(Input.Keys.BACK, true);
		key(Input.Keys.BACK, false);
		play(0.3f);
		ConfirmWindow confirm = top(ConfirmWindow.class);
		assertNotNull(confirm);
		key(Input.Keys.BACK, true);
		key(Input.Keys.BACK, false);
		// The second Back is sent without playing frames, and still only one ConfirmWindow exists.
		assertEquals("a second Back opens no second window", 1, all(ConfirmWindow.class).size());

		// the game's exit is stopped so that the test can see it
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				// Only an exit requested on the render thread is stopped, so the test runner can
				// still shut down the JVM.
				if (Thread.currentThread().getName().equals("LWJGL Application")) {
					throw new SecurityException("exit " + status);
				}
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			// The tap runs on the render thread. The SecurityException thrown there is rethrown by
			// GameHost.call, so it reaches this catch.
			tap(confirm.findActor("sure"));
			fail("OK did not end the game");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		}
	}
}
