/*
 * Draws and animates one vehicle on the freeway as a scene2d group, and tracks its hit points and
 * damage state. Physics contacts feed calcHp and per-tick burning feeds lossHp; both can move the
 * state from NORMAL to FIRE to DIE through setVehicleStatus, which swaps the visuals and plays
 * sounds. draw spawns exhaust puffs that become more frequent as health falls. kickOut and
 * setJumper control the rider, and the show* methods pop up reusable floating score overlays above
 * the vehicle.
 */
package com.ralvovia.freewayjumper.client.actor.widget;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.Const;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.action.Show;
import com.ralvovia.freewayjumper.client.actor.component.LabelFactory;
import com.ralvovia.freewayjumper.client.domain.BodyName;
import com.ralvovia.freewayjumper.client.domain.Upgrade;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.domain.jumper.Motion;
import com.ralvovia.freewayjumper.client.domain.map.Terrain;
import com.ralvovia.freewayjumper.client.domain.vehicle.VehicleType;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.util.AssetUtil;
import com.ralvovia.freewayjumper.client.util.MathUtil;

public class VehicleActor extends Group {
	/**
	 * Loaded during field initialisation, before the constructor body runs, because every inner
	 * overlay group reads its regions from this atlas.
	 */
	private TextureAtlas screenAtlas = Assets.get("screen-main.pack", TextureAtlas.class);

	private Body body;
	private BodyName bodyName;
	private boolean isStop;
	private boolean dieAddScore;
	private VehicleType vehicleType;
	private Jumper jumper;
	private float currentHp;
	private float myCarMaxSpeed;
	private Image vehicleImage;
	private Image leftFireImage;
	private Image rightFireImage;
	private Image nitroImage;
	private Image driverImage;
	private Label powerLowTipLabel;
	private int gasCount;
	private Terrain terrain = Terrain.road;

	private CloseEscapeGroup closeEscapeGroup;
	private JumpCarScoreGroup jumpCarScoreGroup;
	private JumpRewardGoldGroup jumpRewardGoldGroup;
	private LongDistanceGroup longDistanceGroup;
	private OncomingGroup oncomingGroup;
	private SlamGroup slamGroup;
	private TakeDownGroup takeDownGroup;

	/**
	 * Starts as NORMAL; setVehicleStatus only reacts to a change away from the current value.
	 */
	private VehicleStatus vehicleStatus = VehicleStatus.NORMAL;

	public VehicleActor(VehicleType vehicleType, Jumper jumper) {
		this.vehicleType = vehicleType;
		vehicleImage = new Image(AssetUtil.getVehicle(vehicleType));
		this.addActor(vehicleImage);

		// The group takes the vehicle sprite's size, so later offsets such as the nitro at 65%
		// width and the centred overlays are relative to the sprite.
		this.setSize(vehicleImage.getWidth(), vehicleImage.getHeight());
		this.setOrigin(vehicleImage.getWidth() / 2, vehicleImage.getHeight() / 2);

		leftFireImage = new Image();
		leftFireImage.setPosition(0, vehicleImage.getHeight() - 30);
		this.addActor(leftFireImage);
		// toBack puts the flame behind the vehicle sprite so only the part sticking out shows; the
		// right flame starts exactly at the sprite's right edge.
		leftFireImage.toBack();

		rightFireImage = new Image();
		rightFireImage.setPosition(vehicleImage.getWidth(), vehicleImage.getHeight() - 30);
		this.addActor(rightFireImage);
		rightFireImage.toBack();

		nitroImage = new Image();
		nitroImage.addAction(Actions.forever(Show.$(0.5f, AssetUtil.getMotionFrames("effect.pack", "mot-nitro"))));
		nitroImage.setPosition(this.getWidth() * 0.65f, 0);
		// The nitro animation runs from construction but stays hidden until some caller makes it
		// visible.
		nitroImage.setVisible(false);
		this.addActor(nitroImage);
		nitroImage.toBack();

		driverImage = new Image();
		driverImage.setPosition(this.getWidth() / 2, this.getHeight() / 2 + vehicleType.getVehicleInfo().getDriverOffset());
		this.addActor(driverImage);

		if (VehicleType.police_1.equals(vehicleType) || VehicleType.police_2.equals(vehicleType)) {
			Image sirenImage = new Image();
			sirenImage.addAction(Actions.forever(Show.$(0.5f, AssetUtil.getMotionFrames("effect.pack", "mot-police"))));
			if (VehicleType.police_1.equals(vehicleType)) {
				sirenImage.setPosition(25, 66);
			} else if (VehicleType.police_2.equals(vehicleType)) {
				sirenImage.setPosition(20, 38);
			}
			this.addActor(sirenImage);
		}

		// Must run last because setJumper touches nitroImage and driverImage, which would still be
		// null earlier in the constructor.
		setJumper(jumper);
	}

	/**
	 * Turns a contact impulse into damage of |value| / 1000, cut by 10% per drive upgrade level
	 * for the player's own vehicle only. Example: impulse 5000 gives 5, and at upgrade level 3
	 * gives 5 * 0.7 = 3.5; with max hp 100 and current 42, hp becomes 38.5, below 40, so the
	 * status turns FIRE. Damage that reaches zero clamps hp to 0 and the status becomes DIE.
	 */
	public void calcHp(float value) {
		float dv = Math.abs(value / 1000);
		if (this.equals(GlobalVar.myVehicle)) {
			dv = dv * (1 - ConfigManager.getInt(Upgrade.drive.name()) * 0.1f);
		}
		float hp = currentHp - dv;
		if (hp > 0) {
			currentHp = hp;
			if (currentHp < vehicleType.getVehicleInfo().getMaxHp() * 0.4f) {
				setVehicleStatus(VehicleStatus.FIRE);
			}
		} else {
			currentHp = 0;
		}
		if (currentHp == 0) {
			setVehicleStatus(VehicleStatus.DIE);
		}
	}

	public void calcHp(ContactImpulse impulse) {
		// Only the first normal impulse of the contact is used as the damage input.
		calcHp(impulse.getNormalImpulses()[0]);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float range;
		super.draw(batch, parentAlpha);
		// The counter advances on every frame, even at full health, so the first puff appears on
		// the first frame after hp drops below 75.
		gasCount++;
		// A puff spawns once the counter passes the current hp, so a lower hp means more puffs: hp
		// 50 gives one every 51 frames and hp 10 one every 11.
		if (currentHp < 75 && gasCount > currentHp) {
			gasCount = 0;
			Image gasImage = new Image(AssetUtil.getRandomPart("gas"));
			gasImage.setPosition(this.getWidth() / 2 - 5, 0);
			// The sideways spread grows as health drops: hp 75 gives ±3, hp 0 gives ±15.
			range = -0.16f * currentHp + 15;
			// The puff drifts down 5 to 20 units while fading over 2 s. It is removed after a
			// further 5 s delay, so each puff lives 7 s.
			gasImage.addAction(Actions.sequence(Actions.parallel(
					Actions.moveBy(MathUtil.random(-range, range), MathUtil.random(-20, -5), 2, Interpolation.exp10Out),
					Actions.fadeOut(2)), Actions.delay(5), Actions.removeActor()));
			this.addActor(gasImage);
			gasImage.toBack();
		}

	}

	public Body getBody() {
		return body;
	}

	public BodyName getBodyName() {
		return bodyName;
	}

	public float getCurrentHp() {
		return currentHp;
	}

	public Actor getDriverImage() {
		return driverImage;
	}

	public Jumper getJumper() {
		return jumper;
	}

	public float getMyCarMaxSpeed() {
		return myCarMaxSpeed;
	}

	public Image getNitroImage() {
		return nitroImage;
	}

	public Terrain getTerrain() {
		return terrain;
	}

	public Actor getVehicleImage() {
		return vehicleImage;
	}

	public VehicleStatus getVehicleStatus() {
		return vehicleStatus;
	}

	public VehicleType getVehicleType() {
		return vehicleType;
	}

	public boolean isDieAddScore() {
		return dieAddScore;
	}

	public boolean isStop() {
		return isStop;
	}

	public boolean isUp() {
		// Tests the raw rotation without normalising it, so for example 300 degrees counts as not
		// upright even though it is 60 degrees from level.
		return this.getRotation() > -90 && this.getRotation() < 90;
	}

	/**
	 * Does nothing when there is no rider; otherwise it nulls the rider, so a second call is a
	 * no-op. Unlike setJumper(null), it leaves the driver and nitro images as they are.
	 */
	public void kickOut() {
		if (jumper != null) {
			Image jumperImage = new Image();
			jumperImage.setPosition(this.getX() + this.getWidth() / 4, this.getY() + this.getHeight() - 20);
			// Upright vehicles throw the rider 80 units left, flipped ones 80 units right.
			int direction = this.isUp() ? 1 : -1;
			jumperImage.addAction(Actions.sequence(
					Actions.parallel(Show.$(0.7f, AssetUtil.getMotionFrames(jumper, Motion.kickout, null)),
							Actions.moveBy(-80 * direction, 200, 1.5f, Interpolation.exp5Out)), Actions.delay(3),
					Actions.removeActor()));
			// The flying rider goes on the shared car stage, not into this group, so it is not
			// moved or removed along with the vehicle. It is placed from this actor's own x and y
			// and is removed 4.5 s after it starts.
			GlobalVar.carStage.addActor(jumperImage);
			jumperImage.toBack();

			jumper = null;
		}
	}

	/**
	 * Burns hit points only while in FIRE, at 3% of max hp times rate per call; with max hp 100
	 * and rate 1 that is 3 per call. The zero check runs in any state, and DIE then resets a
	 * negative hp back to 0.
	 */
	public void lossHp(float rate) {
		if (VehicleStatus.FIRE.equals(vehicleStatus)) {
			currentHp = currentHp - vehicleType.getVehicleInfo().getMaxHp() * 0.03f * rate;
		}
		if (currentHp <= 0) {
			setVehicleStatus(VehicleStatus.DIE);
		}
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public void setBodyName(BodyName bodyName) {
		this.bodyName = bodyName;
	}

	/**
	 * Takes an int even though hp is stored and reduced as a float.
	 */
	public void setCurrentHp(int currentHp) {
		this.currentHp = currentHp;
	}

	public void setDieAddScore(boolean dieAddScore) {
		this.dieAddScore = dieAddScore;
	}

	public void setJumper(Jumper jumper) {
		this.jumper = jumper;
		// A null rider hides both the nitro and the driver sprite.
		if (this.jumper == null) {
			nitroImage.setVisible(false);
			driverImage.setVisible(false);
		} else {
			// Only motorbikes show a visible driver. Actions are cleared first so that repeated
			// calls do not stack several looping animations.
			if (vehicleType.getVehicleInfo().isMotobike()) {
				driverImage.setVisible(true);
				driverImage.clearActions();
				driverImage
						.addAction(Actions.forever(Show.$(0.5f, AssetUtil.getMotionFrames(jumper, Motion.drive, null))));
			}
		}
	}

	public void setMyCarMaxSpeed(float myCarMaxSpeed) {
		this.myCarMaxSpeed = myCarMaxSpeed;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public void setTerrain(Terrain terrain) {
		this.terrain = terrain;
	}

	public void setVehicleStatus(VehicleStatus vehicleStatus) {
		// Setting the same status again does nothing, so repeated FIRE calls from calcHp do not
		// restart the flames or replay the sound. Switching to NORMAL only records the status.
		if (!this.vehicleStatus.equals(vehicleStatus)) {
			this.vehicleStatus = vehicleStatus;
			if (VehicleStatus.FIRE.equals(vehicleStatus)) {
				leftFireImage.clearActions();
				leftFireImage.addAction(Actions.forever(
						Show.$(0.5f, AssetUtil.getMotionFrames("effect.pack", "mot-fire-left"))));
				rightFireImage.clearActions();
				rightFireImage.addAction(Actions.forever(
						Show.$(0.5f, AssetUtil.getMotionFrames("effect.pack", "mot-fire-right"))));
				// The fire sound plays only for the player's own vehicle, but every vehicle shows
				// flames.
				if(this.equals(GlobalVar.myVehicle)){		
					SoundManager.playSound(Assets.get("fire.ogg", Sound.class));
				}
			} else if (VehicleStatus.DIE.equals(vehicleStatus)) {
				this.currentHp = 0;
				this.isStop = true;
				SoundManager.playSound(Assets.get("explode" + MathUtil.random(1, 3) + ".ogg", Sound.class));
				leftFireImage.setVisible(false);
				rightFireImage.setVisible(false);
				vehicleImage.setDrawable(AssetUtil.getDamageVehicle(vehicleType));
				// Requires setBody to have been called first, because the body is dereferenced
				// here.
				this.body.setLinearVelocity(0, 0);
				Image image = new Image();
				image.addAction(Actions.sequence(
						Show.$(1, AssetUtil.getMotionFrames("effect.pack", "mot-explode")), Actions.removeActor()));
				image.setPosition(this.getWidth() / 2, this.getHeight() / 2);
				addActor(image);

				driverImage.clearActions();
				driverImage.setVisible(false);
				// The driver sprite is detached from the group, so a later setJumper on a dead
				// vehicle changes an image that is no longer drawn.
				driverImage.remove();
			}
		}
	}

	public void setVehicleType(VehicleType vehicleType) {
		this.vehicleType = vehicleType;
	}

	/**
	 * Each show* method builds its overlay once, adds it to this group and reuses it afterwards.
	 * The position is reset before each run because moveBy is relative, and without the reset
	 * every call would push the overlay another 50 units down. clearActions lets a retrigger
	 * restart the animation; fadeIn(0) restores full opacity, then the overlay holds for 1 s and
	 * fades over 1 s while it drifts.
	 */
	public void showCloseescapeScore() {

		if (closeEscapeGroup == null) {
			closeEscapeGroup = new CloseEscapeGroup();
			this.addActor(closeEscapeGroup);
			closeEscapeGroup.toFront();
		}

		closeEscapeGroup.setPosition((this.getWidth() - closeEscapeGroup.getWidth()) / 2, 60);

		closeEscapeGroup.clearActions();
		closeEscapeGroup.addAction(Actions.parallel(Actions.moveBy(0, -50, 2),
				Actions.sequence(Actions.fadeIn(0), Actions.delay(1), Actions.fadeOut(1))));
	}

	public void showJumpCarScore(int count) {
		if (jumpCarScoreGroup == null) {
			jumpCarScoreGroup = new JumpCarScoreGroup();
			this.addActor(jumpCarScoreGroup);
			jumpCarScoreGroup.toFront();
		}

		// The text is updated before positioning, but the group's width is fixed at 115, so
		// centring does not depend on the text.
		jumpCarScoreGroup.update(count);
		jumpCarScoreGroup.setPosition((this.getWidth() - jumpCarScoreGroup.getWidth()) / 2, 0);

		jumpCarScoreGroup.clearActions();
		jumpCarScoreGroup.addAction(Actions.parallel(Actions.moveBy(0, -50, 2),
				Actions.sequence(Actions.fadeIn(0), Actions.delay(1), Actions.fadeOut(1))));
	}

	public void showJumpRewardGold(int gold) {
		if (jumpRewardGoldGroup == null) {
			jumpRewardGoldGroup = new JumpRewardGoldGroup();
			this.addActor(jumpRewardGoldGroup);
			jumpRewardGoldGroup.toFront();
		}

		// Placed 30 units right of the jump-car overlay and just above its top, so
		// showJumpCarScore must have run at least once before this method or jumpCarScoreGroup is
		// null.
		jumpRewardGoldGroup.setPosition(jumpCarScoreGroup.getX() + 30, jumpCarScoreGroup.getY()
				+ jumpCarScoreGroup.getHeight());
		jumpRewardGoldGroup.update(gold);

		jumpRewardGoldGroup.clearActions();
		jumpRewardGoldGroup.addAction(Actions.parallel(Actions.moveBy(0, -50, 2),
				Actions.sequence(Actions.fadeIn(0), Actions.delay(1), Actions.fadeOut(1))));

	}

	public void showLongDistanceScore() {
		if (longDistanceGroup == null) {
			longDistanceGroup = new LongDistanceGroup();
			this.addActor(longDistanceGroup);
			longDistanceGroup.toFront();
		}

		longDistanceGroup.setPosition((this.getWidth() - longDistanceGroup.getWidth()) / 2, 60);

		longDistanceGroup.clearActions();
		longDistanceGroup.addAction(Actions.parallel(Actions.moveBy(0, -50, 2),
				Actions.sequence(Actions.fadeIn(0), Actions.delay(1), Actions.fadeOut(1))));

	}

	public void showOncomingScore(int score) {

		if (oncomingGroup == null) {
			oncomingGroup = new OncomingGroup();
			this.addActor(oncomingGroup);
			oncomingGroup.toFront();
		}

		oncomingGroup.setPosition((this.getWidth() - oncomingGroup.getWidth()) / 2, -10);
		oncomingGroup.update(score);

		oncomingGroup.clearActions();
		oncomingGroup.addAction(Actions.parallel(Actions.moveBy(0, -50, 2),
				Actions.sequence(Actions.fadeIn(0), Actions.delay(1), Actions.fadeOut(1))));

	}

	/**
	 * Shows a fixed text label 25 units left of the vehicle at the sprite's top edge. It does not
	 * drift: it appears at once, holds for 1 s and fades over 1 s.
	 */
	public void showPowerLowTip() {
		if (powerLowTipLabel == null) {
			powerLowTipLabel = LabelFactory.createLabel("体力不足");
			powerLowTipLabel.setPosition(-25, vehicleImage.getHeight());
			this.addActor(powerLowTipLabel);
			powerLowTipLabel.toFront();
		}

		powerLowTipLabel.clearActions();
		powerLowTipLabel
				.addAction(Actions.sequence(Actions.fadeIn(0), Actions.delay(1), Actions.fadeOut(1)));
	}

	public void showSlamScore() {
		if (slamGroup == null) {
			slamGroup = new SlamGroup();
			this.addActor(slamGroup);
			slamGroup.toFront();
		}

		// Starts at the vehicle's top edge and drifts down across it; the take-down overlay starts
		// 10 units higher.
		slamGroup.setPosition((this.getWidth() - slamGroup.getWidth()) / 2, this.getHeight());

		slamGroup.clearActions();
		slamGroup.addAction(Actions.parallel(Actions.moveBy(0, -50, 2),
				Actions.sequence(Actions.fadeIn(0), Actions.delay(1), Actions.fadeOut(1))));

	}

	public void showTakeDownScore() {
		if (takeDownGroup == null) {
			takeDownGroup = new TakeDownGroup();
			this.addActor(takeDownGroup);
			takeDownGroup.toFront();
		}

		takeDownGroup.setPosition((this.getWidth() - takeDownGroup.getWidth()) / 2, this.getHeight() + 10);

		takeDownGroup.clearActions();
		takeDownGroup.addAction(Actions.parallel(Actions.moveBy(0, -50, 2),
				Actions.sequence(Actions.fadeIn(0), Actions.delay(1), Actions.fadeOut(1))));
	}

	/**
	 * FIRE is entered when hp falls below 40% of max and DIE when hp reaches 0.
	 */
	public enum VehicleStatus {
		NORMAL, FIRE, DIE
	}

	class CloseEscapeGroup extends Group {
		public CloseEscapeGroup() {
			// The fixed 100×40 size lets the vehicle centre this overlay before any text is laid
			// out. The score text is a constant and does not come from any scoring logic.
			this.setSize(100, 40);
			Image desc = new Image(screenAtlas.findRegion("img-closeescape"));
			desc.setPosition((this.getWidth() - desc.getWidth()) / 2, 20);
			this.addActor(desc);

			Label scoreLabel = LabelFactory.createLabel("+1200", Assets.getFont(Assets.GameFont.num8));
			scoreLabel.setX(20);
			this.addActor(scoreLabel);
		}
	}

	class JumpCarScoreGroup extends Group {
		Image jumpCarImage;
		Image jumpCarXImage;
		Label continuationJumpCountLabel;
		Label scoreLabel;

		public JumpCarScoreGroup() {
			// The fixed size matches the score label's 115 width, so the centred label spans the
			// whole group.
			this.setSize(115, 55);
			jumpCarImage = new Image(screenAtlas.findRegion("img-jumpcar"));
			jumpCarImage.setPosition((this.getWidth() - jumpCarImage.getWidth()) / 2, this.getHeight()
					- jumpCarImage.getHeight());
			this.addActor(jumpCarImage);

			jumpCarXImage = new Image(screenAtlas.findRegion("img-jumpcar-x"));
			jumpCarXImage.setPosition(jumpCarImage.getX() + jumpCarImage.getWidth() + 5, jumpCarImage.getY() + 5);
			this.addActor(jumpCarXImage);

			continuationJumpCountLabel = LabelFactory.createLabel("", Assets.getFont(Assets.GameFont.num7));
			continuationJumpCountLabel.setPosition(jumpCarXImage.getX() + 25, jumpCarXImage.getY() + 15);
			this.addActor(continuationJumpCountLabel);

			scoreLabel = LabelFactory.createLabel("", Assets.getFont(Assets.GameFont.num8));
			scoreLabel.setWidth(115);
			scoreLabel.setPosition(0, 20);
			// centered
			scoreLabel.setAlignment(1);
			this.addActor(scoreLabel);
		}

		public void update(int count) {
			// 多重跳车
			if (count > 1) {
				jumpCarXImage.setVisible(true);
				continuationJumpCountLabel.setVisible(true);
				continuationJumpCountLabel.setText(String.valueOf(count));
				scoreLabel.setX(30);
			} else {
				jumpCarXImage.setVisible(false);
				continuationJumpCountLabel.setVisible(false);
				scoreLabel.setX(0);
			}
			scoreLabel.setText("+" + String.valueOf(count * Const.jumpScorePerCount));
		}
	}

	class JumpRewardGoldGroup extends Group {
		Label goldLabel;

		public JumpRewardGoldGroup() {
			// The gold icon sits at the group's origin and the amount label is drawn 20 units to
			// its right.
			this.setSize(70, 22);
			Image goldImage = new Image(screenAtlas.findRegion("img-gold"));
			goldImage.setPosition(0, 0);
			this.addActor(goldImage);

			goldLabel = LabelFactory.createLabel("", Assets.getFont(Assets.GameFont.num11));
			goldLabel.setPosition(20, 10);
			this.addActor(goldLabel);
		}

		public void update(int gold) {
			goldLabel.setText("+" + gold);
		}
	}

	class LongDistanceGroup extends Group {
		public LongDistanceGroup() {
			this.setSize(100, 40);
			Image desc = new Image(screenAtlas.findRegion("img-longdistance"));
			desc.setPosition((this.getWidth() - desc.getWidth()) / 2, 20);
			this.addActor(desc);

			Label scoreLabel = LabelFactory.createLabel("+1000", Assets.getFont(Assets.GameFont.num8));
			scoreLabel.setX(20);
			this.addActor(scoreLabel);
		}
	}

	class OncomingGroup extends Group {
		Label oncomingScoreLabel;

		public OncomingGroup() {
			this.setSize(100, 40);
			Image desc = new Image(screenAtlas.findRegion("img-oncoming"));
			desc.setPosition((this.getWidth() - desc.getWidth()) / 2, 0);
			this.addActor(desc);

			oncomingScoreLabel = LabelFactory.createLabel("", Assets.getFont(Assets.GameFont.num10));
			oncomingScoreLabel.setX(10);
			this.addActor(oncomingScoreLabel);
		}

		/**
		 * Only the text changes here; the group keeps its fixed width.
		 */
		public void update(int score) {
			oncomingScoreLabel.setText("+" + score);
		}
	}

	class SlamGroup extends Group {
		public SlamGroup() {
			this.setSize(100, 40);
			Image desc = new Image(screenAtlas.findRegion("img-slam"));
			desc.setPosition((this.getWidth() - desc.getWidth()) / 2, 20);
			this.addActor(desc);

			// A constant label, like the close-escape, long-distance and take-down overlays; none
			// of them reads an awarded amount.
			Label scoreLabel = LabelFactory.createLabel("+200", Assets.getFont(Assets.GameFont.num8));
			scoreLabel.setX(20);
			this.addActor(scoreLabel);
		}
	}

	class TakeDownGroup extends Group {
		public TakeDownGroup() {
			this.setSize(100, 40);
			Image desc = new Image(screenAtlas.findRegion("img-takedown"));
			desc.setPosition((this.getWidth() - desc.getWidth()) / 2, 20);
			this.addActor(desc);

			// Same layout as the other fixed-score overlays: caption image centred in the top half
			// and the score 20 units in.
			Label scoreLabel = LabelFactory.createLabel("+1800", Assets.getFont(Assets.GameFont.num8));
			scoreLabel.setX(20);
			this.addActor(scoreLabel);
		}
	}

}
