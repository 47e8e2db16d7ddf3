/*
 * Holds one vehicle kind's tuning, model, sounds and reward, filled in through chained setters
 * that each assign one field and return the same object. Fields left unset keep their
 * initializers: numeric stats fall back to the values given here, while strings stay null and
 * booleans false.
 */
package com.ralvovia.freewayjumper.client.domain.vehicle;

public class VehicleInfo {
    /**
     * No setter exists for this field, so every instance reports 100.
     */
    private int defaultWeight = 100;
    private float bodyWidthOffset = 5;
    private float bodyHeightOffset = 5;
    private int maxHp = 100;
    /**
     * Stored exactly as passed to maxSpeed(); it is read only through getMaxSpeedByMpS, which
     * rescales it.
     */
    private float maxSpeed = 240;
    private float acceleration = 10;
    private String engineSound;
    private boolean motobike;
    private String model;
    private float density = 150;
    /**
     * Zero unless set; the motorcycle entries in VehicleType set negative values.
     */
    private int driverOffset;
    private String name;
    /**
     * Stays 0 when never set, as for the truck entries in VehicleType.
     */
    private int jumpRewardGold;
    private boolean leftRoad;
    private String honkSound;

    /**
     * Each chained setter mutates this instance rather than building a new one, so a VehicleInfo
     * held in several places changes for all of them.
     */
    public VehicleInfo acceleration(float acceleration) {
        this.acceleration = acceleration;
        return this;
    }

    public VehicleInfo bodyHeightOffset(float bodyHeightOffset) {
        this.bodyHeightOffset = bodyHeightOffset;
        return this;
    }

    public VehicleInfo bodyWidthOffset(float bodyWidthOffset) {
        this.bodyWidthOffset = bodyWidthOffset;
        return this;
    }

    public VehicleInfo density(float density) {
        this.density = density;
        return this;
    }

    public VehicleInfo driverOffset(int driverOffset) {
        this.driverOffset = driverOffset;
        return this;
    }

    public VehicleInfo engineSound(String engineSound) {
        this.engineSound = engineSound;
        return this;
    }

    public float getAcceleration() {
        return acceleration;
    }

    public float getBodyHeightOffset() {
        return bodyHeightOffset;
    }

    public float getBodyWidthOffset() {
        return bodyWidthOffset;
    }

    public int getDefaultWeight() {
        return defaultWeight;
    }

    public float getDensity() {
        return density;
    }

    public int getDriverOffset() {
        return driverOffset;
    }

    public String getEngineSound() {
        return engineSound;
    }

    public String getHonkSound() {
        return honkSound;
    }

    public int getJumpRewardGold() {
        return jumpRewardGold;
    }

    public int getMaxHp() {
        return maxHp;
    }

    /**
     * Converts the stored maxSpeed from km/h to m/s by dividing by 3.6; the default 240 gives
     * about 66.67, and 300 gives about 83.33.
     */
    public float getMaxSpeedByMpS() {
        return maxSpeed / 3.6f;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public VehicleInfo honkSound(String honkSound) {
        this.honkSound = honkSound;
        return this;
    }

    public boolean isLeftRoad() {
        return leftRoad;
    }

    public boolean isMotobike() {
        return motobike;
    }

    public VehicleInfo jumpRewardGold(int jumpRewardGold) {
        this.jumpRewardGold = jumpRewardGold;
        return this;
    }

    public VehicleInfo leftRoad(boolean leftRoad) {
        this.leftRoad = leftRoad;
        return this;
    }

    public VehicleInfo maxHp(int maxHp) {
        this.maxHp = maxHp;
        return this;
    }

    public VehicleInfo maxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        return this;
    }

    public VehicleInfo model(String model) {
        this.model = model;
        return this;
    }

    public VehicleInfo motobike(boolean motobike) {
        this.motobike = motobike;
        return this;
    }

    public VehicleInfo name(String name) {
        this.name = name;
        return this;
    }
}
