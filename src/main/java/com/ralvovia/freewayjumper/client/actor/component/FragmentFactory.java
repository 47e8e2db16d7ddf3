/*
 * Spawns short-lived debris images at the world points of a physics contact and adds them to the
 * car stage. A shared static timestamp throttles calls so at most one burst is made per 200 ms
 * across all contacts. Each contact point gets three fragments that glide by a random offset,
 * wait, and then remove themselves.
 */
package com.ralvovia.freewayjumper.client.actor.component;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.Const;
import com.ralvovia.freewayjumper.client.util.AssetUtil;
import com.ralvovia.freewayjumper.client.util.MathUtil;

/**
 * 车辆损毁碎片工厂
 */
public class FragmentFactory {
    private static final long MIN_INTERVAL = 200;
    /**
     * Shared by every call; starting at 0 means the first call is never throttled.
     */
    private static long lastCreateTime = 0;
    private static final int fragmentCount = 3;

    public static void create(Contact contact, ContactImpulse impulse){
        long current = System.currentTimeMillis();
        if(current - lastCreateTime < MIN_INTERVAL){
            return;
        }

        lastCreateTime = current;
        for (int i = 0; i < contact.getWorldManifold().getNumberOfContactPoints(); i++) {
            for (int j = 0; j < fragmentCount; j++) {
                Image image = new Image(AssetUtil.getRandomPart("fragment"));
                Vector2 point = contact.getWorldManifold().getPoints()[i];
                // Box2D world coordinates times Const.SCALE give stage coordinates.
                image.setPosition(point.x * Const.SCALE, point.y * Const.SCALE);
                // Glide for 2 seconds with an easing-out curve, rest 5 seconds, then detach from
                // the stage.
                image.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveBy(MathUtil.random(-50, 50), MathUtil.random(50, 100), 2, Interpolation.exp10Out)
                        ),
                        Actions.delay(5),
                        Actions.removeActor()));
                GlobalVar.carStage.addActor(image);
                // Moves each fragment behind the actors already on the car stage.
                image.toBack();
            }
        }
    }
}
