/*
 * Names the TiledMap object layers the game reads, each constant holding its layer name string. A
 * static index turns a layer name read from the map back into a constant. A public map holds
 * TiledObjects per layer, keyed by object name, and getTiledObject queries it.
 */
package com.ralvovia.freewayjumper.client.domain.map;

import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;

import java.util.HashMap;
import java.util.Map;

public enum ObjectLayer {

    boundary("boundary"),// 边界
    leftRoad("left-road"),// 左边道路
    rightRoad("right-road"),// 右边道路
    rightCurveStart("rightCurveStart"),// 右弯车辆开始
    rightCurveEnd("rightCurveEnd"),// 右弯车辆结束
    leftCurveStart("leftCurveStart"),// 左弯车辆开始
    leftCurveEnd("leftCurveEnd"),// 左弯车辆结束
    grass("grass"),// 草地
    road("road"),// 马路
    merge("merge"),// 车辆汇入道路
    cameraXMove("cameraXMove"),// 摄像机的X坐标移动标志，tiledMap的对象
    finish("finish"),// 终点
    vehicleInitPosition("vehicleInitPosition"),// 车辆初始化位置
    obstacle("obstacle"),// 障碍
    fire("fire"),
    oilDrum("oilDrum"),
    registerFailPosition("registerFailPosition");// 车辆通过左弯或右弯的失败位置

    private static Map<String, ObjectLayer> objectLayerMap = new HashMap<>();
    /**
     * Starts empty. getTiledObject returns null when a layer has no entry here or the object name
     * is absent.
     */
    public static Map<ObjectLayer, HashMap<String, TiledObject>> tiledObjectMap = new HashMap<>();
    private String layerName;

    ObjectLayer(String layerName) {
        this.layerName = layerName;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public static ObjectLayer getObjectLayerByName(String layerName) {
        return objectLayerMap.get(layerName);
    }

    public static TiledObject getTiledObject(ObjectLayer objectLayer, String objectName) {
        return tiledObjectMap.get(objectLayer) != null ? tiledObjectMap.get(objectLayer).get(objectName) : null;
    }

    static {
        // 以图层名索引对象图层
        ObjectLayer[] objectLayers = ObjectLayer.values();
        // Runs after all constants and objectLayerMap exist, because enum constructors cannot
        // reach static fields. setLayerName does not update this index afterwards.
        for (ObjectLayer objectLayer : objectLayers) {
            objectLayerMap.put(objectLayer.getLayerName(), objectLayer);
        }
    }

}
