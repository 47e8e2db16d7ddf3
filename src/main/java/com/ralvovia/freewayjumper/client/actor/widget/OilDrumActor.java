/*
 * Visual for an oil drum backed by a Box2D body. The group is sized to the intact drum image and
 * placed so the image is centred on the body's scaled position. bomb plays a one-second explosion
 * animation over the drum that removes itself when done, swaps in the damaged drum image, and sets
 * the exploded flag.
 */
package com.ralvovia.freewayjumper.client.actor.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.Const;
import com.ralvovia.freewayjumper.client.action.Show;
import com.ralvovia.freewayjumper.client.util.AssetUtil;

/**
 * 油桶控件
 */
public class OilDrumActor extends Group {
    private Image oilDrumImage;
    /**
     * Fetched once per instance; it supplies both the intact and damaged drum regions.
     */
    private TextureAtlas screenAtlas = Assets.get("screen-main.pack", TextureAtlas.class);
    private boolean isBomb;
    private Body oilDrumBody;

    public OilDrumActor(Body oilDrumBody) {
        this.oilDrumBody = oilDrumBody;
        oilDrumImage = new Image(screenAtlas.findRegion("oildrum-1"));
        addActor(oilDrumImage);

        setSize(oilDrumImage.getWidth(), oilDrumImage.getHeight());
        // The body position is the centre in world units; scaling and then subtracting half the
        // image size gives the lower-left corner. Later body movement is not followed here.
        setPosition(this.oilDrumBody.getPosition().x * Const.SCALE - oilDrumImage.getWidth() / 2f,
                this.oilDrumBody.getPosition().y * Const.SCALE - oilDrumImage.getHeight() / 2f);
    }

    public void bomb(){
        Image bombImage = new Image();
        // Show steps through the explosion frames over 1 second, then the image removes itself
        // from the group.
        bombImage.addAction(Actions.sequence(Show.$(1, AssetUtil.getMotionFrames("effect.pack", "mot-explode")),
                Actions.removeActor()));
        // Offset in group coordinates from the drum image's corner.
        bombImage.setPosition(oilDrumImage.getX() + 10, oilDrumImage.getY() + 10);
        addActor(bombImage);
        oilDrumImage.setDrawable(new TextureRegionDrawable(screenAtlas.findRegion("oildrum-2")));
        // Nothing in this class sets the flag back to false.
        isBomb = true;
    }

    public Body getOilDrumBody() {
        return oilDrumBody;
    }

    public Image getOilDrumImage() {
        return oilDrumImage;
    }

    public boolean isBomb() {
        return isBomb;
    }

    public void setOilDrumBody(Body oilDrumBody) {
        this.oilDrumBody = oilDrumBody;
    }

    public void setOilDrumImage(Image oilDrumImage) {
        this.oilDrumImage = oilDrumImage;
    }
}
