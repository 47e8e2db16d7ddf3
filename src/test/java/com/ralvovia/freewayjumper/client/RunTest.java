/*
 * Plays one run from the keyboard and checks driving, steering, jumping onto another car, a curve
 * onto road_2, oil drums on road_16, a police car and pausing. Positions are map pixels with y up,
 * obtained by scaling Box2D body positions by 16. Traffic is random, so placeCar keeps playing
 * until a step finds free room, and traffic searches the NPC bodies held by vehicleService. Each
 * section starts from the car, road and score that the section before it left.
 */
package com.ralvovia.freewayjumper.client;

import static com.badlogic.gdx.Input.Keys.*;
import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.ralvovia.freewayjumper.client.actor.widget.OilDrumActor;
import com.ralvovia.freewayjumper.client.actor.widget.VehicleActor;
import com.ralvovia.freewayjumper.client.actor.widget.VehicleActor.VehicleStatus;
import com.ralvovia.freewayjumper.client.actor.window.SettingWindow;
import com.ralvovia.freewayjumper.client.domain.jumper.Motion;
import com.ralvovia.freewayjumper.client.domain.map.Road;
import com.ralvovia.freewayjumper.client.domain.vehicle.VehicleType;
import com.ralvovia.freewayjumper.client.service.VehicleService;
import com.ralvovia.freewayjumper.client.ui.Bar;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.Test;

/** Playing a run. */
public class RunTest {

	private static Vector2 car() throws Exception {
		// Scaling by 16 turns body units into map pixels, so a body at (130, 75) is at (2080,
		// 1200); cpy keeps the body's own vector unchanged.
		return call(() -> GlobalVar.myVehicle.getBody().getPosition().cpy().scl(16f));
	}

	private static float speed() throws Exception {
		// Only the y velocity is read, since the car drives up the map.
		return call(() -> GlobalVar.myVehicle.getBody().getLinearVelocity().y);
	}

	/** Whether an NPC's centre lies in this map rectangle (pixels, y up). */
	private static boolean traffic(float left, float bottom, float right, float top) {
		for (Body body : GlobalVar.vehicleService.getNpcVehicleMap().keySet()) {
			Vector2 npc = body.getPosition().cpy().scl(16f);
			// The bounds are strict, so an NPC centred exactly on an edge does not count.
			if (left < npc.x && npc.x < right && bottom < npc.y && npc.y < top) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Plays until the step finds room in the traffic and puts the car there, holding the car at or
	 * below map y meanwhile so that it stays on road_1.
	 */
	private static void placeCar(float y, Callable<Boolean> step) throws Exception {
		assertTrue("no room in the traffic", await(() -> {
			// Clamping is reapplied on every poll because the car keeps moving. With y at 1200 and
			// the car at 1350, the car is put back to 1200, which stops it from leaving road_1
			// while the run waits for a gap in the traffic.
			moveCar(car().x, Math.min(car().y, y));
			return step.call();
		}, 10));
	}

	@Test
	public void driveSteerJumpTakeOverCurveAndPause() throws Exception {
		start();
		startRun();
		play(1);
		// cruising, then faster with UP; LEFT steers left: first into a right-road lane of road_1
		// with no car in it or in the lane to its left for 1000 px ahead
		placeCar(1200, () -> {
			float y = car().y;
			// Candidate lanes are 54 px apart, starting one lane right of x 2079: 2133, 2187 and
			// 2241. Each candidate needs the area from 81 px left to 27 px right of it, and from
			// 200 px behind to 1000 px ahead, to be clear. That 108 px width covers its own lane
			// and the lane to its left.
			for (float x = 2079 + 54; x < 2268; x += 54) {
				if (!traffic(x - 81, y - 200, x + 27, y + 1000)) {
					moveCar(x, y);
					return true;
				}
			}
			return false;
		});
		float cruise = speed();
		assertTrue(cruise > 0);
		key(UP, true);
		play(1.5f);
		key(UP, false);
		// Holding UP for 1.5 s must raise the y speed above the cruising speed read before.
		assertTrue(speed() > cruise);
		float x = car().x;
		key(LEFT, true);
		play(0.4f);
		key(LEFT, false);
		assertTrue(car().x < x);
		assertFalse("traffic spawned", GlobalVar.vehicleService.getNpcVehicleMap().isEmpty());
		assertTrue("HUD distance bar moved", all(Bar.class).get(0).getProgressPercent() > 0);

		// SPACE stands the jumper up; an arrow with SPACE held jumps onto the car ahead: one slower
		// than the standing car, well before the end of road_1, with no car in the room behind it
		final VehicleActor[] target = new VehicleActor[1];
		placeCar(1500, () -> {
			for (VehicleActor npc : GlobalVar.vehicleService.getNpcVehicleMap().values()) {
				Vector2 at = npc.getBody().getPosition().cpy().scl(16f);
				// The half heights of both cars plus a 20 px gap give the y at which the car sits
				// just behind the NPC. For two cars 80 px tall, that is 100 px below the NPC's
				// centre.
				float behind = at.y - (npc.getHeight() + GlobalVar.myVehicle.getHeight() + 40) / 2;
				float speed = npc.getBody().getLinearVelocity().y;
				// The target must move up at under 15 in body units, be NORMAL, and have its
				// centre between map y 1000 and 2900, well before road_1 ends. No NPC may sit in
				// the 80 px strip from 300 px below the spot behind it up to just under its own
				// centre.
				if (0 < speed && speed < 15 && VehicleStatus.NORMAL.equals(npc.getVehicleStatus())
						&& 1000 < at.y && at.y < 2900 && !traffic(at.x - 40, behind - 300, at.x + 40, at.y - 1)) {
					moveCar(at.x, behind);
					// Matching the NPC's velocity holds the gap steady until the jump.
					GlobalVar.myVehicle.getBody().setLinearVelocity(npc.getBody().getLinearVelocity());
					target[0] = npc;
					return true;
				}
			}
			return false;
		});
		key(SPACE, true);
		play(0.3f);
		assertEquals(Motion.stand, GlobalVar.currentMotion);
		// An arrow pressed and released while SPACE is held is the jump forward.
		key(UP, true);
		key(UP, false);
		key(SPACE, false);
		// A landing makes the target NPC the player's vehicle, so myVehicle itself changes.
		assertTrue(await(() -> GlobalVar.myVehicle == target[0], 1.5f));
		assertEquals(1, GlobalVar.gameResult.getJumpCount());
		assertTrue(GlobalVar.gameResult.getTatolScore() > 0);

		// a left curve at the end of road_1 steers onto road_2 and adds 40 s: entered from a left
		// lane with no oncoming car near
		float countDown = GlobalVar.controlService.getCountDown();
		placeCar(3300, () -> {
			if (traffic(1890, 3500, 2052, 4300)) {
				return false;
			}
			// x 2079 − 135 = 1944, two and a half lanes left, at y 3700. Both lie inside the strip
			// just checked, so the car enters the curve with no oncoming car near.
			moveCar(2079 - 135, 3700);
			return true;
		});
		assertTrue(await(() -> GlobalVar.leftCurveStartFlag, 1));
		assertTrue(await(() -> Road.road_2 == GlobalVar.road, 5));
		// A rise of more than 30 over the earlier reading shows the 40 s bonus, leaving room for
		// the seconds that counted down in the meantime.
		assertTrue(await(() -> GlobalVar.controlService.getCountDown() > countDown + 30, 1));
		// After the curve, the car must be left of x 1485 + 297 = 1782.
		assertTrue(car().x < 1485 + 297);

		// oil drums stand on road_16
		moveCar(3861 + 81, 13400);
		assertTrue(await(() -> Road.road_16 == GlobalVar.road, 3));
		play(0.1f);
		assertTrue(call(() -> {
			for (com.badlogic.gdx.scenes.scene2d.Actor actor : GlobalVar.carStage.getActors()) {
				if (actor instanceof OilDrumActor) {
					return true;
				}
			}
			return false;
		}));

		// a police car stands still from the moment it is made
		VehicleActor police = call(() -> {
			// createVehicle is private, so it is reached by reflection. The police car is made
			// 1200 px ahead of the car with 10f as its last argument, and it must still report
			// stopped.
			Method create = VehicleService.class.getDeclaredMethod("createVehicle", VehicleType.class, float.class,
					float.class, float.class);
			create.setAccessible(true);
			return (VehicleActor) create.invoke(GlobalVar.vehicleService, VehicleType.police_1, car().x, car().y + 1200, 10f);
		});
		assertTrue(police.isStop());

		// the setting button pauses the run
		tap(all(Button.class).get(0));
		assertTrue(GlobalVar.pause);
		assertNotNull(top(SettingWindow.class));
	}
}
