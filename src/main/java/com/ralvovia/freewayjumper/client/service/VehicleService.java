/*
 * Spawns and removes the vehicles on the freeway, each an actor on the car stage backed by a
 * dynamic Box2D body in the freeway world. init builds the player's car and randomCreateVehicle
 * builds NPC cars, both through createVehicle. NPC bodies are tracked in npcVehicleMap so
 * disposeVehicle can drop those far from the camera. damage lowers the player's car HP and flags
 * game over at zero, so init must have set GlobalVar.myVehicle first.
 */
package com.ralvovia.freewayjumper.client.service;

import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.Const;
import com.ralvovia.freewayjumper.client.actor.widget.VehicleActor;
import com.ralvovia.freewayjumper.client.domain.BodyName;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.domain.map.ObjectLayer;
import com.ralvovia.freewayjumper.client.domain.map.Road;
import com.ralvovia.freewayjumper.client.domain.vehicle.VehicleType;
import com.ralvovia.freewayjumper.client.util.AssetUtil;
import com.ralvovia.freewayjumper.client.util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleService {

	/**
	 * NPC bodies mapped to their actors; init does not add the player's car here.
	 */
	private Map<Body, VehicleActor> npcVehicleMap = new HashMap<Body, VehicleActor>();
	/**
	 * Bodies are collected first and removed after the scan, so the map is not changed while its
	 * key set is being iterated.
	 */
	private List<Body> neededDisposeVehicles = new ArrayList<Body>();

	/**
	 * x is the body's centre (the actor is shifted left by half its width) and speed is the
	 * vertical velocity; a negative speed turns the body 180 degrees.
	 */
	private VehicleActor createVehicle(VehicleType vehicleType, float x, float y, float speed) {
		VehicleActor vehicleActor = new VehicleActor(vehicleType, Jumper.randomNpc());
		vehicleActor.setPosition(x - vehicleActor.getWidth() / 2, y);
		GlobalVar.carStage.addActor(vehicleActor);
		PolygonShape bodyShape = new PolygonShape();
		// Half-extents are the actor size minus the offset on both sides, halved, then scaled to
		// world units: width 100 with offset 10 gives (100-20)/2 = 40 pixels.
		bodyShape.setAsBox((vehicleActor.getWidth() - vehicleType.getVehicleInfo().getBodyWidthOffset() * 2) / 2 / Const.SCALE,
				(vehicleActor.getHeight() - vehicleType.getVehicleInfo().getBodyHeightOffset() * 2) / 2 / Const.SCALE);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = vehicleType.getVehicleInfo().getDensity();
		fixtureDef.friction = 0.1f;
		fixtureDef.restitution = 0.2f;
		fixtureDef.shape = bodyShape;
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;
		bodyDef.angularDamping = 1.f;
		bodyDef.fixedRotation = true;
		bodyDef.position.set(x / Const.SCALE, y / Const.SCALE);
		Body vehicleBody = GlobalVar.freewayService.getWorld().createBody(bodyDef);
		vehicleBody.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape, so the shape can be disposed right after
		// createFixture.
		bodyShape.dispose();
		vehicleBody.setLinearVelocity(0, speed);
		if (speed < 0) {
			vehicleBody.setTransform(vehicleBody.getPosition(), (float) Math.toRadians(180));
		}
		vehicleActor.setBody(vehicleBody);
		vehicleActor.setVehicleType(vehicleType);
		vehicleActor.setCurrentHp(vehicleType.getVehicleInfo().getMaxHp());
		// Police vehicles are flagged as stopped when created.
		if (VehicleType.police_1.equals(vehicleType) || VehicleType.police_2.equals(vehicleType)) {
			vehicleActor.setStop(true);
		}
		return vehicleActor;
	}

	public void damage(float value) {
		GlobalVar.myVehicle.lossHp(value);
		// At zero or less HP the camera is fixed on the player's car body before the game-over
		// flag is set.
		if (GlobalVar.myVehicle.getCurrentHp() <= 0) {
			GlobalVar.freewayService.fixCamera(GlobalVar.myVehicle.getBody());
			GlobalVar.isGameOver = true;
		}
	}

	public void disposeVehicle() {
		for (Body body : npcVehicleMap.keySet()) {
			// Any NPC more than 3200 pixels above or below the camera's y is queued for removal.
			if (Math.abs(npcVehicleMap.get(body).getY() - GlobalVar.carStage.getCamera().position.y) > 3200.0f) {
				neededDisposeVehicles.add(body);
			}
		}
		for (Body body : neededDisposeVehicles) {
			// Each queued vehicle leaves the stage, the map and the physics world.
			npcVehicleMap.get(body).remove();
			npcVehicleMap.remove(body);
			GlobalVar.freewayService.getWorld().destroyBody(body);
		}
		neededDisposeVehicles.clear();
	}

	public Map<Body, VehicleActor> getNpcVehicleMap() {
		return npcVehicleMap;
	}

	public void init() {
		VehicleType myCarType;
		if (GlobalVar.jumper.equals(Jumper.princess)) {
			VehicleType[] vehicleTypes = new VehicleType[] { VehicleType.car_9, VehicleType.sports_car_1, VehicleType.sports_car_2,
					VehicleType.sports_car_3 };
			// MathUtil.random(4) must yield 0 to 3 to index these four types.
			myCarType = vehicleTypes[MathUtil.random(4)];
		} else {
			myCarType = VehicleType.car_1;
		}
		TiledObject jumperInitTiledObject = ObjectLayer.tiledObjectMap.get(ObjectLayer.vehicleInitPosition).get(
				Road.getVehicleInitPosition(GlobalVar.road));
		// The tiled object's y is subtracted from the map height to get a stage y; the car starts
		// at half its maximum speed.
		GlobalVar.myVehicle = createVehicle(myCarType, jumperInitTiledObject.x + 27, GlobalVar.tileMapRenderer
				.getMapHeightUnits() - jumperInitTiledObject.y, myCarType.getVehicleInfo().getMaxSpeedByMpS() * 0.5f);
		GlobalVar.myVehicle.setBodyName(BodyName.myCar);
		GlobalVar.myVehicle.getBody().setUserData(GlobalVar.myVehicle);

		// 当碰撞对象是子弹时，连物理系统都进行处理
		GlobalVar.myVehicle.getBody().setBullet(true);
		GlobalVar.myVehicle.setJumper(GlobalVar.jumper);
	}

	public void randomCreateVehicle() {
		float x = GlobalVar.carStage.getCamera().position.x + MathUtil.random(-3, 3) * Const.singleRoadWidth;
		float y = GlobalVar.carStage.getCamera().position.y + MathUtil.random(1f, 2f) * 800.0f;
		boolean onRoad = false;
		int vehicleSpeed = 0;
		// The point is tested against the right road first (speed +10, upward), then the left road
		// (speed -10); off both roads, nothing is spawned.
		for (Fixture fixture : GlobalVar.freewayService.getRightRoadFixture()) {
			onRoad = fixture.testPoint(x / Const.SCALE, y / Const.SCALE);
			if (onRoad) {
				vehicleSpeed = 10;
				break;
			}
		}
		if (!onRoad) {
			for (Fixture fixture : GlobalVar.freewayService.getLeftRoadFixture()) {
				onRoad = fixture.testPoint(x / Const.SCALE, y / Const.SCALE);
				if (onRoad) {
					vehicleSpeed = -10;
					break;
				}
			}
		}
		if (onRoad) {
			VehicleType vehicleType;
			// The travel direction picks the weight table; the left road passes true and its own
			// total weight.
			if (vehicleSpeed > 0) {
				vehicleType = GlobalVar.road.getRoadInfo().randomVehicleType(
						MathUtil.random(0, GlobalVar.road.getRoadInfo().getTotalWeight()), false);
			} else {
				vehicleType = GlobalVar.road.getRoadInfo().randomVehicleType(
						MathUtil.random(0, GlobalVar.road.getRoadInfo().getTotalWeightLeftRoad()), true);
			}
			// A box the size of the chosen vehicle, centred on the spawn point, is queried; if it
			// overlaps any vehicle body the spawn is skipped.
			MyQueryCallback queryCallback = new MyQueryCallback();
			GlobalVar.freewayService.getWorld().QueryAABB(queryCallback,
					(x - AssetUtil.getVehicle(vehicleType).getMinWidth() / 2) / Const.SCALE,
					(y - AssetUtil.getVehicle(vehicleType).getMinHeight() / 2) / Const.SCALE,
					(AssetUtil.getVehicle(vehicleType).getMinWidth() / 2 + x) / Const.SCALE,
					(AssetUtil.getVehicle(vehicleType).getMinHeight() / 2 + y) / Const.SCALE);
			if (!queryCallback.isExistVehicle) {
				VehicleActor vehicleActor = createVehicle(vehicleType, x, y, vehicleSpeed);
				vehicleActor.setBodyName(BodyName.npcCar);
				// The user data links the body back to its actor, which MyQueryCallback relies on
				// to recognise vehicles.
				vehicleActor.getBody().setUserData(vehicleActor);
				npcVehicleMap.put(vehicleActor.getBody(), vehicleActor);
			}
		}
	}

	class MyQueryCallback implements QueryCallback {
		boolean isExistVehicle = false;

		public boolean isExistVehicle() {
			return isExistVehicle;
		}

		@Override
		public boolean reportFixture(Fixture fixture) {
			// Returning false ends the Box2D query at the first vehicle found; other fixtures let
			// it continue.
			boolean reportFixture = true;
			if (fixture.getBody().getUserData() instanceof VehicleActor) {
				isExistVehicle = true;
				reportFixture = false;
			}
			return reportFixture;
		}
	}
}
