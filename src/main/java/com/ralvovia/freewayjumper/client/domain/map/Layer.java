/*
 * Gives the six TiledMap tile layers an id and a layer name, and groups the ids into sets for
 * drawing cars. Straight, left-curve and right-curve cars each get one set drawn below the car and
 * one drawn above it. Each pair covers all six layers exactly once. The curves differ only in
 * which bridge and rail layers end up below the car.
 */
package com.ralvovia.freewayjumper.client.domain.map;

/**
 * Description: 该类中的所有图层都是TiledMap的TiledLayer
 */
public enum Layer {

    /**
     * Ids follow declaration order from 0 to 5, and each name is the layer's name in the map, such
     * as "bridge-right".
     */
    ground(0, "ground"),
    road(1, "road"),
    guardRail(2, "guardrail"),
    bridgeRight(3, "bridge-right"),
    bridgeLeft(4, "bridge-left"),
    decorate(5, "decorate");

    private int id;
    private String name;

    Layer(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters change the shared constant, and arrays already built keep the old ids.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 1、普通车辆下方与上方的图层
     */
    private static int[] carUnderLayers;
    private static int[] carUpperLayers;

    /**
     * Built on the first call from the ids at that moment, then cached. Every call returns the
     * same array instance, so all callers share it.
     */
    public static int[] getCarUnderLayers() {
        if (carUnderLayers == null) {
            carUnderLayers = new int[]{ground.getId(), road.getId()};
        }
        return carUnderLayers;
    }

    public static int[] getCarUpperLayers() {
        if (carUpperLayers == null) {
            carUpperLayers = new int[]{bridgeRight.id, bridgeLeft.id, guardRail.id, decorate.id};
        }
        return carUpperLayers;
    }

    /**
     * 2、左弯车辆下方与上方的图层
     */
    private static int[] leftCurvecarUnderLayers;
    private static int[] leftCurvecarUpperLayers;

    /**
     * A left-curve car is drawn above every layer except decorate.
     */
    public static int[] getLeftCurvecarUnderLayers() {
        if (leftCurvecarUnderLayers == null) {
            leftCurvecarUnderLayers = new int[]{ground.id, road.id, guardRail.id, bridgeRight.id, bridgeLeft.id};
        }
        return leftCurvecarUnderLayers;
    }

    public static int[] getLeftCurvecarUpperLayers() {
        if (leftCurvecarUpperLayers == null) {
            leftCurvecarUpperLayers = new int[]{decorate.id};
        }
        return leftCurvecarUpperLayers;
    }

    /**
     * 3、右弯车辆下方与上方的图层
     */
    private static int[] rightCurvecarUnderLayers;
    private static int[] rightCurvecarUpperLayers;

    public static int[] getRightCurvecarUnderLayers() {
        if (rightCurvecarUnderLayers == null) {
            rightCurvecarUnderLayers = new int[]{ground.getId(), road.getId(), bridgeRight.id};
        }
        return rightCurvecarUnderLayers;
    }

    public static int[] getRightCurvecarUpperLayers() {
        if (rightCurvecarUpperLayers == null) {
            rightCurvecarUpperLayers = new int[]{bridgeLeft.id, guardRail.id, decorate.id};
        }
        return rightCurvecarUpperLayers;
    }
}
