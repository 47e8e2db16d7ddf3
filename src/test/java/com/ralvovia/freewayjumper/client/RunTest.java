package com.ralvovia.freewayjumper.client;

import static com.badlogic.gdx.Input.Keys.*;
import static com.ralvovia.freewayjumper.client.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.ralvovia.freewayjumper.client.actor.widget.OilDrumActor;
import com.ralvovia.freewayjumper.client.actor.widget.VehicleActor;
import com.ralvovia.freewayjumper.client.actor.window.SettingWindow;
import com.ralvovia.freewayjumper.client.domain.jumper.Motion;
import com.ralvovia.freewayjumper.client.domain.map.Road;
import com.ralvovia.freewayjumper.client.ui.Bar;

import org.junit.Test;

/** Job 8: playing a run. */
public class RunTest {

	private static Vector2 car() throws Exception {
		return call(() -> GlobalVar.myVehicle.getBody().getPosition().cpy().scl(16f));
	}

	private static float speed() throws Exception {
		return call(() -> GlobalVar.myVehicle.getBody().getLinearVelocity().y);
	}

	@Test
	public void driveSteerJumpTakeOverCurveAndPause() throws Exception {
		start();
		startRun();
		play(1);
		// cruising, then faster with UP; LEFT steers left
		float cruise = speed();
		assertTrue(cruise > 0);
		key(UP, true);
		play(1.5f);
		key(UP, false);
		assertTrue(speed() > cruise);
		float x = car().x;
		key(LEFT, true);
		play(0.4f);
		key(LEFT, false);
		assertTrue(car().x < x);
		assertFalse("traffic spawned", GlobalVar.vehicleService.getNpcVehicleMap().isEmpty());
		assertTrue("HUD distance bar moved", all(Bar.class).get(0).getProgressPercent() > 0);

		// SPACE stands the jumper up; an arrow with SPACE held jumps onto the car ahead
		VehicleActor target = call(() -> {
			for (VehicleActor npc : GlobalVar.vehicleService.getNpcVehicleMap().values()) {
				if (npc.getBody().getLinearVelocity().y > 0) {
					Body body = npc.getBody();
					Body mine = GlobalVar.myVehicle.getBody();
					mine.setTransform(body.getPosition().x, body.getPosition().y
							- (npc.getHeight() + GlobalVar.myVehicle.getHeight() + 40) / 32f, 0);
					mine.setLinearVelocity(body.getLinearVelocity());
					return npc;
				}
			}
			return null;
		});
		assertNotNull(target);
		key(SPACE, true);
		play(0.3f);
		assertEquals(Motion.stand, GlobalVar.currentMotion);
		key(UP, true);
		key(UP, false);
		key(SPACE, false);
		assertTrue(await(() -> GlobalVar.myVehicle == target, 1.5f));
		assertEquals(1, GlobalVar.gameResult.getJumpCount());
		assertTrue(GlobalVar.gameResult.getTatolScore() > 0);

		// a left curve at the end of road_1 steers onto road_2 and adds 40 s
		float countDown = GlobalVar.controlService.getCountDown();
		moveCar(2079 - 135, 3700);
		assertTrue(await(() -> GlobalVar.leftCurveStartFlag, 1));
		assertTrue(await(() -> Road.road_2 == GlobalVar.road, 5));
		assertTrue(await(() -> GlobalVar.controlService.getCountDown() > countDown + 30, 1));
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

		// the setting button pauses the run
		tap(all(Button.class).get(0));
		assertTrue(GlobalVar.pause);
		assertNotNull(top(SettingWindow.class));
	}
}
