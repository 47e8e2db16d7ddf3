/*
 * Builds the title menu: a background, a title image, a bobbing start button, and a row of three
 * icon buttons along the bottom, all added to the inherited stage. Each button plays the click
 * sound and then adds a new window actor to that same stage, so windows open on top of the menu
 * instead of replacing the screen. Atlas regions are looked up while the screen is being
 * constructed, and the static block fetches two more atlases when the class is first initialized.
 * Each frame clears the colour buffer before handing off to the base screen's render.
 */
package com.ralvovia.freewayjumper.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.GameScreen;
import com.ralvovia.freewayjumper.client.actor.window.JumperWindow;
import com.ralvovia.freewayjumper.client.actor.window.RankWindow;
import com.ralvovia.freewayjumper.client.actor.window.SettingWindow;
import com.ralvovia.freewayjumper.client.actor.window.ShopWindow;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.ui.IconButton;

public class WelcomeScreen extends GameScreen {
    /**
     * This field initializer runs before the constructor body, so the atlas is ready when the
     * constructor reads regions from it.
     */
    private TextureAtlas screenAtlas = Assets.get("screen-welcome.pack",TextureAtlas.class);
    static {
        Assets.get("screen-main.pack",TextureAtlas.class); // 预加载
        Assets.get("vehicle.pack",TextureAtlas.class);
    }

    public WelcomeScreen() {
        Image bgImg = new Image(screenAtlas.findRegion("bg"));
        addScreenBgImg(bgImg);

        Image imgTitle = new Image(screenAtlas.findRegion("img-title"));
        // Centred against the background width; for example, a 480-wide background and a 300-wide
        // title give x = 90.
        imgTitle.setPosition((bgImg.getWidth()-imgTitle.getWidth())/2,600);
        stage.addActor(imgTitle);

        TextureAtlas.AtlasRegion startRegion = screenAtlas.findRegion("btn-start");
        // The filter applies to the whole atlas page texture, so it affects every region that
        // shares this page, not only the start button.
        startRegion.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ImageButton btnStart = new ImageButton(new TextureRegionDrawable(startRegion));
        btnStart.setPosition((bgImg.getWidth()-btnStart.getWidth())/2,425);
        // Each press builds a fresh JumperWindow, so pressing again stacks another window on the
        // stage.
        btnStart.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                stage.addActor(new JumperWindow());
            }
        });
        // The action runs on the button's inner image, so the button itself keeps its position.
        // Each cycle waits 2 seconds, then makes three 10-unit hops of 0.24 seconds each, about
        // 0.72 seconds in all. Every hop returns to its start, so no drift builds up.
        btnStart.getImage().addAction(Actions.forever(Actions.sequence(
                Actions.delay(2f),
                Actions.repeat(3, Actions.sequence(Actions.moveBy(0,10,0.12f, Interpolation.sine),
                        Actions.moveBy(0,-10,0.12f, Interpolation.sine))))
        ));
        stage.addActor(btnStart);

        IconButton btnSetting = new IconButton(screenAtlas.findRegion("btn-setting"));
        // This sets the bottom row at y = 15; shop and rank reuse this y at x = 160 and 320,
        // spaced 160 apart.
        btnSetting.setPosition(0,15);
        btnSetting.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                stage.addActor(new SettingWindow());
            }
        });
        stage.addActor(btnSetting);

        IconButton btnShop = new IconButton(screenAtlas.findRegion("btn-shop"));
        btnShop.setPosition(160,btnSetting.getY());
        btnShop.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                stage.addActor(new ShopWindow(true));
            }
        });
        stage.addActor(btnShop);

        IconButton btnRank = new IconButton(screenAtlas.findRegion("btn-rank"));
        btnRank.setPosition(320 ,btnSetting.getY());
        btnRank.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                stage.addActor(new RankWindow());
            }
        });
        stage.addActor(btnRank);
        
    }

    @Override
    public SoundManager.GameMusic getGameMusic() {
        return SoundManager.GameMusic.WELCOME;
    }

    @Override
    public void render(float delta) {
        // Runs before super.render, so each frame's stage drawing starts on a freshly cleared
        // colour buffer.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        super.render(delta);
    }
}
