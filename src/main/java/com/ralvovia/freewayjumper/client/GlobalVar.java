/*
 * Holds the game's run-time state as static fields shared by every class that reads them, plus two
 * reset methods. clearForRestart rebuilds the result and the road list from scratch.
 * clearForContinue keeps both and only resets per-run flags and counters, so gameResult and
 * roadList must already be set up, for example by clearForRestart.
 */
package com.ralvovia.freewayjumper.client;

import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvovia.freewayjumper.client.actor.widget.GoldResource;
import com.ralvovia.freewayjumper.client.actor.widget.VehicleActor;
import com.ralvovia.freewayjumper.client.domain.GameResult;
import com.ralvovia.freewayjumper.client.domain.jumper.Direction;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.domain.jumper.Motion;
import com.ralvovia.freewayjumper.client.domain.map.Road;
import com.ralvovia.freewayjumper.client.service.ControlService;
import com.ralvovia.freewayjumper.client.service.FreewayService;
import com.ralvovia.freewayjumper.client.service.VehicleService;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏今所有运行时的全局变量
 *
 */
public class GlobalVar {
    /**
     * Player character used unless something else assigns one.
     */
    public static Jumper jumper = Jumper.bunnygirl;
    public static boolean pause = false;
    public static VehicleActor myVehicle;
    public static Body jumperBody;
    public static Image jumperImage;
    public static float jumpDuration;
    public static Direction jumpDirection;
    public static Motion currentMotion;

    public static boolean isGameOver = false;
    /**
     * Neither reset method touches gold, so its value carries across restarts and continues.
     */
    public static int gold = 0;
    public static Button jumpButton;
    public static float sensi;
    public static float addTime = 0;
    /**
     * Four curve flags, all cleared by both reset methods.
     */
    public static boolean leftCurveStartFlag = false;
    public static boolean leftCurveEndFlag = false;
    public static boolean rightCurveStartFlag = false;
    public static boolean rightCurveEndFlag = false;
    public static GoldResource goldResource;
    public static boolean isCameraXMovable = false;
    public static float finalPosition = 0;
    public static int pressSpaceOrJumpButtonCount = 0;
    public static GameResult gameResult;
    public static ControlService controlService;
    public static FreewayService freewayService;
    public static VehicleService vehicleService;
    public static Road road;
    /**
     * Roads visited so far. clearForRestart seeds it with road_1, and clearForContinue resumes on
     * its last entry.
     */
    public static List<Road> roadList;
    public static TileMapRenderer tileMapRenderer;
    public static Stage carStage;




    /**
     * Fresh run: a new GameResult, and play starts on road_1 with a one-element road list at final
     * position 0.
     */
    public static void clearForRestart(){
        GlobalVar.isGameOver = false;
        GlobalVar.rightCurveStartFlag = false;
        GlobalVar.rightCurveEndFlag = false;
        GlobalVar.leftCurveStartFlag = false;
        GlobalVar.leftCurveEndFlag = false;
        GlobalVar.isCameraXMovable = false;
        GlobalVar.addTime = 0;
        GlobalVar.pressSpaceOrJumpButtonCount = 0;

        GlobalVar.gameResult = new GameResult();
        GlobalVar.road = Road.road_1;
        GlobalVar.roadList = new ArrayList<Road>();
        roadList.add(GlobalVar.road);
        GlobalVar.finalPosition = 0;
    }


    /**
     * Resume: the existing GameResult is kept but its finish flag and gold are cleared, and play
     * returns to the newest road. For example, after road_1 and then a second road, play resumes
     * on the second. A null gameResult or roadList, or an empty list, makes this throw.
     */
    public static void clearForContinue(){
        GlobalVar.isGameOver = false;
        GlobalVar.rightCurveStartFlag = false;
        GlobalVar.rightCurveEndFlag = false;
        GlobalVar.leftCurveStartFlag = false;
        GlobalVar.leftCurveEndFlag = false;
        GlobalVar.isCameraXMovable = false;
        GlobalVar.addTime = 0;
        GlobalVar.pressSpaceOrJumpButtonCount = 0;

        GlobalVar.gameResult.setFinish(false);
        GlobalVar.gameResult.setGold(0);
        GlobalVar.road = GlobalVar.roadList.get(roadList.size()-1);
        GlobalVar.finalPosition = 0;
    }
}
