/*
 * Base screen that owns a scene2d stage and runs each frame in a fixed order: guide step,
 * background tasks, stage act, background image, stage draw, then a debug FPS readout. Subclasses
 * queue AsyncWaitThread objects with startAsyncWaitThread. Render starts the ones in prepare state
 * and drops the ones in end state. While any remain, render keeps the screen locked through
 * lockAll and unlockAll, which turn off touch on top-level actors and show a loading shade. The
 * nested GameStage clamps frame time and handles the back key. The locked and disposed flags
 * coordinate render with dispose.
 */
package com.ralvovia.freewayjumper.client;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvovia.freewayjumper.client.actor.window.ConfirmWindow;
import com.ralvovia.freewayjumper.client.guide.GuideService;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.screen.MainScreen;
import com.ralvovia.freewayjumper.client.thread.AsyncWaitThread;
import com.ralvovia.freewayjumper.client.ui.PopupGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 此类为独立完整的游戏界面，通过ScreenManager切换<br>
 * 游戏界面内需要有有序的渲染调用<br>
 * 在render中启动异步线程，期间不允许对输入进行操作
 */
public abstract class GameScreen implements Screen {

    /**
     * Overlay shown while background tasks run. It holds a shade image as a child, plus a rotation
     * region that draw spins by hand.
     */
    private class LoadingShade extends Group {

        private TextureAtlas shadeAtlas;
        private TextureRegion rotationRegion;

        public LoadingShade() {
            super();
            shadeAtlas = Assets.get("shade.pack", TextureAtlas.class);
            rotationRegion = shadeAtlas.findRegion("img-rotation");
            addActor(new Image(shadeAtlas.findRegion("shade")));
        }

        private float rotation = 0;

        @Override
        public void draw(SpriteBatch spriteBatch, float parentAlpha) {
            // The spinner is skipped while the group is fully transparent. Since the group's alpha
            // also applies to its child, nothing of the overlay shows until lockAll's one-second
            // delay has passed.
            if (getColor().a != 0f) {
                // Turns one degree clockwise per drawn frame regardless of delta, so the spin
                // speed follows the frame rate.
                rotation -= 1;

                // Centers the region on the stage and rotates it about its own center; e.g. a
                // 64-pixel-wide region on a 480-pixel-wide stage lands at x 208.
                int imgX = (ClientConst.STAGE_WIDTH - rotationRegion.getRegionWidth()) / 2;
                int imgY = (ClientConst.STAGE_HEIGHT - rotationRegion.getRegionHeight()) / 2;
                spriteBatch.draw(rotationRegion, imgX, imgY, rotationRegion.getRegionWidth() / 2,
                        rotationRegion.getRegionHeight() / 2, rotationRegion.getRegionWidth(),
                        rotationRegion.getRegionHeight(), 1, 1, rotation);
            }
            super.draw(spriteBatch, parentAlpha);
        }
    }

    public class GameStage extends Stage {
        public GameStage(float viewportWidth, float viewportHeight, boolean keepAspectRatio) {
            super(viewportWidth, viewportHeight, keepAspectRatio);
        }

        @Override
        public void act(float delta) {
            try {
                // Caps the step at about a thirtieth of a second, so after a 0.1 s stall actions
                // advance only 0.03333 s. Exceptions from actors are printed and swallowed so that
                // one failing action does not stop the render loop.
                super.act(Math.min(delta, 0.03333f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean keyUp(int keyCode) {
            // BACK is consumed here and never reaches the stage. Once exiting is set, BACK falls
            // through to the else branch and gets normal stage handling.
            boolean handled = true;
            if (keyCode == Keys.BACK && !exiting) {
                if (FreewayJumperGame.context instanceof AndGameInterface) {
                    AndGameInterface gameInterface = (AndGameInterface) FreewayJumperGame.context;
                    gameInterface.exitGame();
                } else {
                    // Finds the dialog by its class name on the current screen's root, so pressing
                    // BACK again while it is open does not stack a second one.
                    Actor confirmWindow = ScreenManager.getCurrentScreen().stage.getRoot().findActor(
                            ConfirmWindow.class.getName());
                    if (confirmWindow == null) {
                        ConfirmWindow.show("确定退出游戏吗？").setConfirmClickListener(new ChangeListener() {
                            @Override
                            public void changed(ChangeEvent changeEvent, Actor actor) {
                                // Setting exiting before disposing the game stops later BACK
                                // presses from reopening the dialog during shutdown.
                                exiting = true;
                                ScreenManager.game.dispose();
                            }
                        });
                    }
                }
            } else {
                // Debug-only key codes reload the current screen or switch to MainScreen; every
                // other key still goes on to the stage.
                if (ClientConst.DEV_MODE) {
                    // debug shortcut keys
                    if (keyCode == 248) {
                        Gdx.app.log(getClass().getSimpleName(), "refreshScreen");
                        ScreenManager.refreshScreen();
                    } else if (keyCode == 249) {
                        ScreenManager.setScreen(new MainScreen());
                    }
                }
                handled = super.keyUp(keyCode);
            }
            return handled;
        }
    }

    /**
     * Set once the player confirms quitting; only the constructor clears it.
     */
    private boolean exiting;

    /* STAGE SERVICE */
    public Stage stage;
    /**
     * Background tasks of this screen. Because this is a HashSet, queuing the same thread twice
     * keeps only one entry.
     */
    private Set<AsyncWaitThread> asyncWaitThreads;
    private LoadingShade loadingShade;
    /**
     * Top-level actors whose touch lockAll turned off, kept so that unlockAll can turn it back on.
     */
    private List<Actor> disableTouchActors;
    protected GuideService guideService;

    /**
     * True while the lock is applied, so render calls lockAll once per batch of tasks rather than
     * on every frame.
     */
    private boolean locked;
    private boolean disposed = false;

    /* SCREEN ASSET */
    private Set<String> screenAssets;

    /* DEBUG */
    protected Label fpsLabel;
    protected Label debugLabel;

    /* SCREEN RENDER */
    private Image screenBgImage;

    /**
     * If the current processor is a multiplexer, the new one is appended to it. Otherwise a new
     * multiplexer is installed with the stage first, which replaces whatever single processor was
     * set before.
     */
    public void addInputProcessor(InputProcessor ip) {
        InputProcessor screenInputProcessor = Gdx.input.getInputProcessor();
        if (screenInputProcessor instanceof InputMultiplexer) {
            ((InputMultiplexer) screenInputProcessor).addProcessor(ip);
            Gdx.input.setInputProcessor(screenInputProcessor);
        } else {
            Gdx.input.setInputProcessor(new InputMultiplexer(stage, ip));
        }
    }

    /**
     * Render draws this image before the stage, so every stage actor appears above it.
     */
    protected void addScreenBgImg(Image image) {
        this.screenBgImage = image;
    }

    @Override
    public void dispose() {
        // Sweeps the task set repeatedly. Tasks that were never started or have ended are dropped,
        // but a working task stays, so this thread keeps looping until that task reports end. The
        // lock is released once the set is empty.
        while (!asyncWaitThreads.isEmpty()) {
            Iterator<AsyncWaitThread> iterator = asyncWaitThreads.iterator();
            while (iterator.hasNext()) {
                AsyncWaitThread asyncWaitThread = iterator.next();
                switch (asyncWaitThread.asyncState) {
                    case prepare: {
                        iterator.remove();
                        break;
                    }
                    case end: {
                        iterator.remove();
                        break;
                    }
                }
            }
            if (asyncWaitThreads.isEmpty()) {
                locked = false;
                unlockAll();
            }
        }
        // The disposed flag stops render from acting on or drawing the stage after the stage has
        // been freed.
        stage.clear();
        stage.dispose();
        disposed = true;
    }

    /**
     * @return null if no background music
     */
    public SoundManager.GameMusic getGameMusic() {
        // Subclasses override this to supply background music.
        return null;
    }

    public GuideService getGuideService() {
        return guideService;
    }

    @Override
    public void hide() {
    }

    public GameScreen() {
        this.exiting = false;
        this.stage = new GameStage(ClientConst.STAGE_WIDTH, ClientConst.STAGE_HEIGHT, true);
        this.asyncWaitThreads = new HashSet<AsyncWaitThread>();
        this.loadingShade = new LoadingShade();
        this.disableTouchActors = new ArrayList<Actor>();
        this.locked = false;
        this.screenAssets = new HashSet<String>();
    }

    /**
     * Adds the shade on top and resets its alpha to 0, fading it in after one second. It then
     * turns off touch on each currently touchable top-level actor of the current screen's stage,
     * which need not be this screen's stage, and records it. Nested children keep their own
     * setting. Actors that were already disabled are not recorded, so unlockAll will not enable
     * them.
     */
    public void lockAll() {
        stage.addActor(loadingShade);
        loadingShade.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(1.0f), Actions.fadeIn(0)));
        for (Actor actor : ScreenManager.getCurrentScreen().stage.getActors()) {
            if (actor.getTouchable() == Touchable.enabled) {
                actor.setTouchable(Touchable.disabled);
                disableTouchActors.add(actor);
            }
        }
    }

    @Override
    public void pause() {
    }

    /**
     * Registers the atlas with Assets and records its name in screenAssets.
     */
    protected void referAsset(String assetName) {
        Assets.refer(assetName, TextureAtlas.class);
        screenAssets.add(assetName);
    }

    @Override
    public void render(float delta) {
        if (guideService != null) {
            if (guideService.shouldChangeNext(delta)) {
                guideService.next();
            }
        }
        // A task started here moves to working and is left alone until it sets end itself. The set
        // empties, and the screen unlocks, only after every task has ended.
        if (!asyncWaitThreads.isEmpty()) {
            if (!locked) {
                locked = true;
                lockAll();
            }
            Iterator<AsyncWaitThread> iterator = asyncWaitThreads.iterator();
            while (iterator.hasNext()) {
                AsyncWaitThread asyncWaitThread = iterator.next();
                switch (asyncWaitThread.asyncState) {
                    case prepare: {
                        asyncWaitThread.asyncState = AsyncWaitThread.AsyncState.working;
                        asyncWaitThread.start();
                        break;
                    }
                    case end: {
                        iterator.remove();
                        break;
                    }
                }
            }
            if (asyncWaitThreads.isEmpty()) {
                locked = false;
                unlockAll();
            }
        }

        if (!disposed) {
            stage.act(delta);

            if (screenBgImage != null) {
                stage.getSpriteBatch().begin();
                // Blending is off, so the image's alpha is ignored and it overwrites whatever lies
                // beneath it.
                stage.getSpriteBatch().disableBlending();
                screenBgImage.draw(stage.getSpriteBatch(), 1f);
                stage.getSpriteBatch().enableBlending();
                stage.getSpriteBatch().end();
            }

            stage.draw();

            // The FPS text is drawn at the fixed stage position (360, 750), after the stage, so it
            // stays on top.
            if (ClientConst.DEV_MODE) {
                stage.getSpriteBatch().begin();
                Assets.getDefaultFont().draw(stage.getSpriteBatch(),
                        "FPS: " + Gdx.graphics.getFramesPerSecond(), 360, 750);
                stage.getSpriteBatch().end();
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {
    }

    public void setGuideService(GuideService guideService) {
        this.guideService = guideService;
    }

    @Override
    public void show() {
    }

    /**
     * Only queues the thread. Render starts it on the next frame if its state is prepare, and
     * locks the screen meanwhile.
     */
    public void startAsyncWaitThread(AsyncWaitThread asyncWaitThread) {
        asyncWaitThreads.add(asyncWaitThread);
    }

    public void unlockAll() {
        stage.getRoot().removeActor(loadingShade);
        // If a touchable PopupGroup sits at top level, the recorded actors are handed to the first
        // such popup and the list is cleared. The loop below then restores nothing, and those
        // actors stay disabled for the popup to manage.
        if (!disableTouchActors.isEmpty()) {
            for (Actor actor : ScreenManager.getCurrentScreen().stage.getActors()) {
                if (actor instanceof PopupGroup && actor.getTouchable() == Touchable.enabled) {
                    PopupGroup popupGroup = (PopupGroup) actor;
                    popupGroup.addDisableTouchActors(disableTouchActors);
                    disableTouchActors.clear();
                    break;
                }
            }
            for (Actor actor : disableTouchActors) {
                if (actor != null) {
                    actor.setTouchable(Touchable.enabled);
                }
            }
            disableTouchActors.clear();
        }
    }
}
