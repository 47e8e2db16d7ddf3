/*
 * Starts the real desktop game once per JVM with no saved files, then lets tests act on it from
 * their own thread. Each step is posted to the render thread and awaited, and its result or
 * exception comes back to the caller. Gdx.input is wrapped in a proxy, which merges keys held by
 * tests into isKeyPressed and answers text prompts with typedText. The helpers built on this drive
 * input through the stage's processor: they touch, drag, press keys, look up actors and wait for
 * conditions.
 */
package com.ralvovia.freewayjumper.client;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvovia.freewayjumper.client.actor.window.GameResultWindow;
import com.ralvovia.freewayjumper.client.actor.window.JumperWindow;
import com.ralvovia.freewayjumper.client.screen.MainScreen;
import com.ralvovia.freewayjumper.client.actor.window.TipWindow;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test host: the real game started by FreewayJumperDesktop.main in an LWJGL window (under Xvfb),
 * once per test JVM, with fresh saves. Steps run on the render thread. Keys held by a test are
 * seen by Gdx.input.isKeyPressed, and typed text answers Gdx.input.getTextInput.
 */
public class GameHost {
	/**
	 * Written by the test thread and read by the render thread, so it is a concurrent set.
	 */
	private static final Set<Integer> heldKeys = ConcurrentHashMap.newKeySet();
	/**
	 * Read on the render thread when a text prompt is answered; set it before the step that opens
	 * the prompt.
	 */
	public static volatile String typedText;

	public static synchronized void start() throws Exception {
		// A started game is reused. Later calls change nothing, including the saved files.
		if (ScreenManager.game != null) {
			return;
		}
		// These relative paths are the files FileManager writes. Deleting them means the first run
		// gets a new salt and default config, rank, tasks and locks.
		for (String save : new String[] { "salt", "config.properties", "rank", "task", "jumper" }) {
			new File(save).delete();
		}
		FreewayJumperDesktop.main(new String[0]);
		// Waits up to a minute for the first screen to be set.
		long end = System.currentTimeMillis() + 60000;
		while (ScreenManager.game == null || ScreenManager.game.getScreen() == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the game did not start");
			}
			Thread.sleep(50);
		}
		// The proxy is installed on the render thread, so no frame reads Gdx.input in the middle
		// of the swap.
		run(() -> {
				final Input input = Gdx.input;
				Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] { Input.class },
						new InvocationHandler() {
							public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
								if (method.getName().equals("isKeyPressed")) {
									// A key counts as pressed if a test holds it or the real
									// device does.
									return heldKeys.contains(args[0]) || input.isKeyPressed((Integer) args[0]);
								}
								if (method.getName().equals("getCurrentEventTime")) {
									return System.nanoTime();
								}
								if (method.getName().equals("getTextInput")) {
									final Input.TextInputListener listener = (Input.TextInputListener) args[0];
									// The listener is answered on a later frame, not inside the
									// getTextInput call.
									Gdx.app.postRunnable(() -> listener.input(typedText));
									return null;
								}
								try {
									return method.invoke(input, args);
								} catch (InvocationTargetException e) {
									// The real exception from the wrapped Input is thrown in place
									// of the reflection wrapper.
									throw e.getCause();
								}
							}
						});
		});
	}

	/** Runs on the render thread and waits for it; a throwable there fails the caller. */
	public static <T> T call(final Callable<T> step) throws Exception {
		// On the render thread the step runs directly, because posting it and then waiting would
		// wait forever for that same thread.
		if (Thread.currentThread().getName().equals("LWJGL Application")) {
			return step.call();
		}
		// Slot 0 holds the result and slot 1 the throwable. The latch's countDown and await make
		// both visible to the waiting thread.
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = step.call();
			} catch (Throwable t) {
				result[1] = t;
			}
			done.countDown();
		});
		if (!done.await(60, TimeUnit.SECONDS)) {
			throw new AssertionError("render thread did not answer");
		}
		// Checked exceptions go back to the caller as they are. Errors are wrapped in an
		// AssertionError, so they still fail the test.
		if (result[1] instanceof Exception) {
			throw (Exception) result[1];
		}
		if (result[1] != null) {
			throw new AssertionError(result[1]);
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	public static void run(final Runnable step) throws Exception {
		call(() -> {
			step.run();
			return null;
		});
	}

	/** Lets the game render for about this long. */
	public static void play(float seconds) throws Exception {
		// Each empty step waits for one trip through the render thread, so the loop lets frames
		// pass until the time is up.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			run(() -> {
			});
		}
	}

	public static Stage stage() {
		return ScreenManager.getCurrentScreen().stage;
	}

	public static Actor find(String name) {
		return stage().getRoot().findActor(name);
	}

	/** The actors of this class on the current stage, bottom first. */
	public static <T extends Actor> List<T> all(Class<T> type) throws Exception {
		return call(() -> {
			List<T> found = new ArrayList<>();
			// Only the stage's top-level actors are searched; children of windows are not.
			for (Actor actor : stage().getActors()) {
				if (type.isInstance(actor)) {
					found.add(type.cast(actor));
				}
			}
			return found;
		});
	}

	/** The topmost actor of this class on the current stage, or null. */
	public static <T extends Actor> T top(Class<T> type) throws Exception {
		List<T> found = all(type);
		// The last actor found is the one drawn on top.
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/** The index-th child of this class in the group (children in the order they were added). */
	public static <T extends Actor> T child(Group group, Class<T> type, int index) {
		for (Actor actor : group.getChildren()) {
			// index is decremented only on a match. An index of 2 therefore returns the third
			// child of that type.
			if (type.isInstance(actor) && index-- == 0) {
				return type.cast(actor);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " in " + group);
	}

	/** Closes the tip on top, returning its text. */
	public static String closeTip() throws Exception {
		TipWindow tip = top(TipWindow.class);
		if (tip == null) {
			throw new AssertionError("no tip shows");
		}
		String text = child(tip, Label.class, 0).getText().toString().trim();
		// The window is closed through its "OK" button, as a player would close it.
		tap(tip.findActor("OK"));
		return text;
	}

	/**
	 * From the welcome screen: start, start the chosen jumper, wait for the main screen to load,
	 * and tap GO.
	 */
	public static void startRun() throws Exception {
		// The first ImageButton on the welcome screen is taken as start.
		tap(all(ImageButton.class).get(0));
		play(0.3f);
		// The fifth Button in the JumperWindow starts the chosen jumper.
		tap(child(top(JumperWindow.class), Button.class, 4));
		if (!await(() -> ScreenManager.getCurrentScreen() instanceof MainScreen, 20)) {
			throw new AssertionError("the run did not load");
		}
		play(0.3f);
		List<Button> buttons = all(Button.class);
		// The last Button on the main screen is the one tapped as GO.
		tap(buttons.get(buttons.size() - 1));
	}

	/** Stands up on road_1's leftmost lane and swipes left: the jumper falls. */
	public static GameResultWindow failJump() throws Exception {
		play(1);
		// road_1's leftmost lane: nothing but grass to its left
		run(() -> GlobalVar.myVehicle.getBody().setTransform(1917 / 16f, GlobalVar.myVehicle.getBody().getPosition().y, 0));
		key(Input.Keys.SPACE, true);
		play(0.3f);
		// The swipe is made while SPACE is held, then SPACE is released.
		swipe(240, 400, -150, 0);
		key(Input.Keys.SPACE, false);
		if (!await(() -> top(GameResultWindow.class) != null, 5)) {
			throw new AssertionError("the run did not end");
		}
		play(0.3f);
		return top(GameResultWindow.class);
	}

	/** Puts the player's car at this map point (pixels, y up), keeping its speed. */
	public static void moveCar(float x, float y) throws Exception {
		// Sets both coordinates and a rotation of 0; the velocity is left unchanged.
		run(() -> GlobalVar.myVehicle.getBody().setTransform(x / 16f, y / 16f, 0));
	}

	/** Plays until the condition holds, at most the given seconds. */
	public static boolean await(Callable<Boolean> condition, float seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		// The condition is checked on the render thread, with about one frame between checks, and
		// once more after the deadline.
		while (!call(condition)) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
		}
		return true;
	}

	/** Touches the actor's centre through the input processor, as a finger would. */
	public static void tap(final Actor actor) throws Exception {
		swipe(actor, 0, 0);
	}

	/** Touches the actor's centre and slides the finger by (dx, dy) screen pixels. */
	public static void swipe(final Actor actor, int dx, int dy) throws Exception {
		// Turns the actor's local centre into stage coordinates, then into screen coordinates,
		// which are the coordinates the input processor expects.
		Vector2 point = call(() -> actor.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
		swipe((int) point.x, (int) point.y, dx, dy);
	}

	/** Touches the screen point and slides the finger by (dx, dy) over two frames. */
	public static void swipe(int x, int y, int dx, int dy) throws Exception {
		// Pointer 0 and button 0, like a single finger.
		run(() -> Gdx.input.getInputProcessor().touchDown(x, y, 0, 0));
		if (dx != 0 || dy != 0) {
			// The drag passes through the midpoint first. With integer division, a dx of -150 goes
			// to -75 and then to -150.
			run(() -> Gdx.input.getInputProcessor().touchDragged(x + dx / 2, y + dy / 2, 0));
			run(() -> Gdx.input.getInputProcessor().touchDragged(x + dx, y + dy, 0));
		}
		// The finger lifts where the drag ended, or at the start point for a tap.
		run(() -> Gdx.input.getInputProcessor().touchUp(x + dx, y + dy, 0, 0));
	}

	/** Presses (and holds) or releases a key through the input processor. */
	public static void key(final int keyCode, final boolean down) throws Exception {
		// The held-key set is updated before the event is sent, so isKeyPressed already agrees
		// when the handler runs.
		if (down) {
			heldKeys.add(keyCode);
		} else {
			heldKeys.remove(keyCode);
		}
		run(() -> {
			if (down) {
				Gdx.input.getInputProcessor().keyDown(keyCode);
			} else {
				Gdx.input.getInputProcessor().keyUp(keyCode);
			}
		});
	}
}
