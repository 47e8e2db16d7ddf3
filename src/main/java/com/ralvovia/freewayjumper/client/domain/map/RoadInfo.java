/*
 * Holds one road's spawn settings: a weight per vehicle type, a spawn interval, a free flag and an
 * optional fail-position name. Builder methods return this for chaining. Every change to the
 * weight table recomputes both totals, so a caller can draw a number below getTotalWeight or
 * getTotalWeightLeftRoad and pass it to randomVehicleType.
 */
package com.ralvovia.freewayjumper.client.domain.map;

import com.badlogic.gdx.Gdx;
import com.ralvovia.freewayjumper.client.domain.vehicle.VehicleType;

import java.util.LinkedHashMap;
import java.util.Set;

public class RoadInfo {

    private boolean isFree;
    private int totalWeight;
    private int totalWeightLeftRoad;
    private LinkedHashMap<VehicleType, Integer> vehicleWeightMap = new LinkedHashMap<>();
    private float createVehicleInterval = 0.5f;
    private String registerFailPosition;

    /**
     * Seeds every type with its default weight in VehicleType order. The LinkedHashMap keeps that
     * order for later draws even when weights are replaced.
     */
    public RoadInfo() {
        for (VehicleType vehicleType : VehicleType.values()) {
            vehicleWeightMap.put(vehicleType, vehicleType.getVehicleInfo().getDefaultWeight());
        }
        calcTotalWeight();
    }

    private void calcTotalWeight() {
        totalWeight = 0;
        totalWeightLeftRoad = 0;
        Set<VehicleType> vehicleTypes = vehicleWeightMap.keySet();
        for (VehicleType vehicleType : vehicleTypes) {
            totalWeight += vehicleWeightMap.get(vehicleType);
            if (vehicleType.getVehicleInfo().isLeftRoad()) {
                totalWeightLeftRoad += vehicleWeightMap.get(vehicleType);
            }
        }
    }

    public RoadInfo createVehicleInterval(float interval) {
        this.createVehicleInterval = interval;
        return this;
    }

    public RoadInfo free(boolean free) {
        this.isFree = free;
        return this;
    }

    public float getCreateVehicleInterval() {
        return createVehicleInterval;
    }

    public String getRegisterFailPosition() {
        return registerFailPosition;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public int getTotalWeightLeftRoad() {
        return totalWeightLeftRoad;
    }

    public boolean isFree() {
        return isFree;
    }

    public RoadInfo onlyMotorcycle() {
        for (VehicleType vehicleType : VehicleType.values()) {
            if (!vehicleType.getVehicleInfo().getModel().startsWith("motorcycle-")) {
                vehicleWeightMap.put(vehicleType, 0);
            }
        }
        calcTotalWeight();
        return this;
    }

    public RoadInfo putVehicleWeight(VehicleType vehicleType, int weight) {
        vehicleWeightMap.put(vehicleType, weight);
        calcTotalWeight();
        return this;
    }

    /**
     * Adds weights in table order and returns the first type whose running sum exceeds random,
     * which must lie in [0, total) for the chosen table. With weights 25, 0 and 100 and random 30,
     * the sums are 25, 25 and 125, so the third type wins. A zero-weight type can never be chosen
     * this way. forLeftRoad skips types that are not marked left-road.
     */
    public VehicleType randomVehicleType(int random, boolean forLeftRoad) {
        int count = 0;
        Set<VehicleType> vehicleTypes = vehicleWeightMap.keySet();
        for (VehicleType vehicleType : vehicleTypes) {
            if (forLeftRoad && !vehicleType.getVehicleInfo().isLeftRoad()) {
                continue;
            }
            count += vehicleWeightMap.get(vehicleType);
            if (count > random) {
                return vehicleType;
            }
        }
        Gdx.app.log("RoadInfo", "生成车子出错");
        return VehicleType.car_1; // 防止程序报错
    }

    public RoadInfo registerFailPosition(String registerFailPosition) {
        this.registerFailPosition = registerFailPosition;
        return this;
    }

    /**
     * Overwrites the computed left-road total. Any later put or onlyMotorcycle recomputes the
     * total and discards this value.
     */
    public void setTotalWeightLeftRoad(int totalWeightLeftRoad) {
        this.totalWeightLeftRoad = totalWeightLeftRoad;
    }
}
