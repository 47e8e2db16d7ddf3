/*
 * Builds a static Box2D world from the Tiled map's object groups, then keeps the physics bodies
 * and the scene2d actors in step each frame, places two cameras and draws map layers around the
 * car stage. init must run first: it creates the cameras, stage and zero-gravity world, takes the
 * map renderer from GlobalVar and turns each recognised object group into bodies tagged with their
 * ObjectLayer. render then steps the world unless paused, moves the cameras and draws the under
 * layers, the stage, then the upper layers. Much of the shared state sits in GlobalVar: the
 * vehicle, the jumper body and image, the current motion, the road, and the pause and curve flags.
 */
package com.ralvovia.freewayjumper.client.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.ralvovia.freewayjumper.client.ClientConst;
import com.ralvovia.freewayjumper.client.Const;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.actor.widget.OilDrumActor;
import com.ralvovia.freewayjumper.client.actor.widget.VehicleActor;
import com.ralvovia.freewayjumper.client.domain.BodyName;
import com.ralvovia.freewayjumper.client.domain.jumper.Motion;
import com.ralvovia.freewayjumper.client.domain.map.Layer;
import com.ralvovia.freewayjumper.client.domain.map.ObjectLayer;
import com.ralvovia.freewayjumper.client.domain.map.Road;
import com.ralvovia.freewayjumper.client.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FreewayService implements Disposable {
	private TileMapRenderer tileMapRenderer;
	private Box2DDebugRenderer box2dRenderer;
	private Stage carStage;
	private TiledMap tileMap;
	private World world;
	private OrthographicCamera worldCamera;
	private OrthographicCamera mapCamera;
	private boolean isCreateOilDrumActors;
	/**
	 * Width in map pixels of one road column; the camera centres on the column that holds the
	 * vehicle, and the curve views shift sideways by roadWidth/2/2, which is 148 under integer
	 * division.
	 */
	private int roadWidth = 594;
	private boolean updateCameraFix = true;	//是否更新摄像机自动偏移操作
	private float cameraFixTime;	//摄像机自动调整位置已用时间
	private float cameraYOffset = 8.0f;	//摄像机向上偏移值
	private final float totalCameraFixTime = 2f;	//摄像机自动调整位置总时间
	/**
	 * Pixel offset added to the column centre; it changes by one per frame and only keeps moving
	 * while strictly inside ±54.
	 */
	private int moveCameraXStep;
	/**
	 * Filled with the single fixture of each rightRoad or leftRoad sensor body when the world is
	 * built, and exposed through the getters.
	 */
	private List<Fixture> leftRoadFixture = new ArrayList<Fixture>();
	private List<Fixture> rightRoadFixture = new ArrayList<Fixture>();
	private List<Body> rightCurveBoundaryBodyList = new ArrayList<Body>();
	private List<Body> leftCurveBoundaryBodyList = new ArrayList<Body>();
	
	/**
	 * 创建一些对象和边界
	 */
	private void createObjectsInWorld() {
		ObjectLayer objectLayer;
		// Groups whose name maps to no ObjectLayer are skipped.
		for (TiledObjectGroup objectGroup : tileMap.objectGroups) {
			objectLayer = ObjectLayer.getObjectLayerByName(objectGroup.name);
			if (null == objectLayer) continue;
			// Makes sure a name-to-object map exists for every recognised layer. Only road,
			// vehicleInitPosition and registerFailPosition put entries into it, and only for
			// objects with a non-empty name; a repeated name overwrites the earlier object.
			if (null == ObjectLayer.tiledObjectMap.get(objectLayer)) {
				ObjectLayer.tiledObjectMap.put(objectLayer, new HashMap<String, TiledObject>());
			}
			switch (objectLayer) {
			
			case rightRoad:
				for (TiledObject object : objectGroup.objects) {
					Body body = createPolygonShapeBody(objectLayer, object, true);
					// get(0) is enough because createPolygonShapeBody adds exactly one fixture.
					rightRoadFixture.add(body.getFixtureList().get(0));
				}
				break;
				
			case leftRoad:
				for (TiledObject object : objectGroup.objects) {
					Body body = createPolygonShapeBody(objectLayer, object, true);
					leftRoadFixture.add(body.getFixtureList().get(0));
				}
				break;
				
			case grass:
				for (TiledObject object : objectGroup.objects) {
					createPolygonShapeBody(objectLayer, object, true);
				}
				break;
				
			case road:
				for (TiledObject object : objectGroup.objects) {
					// For road edges the ObjectLayer user data is replaced by the object's name.
					createPolylineBody(objectLayer, object, true).setUserData(object.name);
					if (object.name != null && !object.name.equals("")) {
						ObjectLayer.tiledObjectMap.get(objectLayer).put(object.name, object);
					}
				}
				break;
				
			case merge:
				for (TiledObject object : objectGroup.objects) {
					createPolylineBody(objectLayer, object, true);
				}
				break;
				
			case cameraXMove:
				for (TiledObject object : objectGroup.objects) {
					createPolygonShapeBody(objectLayer, object, true);
				}
				break;
				
			case finish:
				for (TiledObject object : objectGroup.objects) {
					createPolylineBody(objectLayer, object, true);
				}
				break;
				
			case vehicleInitPosition:
				for (TiledObject object : objectGroup.objects) {
					createPolygonShapeBody(objectLayer, object, true);
					if (object.name != null && !object.name.equals("")) {
						ObjectLayer.tiledObjectMap.get(objectLayer).put(object.name, object);
					}
				}
				break;
				
			case registerFailPosition:
				for (TiledObject object : objectGroup.objects) {
					createPolygonShapeBody(objectLayer, object, true);
					if (object.name != null && !object.name.equals("")) {
						ObjectLayer.tiledObjectMap.get(objectLayer).put(object.name, object);
					}
				}
				break;
				
			case leftCurveEnd:
				for (TiledObject object : objectGroup.objects) {
					createPolylineBody(objectLayer, object, true);
				}
				break;
				
			case rightCurveEnd:
				for (TiledObject object : objectGroup.objects) {
					createPolylineBody(objectLayer, object, true);
				}
				break;
				
			case boundary:
				for (TiledObject object : objectGroup.objects) {
					// Only boundary, obstacle and oil drum bodies are solid; all the other layers
					// are sensors, which report contacts without pushing bodies.
					createPolylineBody(objectLayer, object, false);
				}
				break;
				
			case leftCurveStart:
				for (TiledObject object : objectGroup.objects) {
					createPolylineBody(objectLayer, object, true);
				}
				break;
				
			case rightCurveStart:
				for (TiledObject object : objectGroup.objects) {
					createPolylineBody(objectLayer, object, true);
				}
				break;
				
			case obstacle:
				for (TiledObject object : objectGroup.objects) {
					// A point obstacle with no size becomes a 20x20 pixel box centred on the
					// original point: a point at (100, 200) becomes a box spanning x 90 to 110.
					if (0 == object.width && 0 == object.height) {
						object.width = 20;
						object.height = 20;
						object.x -= 10;
						object.y -= 10;
					}
					createPolygonShapeBody(objectLayer, object, false);
				}
				break;
				
			case fire:
				for (TiledObject object : objectGroup.objects) {
					createPolygonShapeBody(objectLayer, object, true);
				}
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * 创建一个多边形对象
	 * @param objectLayer 对象层
	 * @param object
	 * @param isSensor
	 * @return
	 */
	private Body createPolygonShapeBody(ObjectLayer objectLayer, TiledObject object, boolean isSensor) {
		// setAsBox takes half extents. Tiled y grows downward, so y is flipped against the map
		// height. Example: x=100, y=50, w=40, h=20 on a 1000-pixel-high map gives a centre of
		// (120, 940) pixels before dividing by SCALE.
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(object.width/2/Const.SCALE, object.height/2/Const.SCALE);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.isSensor = isSensor;
		BodyDef def = new BodyDef();
		def.type = BodyType.StaticBody;
		def.position.set((object.x + object.width/2)/Const.SCALE, (tileMapRenderer.getMapHeightUnits() - object.y - object.height/2)/Const.SCALE);
		Body body = world.createBody(def);
		body.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape, so the shape can be freed once the fixture
		// exists.
		shape.dispose();
		// Callers may replace this tag, as createOilDrumActors does.
		body.setUserData(objectLayer);
		
		return body;
	}
	
	/**
	 * 创建一个线段(边界等)
	 * @param objectLayer 对象层
	 * @param object
	 * @param isSensor
	 * @return 顶点数不为2时返回null
	 */
	private Body createPolylineBody(ObjectLayer objectLayer, TiledObject object, boolean isSensor) {
		EdgeShape shape = new EdgeShape();
		// The start point is the object's origin with y flipped, because Tiled measures y downward
		// from the map top.
		Vector2 startVector = new Vector2(object.x, tileMapRenderer.getMapHeightUnits() - object.y);
		Vector2[] vertices = CommonUtil.getPolylineVertexes(object.polyline);
		// Only two-point polylines are built. The second vertex is added to the start point as an
		// offset with its y negated. The body stays at the origin, so the edge points are world
		// coordinates.
		if (2 == vertices.length) {
			shape.set(startVector.cpy().div(Const.SCALE), 
					startVector.cpy().add(vertices[1].x, -vertices[1].y).div(Const.SCALE));
		} else {
			// Any other vertex count is logged, the shape is freed and null is returned.
			Gdx.app.error("对象创建失败", object.x + "|" + object.y);
			shape.dispose();
			return null;
		}		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.isSensor = isSensor;
		
		BodyDef def = new BodyDef();
		def.type = BodyType.StaticBody;
		Body body = world.createBody(def);
		body.createFixture(fixtureDef);
		shape.dispose();
		body.setUserData(objectLayer);
		
		return body;
	}
	
	/**
	 * 同步世界,world step and re-draw sprites and image
	 * @param delta
	 */
	private void syncWorld(float delta) {
		// While the jumper is standing on the car, the whole simulation runs at a third of the
		// frame time, using 3 velocity and 3 position iterations.
		if (Motion.stand.equals(GlobalVar.currentMotion)) {
			world.step(delta/3, 3, 3);
		} else {
			world.step(delta, 3, 3);
		}
		// During a curve the actor leads and the body is teleported to the actor's centre and
		// rotation, with degrees turned into radians. At other times the actor follows the body.
		// Actors are placed by their lower-left corner and bodies by their centre, hence the
		// half-size shifts.
		if (GlobalVar.rightCurveStartFlag || GlobalVar.leftCurveStartFlag) {
			GlobalVar.myVehicle.getBody().setTransform((GlobalVar.myVehicle.getX() + GlobalVar.myVehicle.getWidth()/2)/Const.SCALE, (GlobalVar.myVehicle.getY() + GlobalVar.myVehicle.getHeight()/2)/Const.SCALE, (float)Math.toRadians(GlobalVar.myVehicle.getRotation()));
		} else {
			GlobalVar.myVehicle.setPosition(GlobalVar.myVehicle.getBody().getPosition().x * Const.SCALE - GlobalVar.myVehicle.getWidth()/2, GlobalVar.myVehicle.getBody().getPosition().y * Const.SCALE - GlobalVar.myVehicle.getHeight()/2);
			GlobalVar.myVehicle.setRotation((float)Math.toDegrees(GlobalVar.myVehicle.getBody().getAngle()));
		}
		
		// NPC vehicles always follow their bodies.
		for (VehicleActor actor : GlobalVar.vehicleService.getNpcVehicleMap().values()) {
			actor.setPosition(actor.getBody().getPosition().x * Const.SCALE - actor.getWidth()/2, actor.getBody().getPosition().y * Const.SCALE - actor.getHeight()/2);
			actor.setRotation((float)Math.toDegrees(actor.getBody().getAngle()));
		}
		
		if (Motion.stand.equals(GlobalVar.currentMotion)) {
			// The standing jumper is drawn on the car: centred on it horizontally and placed near
			// its top edge, 24 pixels down.
			GlobalVar.jumperImage.setPosition(GlobalVar.myVehicle.getBody().getPosition().x * Const.SCALE - GlobalVar.jumperImage.getWidth()/2, GlobalVar.myVehicle.getBody().getPosition().y * Const.SCALE + GlobalVar.myVehicle.getHeight()/2 - GlobalVar.jumperImage.getHeight()/2 - 24);
			GlobalVar.jumperImage.toFront();
		} else if (Motion.jump.equals(GlobalVar.currentMotion)) {
			GlobalVar.jumperImage.setPosition(GlobalVar.jumperBody.getPosition().x * Const.SCALE - GlobalVar.jumperImage.getWidth()/2, GlobalVar.jumperBody.getPosition().y * Const.SCALE - GlobalVar.jumperImage.getHeight()/2);
			GlobalVar.jumperImage.toFront();
		} else if (Motion.die.equals(GlobalVar.currentMotion)) {
			GlobalVar.jumperImage.setPosition(GlobalVar.jumperBody.getPosition().x * Const.SCALE - GlobalVar.jumperImage.getWidth()/2, GlobalVar.jumperBody.getPosition().y * Const.SCALE - GlobalVar.jumperImage.getHeight()/2);
			// A dying jumper is pushed behind the other actors.
			GlobalVar.jumperImage.toBack();
		} else if (null != GlobalVar.jumperBody) {
			world.destroyBody(GlobalVar.jumperBody);
			GlobalVar.jumperBody = null;
		}
	}
	
	/**
	 * 创建跳车员的刚体
	 */
	public void createJumperBody() {
		// Sensor box of 2x2 metres, with half extents of 1. It is flagged as a bullet for
		// continuous collision and cannot rotate. It spawns at the car's x, 1.5 metres below the
		// car's top edge, and takes the car's velocity.
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(1f, 1f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.isSensor = true;
		
		BodyDef def = new BodyDef();
		def.type = BodyType.DynamicBody;
		def.bullet = true;
		def.fixedRotation = true;
		def.position.set(GlobalVar.myVehicle.getBody().getPosition().x, GlobalVar.myVehicle.getBody().getPosition().y + GlobalVar.myVehicle.getHeight()/Const.SCALE/2 - 1.5f);
		GlobalVar.jumperBody = world.createBody(def);
		GlobalVar.jumperBody.setUserData(BodyName.jumper);
		GlobalVar.jumperBody.createFixture(fixtureDef);
		shape.dispose();
		GlobalVar.jumperBody.setLinearVelocity(GlobalVar.myVehicle.getBody().getLinearVelocity());
	}
	
	/**
	 * 创建障碍物
	 */
	public void createOilDrumActors() {
		// Turns each object of the oilDrum group into a solid static box. The body's user data is
		// then switched from the layer to its actor. render calls this once, guarded by
		// isCreateOilDrumActors.
		ObjectLayer objectLayer;
		for (TiledObjectGroup objectGroup : tileMap.objectGroups) {
			objectLayer = ObjectLayer.getObjectLayerByName(objectGroup.name);
			if (null == objectLayer) continue;
			if (ObjectLayer.oilDrum.equals(objectLayer)) {
				for (TiledObject object : objectGroup.objects) {
					Body body = createPolygonShapeBody(objectLayer, object, false);
					OilDrumActor actor = new OilDrumActor(body);
					body.setUserData(actor);
					GlobalVar.carStage.addActor(actor);
				}
			}
		}
	}
	
	@Override
	public void dispose() {
		// The tile map renderer came from GlobalVar and is not disposed here.
		this.carStage.dispose();
		this.world.dispose();
		this.box2dRenderer.dispose();
	}
	
	/**
	 * Picks cameraYOffset so the next eased frame starts exactly at the current camera height. At
	 * time 0 the camera y works out to followY + BASE - BASE + camY - followY, which is camY. It
	 * then eases to followY + BASE over totalCameraFixTime. Setting updateCameraFix makes render
	 * restart the timer.
	 */
	public void fixCamera(Body followBody) {
		updateCameraFix = true;
		cameraYOffset = Const.BASE_CAMERA_OFFSET - (worldCamera.position.y - followBody.getPosition().y);
	}
	
	public List<Body> getLeftCurveBoundaryBodyList() {
		return leftCurveBoundaryBodyList;
	}
	
	public List<Fixture> getLeftRoadFixture() {
		return leftRoadFixture;
	}
	
	public List<Body> getRightCurveBoundaryBodyList() {
		return rightCurveBoundaryBodyList;
	}
	
	public List<Fixture> getRightRoadFixture() {
		return rightRoadFixture;
	}
	
	public TileMapRenderer getTileMapRenderer() {
		return tileMapRenderer;
	}
	
	public World getWorld() {
		return world;
	}
	public OrthographicCamera getWorldCamera() {
		return worldCamera;
	}
	
	/**
	 * 初始化游戏环境
	 */
	public void init() {
		// worldCamera works in metres and drives the debug renderer and the map camera. mapCamera
		// works in pixels and is also the stage camera, so actors use pixel coordinates. Zero
		// gravity suits a top-down view.
		worldCamera = new OrthographicCamera(30f, 50f);
		worldCamera.position.set(15, 25, 0);
		mapCamera = new OrthographicCamera(ClientConst.STAGE_WIDTH, ClientConst.STAGE_HEIGHT);
		mapCamera.position.set(240, 400, 0);
		carStage = new Stage(ClientConst.STAGE_WIDTH, ClientConst.STAGE_HEIGHT, true);
		carStage.setCamera(mapCamera);
		GlobalVar.carStage = carStage;
		world = new World(new Vector2(0f, 0f), false);
		box2dRenderer = new Box2DDebugRenderer();
		// GlobalVar.tileMapRenderer must be set before init.
		tileMapRenderer  = GlobalVar.tileMapRenderer;
		tileMap = tileMapRenderer.getMap();
		createObjectsInWorld();
		
		GlobalVar.jumperImage = new Image();
		carStage.addActor(GlobalVar.jumperImage);
		GlobalVar.jumperBody = null;
	}

	/**
	 * 跳车失败时回退到指定的位置
	 */
	public void registerFail() {
		// Preconditions: the current road's respawn name must be present in the
		// registerFailPosition map, and roadList needs at least two entries. The car is moved to
		// the respawn point plus 27 pixels in x with angle 0, the last road is dropped so the
		// previous one becomes current, 40 is taken off the countdown, and the game is unpaused.
		TiledObject object = ObjectLayer.tiledObjectMap.get(ObjectLayer.registerFailPosition).get(GlobalVar.road.getRoadInfo().getRegisterFailPosition());
		GlobalVar.myVehicle.getBody().setTransform((object.x + 27)/Const.SCALE, (GlobalVar.tileMapRenderer.getMapHeightUnits() - object.y)/Const.SCALE, 0);
		GlobalVar.roadList.remove(GlobalVar.roadList.size() - 1);
		GlobalVar.road = GlobalVar.roadList.get(GlobalVar.roadList.size() - 1);
		GlobalVar.controlService.setCountDown(GlobalVar.controlService.getCountDown() - 40);
		GlobalVar.pause = false;
	}
	
	/**
	 * 刷新路面上的精灵
	 * @param delta
	 */
	public void render(float delta) {
		// Oil drums are created once, on the first frame whose current road is road_16.
		if (!isCreateOilDrumActors) {
			if (Road.road_16.equals(GlobalVar.road)) {
				GlobalVar.freewayService.createOilDrumActors();
				isCreateOilDrumActors = true;
			}
		}
		// While paused the world does not step and actors are not synced, but the cameras still
		// update and drawing continues.
		if (!GlobalVar.pause) {
			syncWorld(delta);
		}
		
		Body vehicleBody = GlobalVar.myVehicle.getBody();
		if (GlobalVar.rightCurveStartFlag) {
			// In a right curve the camera sits a quarter road width left of the car and 10 metres
			// ahead; in a left curve it sits to the right. The map camera's x is truncated to
			// whole pixels.
			worldCamera.position.set(vehicleBody.getPosition().x - roadWidth/2/2/Const.SCALE, vehicleBody.getPosition().y + 10, 0);
			mapCamera.position.set((int)(worldCamera.position.x * Const.SCALE), worldCamera.position.y * Const.SCALE, 0);
		} else if (GlobalVar.leftCurveStartFlag) {
			worldCamera.position.set(vehicleBody.getPosition().x + roadWidth/2/2/Const.SCALE, vehicleBody.getPosition().y + 10, 0);
			mapCamera.position.set((int)(worldCamera.position.x * Const.SCALE), worldCamera.position.y * Const.SCALE, 0);
		} else if (!GlobalVar.gameResult.isFinish()) {
			if (updateCameraFix) {
				updateCameraFix = false;
				cameraFixTime = 0;
			}
			
			float cameraOffsetValue = 0; //摄像机向上增加偏移的补偿值
			// Eases the offset from 0 towards cameraYOffset along a sine curve over
			// totalCameraFixTime. At the end cameraYOffset drops to 0 and the compensation stays
			// 0, so the camera settles at followY + BASE_CAMERA_OFFSET. The easing freezes while
			// paused.
			if (0 != cameraYOffset && !GlobalVar.pause) {
				cameraFixTime += delta;
				if (cameraFixTime >= totalCameraFixTime) {
					cameraYOffset = 0;
				} else {
					cameraOffsetValue = Interpolation.sine.apply(0f, cameraYOffset, cameraFixTime/totalCameraFixTime);
				}
			}
			
			Body followBody;
			// While dying, the camera follows the jumper vertically; x always comes from the
			// vehicle.
			if (Motion.die.equals(GlobalVar.currentMotion)) {
				followBody = GlobalVar.jumperBody;
			} else {
				followBody = vehicleBody;
			}
			if (GlobalVar.isCameraXMovable) {
				// Centre of the vehicle's road column plus the current step, in metres. The step
				// moves one pixel toward the vehicle each frame, so it stops at ±54: for example
				// 53 becomes 54, and then the strict check fails.
				float centerX = ((int)(vehicleBody.getPosition().x * Const.SCALE / roadWidth) * roadWidth + roadWidth / 2 + moveCameraXStep)/Const.SCALE;
				if (-54f < moveCameraXStep && moveCameraXStep < 54f) {
					if (vehicleBody.getPosition().x > centerX) {
						moveCameraXStep += 1;
					} else {
						moveCameraXStep -= 1;
					}
				}
			} else {
				// When sideways camera movement is off, the step decays by one per frame back to
				// 0.
				if (moveCameraXStep > 0) {
					moveCameraXStep -= 1;
				} else if (moveCameraXStep < 0) {
					moveCameraXStep += 1;
				}
			}

			// Example: a vehicle at 700 pixels with step 0 is in column (int)(700/594) = 1, so the
			// camera x is 594 + 297 = 891 pixels, divided by SCALE.
			worldCamera.position.set(((int)(vehicleBody.getPosition().x * Const.SCALE / roadWidth) * roadWidth + roadWidth / 2 + moveCameraXStep)/Const.SCALE, followBody.getPosition().y + Const.BASE_CAMERA_OFFSET - cameraYOffset + cameraOffsetValue, 0);
			mapCamera.position.set((int)(worldCamera.position.x * Const.SCALE), worldCamera.position.y * Const.SCALE, 0);
		}
		// Both matrices are refreshed before the stage acts and draws.
		mapCamera.update();
		worldCamera.update();
		carStage.act(delta);
		
		// Each layer set is split into layers under and over the cars, so the stage is drawn
		// between them. Each curve direction uses its own pair of layer sets.
		if (GlobalVar.rightCurveStartFlag) {
			//车辆下方的地图层
			tileMapRenderer.render(mapCamera, Layer.getRightCurvecarUnderLayers());
			//中间的精灵(车)
			carStage.draw();
			//车辆上方的地图层
			tileMapRenderer.render(mapCamera, Layer.getRightCurvecarUpperLayers());
		} else if (GlobalVar.leftCurveStartFlag) {
			//车辆下方的地图层
			tileMapRenderer.render(mapCamera, Layer.getLeftCurvecarUnderLayers());
			//中间的精灵(车)
			carStage.draw();
			//车辆上方的地图层
			tileMapRenderer.render(mapCamera, Layer.getLeftCurvecarUpperLayers());
		} else {
			//车辆下方的地图层
			tileMapRenderer.render(mapCamera, Layer.getCarUnderLayers());
			//中间的精灵(车)
			carStage.draw();
			//车辆上方的地图层
			tileMapRenderer.render(mapCamera, Layer.getCarUpperLayers());
		}
		
		// In dev mode the physics outlines are drawn in metres through worldCamera.
		if (ClientConst.DEV_MODE) {
			box2dRenderer.render(world, worldCamera.combined);
		}
	}
}
