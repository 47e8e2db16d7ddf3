/*
 * Runs the per-frame driving rules of the freeway game and the physics contact handling that
 * scores points and switches the player between cars. adjust is the frame entry point. It
 * refreshes the cached player body, then either plays a scripted curve or runs controlSpeed for
 * the player and every NPC car, ends an over-long jump, regenerates power, counts the clock down
 * and polls for nearby police cars. init must run first: it fills the nitro, power and clock
 * budgets from upgrade levels and installs the world's ContactListener. That listener reacts to
 * map trigger bodies, landings, crashes and oil drums, and hands the player over to a captured NPC
 * car through jump. State passes through GlobalVar flags, such as the curve flags and addTime,
 * which the listener sets and adjust consumes.
 */
package com.ralvovia.freewayjumper.client.service;

import static com.badlogic.gdx.Input.Keys.LEFT;
import static com.badlogic.gdx.Input.Keys.RIGHT;
import static com.badlogic.gdx.Input.Keys.SPACE;
import static com.badlogic.gdx.Input.Keys.UP;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.ralvovia.freewayjumper.client.actor.widget.VehicleActor.VehicleStatus.DIE;
import static com.ralvovia.freewayjumper.client.actor.widget.VehicleActor.VehicleStatus.FIRE;
import static com.ralvovia.freewayjumper.client.domain.jumper.Motion.die;
import static com.ralvovia.freewayjumper.client.domain.jumper.Motion.jump;
import static com.ralvovia.freewayjumper.client.domain.jumper.Motion.stand;
import static com.ralvovia.freewayjumper.client.util.MathUtil.random;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.Const;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.action.Show;
import com.ralvovia.freewayjumper.client.actor.component.FragmentFactory;
import com.ralvovia.freewayjumper.client.actor.widget.OilDrumActor;
import com.ralvovia.freewayjumper.client.actor.widget.VehicleActor;
import com.ralvovia.freewayjumper.client.actor.widget.VehicleActor.VehicleStatus;
import com.ralvovia.freewayjumper.client.domain.BodyName;
import com.ralvovia.freewayjumper.client.domain.Upgrade;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.domain.jumper.Motion;
import com.ralvovia.freewayjumper.client.domain.map.ObjectLayer;
import com.ralvovia.freewayjumper.client.domain.map.Road;
import com.ralvovia.freewayjumper.client.domain.map.Terrain;
import com.ralvovia.freewayjumper.client.domain.task.TaskTrigger;
import com.ralvovia.freewayjumper.client.domain.vehicle.VehicleInfo;
import com.ralvovia.freewayjumper.client.domain.vehicle.VehicleType;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.manager.TaskManager;
import com.ralvovia.freewayjumper.client.manager.VibrateManager;
import com.ralvovia.freewayjumper.client.util.AssetUtil;

public class ControlService {
  /**
   * Set by useNitro only when nitroValue is positive; cleared by notUseNitro, which controlSpeed
   * calls once the tank reaches exactly zero.
   */
  private boolean nitro;
  /**
   * Nitro tank in seconds of boost: controlSpeed drains 1 per second while boosting, and a scoring
   * jump refills 0.5, or 1 for bunnygirl, capped at nitroValueLimit.
   */
  private float nitroValue;
  private float nitroValueLimit;
  /**
   * Power for the standing pose and for jumps: regenerates by powerHealSpeed per second up to
   * powerValueLimit, drains 0.3 per second while standing, and each jump costs 1, or 0.5 for
   * superman, clamped at zero.
   */
  private float powerValue;
  /**
   * Seconds left on the clock; reaching zero in adjust ends the game as a time-up.
   */
  private float countDown;
  private boolean isCurving;
  /**
   * Cached from GlobalVar.myVehicle at the start of every adjust, because jump replaces the
   * player's car.
   */
  private Body myCarBody;
  /**
   * The running scripted curve, kept so the matching end flag can remove it before it finishes.
   */
  private Action curveAction;
  /**
   * Seconds since the last police-siren area query; reset to zero once it passes 2.
   */
  private float refreshPoliceSoundInterval;
  /**
   * Keeps the looping siren from being started again on each poll while a police car stays near.
   */
  private boolean isPlayingPoliceSound;
  private float powerHealSpeed;
  private float powerValueLimit;
  /**
   * Length of the current chain of scoring jumps; starts at 1, so a first scoring jump counts as
   * one link.
   */
  private int continuationJumpCount = 1;
  /**
   * Player position when it began touching the leftRoad trigger; endContact measures the oncoming
   * distance from it.
   */
  private Vector2 oncomingStartPosition;
  /**
   * Value of GlobalVar.pressSpaceOrJumpButtonCount when the current chain began; an equal count at
   * the next scoring capture extends the chain.
   */
  private int lastJumpCount;
  
  /**
   * Runs each frame while leftCurveStartFlag is set, in place of controlSpeed. The first call
   * starts a scripted move: tilt to 30 degrees, glide 595 left and 940 forward over 2 seconds,
   * straighten, then 300 forward over 0.5 seconds. Once a contact sets leftCurveEndFlag, the next
   * call clears both flags and removes the action, even if it has not finished.
   */
  private void autoLeftCurve() {
    if (GlobalVar.leftCurveEndFlag) {
      GlobalVar.leftCurveStartFlag = false;
      GlobalVar.leftCurveEndFlag = false;
      isCurving = false;
      GlobalVar.myVehicle.removeAction(curveAction);
    } else if (!isCurving) {
      // isCurving stops the scripted curve from being re-added every frame. Both curve methods
      // share curveAction and isCurving, so only one curve can run at a time.
      curveAction = sequence(rotateTo(30), moveBy(-595, 940, 2), rotateTo(0), moveBy(0, 300, 0.5f));
      GlobalVar.myVehicle.addAction(curveAction);
      isCurving = true;
    }
  }

  /**
   * Mirror of autoLeftCurve: tilts to -30 degrees and glides 595 to the right, ending on
   * rightCurveEndFlag. adjust checks the right start flag first, so if both start flags are set,
   * the right curve runs.
   */
  private void autoRightCurve() {
    if (GlobalVar.rightCurveEndFlag) {
      GlobalVar.rightCurveStartFlag = false;
      GlobalVar.rightCurveEndFlag = false;
      isCurving = false;
      GlobalVar.myVehicle.removeAction(curveAction);
    } else if (!isCurving) {
      curveAction = sequence(rotateTo(-30), moveBy(595, 940, 2), rotateTo(0), moveBy(0, 300, 0.5f));
      GlobalVar.myVehicle.addAction(curveAction);
      isCurving = true;
    }
  }

  /**
   * Per-frame driving when no scripted curve runs. It sets the player's forward speed from
   * throttle, nitro and terrain, damps and steers sideways, drives each NPC car, and finally
   * switches the jumper between the standing and driving poses from the jump input. The player-car
   * block is skipped while its status is DIE; the NPC loop and the pose logic still run.
   */
  private void controlSpeed(float deltaTime) {
    // Once the game is over with an empty clock, the player car is set to a forward speed of 5
    // each frame; the code below can still change that speed.
    if (GlobalVar.isGameOver && countDown <= 0) {
      myCarBody.setLinearVelocity(0, 5);
    }

    if (!DIE.equals(GlobalVar.myVehicle.getVehicleStatus())) {
      VehicleInfo vehicleInfo = GlobalVar.myVehicle.getVehicleType().getVehicleInfo();
      // Nitro switches itself off only when the tank is exactly zero; the boost branch clamps it
      // to zero, so a drained tank is caught here on the following frame.
      if (nitro) {
        if (nitroValue == 0) {
          notUseNitro();
        }
      }

      // Throttle and steering run only while neither SPACE nor the on-screen jump button is held;
      // holding either leads to the standing branch instead.
      if (!Gdx.input.isKeyPressed(SPACE) && !GlobalVar.jumpButton.isPressed()) {
        // Cruise branch: without nitro or UP, the car aims for a fraction of its top speed, 0.5 on
        // road and 0.2 on grass; for a top speed of 40 that is 20 or 8.
        if (!nitro && !Gdx.input.isKeyPressed(UP)) {
          GlobalVar.myVehicle.getNitroImage().setVisible(false);
          float terrainFactor;
          switch (GlobalVar.myVehicle.getTerrain()) {
            case grass:
              terrainFactor = 0.2f;
              break;
            case road:
              terrainFactor = 0.5f;
              break;
            default:
              terrainFactor = 0.5f;
              break;
          }
          // Force is scaled by mass so every car gets the same acceleration, 5 times its rated
          // acceleration times the terrain factor. It pushes up toward the target and brakes once
          // above it; at exactly the target no force is applied.
          if (myCarBody.getLinearVelocity().y < vehicleInfo.getMaxSpeedByMpS() * terrainFactor) {
            myCarBody.applyForceToCenter(0, vehicleInfo.getAcceleration() * 5 * myCarBody.getMass() * terrainFactor, true);
          } else if (myCarBody.getLinearVelocity().y > vehicleInfo.getMaxSpeedByMpS() * terrainFactor) {
            myCarBody.applyForceToCenter(0, -vehicleInfo.getAcceleration() * 5 * myCarBody.getMass() * terrainFactor, true);
          }
        } else {
          // Boost branch, taken with nitro on or UP held: the target is the full top speed on road
          // and half of it on grass, and force is only added, so a car already above the target
          // just coasts.
          float terrainFactor;
          switch (GlobalVar.myVehicle.getTerrain()) {
            case grass:
              terrainFactor = 0.5f;
              break;
            case road:
              terrainFactor = 1f;
              break;
            default:
              terrainFactor = 1f;
              break;
          }
          if (myCarBody.getLinearVelocity().y < vehicleInfo.getMaxSpeedByMpS() * terrainFactor) {
            myCarBody.applyForceToCenter(0, vehicleInfo.getAcceleration() * myCarBody.getMass(), true);
          }

          // The tank drains 1 per second in this branch whether the boost came from nitro or from
          // UP, and is clamped at zero.
          nitroValue = nitroValue - (1 * deltaTime);
          if (nitroValue < 0) {
            nitroValue = 0;
          }

          // The nitro flame shows for any boost, including UP held with an empty tank.
          GlobalVar.myVehicle.getNitroImage().setVisible(true);
        }
      } else if (powerValue > 0 && Motion.stand.equals(GlobalVar.currentMotion)) {
        // Standing on the roof while holding jump locks the car to a straight forward speed of
        // 16.666668 and costs 0.3 power per second, e.g. 2 seconds of standing costs 0.6. With
        // power at zero, the car keeps whatever velocity it has.
        myCarBody.setLinearVelocity(0, 16.666668f);
        powerValue = powerValue - (0.3f * deltaTime);
        if (powerValue < 0) {
          powerValue = 0;
        }
      }

      // 减速度
      if (Math.abs(myCarBody.getLinearVelocity().x) < 0.01) {
        // Lateral damping: sideways speeds under 0.01 snap to zero; otherwise each frame divides
        // them by 1.2, so 6 becomes 5, then about 4.17.
        myCarBody.setLinearVelocity(0, myCarBody.getLinearVelocity().y);
      } else {
        myCarBody.setLinearVelocity(myCarBody.getLinearVelocity().x / 1.2f, myCarBody.getLinearVelocity().y);
      }

      // Steering is read only while jump is not held. The tilt threshold is
      // Const.accelerometerThreshold scaled by GlobalVar.sensi over 50, so a sensi of 50 uses the
      // threshold unchanged and 100 doubles it. A negative X tilt or RIGHT steers right.
      if (!Gdx.input.isKeyPressed(SPACE) && !GlobalVar.jumpButton.isPressed()) {
        if (Gdx.input.getAccelerometerX() < -Const.accelerometerThreshold * GlobalVar.sensi / 50f || Gdx.input.isKeyPressed(RIGHT)) {
          // The body turns clockwise at 60 degrees per second until it passes -5 degrees, then its
          // rotation stops, so the nose holds about that lean while the car slides sideways.
          if (myCarBody.getAngle() < Math.toRadians(-5)) {
            myCarBody.setAngularVelocity(0);
          } else {
            myCarBody.setAngularVelocity((float) Math.toRadians(-60));
          }
          // Setting x directly to 6 overrides the damping just applied, so damping only slows the
          // car when there is no steering input.
          myCarBody.setLinearVelocity(6, myCarBody.getLinearVelocity().y);
        } else if (Gdx.input.getAccelerometerX() > Const.accelerometerThreshold * GlobalVar.sensi / 50f || Gdx.input.isKeyPressed(LEFT)) {
          // Mirror of the right turn: counterclockwise up to 5 degrees, sliding left at -6.
          if (myCarBody.getAngle() > Math.toRadians(5)) {
            myCarBody.setAngularVelocity(0);
          } else {
            myCarBody.setAngularVelocity((float) Math.toRadians(60));
          }
          myCarBody.setLinearVelocity(-6, myCarBody.getLinearVelocity().y);
        } else if (Math.abs(myCarBody.getAngle()) < Math.toRadians(5)) {
          // With no input the car straightens: within 5 degrees it snaps to 0; otherwise it turns
          // back at 90 degrees per second.
          myCarBody.setTransform(myCarBody.getPosition(), 0);
        } else if (myCarBody.getAngle() < 0) {
          myCarBody.setAngularVelocity((float) Math.toRadians(90));
        } else {
          myCarBody.setAngularVelocity((float) Math.toRadians(-90));
        }
      }
    }

    // Drives every NPC car. Stopped cars are held still; the others cast a ray ahead to choose
    // between cruising and braking.
    for (Body body : GlobalVar.vehicleService.getNpcVehicleMap().keySet()) {
      VehicleActor actor = GlobalVar.vehicleService.getNpcVehicleMap().get(body);
      if (actor.isStop()) {
        body.setLinearVelocity(0, 0);
      } else {
        // Look-ahead is the actor's height plus random(0, 50), scaled by Const.SCALE into world
        // units, so cars vary in how early they brake. Cars rotated past 90 degrees face down the
        // road and look toward negative y.
        float length = (actor.getHeight() + random(0.0f, 50f)) / Const.SCALE;
        if (body.getAngle() > Math.toRadians(90)) {
          length = -length;
        }

        // The car's first fixture is passed so the ray can skip the car it starts inside.
        MyRayCastCallback callback = new MyRayCastCallback(body.getFixtureList().get(0));
        GlobalVar.freewayService.getWorld().rayCast(callback, body.getPosition().cpy(),
                body.getPosition().cpy().add(0f, length));
        // Null means no vehicle or oil drum was reported on the ray.
        Body otherBody = callback.getOtherBody();
        if (otherBody == null) {
          // Oncoming cars get a fixed speed of -8.333334; same-direction cars push toward a
          // quarter of their top speed and push back once at or above it.
          if (body.getAngle() > Math.toRadians(90)) {
            body.setLinearVelocity(0, -8.333334f);
          } else {
            float cruiseSpeed = actor.getVehicleType().getVehicleInfo().getMaxSpeedByMpS() * 0.25f;
            if (body.getLinearVelocity().y < cruiseSpeed) {
              body.applyForceToCenter(0, actor.getVehicleType().getVehicleInfo().getAcceleration() * body.getMass(), true);
            } else {
              body.applyForceToCenter(0, -actor.getVehicleType().getVehicleInfo().getAcceleration() * body.getMass(), true);
            }
          }
        } else {
          // A blocked car stops for good only behind a stopped vehicle or an oil drum; behind a
          // moving car it only brakes. Once stopped, it is zeroed at the top of this loop on later
          // frames, and nothing in this loop restarts it.
          if (otherBody.getUserData() instanceof VehicleActor) {
            if (((VehicleActor) otherBody.getUserData()).isStop()) {
              actor.setStop(true);
            }
          } else if (otherBody.getUserData() instanceof OilDrumActor) {
            actor.setStop(true);
          }
          // Braking pushes against the current direction of travel with one rated acceleration; at
          // exactly zero forward speed no force is applied.
          if (body.getLinearVelocity().y > 0) {
            body.applyForceToCenter(0, -actor.getVehicleType().getVehicleInfo().getAcceleration() * body.getMass(), true);
          } else if (body.getLinearVelocity().y < 0) {
            body.applyForceToCenter(0, actor.getVehicleType().getVehicleInfo().getAcceleration() * body.getMass(), true);
          }
        }

        // Police cars chase the player sideways. Beyond a 1.5-unit horizontal gap they steer
        // toward the player with the same 60 degree per second turn, 5 degree lean and sideways
        // speed of 6 as the player car; otherwise they straighten. Example: a police car at x 10
        // with the player at x 8 has a gap of 2, so it slides left at -6.
        if (VehicleType.police_1.equals(actor.getVehicleType())
                || VehicleType.police_2.equals(actor.getVehicleType())) {
          if (Math.abs(body.getLinearVelocity().x) < 0.01) {
            body.setLinearVelocity(0, body.getLinearVelocity().y);
          } else {
            body.setLinearVelocity(body.getLinearVelocity().x / 1.2f, body.getLinearVelocity().y);
          }
          float x = body.getPosition().x - GlobalVar.myVehicle.getBody().getPosition().x;
          if (x > 1.5f) {
            if (body.getAngle() > Math.toRadians(5)) {
              body.setAngularVelocity(0);
            } else {
              body.setAngularVelocity((float) Math.toRadians(60));
            }
            body.setLinearVelocity(-6, body.getLinearVelocity().y);
          } else if (x < -1.5f) {
            if (body.getAngle() < Math.toRadians(-5)) {
              body.setAngularVelocity(0);
            } else {
              body.setAngularVelocity((float) Math.toRadians(-60));
            }
            body.setLinearVelocity(6, body.getLinearVelocity().y);
          } else if (Math.abs(body.getAngle()) < Math.toRadians(5)) {
            body.setTransform(body.getPosition(), 0);
          } else if (body.getAngle() < 0) {
            body.setAngularVelocity((float) Math.toRadians(90));
          } else {
            body.setAngularVelocity((float) Math.toRadians(-90));
          }
        } else {
          // Other NPC cars keep their lane: any sideways speed left by collisions is cancelled
          // each frame.
          body.setLinearVelocity(0, body.getLinearVelocity().y);
        }
      }
    }

    // Jump input while the game runs: more than 1 power is needed to climb onto the roof, so with
    // 1 or less only the low-power tip is shown.
    if ((Gdx.input.isKeyPressed(SPACE) || GlobalVar.jumpButton.isPressed()) && !GlobalVar.isGameOver) {
      if (GlobalVar.controlService.getPowerValue() > 1) {
        // The pose switch happens once, on entering stand, and not while jumping, dead or already
        // standing, so the looping animation is not restarted every frame.
        if (!jump.equals(GlobalVar.currentMotion) && !die.equals(GlobalVar.currentMotion)
                && !stand.equals(GlobalVar.currentMotion)) {
          GlobalVar.jumperImage.setVisible(true);
          GlobalVar.currentMotion = Motion.stand;
          GlobalVar.jumperImage.clearActions();
          GlobalVar.jumperImage.addAction(
                  forever(Show.$(0.6f, false, false, AssetUtil.getMotionFrames(GlobalVar.jumper, Motion.stand, null))));
          // On a motorbike the rider image is hidden while standing and shown again on returning
          // to drive.
          if (GlobalVar.myVehicle.getVehicleType().getVehicleInfo().isMotobike()) {
            GlobalVar.myVehicle.getDriverImage().setVisible(false);
          }
        }
      } else {
        GlobalVar.myVehicle.showPowerLowTip();
      }

      // While jump is held, the car levels out the same way as with no steering input.
      if (Math.abs(myCarBody.getAngle()) < Math.toRadians(5)) {
        myCarBody.setTransform(myCarBody.getPosition(), 0);
      } else if (myCarBody.getAngle() < 0) {
        myCarBody.setAngularVelocity((float) Math.toRadians(90));
      } else {
        myCarBody.setAngularVelocity((float) Math.toRadians(-90));
      }
    } else {
      // Releasing jump returns to drive unless a jump is in flight or the jumper is dead; drive
      // hides the jumper sprite.
      if (!jump.equals(GlobalVar.currentMotion) && !die.equals(GlobalVar.currentMotion)) {
        GlobalVar.jumperImage.setVisible(false);
        GlobalVar.currentMotion = Motion.drive;
        if (GlobalVar.myVehicle.getVehicleType().getVehicleInfo().isMotobike()) {
          GlobalVar.myVehicle.getDriverImage().setVisible(true);
        }
      }
    }
  }

  /**
   * Hands control to the NPC car the jumper landed on; called from beginContact. The old car joins
   * the NPC map as a stopped car, the landed car is taken out of the map and becomes
   * GlobalVar.myVehicle, and the camera follows it. Scores, the chain, the nitro refill and the
   * bonus checks apply only when the captured car had its own jumper; power is charged on every
   * capture. hp5Under must read the old car before the swap, and the map lookup must come before
   * the removal.
   */
  private void jump(Body npcCarBody) {
    if (!die.equals(GlobalVar.currentMotion)) {
      SoundManager.playSound(Assets.get("jump-" + GlobalVar.jumper.name() + ".ogg", Sound.class));
      
      GlobalVar.currentMotion = Motion.drive;
      GlobalVar.jumperImage.setVisible(false);

      // Close escape: the old car had less than 5% of its max HP, e.g. under 5 of 100.
      boolean hp5Under = GlobalVar.myVehicle.getCurrentHp() < GlobalVar.myVehicle.getVehicleType().getVehicleInfo()
              .getMaxHp() * 0.05f;
      GlobalVar.myVehicle.setJumper(null);
      GlobalVar.myVehicle.setBodyName(BodyName.npcCar);
      GlobalVar.myVehicle.setStop(true);
      // The abandoned car stays in the world as a stopped NPC, so the NPC loop holds it still.
      GlobalVar.vehicleService.getNpcVehicleMap().put(GlobalVar.myVehicle.getBody(), GlobalVar.myVehicle);
      GlobalVar.myVehicle = GlobalVar.vehicleService.getNpcVehicleMap().get(npcCarBody);
      // Only kickOut depends on this flag; the lines after it run on every capture.
      boolean hasJumperInNpcCar = GlobalVar.myVehicle.getJumper() != null;
      if (hasJumperInNpcCar)
        GlobalVar.myVehicle.kickOut();
        GlobalVar.myVehicle.setBodyName(BodyName.myCar);

        if (!GlobalVar.myVehicle.getVehicleType().getVehicleInfo().isMotobike() && null != GlobalVar.myVehicle.getDriverImage()) {
          GlobalVar.myVehicle.getDriverImage().setVisible(false);
        }

      // Removal from the map is what makes the NPC loop and the landing checks in beginContact
      // stop treating this car as an NPC.
      GlobalVar.vehicleService.getNpcVehicleMap().remove(npcCarBody);

      // User data must be the actor itself, because the contact callbacks recognise the player car
      // by comparing user data with GlobalVar.myVehicle.
      GlobalVar.myVehicle.getBody().setUserData(GlobalVar.myVehicle);
      // Bullet mode gives the fast-moving player car continuous collision detection against other
      // dynamic bodies.
      GlobalVar.myVehicle.getBody().setBullet(true);
      if (!GlobalVar.myVehicle.isUp()) {
        SoundManager.playSound(Assets.get("turnaround.ogg", Sound.class));
      }
      SoundManager.playSound(Assets
              .get("engine-" + GlobalVar.myVehicle.getVehicleType().getVehicleInfo().getEngineSound() + ".mp3", Sound.class));

      GlobalVar.myVehicle.setJumper(GlobalVar.jumper);
      GlobalVar.freewayService.fixCamera(GlobalVar.myVehicle.getBody());

      if (hasJumperInNpcCar) {
        // The chain grows while no new press of SPACE or the jump button has been counted since it
        // began. Example: with a press count of 7 and lastJumpCount 0, the chain resets to 1 and
        // records 7; the next capture with the count still at 7 makes the chain 2.
        if (lastJumpCount == GlobalVar.pressSpaceOrJumpButtonCount) {
          continuationJumpCount += 1;
        } else {
          continuationJumpCount = 1;
          lastJumpCount = GlobalVar.pressSpaceOrJumpButtonCount;
        }
        // Each link pays more: for a per-count value of 100, a chain of three earns 100, 200 and
        // 300 in turn.
        GlobalVar.gameResult.setJumpTatolScore(GlobalVar.gameResult.getJumpTatolScore() + continuationJumpCount * Const.jumpScorePerCount);
        // The continue_jump task hears only of chains of four or more, with the current length.
        if (continuationJumpCount >= 4) {
          TaskManager.updateTaskProgress(TaskTrigger.continue_jump, continuationJumpCount);
        }
        GlobalVar.myVehicle.showJumpCarScore(continuationJumpCount);
        GlobalVar.gameResult.setJumpCount(GlobalVar.gameResult.getJumpCount() + 1);
        
        int jumpRewardGold = GlobalVar.myVehicle.getVehicleType().getVehicleInfo().getJumpRewardGold();
        if (jumpRewardGold > 0) {
          GlobalVar.gameResult.setGold(GlobalVar.gameResult.getGold() + jumpRewardGold);
          GlobalVar.myVehicle.showJumpRewardGold(jumpRewardGold);
        }

        // Example: nitroValue 7.8 with a limit of 8 rises to 8.3 after a 0.5 refill and is then
        // capped at 8.
        if (GlobalVar.jumper.equals(Jumper.bunnygirl)) {
          nitroValue += 1f;
        } else {
          nitroValue += 0.5f;
        }
        if (nitroValue > nitroValueLimit) {
          nitroValue = nitroValueLimit;
        }

        // A long-distance bonus needs at least 0.56 seconds in the air and no more than
        // Const.MAX_JUMP_TIME, the air time at which adjust ends the game for jumpers other than
        // spiderman.
        if (GlobalVar.jumpDuration >= 0.56f && GlobalVar.jumpDuration <= Const.MAX_JUMP_TIME) {
          GlobalVar.myVehicle.showLongDistanceScore();
          GlobalVar.gameResult.setLongDistanceCount(GlobalVar.gameResult.getLongDistanceCount() + 1);
        }

        if (hp5Under) {
          GlobalVar.gameResult.setCloseEscapeCount(GlobalVar.gameResult.getCloseEscapeCount() + 1);
          GlobalVar.myVehicle.showCloseescapeScore();
        }
      }

      // The sound index follows the chain, capped at jump5; after a capture that does not score,
      // it uses the chain value left from before.
      SoundManager.playSound(Assets
              .get("jump" + ((continuationJumpCount < 5) ? continuationJumpCount : 5) + ".ogg", Sound.class));

      // Example: a normal jumper with 0.7 power drops to -0.3, which is clamped to 0.
      if (powerValue <= 0) {
        powerValue = 0;
      } else {
        if (GlobalVar.jumper.equals(Jumper.superman)) {
          powerValue = powerValue - 0.5f;
        } else {
          powerValue = powerValue - 1f;
        }
        if (powerValue < 0) {
          powerValue = 0;
        }
      }

      // A forward kick of 25 times the new car's rated acceleration, scaled by mass, so heavy and
      // light cars get the same speed change.
      GlobalVar.myVehicle.getBody().applyForceToCenter(0,
              25 * GlobalVar.myVehicle.getVehicleType().getVehicleInfo().getAcceleration() * GlobalVar.myVehicle.getBody().getMass(), true);
    }
  }

  /**
   * Frame entry point; init must have run first. Player control goes through a curve script or
   * controlSpeed; the jump timer, power, clock and siren parts run every frame regardless.
   */
  public void adjust(float deltaTime) {
    myCarBody = GlobalVar.myVehicle.getBody();

    // A curve in progress replaces all of controlSpeed for that frame, including NPC driving and
    // the pose switch.
    if (GlobalVar.rightCurveStartFlag) {
      autoRightCurve();
    } else if (GlobalVar.leftCurveStartFlag) {
      autoLeftCurve();
    } else {
      controlSpeed(deltaTime);
    }

    // jumpDuration counts air time. The jumper dies on reaching Const.MAX_JUMP_TIME, or 1.4
    // seconds for spiderman, unless an NPC car was reached first.
    if (jump.equals(GlobalVar.currentMotion)) {
      GlobalVar.jumpDuration += deltaTime;
      if ((!GlobalVar.jumper.equals(Jumper.spiderman) && GlobalVar.jumpDuration >= Const.MAX_JUMP_TIME)
              || (GlobalVar.jumper.equals(Jumper.spiderman) && GlobalVar.jumpDuration >= 1.4f)) {
        // On death the camera follows the falling jumper, the player's car is released into the
        // NPC map, and the death frames for GlobalVar.jumpDirection play once.
        GlobalVar.currentMotion = die;
        GlobalVar.freewayService.fixCamera(GlobalVar.jumperBody);
        GlobalVar.myVehicle.setJumper(null);
        GlobalVar.vehicleService.getNpcVehicleMap().put(GlobalVar.myVehicle.getBody(), GlobalVar.myVehicle);
        GlobalVar.jumperBody.setLinearVelocity(0, 0);
        GlobalVar.jumperImage.addAction(Show.$(0.1f, AssetUtil.getMotionFrames(GlobalVar.jumper, die, GlobalVar.jumpDirection)));
        GlobalVar.finalPosition = GlobalVar.jumperImage.getY();
        GlobalVar.isGameOver = true;
        SoundManager.playSound(Assets.get("die-" + GlobalVar.jumper.name() + ".ogg", Sound.class));
      }
    }

    // Power regenerates even while standing, so the net drain while standing is 0.3 minus
    // powerHealSpeed per second.
    powerValue += powerHealSpeed * deltaTime;
    if (powerValue > powerValueLimit) {
      powerValue = powerValueLimit;
    }

    // Time bonuses arrive through GlobalVar.addTime, set by the contact listener when a new road
    // begins, and are consumed once here; e.g. 3.2 seconds left plus 40 gives 43.2.
    if (GlobalVar.addTime != 0) {
      countDown += GlobalVar.addTime;
      GlobalVar.addTime = 0;
    }
    // The clock freezes once the game is over for any reason, so a finish or a death keeps the
    // remaining seconds and is not marked as a time-up.
    if (!GlobalVar.isGameOver)
      countDown = countDown - deltaTime;
    if (countDown <= 0) {
      GlobalVar.isGameOver = true;
      GlobalVar.gameResult.setTimeup(true);
      countDown = 0;
    }

    // 每2秒碰撞检测一次警车声音
    refreshPoliceSoundInterval += deltaTime;
    // Every 2 seconds, a box 30 wide and 50 tall around the camera is searched. The siren loop
    // starts when a police car other than the player's is inside it and is stopped when none is.
    if (refreshPoliceSoundInterval > 2) {
      refreshPoliceSoundInterval = 0;

      PoliceCarQueryCallback callback = new PoliceCarQueryCallback();
      Vector3 position = GlobalVar.freewayService.getWorldCamera().position;
      GlobalVar.freewayService.getWorld().QueryAABB(callback, position.x - 15, position.y - 25, position.x + 15,
              position.y + 25);
      if (callback.isHasPoliceCar()) {
        if (!isPlayingPoliceSound) {
          SoundManager.playLoopSound(Assets.get("siren1.ogg", Sound.class));
          isPlayingPoliceSound = true;
        }
      } else {
        SoundManager.stopLoopSound(Assets.get("siren1.ogg", Sound.class));
        isPlayingPoliceSound = false;
      }
    }
  }

  public float getCountDown() {
    return countDown;
  }

  public float getNitroValue() {
    return nitroValue;
  }

  public float getPowerValue() {
    return powerValue;
  }

  /**
   * Resets motion, clock, nitro and power from upgrade levels and installs the contact listener;
   * must run before the first adjust. Example: speed level 3 and nitro level 5 give a nitro limit
   * of 8 and a starting tank of 5*8/5/2 = 4.
   */
  public void init() {
    GlobalVar.currentMotion = Motion.drive;
    // princess gets 75 seconds; every other jumper gets 60.
    if (GlobalVar.jumper.equals(Jumper.princess)) {
      countDown = 75;
    } else {
      countDown = 60;
    }
    nitroValueLimit = ConfigManager.getInt(Upgrade.speed.name()) + 5;
    // The integer level times the float limit yields a float: nitro level 0 starts empty, level 5
    // half full and level 10 full, whatever the limit.
    nitroValue = ConfigManager.getInt(Upgrade.nitro.name()) * nitroValueLimit / 5 / 2;
    // Power starts full: power level 2 gives 9.
    powerValueLimit = ConfigManager.getInt(Upgrade.power.name()) + 7;
    powerValue = powerValueLimit;
    // Heal level 5 gives 2.5 times Const.defaultPowerHeal per second.
    powerHealSpeed = (1.5f + 0.2f * ConfigManager.getInt(Upgrade.heal.name())) * Const.defaultPowerHeal;

    // init Collision
    GlobalVar.freewayService.getWorld().setContactListener(new ContactListener() {
      // Called by Box2D when two fixtures begin touching. After game over, only a bone sound plays
      // when a car meets the jumper's body. Otherwise it plays crash feedback for the player car,
      // reacts to map triggers the player car touches, hands the player over when the jumper lands
      // on an NPC car, and sets cars on fire.
      @Override
      public void beginContact(Contact contact) {
        Body bodyA = contact.getFixtureA().getBody();
        Body bodyB = contact.getFixtureB().getBody();
        if (GlobalVar.isGameOver) {
          if ((bodyA.getUserData() instanceof VehicleActor && BodyName.jumper.equals(bodyB.getUserData()))
                  || (bodyB.getUserData() instanceof VehicleActor && BodyName.jumper.equals(bodyA.getUserData()))) {
            SoundManager.playSound(Assets.get("bones.ogg", Sound.class));
          }
        } else {
          // 自己的车碰撞到 npc车 农田
          if (GlobalVar.myVehicle.equals(bodyB.getUserData()) || GlobalVar.myVehicle.equals(bodyA.getUserData())) {

            // npc is set only when the other body is also a vehicle; triggers and terrain bodies
            // get no crash sound.
            VehicleActor npc = null;
            if (GlobalVar.myVehicle.equals(bodyB.getUserData())
                    && bodyA.getUserData() instanceof VehicleActor) {
              npc = (VehicleActor) bodyA.getUserData();
            } else if (GlobalVar.myVehicle.equals(bodyA.getUserData())
                    && bodyB.getUserData() instanceof VehicleActor) {
              npc = (VehicleActor) bodyB.getUserData();
            }

            if (npc != null) {
              // The crash sound is picked by random(1, 5), and a horn of the hit car's type
              // follows about three times in four.
              SoundManager.playSound(Assets.get("slam" + random(1, 5) + ".mp3", Sound.class));
              VibrateManager.vibrate();
              // 随机鸣笛
              if (random() < 0.75f) {
                SoundManager.playSound(Assets
                        .get(npc.getVehicleType().getVehicleInfo().getHonkSound() + ".ogg",
                                Sound.class));
              }
            }
          }

          if (contact.isTouching()) {
            if (GlobalVar.myVehicle.equals(bodyB.getUserData()) || GlobalVar.myVehicle.equals(bodyA.getUserData())) {
              Body myBody, otherBody;
              if (GlobalVar.myVehicle.equals(bodyB.getUserData())) {
                myBody = bodyB;
                otherBody = bodyA;
              } else {
                myBody = bodyA;
                otherBody = bodyB;
              }

              // 路面
              if (ObjectLayer.rightCurveStart.equals(otherBody.getUserData())) {
                // Curve flags are only raised here; adjust consumes them, and an end flag takes
                // effect only while the matching start flag is set.
                GlobalVar.rightCurveStartFlag = true;
              } else if (ObjectLayer.rightCurveEnd.equals(otherBody.getUserData())) {
                GlobalVar.rightCurveEndFlag = true;
              } else if (ObjectLayer.leftCurveStart.equals(otherBody.getUserData())) {
                GlobalVar.leftCurveStartFlag = true;
              } else if (ObjectLayer.leftCurveEnd.equals(otherBody.getUserData())) {
                GlobalVar.leftCurveEndFlag = true;
              } else if (otherBody.getUserData() != null && otherBody.getUserData().toString().startsWith("road_")) {
                // Road.valueOf needs the whole user-data string to be a Road constant name and
                // throws otherwise. Before the 40-second bonus is queued, the seconds still on the
                // clock are banked into the result as whole seconds, e.g. 12.9 becomes 12.
                GlobalVar.road = Road.valueOf(otherBody.getUserData().toString());
                // 进入新地形时 + 40s
                GlobalVar.gameResult.setRemainingTime(GlobalVar.gameResult.getRemainingTime() + (int) countDown);
                // adjust applies this bonus on its next call.
                GlobalVar.addTime = 40;
                // roadList keeps each road once, in the order the roads were first reached.
                boolean found = false;
                for (Road road : GlobalVar.roadList) {
                  if (road.equals(GlobalVar.road)) {
                    found = true;
                  }
                }
                if (!found)
                  GlobalVar.roadList.add(GlobalVar.road);
              } else if (ObjectLayer.grass.equals(otherBody.getUserData())) {
                // Grass lowers the cruise and boost targets in controlSpeed; endContact switches
                // the terrain back to road.
                VehicleActor vehicle = (VehicleActor) myBody.getUserData();
                vehicle.setTerrain(Terrain.grass);
                SoundManager.playSound(Assets.get("gravel.ogg", Sound.class));
              } else if (ObjectLayer.cameraXMove.equals(otherBody.getUserData())) {
                // The camera may pan sideways only while the player touches this zone; endContact
                // clears the flag.
                GlobalVar.isCameraXMovable = true;
              } else if (ObjectLayer.leftRoad.equals(otherBody.getUserData())) {
                // Marks where the player entered the leftRoad zone, for the oncoming-distance
                // score.
                oncomingStartPosition = myBody.getPosition().cpy();
              } else if (ObjectLayer.finish.equals(otherBody.getUserData())) {
                // Finish ends the game as a win, and the clock then freezes.
                GlobalVar.isGameOver = true;
                GlobalVar.gameResult.setFinish(true);
                SoundManager.playSound(Assets.get("finish.mp3", Sound.class));
              }
            } else if (bodyA.getUserData() instanceof VehicleActor) {
              // 跳跃者落到 npc车上
              VehicleActor npc = GlobalVar.vehicleService.getNpcVehicleMap().get(bodyA);
              // Landing counts only on a body still in the NPC map, so the player's own car is
              // ignored, and never on a car whose status is DIE.
              if (BodyName.jumper.equals(bodyB.getUserData()) && npc != null
                      && !DIE.equals(npc.getVehicleStatus())) {
                jump(bodyA);
              }
            } else if (bodyB.getUserData() instanceof VehicleActor) {
              VehicleActor npc = GlobalVar.vehicleService.getNpcVehicleMap().get(bodyB);
              if (BodyName.jumper.equals(bodyA.getUserData()) && npc != null
                      && !DIE.equals(npc.getVehicleStatus())) {
                jump(bodyB);
              } else if (ObjectLayer.merge.equals(bodyA.getUserData()) && npc != null) {
                // A merge trigger stops the NPC car for good and zeroes its speed at once.
                npc.setStop(true);
                bodyB.setLinearVelocity(0, 0);
              }
            }

            // Any vehicle, player or NPC, touching a fire body takes the FIRE status.
            if (bodyA.getUserData() instanceof VehicleActor && ObjectLayer.fire.equals(bodyB.getUserData())) {
              ((VehicleActor) bodyA.getUserData()).setVehicleStatus(VehicleStatus.FIRE);
            } else if (bodyB.getUserData() instanceof VehicleActor && ObjectLayer.fire.equals(bodyA.getUserData())) {
              ((VehicleActor) bodyB.getUserData()).setVehicleStatus(VehicleStatus.FIRE);
            }

          }
        }
      }

      // Undoes the zone states that beginContact set: leaving grass restores road terrain, leaving
      // cameraXMove stops sideways panning, and leaving leftRoad scores the distance driven there.
      @Override
      public void endContact(Contact contact) {
        // libGDX 0.9.9 forgets a body's fixtures before Box2D reports the contacts that
        // destroyBody ends, so those contacts come with null fixtures.
        if (!GlobalVar.isGameOver && contact.getFixtureA() != null && contact.getFixtureB() != null) {
          Body bodyA = contact.getFixtureA().getBody();
          Body bodyB = contact.getFixtureB().getBody();
          // 自己的车碰撞到 npc车 农田
          if (GlobalVar.myVehicle.equals(bodyB.getUserData()) || GlobalVar.myVehicle.equals(bodyA.getUserData())) {
            Body myBody, otherBody;
            if (GlobalVar.myVehicle.equals(bodyB.getUserData())) {
              myBody = bodyB;
              otherBody = bodyA;
            } else {
              myBody = bodyA;
              otherBody = bodyB;
            }

            if (ObjectLayer.grass.equals(otherBody.getUserData())) {
              VehicleActor vehicle = (VehicleActor) myBody.getUserData();
              vehicle.setTerrain(Terrain.road);
            } else if (ObjectLayer.cameraXMove.equals(otherBody.getUserData())) {
              GlobalVar.isCameraXMovable = false;
            } else if (ObjectLayer.leftRoad.equals(otherBody.getUserData())) {
              if (oncomingStartPosition != null) {
                // The distance is forward travel in world units since entering, truncated to whole
                // units, and must exceed 50. Example: entering at y 100 and leaving at y 180.6
                // gives 80, scored as 80 times Const.oncomingScorePerMeter.
                int oncoming = (int) (myBody.getPosition().y - oncomingStartPosition.y);
                if (oncoming > 50) {
                  GlobalVar.gameResult.setOncoming(GlobalVar.gameResult.getOncoming() + oncoming);
                  GlobalVar.myVehicle.showOncomingScore(oncoming * Const.oncomingScorePerMeter);
                }
              }
            }
          } else if (bodyA.getUserData() instanceof VehicleActor) {

          } else if (bodyB.getUserData() instanceof VehicleActor) {

          }

        }
      }

      // Called after Box2D resolves a touching contact, with the impulse it used; turns impulses
      // into damage, crash effects and scores.
      @Override
      public void postSolve(Contact contact, ContactImpulse impulse) {
        if (!GlobalVar.isGameOver) {
          // Only the first contact point's normal impulse is checked, truncated to an int, so
          // impulses under 1 are ignored.
          int totalImpulse = (int) impulse.getNormalImpulses()[0];

          if (totalImpulse != 0) {
            Body bodyA = contact.getFixtureA().getBody();
            Body bodyB = contact.getFixtureB().getBody();
            if (bodyA.getUserData() instanceof VehicleActor || bodyB.getUserData() instanceof VehicleActor) {
              // When two vehicles collide, both take the full impulse as damage through calcHp
              // whether or not the player is involved; the rest applies only when one of them is
              // the player's car.
              if (bodyA.getUserData() instanceof VehicleActor && bodyB.getUserData() instanceof VehicleActor) {
                VehicleActor vehicleA = (VehicleActor) bodyA.getUserData();
                vehicleA.calcHp(impulse);
                VehicleActor vehicleB = (VehicleActor) bodyB.getUserData();
                vehicleB.calcHp(impulse);

                // 只处理跟自己车的碰撞
                VehicleActor myVehicleActor = null;
                VehicleActor otherVehicleActor = null;
                if (GlobalVar.myVehicle.equals(vehicleA)) {
                  myVehicleActor = vehicleA;
                  otherVehicleActor = vehicleB;
                } else if (GlobalVar.myVehicle.equals(vehicleB)) {
                  myVehicleActor = vehicleB;
                  otherVehicleActor = vehicleA;
                } else {
                  return;
                }

                // After hitting another car, the player car is set to a straight forward speed of
                // 4.166667, losing any sideways motion. Sparks follow, and impulses above 10000
                // count as a slam.
                myVehicleActor.getBody().setLinearVelocity(0, 4.166667f);

                // 火花粒子效果
                FragmentFactory.create(contact, impulse);

                // slam加分
                if (impulse.getNormalImpulses()[0] > 10000) {
                  GlobalVar.gameResult.setSlamCount(GlobalVar.gameResult.getSlamCount() + 1);
                  GlobalVar.myVehicle.showSlamScore();
                }

                // dieAddScore makes each destroyed car pay the takedown bonus only once, however
                // many later impacts it takes.
                if (DIE.equals(otherVehicleActor.getVehicleStatus()) && !otherVehicleActor.isDieAddScore()) {
                  otherVehicleActor.setDieAddScore(true);
                  GlobalVar.gameResult.setTakeDownCount(GlobalVar.gameResult.getTakeDownCount() + 1);
                  otherVehicleActor.showTakeDownScore();
                }
              } else if (bodyA.getUserData() instanceof VehicleActor) {
                VehicleActor vehicleA = (VehicleActor) bodyA.getUserData();

                // A vehicle hitting an oil drum that has not yet gone off is destroyed outright
                // and sets the drum off; a drum that has already gone off does nothing.
                if (bodyB.getUserData() instanceof OilDrumActor) {
                  OilDrumActor oilDrumActor = (OilDrumActor) bodyB.getUserData();
                  if (!oilDrumActor.isBomb()) {
                    vehicleA.setVehicleStatus(DIE);
                    oilDrumActor.bomb();
                  }
                } else {
                  // Any other body damages a vehicle by a tenth of the impulse, e.g. 500 becomes
                  // 50.
                  vehicleA.calcHp(0.1f * impulse.getNormalImpulses()[0]);
                }
              } else if (bodyB.getUserData() instanceof VehicleActor) {

                VehicleActor vehicleB = (VehicleActor) bodyB.getUserData();
                if (bodyA.getUserData() instanceof OilDrumActor) {
                  OilDrumActor oilDrumActor = (OilDrumActor) bodyA.getUserData();
                  if (!oilDrumActor.isBomb()) {
                    vehicleB.setVehicleStatus(DIE);
                    oilDrumActor.bomb();
                  }
                } else {
                  vehicleB.calcHp(0.1f * impulse.getNormalImpulses()[0]);
                }

              }

            }
          }
        }
      }

      @Override
      public void preSolve(Contact contact, Manifold oldManifold) {
        if (!GlobalVar.isGameOver) {
          Body bodyA = contact.getFixtureA().getBody();
          Body bodyB = contact.getFixtureB().getBody();

          Body myBody = null, otherBody = null;
          if (GlobalVar.myVehicle.equals(bodyB.getUserData())) {
            myBody = bodyB;
            otherBody = bodyA;
          } else if (GlobalVar.myVehicle.equals(bodyA.getUserData())) {
            myBody = bodyA;
            otherBody = bodyB;
          }

          if (myBody != null) {
            ObjectLayer.leftRoad.equals(otherBody.getUserData());
          }
        }
      }
    });
  }

  /**
   * Turns boost off and stops the nitro loop; controlSpeed calls it when the tank empties.
   */
  public void notUseNitro() {
    nitro = false;
    SoundManager.stopLoopSound(Assets.get("nitro.ogg", Sound.class));
  }

  public void setCountDown(float countDown) {
    this.countDown = countDown;
  }

  /**
   * Stored unclamped; a value above nitroValueLimit stays until a jump refill caps it.
   */
  public void setNitroValue(float nitroValue) {
    this.nitroValue = nitroValue;
  }

  /**
   * Stored unclamped; adjust caps power at powerValueLimit on its next call but does not raise
   * negative values.
   */
  public void setPowerValue(float powerValue) {
    this.powerValue = powerValue;
  }

  /**
   * Starts boost only with something in the tank; an empty tank just plays the nitro-none sound.
   */
  public void useNitro() {
    if (nitroValue > 0) {
      nitro = true;
      SoundManager.playLoopSound(Assets.get("nitro.ogg", Sound.class));
    } else {
      SoundManager.playSound(Assets.get("nitro-none.ogg", Sound.class));
    }
  }

  /**
   * 射线检测前方的车或油桶
   */
  public class MyRayCastCallback implements RayCastCallback {
    /**
     * Fixture of the casting car, skipped so the ray does not report its own car.
     */
    private Fixture originFixture;
    private Body otherBody;

    public MyRayCastCallback(Fixture originFixture) {
      this.originFixture = originFixture;
    }

    public Fixture getOriginFixture() {
      return originFixture;
    }

    public Body getOtherBody() {
      return otherBody;
    }

    /**
     * Returning 1 keeps the ray at full length, so every fixture on it is reported; otherBody ends
     * up holding the last vehicle or oil drum reported, in Box2D's reporting order rather than by
     * distance.
     */
    @Override
    public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
      if (originFixture != fixture) {
        if (fixture.getBody().getUserData() instanceof VehicleActor) {
          otherBody = fixture.getBody();
        } else if (fixture.getBody().getUserData() instanceof OilDrumActor) {
          otherBody = fixture.getBody();
        }
      }
      return 1;
    }
  }

  /**
   * Area query that records whether a police car, other than the player's own, is present.
   */
  class PoliceCarQueryCallback implements QueryCallback {
    boolean hasPoliceCar;

    public boolean isHasPoliceCar() {
      return hasPoliceCar;
    }

    @Override
    public boolean reportFixture(Fixture fixture) {
      boolean keepSearching = true;

      Body body = fixture.getBody();

      // A police car found here is reset to NORMAL unless it is burning or destroyed, and
      // returning false ends the query at the first one, so at most one police car is reset per
      // poll.
      if (body.getUserData() instanceof VehicleActor) {
        VehicleActor vehicleActor = (VehicleActor) body.getUserData();
        if ((VehicleType.police_1.equals(vehicleActor.getVehicleType())
                || VehicleType.police_2.equals(vehicleActor.getVehicleType())) && !vehicleActor.equals(GlobalVar.myVehicle)) {
          hasPoliceCar = true;

          if (!FIRE.equals(vehicleActor.getVehicleStatus()) && !DIE.equals(vehicleActor.getVehicleStatus())) {
            vehicleActor.setVehicleStatus(VehicleStatus.NORMAL);
          }

          keepSearching = false;
        }
      }
      return keepSearching;
    }
  }
}
