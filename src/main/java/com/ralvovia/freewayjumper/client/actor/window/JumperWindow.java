/*
 * Full-screen character picker: a carousel of jumper cards is switched by the previous/next
 * buttons or by horizontal flings, with a row of dots marking the position. The start button
 * either launches the game with the shown jumper or begins unlocking it. currentJumperNum counts
 * steps and is reduced modulo maxJumperNum to pick a slot; while some jumper stays locked, an
 * extra sixth slot holds a gift pack that unlocks everything. moreInfo holds the single price tag
 * for the current locked card or gift pack, and each card change removes it before the new card
 * may add its own. Starting saves the chosen jumper, so the next opening begins on it.
 */
package com.ralvovia.freewayjumper.client.actor.window;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.FreewayJumperGame;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.domain.Config;
import com.ralvovia.freewayjumper.client.domain.WindowAction;
import com.ralvovia.freewayjumper.client.domain.jumper.Jumper;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.JumperLockManager;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.pay.Commodity;
import com.ralvovia.freewayjumper.client.pay.Payable;
import com.ralvovia.freewayjumper.client.screen.LoadingScreen;
import com.ralvovia.freewayjumper.client.ui.FullScreenWindow;

import java.io.IOException;

public class JumperWindow extends FullScreenWindow {
    /**
     * Price tag for the shown locked card or gift pack. It is added to the window itself, not the
     * card, so it stays put while cards slide, and it is null until a locked card or the gift pack
     * appears.
     */
    private Actor moreInfo;
    private final TextureAtlas windowAtlas = Assets.get("window-jumper.pack", TextureAtlas.class);
    /**
     * Slot index that shows the gift pack instead of a jumper; it equals the length of jumpers, so
     * it is reached only while maxJumperNum is 6.
     */
    private final int giftPackNum = 5;
    /**
     * Number of carousel slots; the constructor raises it to 6 when not every jumper is unlocked,
     * and doBuy drops it back after the gift pack is bought.
     */
    private int maxJumperNum = 5;
    private Jumper[] jumpers = {Jumper.nobody, Jumper.princess,
            Jumper.superman, Jumper.bunnygirl,
            Jumper.spiderman};
    private Actor currentJumperCard;
    private SelectTip selectTip;
    /**
     * Step counter that nextJumper lets grow past the slot count; every use takes it modulo
     * maxJumperNum.
     */
    private int currentJumperNum;

    public JumperWindow() {
        super(JumperWindow.class.getName());

        this.addActor(new Image(Assets.getCommonAtlas().findRegion("bg")));
        this.addActor(GlobalVar.goldResource);

        Button previous = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-previous")));
        previous.setPosition(2, 430);
        previous.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                preJumper();
            }
        });
        addActor(previous);

        Button next = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-next")));
        next.setPosition(415, 430);
        next.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                nextJumper();
            }
        });
        addActor(next);

        // Enum valueOf throws if the saved name is unknown, and a missing property gives null, so
        // the config must already hold a lastJumper value.
        Jumper hisJumper = Jumper.valueOf(ConfigManager.configProps.getProperty(Config.lastJumper.name()));
        // Counts array entries before the saved jumper to find its slot; if the jumper is absent
        // the count ends at 5 and no dot is lit.
        for (Jumper jumper : jumpers) {
            if (jumper.equals(hisJumper)) {
                break;
            } else {
                currentJumperNum++;
            }
        }

        // The first card sits at x 50, the resting spot that the slide animations in nextJumper
        // and preJumper bring cards back to.
        Actor jumperCard = new JumperCard(hisJumper);
        jumperCard.setPosition(50, 220);
        addActor(jumperCard);
        this.currentJumperCard = jumperCard;

        // Five dots 70 px apart, one per jumper; the gift pack slot has no dot and is shown with
        // unselect.
        this.selectTip = new SelectTip(5, 70);
        selectTip.setPosition(80, 190);
        selectTip.select(this.currentJumperNum);
        addActor(selectTip);

        Button returnButton = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-return")));
        returnButton.setPosition(5, 15);
        returnButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                close();
            }
        });
        addActor(returnButton);

        Button helpButton = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-help")));
        helpButton.setPosition(160, 15);
        helpButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                ScreenManager.getCurrentScreen().stage.addActor(new HelpWindow());
            }
        });
        addActor(helpButton);

        Button startButton = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-start")));
        startButton.setPosition(315, 15);
        startButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The current card may be the gift pack image, which cannot be started, so that
                // case only plays the error sound and shows a tip.
                if (JumperWindow.this.currentJumperCard instanceof JumperCard) {
                    doStart(((JumperCard) JumperWindow.this.currentJumperCard).getJumper());
                } else {
                    SoundManager.playSound(Assets.get("error.ogg", Sound.class));
                    TipWindow.show("请选择相应的人物");
                }
            }
        });
        addActor(startButton);

        // Runs after the card and dots are built; it only widens the carousel range.
        if (!JumperLockManager.hasUnlockedAll()) {
            this.maxJumperNum++;
        }

        WindowAction.moveByX(this);
    }

    /**
     * Builds and adds the actor for a slot index already reduced into 0..maxJumperNum-1. It drops
     * the old price tag first because the new JumperCard or gift pack may set its own; the caller
     * positions and animates the result.
     */
    private Actor changeJumper(int jumperIndex) {
        Actor jumperCard;
        if (moreInfo != null) {
            moreInfo.remove();
        }

        if (jumperIndex != giftPackNum) {
            this.selectTip.select(jumperIndex);
            jumperCard = new JumperCard(jumpers[jumperIndex]);
            this.addActor(jumperCard);
        } else {
            this.selectTip.unselect();
            jumperCard = createGiftPack();
            this.addActor(jumperCard);
        }
        return jumperCard;
    }

    /**
     * A locked jumper is unlocked at once on desktop. Otherwise it is ordered through the platform
     * payment context when it has a money price, or unlocked by JumperLockManager when it only has
     * a gold price; the unlock result is not checked here.
     */
    private void doStart(Jumper jumper) {
        if (JumperLockManager.isUnlocked(jumper)) {
            startGame(jumper);
        } else {
            SoundManager.clickSound();
            if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
                doBuy();
                TipWindow.show("订购成功，巧克力");
            } else if (jumper.getRmbPrice() != 0) {
                ((Payable) FreewayJumperGame.context).order(Commodity.lock_jumper);
            } else if (jumper.getGoldPrice() != 0) {
                JumperLockManager.unlock(jumper);
            }
        }
    }

    /**
     * The gift pack image takes the same fling gestures as a jumper card, with a 50 px/s threshold
     * on horizontal speed; a tap buys the pack instead of starting a game.
     */
    public Actor createGiftPack() {
        TextureAtlas giftAtlas = Assets.get("card-giftpack.pack", TextureAtlas.class);
        Image jumper = new Image(giftAtlas.findRegion("img-giftpack"));
        jumper.addListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (velocityX < -50) {
                    nextJumper();
                } else if (velocityX > 50) {
                    preJumper();
                }
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                SoundManager.clickSound();
                if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
                    doBuy();
                    TipWindow.show("订购成功，巧克力");
                } else {
                    ((Payable) FreewayJumperGame.context).order(Commodity.lock_giftpack);
                }
            }
        });
        // Passing null makes BuyTag use the fixed gift-pack price image.
        this.moreInfo = new BuyTag(null);
        this.addActor(moreInfo);
        return jumper;
    }

    /**
     * Acts on whichever card is current: a jumper card is unlocked, and on success it loses its
     * lock and price tag.
     */
    public void doBuy() {
        if (this.currentJumperCard instanceof JumperCard) {
            JumperCard jumperCard = (JumperCard) this.currentJumperCard;
            if (JumperLockManager.unlock(jumperCard.getJumper())) {
                jumperCard.hideLock();
                if (moreInfo != null) {
                    moreInfo.remove();
                }
            }
        } else {
            // Buying the gift pack removes its slot. The counter is first reduced into range, then
            // the slot count drops to 5 and preJumper slides to the previous jumper. Example:
            // counter 11 with 6 slots becomes 5, the slot count becomes 5, and preJumper moves to
            // 4, the last jumper.
            JumperLockManager.unlockAll();
            this.currentJumperNum %= this.maxJumperNum;
            this.maxJumperNum--;
            preJumper();
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // goldResource is one shared actor; whenever it has no stage it is added back here before
        // drawing.
        if (GlobalVar.goldResource.getStage() == null) {
            addActor(GlobalVar.goldResource);
        }
        super.draw(batch, parentAlpha);
    }

    public void nextJumper() {
        // The old card slides 480 px left over 0.7 s and is then removed from the window.
        currentJumperCard.addAction(Actions.sequence(
                Actions.moveBy(-480, 0, 0.7f, Interpolation.sine),
                Actions.removeActor()));

        this.currentJumperNum++;

        // Example with 6 slots: counter 5 becomes 6, and 6 % 6 is 0, so the carousel wraps from
        // the gift pack to the first jumper.
        Actor newJumperCard = changeJumper(currentJumperNum % maxJumperNum);
        // Starting at 530 and moving -480 lands the new card at x 50.
        newJumperCard.setPosition(530, 220);
        newJumperCard.addAction(Actions.moveBy(-480, 0, 0.7f, Interpolation.sine));

        this.currentJumperCard = newJumperCard;
    }

    public void preJumper() {
        this.currentJumperNum--;

        // Wraps below zero so the modulo below never sees a negative value; from 0 with 6 slots
        // the counter becomes 5, the gift pack.
        if (currentJumperNum < 0) {
            currentJumperNum += maxJumperNum;
        }

        currentJumperCard.addAction(Actions.sequence(
                Actions.moveBy(480, 0, 0.7f, Interpolation.sine),
                Actions.removeActor()));

        Actor newJumperCard = changeJumper(currentJumperNum % maxJumperNum);
        // Mirror of nextJumper: the new card enters from -430 and ends at x 50 while the old card
        // leaves to the right.
        newJumperCard.setPosition(-430, 220);
        newJumperCard.addAction(Actions.moveBy(480, 0, 0.7f, Interpolation.sine));

        this.currentJumperCard = newJumperCard;
    }

    public void startGame(Jumper jumper) {
        SoundManager.playSound(Assets.get("start.ogg", Sound.class));
        GlobalVar.jumper = jumper;
        GlobalVar.clearForRestart();
        // Saves the choice under lastJumper, which the constructor reads to open on this jumper
        // next time; a failed save is only printed and the game still starts.
        ConfigManager.configProps.setProperty(Config.lastJumper.name(), GlobalVar.jumper.name());
        try {
            ConfigManager.saveConfigProps();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ScreenManager.setScreen(new LoadingScreen());
    }

    /**
     * Price image plus buy button, shown over a locked jumper or the gift pack.
     */
    class BuyTag extends Group {
        public BuyTag(final Jumper jumper) {
            final Image buyTagBg = new Image(windowAtlas.findRegion("img-bg-price"));
            buyTagBg.setPosition(30, 90);
            this.addActor(buyTagBg);

            String priceImgName = null;
            // The image name comes from the gold price when it is non-zero, else from the money
            // price; for example, a gold price of 300 needs the region img-price-300 in the window
            // atlas.
            if (jumper == null) {
                priceImgName = "img-price-8";
            } else {
                if (jumper.getGoldPrice() != 0) {
                    priceImgName = "img-price-" + jumper.getGoldPrice();
                } else {
                    priceImgName = "img-price-" + jumper.getRmbPrice();
                }
            }
            Image price = new Image(windowAtlas.findRegion(priceImgName));
            // Centres the price image on the point (150, 130), cast to int for whole-pixel
            // placement.
            price.setPosition((int) (150 - price.getWidth() / 2), (int) (130 - price.getHeight() / 2));
            this.addActor(price);

            Button buyBtn = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-buy")));
            buyBtn.setPosition(290, 90);
            buyBtn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    SoundManager.clickSound();
                    if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
                        doBuy();
                        TipWindow.show("订购成功，巧克力");
                    } else {
                        // The purchase follows the card shown at click time, not the jumper this
                        // tag was built for.
                        if (JumperWindow.this.currentJumperCard instanceof JumperCard) {
                            Jumper jumper = ((JumperCard) JumperWindow.this.currentJumperCard).getJumper();
                            if (jumper.getRmbPrice() != 0) {
                                ((Payable) FreewayJumperGame.context).order(Commodity.lock_jumper);
                            } else if (jumper.getGoldPrice() != 0) {
                                JumperLockManager.unlock(jumper);
                            }
                        } else {
                            ((Payable) FreewayJumperGame.context).order(Commodity.lock_giftpack);
                        }
                    }
                }
            });
            addActor(buyBtn);
        }
    }

    /**
     * Card for one jumper, drawn from its own atlas card-<name>.pack, with a lock overlay and,
     * when the jumper is locked, a fading price tag.
     */
    class JumperCard extends Group {
        private Jumper jumper;
        private Image lockImage;

        public JumperCard(final Jumper jumper) {
            this.jumper = jumper;

            lockImage = new Image(windowAtlas.findRegion("img-lock"));
            lockImage.setPosition(130, 200);
            // The lock image is added above the card image; disabling its touch lets taps and
            // flings reach the card image beneath.
            lockImage.setTouchable(Touchable.disabled);
            lockImage.setVisible(false);

            TextureAtlas jumperAtlas = Assets.get("card-" + jumper.name() + ".pack", TextureAtlas.class);
            Image jumperImg = new Image(jumperAtlas.findRegion("img-" + jumper.name()));
            jumperImg.addListener(new ActorGestureListener() {
                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    if (velocityX < -50) {
                        nextJumper();
                    } else if (velocityX > 50) {
                        preJumper();
                    }
                }

                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    // Tapping a card acts like the start button, starting or buying this jumper.
                    JumperWindow.this.doStart(jumper);
                }
            });
            addActor(jumperImg);
            addActor(lockImage);
            if (jumper.isNeedUnlock() && !JumperLockManager.isUnlocked(jumper)) {
                this.lockImage.setVisible(true);
                // The tag is added to the window and stored in moreInfo, replacing the tag the
                // caller removed; it fades from alpha 0.1 to full over 0.8 s.
                moreInfo = new BuyTag(jumper);
                JumperWindow.this.addActor(moreInfo);
                moreInfo.addAction(Actions.sequence(
                        Actions.alpha(0.1f),
                        Actions.fadeIn(0.8f, Interpolation.sine)
                ));
            }
        }

        public Jumper getJumper() {
            return jumper;
        }

        public void hideLock() {
            this.lockImage.setVisible(false);
        }
    }

    /**
     * Row of position dots, total of them, spaced gap px apart.
     */
    class SelectTip extends Group {
        private int total, gap;

        public SelectTip(int total, int gap) {
            this.total = total;
            this.gap = gap;
        }

        /**
         * Rebuilds all dots on each call; a which outside 0..total-1 leaves every dot off.
         */
        public void select(int which) {
            clear();
            for (int i = 0; i < total; i++) {
                if (i == which) {
                    Image imgOn = new Image(windowAtlas.findRegion("img-on"));
                    imgOn.setPosition(gap * i, 0);
                    this.addActor(imgOn);
                } else {
                    Image imgOff = new Image(windowAtlas.findRegion("img-off"));
                    imgOff.setPosition(gap * i, 0);
                    this.addActor(imgOff);
                }
            }
        }

        public void unselect() {
            clear();
            for (int i = 0; i < total; i++) {
                Image imgOff = new Image(windowAtlas.findRegion("img-off"));
                imgOff.setPosition(gap * i, 0);
                this.addActor(imgOff);
            }
        }
    }
}
