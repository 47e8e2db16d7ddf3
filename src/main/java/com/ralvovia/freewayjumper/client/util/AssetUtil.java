/*
 * Looks up texture regions in named texture atlases for vehicles, jumper animations, poses and
 * random effect parts. Animation frames come from regions named with a base name plus -1, -2 and
 * so on. The public overloads build the atlas name and base name from enum names, then funnel into
 * the three-argument getMotionFrames, which checks a static map shared by every caller before
 * scanning the atlas. Vehicle lookups skip that map and wrap a single region in a new drawable on
 * each call.
 */
package com.ralvovia.freewayjumper.client.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.domain.jumper.Direction;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.domain.jumper.Motion;
import com.ralvovia.freewayjumper.client.domain.vehicle.VehicleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetUtil {

    /**
     * Keyed by atlas name, motion name and frame limit with no separator. Entries are only ever
     * added, and every caller gets the same array instance, so callers must not modify it.
     */
    private static Map<String,TextureRegion[]> motionCacheMap = new HashMap<String,TextureRegion[]>();
    /**
     * When false, every motion lookup scans the atlas again and nothing is stored in the map.
     */
    private static boolean enableCache = true;
    /**
     * 取得被撞击后的车辆贴图.
     * @param vehicle
     */
    public static TextureRegionDrawable getDamageVehicle(VehicleType vehicle) {
        if (vehicle == null) return null;
        TextureAtlas atlas = Assets.get("vehicle.pack", TextureAtlas.class);
        // The damaged image is the region named after the vehicle's model with -damage appended,
        // taken from the same vehicle.pack atlas that getVehicle reads.
        return new TextureRegionDrawable(atlas.findRegion(vehicle.getVehicleInfo().getModel()+"-damage"));
    }

    /**
     * 取得符合件名的动态贴图帧列表, 从1开始.
     * <p/>
     * 此类符合一种规律: 将一个texture.atlas中所有的编号规律的命名为motionName-num 例如:
     * walk-1 walk-2 ...
     *
     * @param atlas
     *            TextureAtlas
     * @param motionName
     *            动作命名
     * @param max
     *            最多多少帧
     */
    private static TextureRegion[] getMotionFrames(TextureAtlas atlas,
                                                   String motionName, int max) {
        List<TextureRegion> frames = new ArrayList<TextureRegion>();
        // Numbering must run without gaps from 1, because the scan stops at the first missing
        // index. With walk-1, walk-2 and walk-4 present, only two frames come back, and the result
        // is an empty array if walk-1 is missing.
        for (int i = 1; i <= max; i++) {
            TextureAtlas.AtlasRegion r = atlas.findRegion(motionName + "-" + i);
            if (r == null)
                break;
            else
                frames.add(r);
        }
        return frames.toArray(new TextureRegion[frames.size()]);
    }

    /**
     * 取得跳跳者动态帧效果内容
     * @param jumper
     * @param motion
     * @param dir
     */
    public static TextureRegion[] getMotionFrames(Jumper jumper, Motion motion, Direction dir) {
        StringBuffer atlasName = new StringBuffer(32);
        // The atlas name is jumper- plus the Jumper constant's name plus .pack, so each jumper
        // reads its own atlas.
        atlasName.append("jumper").append("-").append(jumper.name()).append(".pack");
        StringBuffer motionName = new StringBuffer(32);
        //如: mot-动作名
        motionName.append("mot").append("-").append(motion.name());
        // A null direction is accepted and only drops the direction suffix from the region base
        // name.
        if (dir != null) {
            motionName.append("-").append(dir.name()); //如: mot-动作名-方向
        }
        return getMotionFrames(atlasName.toString(), motionName.toString());
    }

    /**
     * 从指定的atlas中取得动作帧
     * @param atlasName
     * @param motionName
     */
    public static TextureRegion[] getMotionFrames(String atlasName, String motionName) {
        // Integer.MAX_VALUE sets no real cap, since the scan ends at the first missing frame, but
        // it still becomes part of the cache key.
        return getMotionFrames(atlasName, motionName, Integer.MAX_VALUE);
    }

    /**
     * 从指定的atlas中取得动作帧, 启用缓存时按atlas名、动作名和最多帧数缓存
     * @param atlasName
     * @param motionName
     * @param max
     */
    public static TextureRegion[] getMotionFrames(String atlasName, String motionName, int max) {
        TextureRegion[] frames;
        if (enableCache) {
            // Only a null result triggers a scan, so an empty array for a missing motion is cached
            // as well and returned on later calls.
            frames = motionCacheMap.get(atlasName + motionName + max);
            if (frames == null) {
                TextureAtlas atlas = Assets.get(atlasName, TextureAtlas.class);
                frames = getMotionFrames(atlas, motionName, max);
                motionCacheMap.put(atlasName + motionName + max, frames);
            }
        } else {
            TextureAtlas atlas = Assets.get(atlasName, TextureAtlas.class);
            frames = getMotionFrames(atlas, motionName, max);
        }
        return frames;
    }

    /**
     * 取得跳跳者的姿势帧
     * @param jumper
     */
    public static TextureRegion[] getPoseFrames(Jumper jumper) {
        StringBuffer atlasName = new StringBuffer(32);
        // Poses use a separate atlas named jumper- plus the name plus -pose.pack, with frames
        // mot-pose-1, mot-pose-2 and so on.
        atlasName.append("jumper").append("-").append(jumper.name()).append("-pose").append(".pack");
        StringBuffer motionName = new StringBuffer(32).append("mot").append("-pose");
        return getMotionFrames(atlasName.toString(), motionName.toString());
    }

    public static TextureRegion getRandomPart(String which) {
        StringBuffer motionName = new StringBuffer();
        motionName.append("part").append("-").append(which);
        TextureRegion[] frames = getMotionFrames("effect.pack", motionName.toString());
        // Frames are numbered from 1 in the atlas but indexed from 0 here. A region named part-
        // plus which plus -1 must exist in effect.pack for the upper bound to be a valid index.
        int rand = MathUtil.random(0, frames.length-1);
        return frames[rand];
    }

    public static TextureRegionDrawable getVehicle(VehicleType vehicleType) {
        if (vehicleType == null) return null;
        TextureAtlas atlas = Assets.get("vehicle.pack", TextureAtlas.class);
        // A new drawable is built on every call, unlike motion frames, which are cached.
        return new TextureRegionDrawable(atlas.findRegion(vehicleType.getVehicleInfo().getModel()));
    }
}
