/*
 * Builds the full-screen shop with two panels, upgrades and gold, shown one at a time. The two tab
 * buttons and show switch between them, and the active tab is tinted dark gray. The gold panel
 * lists each GoldBag with a buy button and has a code-redemption input. On desktop a purchase
 * credits gold directly; on other platforms it hands the order to the game context as a Payable.
 * The upgrade panel lists each Upgrade with its level points and a buy button that spends gold
 * from the shared GlobalVar.goldResource and saves the new level to ConfigManager.
 */
package com.ralvovia.freewayjumper.client.actor.window;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.ClientConst;
import com.ralvovia.freewayjumper.client.FreewayJumperGame;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.actor.component.LabelFactory;
import com.ralvovia.freewayjumper.client.domain.GoldBag;
import com.ralvovia.freewayjumper.client.domain.Upgrade;
import com.ralvovia.freewayjumper.client.domain.WindowAction;
import com.ralvovia.freewayjumper.client.manager.CodeManager;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.pay.Payable;
import com.ralvovia.freewayjumper.client.ui.FullScreenWindow;
import com.ralvovia.freewayjumper.client.ui.InputButton;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

public class ShopWindow extends FullScreenWindow {

    /**
     * Shared by the window and every inner panel and item to look up regions.
     */
    private final TextureAtlas windowAtlas = Assets.get("window-shop.pack", TextureAtlas.class);
    ImageButton upgradeTabButton;
    ImageButton goldTabButton;

    private UpgradePanel upgradePanel;
    private GoldPanel goldPanel;

    /**
     * upgrade picks the panel that is shown first: true for upgrades, false for gold.
     */
    public ShopWindow(boolean upgrade) {
        setName(ShopWindow.class.getSimpleName());

        // Starts the shop music as soon as the window is built.
        playMusic(SoundManager.GameMusic.SHOP);

        Image bg = new Image(Assets.getCommonAtlas().findRegion("bg"));
        addActor(bg);

        upgradePanel = new UpgradePanel();
        addActor(upgradePanel);

        goldPanel = new GoldPanel();
        addActor(goldPanel);

        // The shared gold widget is added here; in scene2d, adding an actor to a new group takes
        // it out of its previous parent.
        addActor(GlobalVar.goldResource);

        Button returnButton = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-return")));
        returnButton.setPosition(0, 5);
        returnButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                close();
            }
        });
        addActor(returnButton);

        // Tab buttons keep a reference to both panels and both tabs, so the panels must exist
        // before any tab can be clicked.
        upgradeTabButton = new ImageButton(new TextureRegionDrawable(windowAtlas.findRegion("btn-tab-upgrade")));
        upgradeTabButton.setPosition(155, 5);
        upgradeTabButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                upgradePanel.setVisible(true);

                goldPanel.setVisible(false);
                goldTabButton.getImage().setColor(Color.WHITE);
                upgradeTabButton.getImage().setColor(Color.DARK_GRAY);
            }
        });
        addActor(upgradeTabButton);

        goldTabButton = new ImageButton(new TextureRegionDrawable(windowAtlas.findRegion("btn-tab-gold")));
        goldTabButton.setPosition(315, 5);
        goldTabButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                upgradePanel.setVisible(false);

                goldPanel.setVisible(true);
                goldTabButton.getImage().setColor(Color.DARK_GRAY);
                upgradeTabButton.getImage().setColor(Color.WHITE);
            }
        });
        addActor(goldTabButton);

        // Sets the starting panel and tab tint once both panels and both tabs exist.
        show(upgrade);

        WindowAction.moveByX(this);
    }

    /**
     * Makes exactly one panel visible and darkens its tab; for example show(false) hides
     * upgradePanel, shows goldPanel and tints goldTabButton dark gray.
     */
    public void show(boolean upgrade) {
        upgradePanel.setVisible(upgrade);

        goldPanel.setVisible(!upgrade);
        if (upgrade) {
            upgradeTabButton.getImage().setColor(Color.DARK_GRAY);
            goldTabButton.getImage().setColor(Color.WHITE);
        } else {
            upgradeTabButton.getImage().setColor(Color.WHITE);
            goldTabButton.getImage().setColor(Color.DARK_GRAY);
        }
    }

    /**
     * Gold purchase panel: a list of bags, one per row, and a redemption-code input below it.
     */
    class GoldPanel extends Group {
        public GoldPanel() {
            Image titleImage = new Image(windowAtlas.findRegion("img-title-gold"));
            titleImage.setPosition(180, 745);
            addActor(titleImage);

            Table table = new Table();
            // Rows are 12 units apart; the table is bottom-aligned and packed to its content
            // before it goes into the scroll pane.
            table.defaults().space(12);
            for (GoldBag goldBag : GoldBag.values()) {
                table.add(new SingleItem(goldBag));
                table.row();
            }
            table.align(Align.bottom);
            table.pack();

            ScrollPane scrollPane = new ScrollPane(table);
            scrollPane.setSize(ClientConst.STAGE_WIDTH, ClientConst.STAGE_HEIGHT);
            scrollPane.setPosition(0, 140);
            // Scrolling is off on both axes, so the pane only clips and places the table.
            scrollPane.setScrollingDisabled(true, true);
            addActor(scrollPane);

            // The prompt text is shown in the input dialog; handle gets the text the user entered.
            InputButton cdKeyButton = new InputButton("1个兑换码=1000金币，请输入兑换码", windowAtlas.findRegion("btn-cdkey")) {
                @Override
                public void handle(Actor actor, String text) {
                    // The raw text is kept even when it fails the checks below.
                    lastInputText = text;
                    // Commons Lang isBlank is true for null, empty or whitespace-only input, which
                    // shows a tip and stops.
                    if (StringUtils.isBlank(text)) {
                        TipWindow.show("兑换码不能为空");
                        return;
                    }
                    // isAlphanumeric accepts only Unicode letters and digits, so spaces or
                    // punctuation are rejected before the exchange.
                    if (!StringUtils.isAlphanumeric(text)) {
                        TipWindow.show("兑换码只能由字母和数字组成");
                        return;
                    }

                    // Only input that passes both checks reaches CodeManager.
                    CodeManager.exchange(lastInputText);
                }
            };

            cdKeyButton.setPosition(390, 100);
            cdKeyButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {

                }
            });
            addActor(cdKeyButton);

        }

        class SingleItem extends Group {

            public SingleItem(final GoldBag goldBag) {
                // Image and button regions are chosen by the bag's price, so the atlas needs one
                // pair of regions per price.
                Image image = new Image(windowAtlas.findRegion("img-gold-" + goldBag.getPrice()));
                addActor(image);
                setSize(image.getWidth(), image.getHeight());

                Button priceButton = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-price-" + goldBag.getPrice())));
                priceButton.setPosition(320, 20);
                priceButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        SoundManager.clickSound();

                        // On desktop the bag's gold is added to the shared balance at once and a
                        // tip is shown, with no payment step.
                        if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
                            GlobalVar.goldResource.changeGold(goldBag.getGold());
                            TipWindow.show("订购成功，巧克力");
                        } else {
                            // On other platforms the game context is cast to Payable and given the
                            // bag's commodity to order.
                            Payable payable = (Payable) FreewayJumperGame.context;
                            payable.order(goldBag.getCommodity());
                        }
                    }
                });
                addActor(priceButton);
            }
        }
    }


    /**
     * Upgrade panel: one item per Upgrade, in a centred table inside a non-scrolling 480 by 670
     * pane.
     */
    class UpgradePanel extends Group {

        public UpgradePanel() {
            Image titleImage = new Image(windowAtlas.findRegion("img-title-upgrade"));
            titleImage.setPosition(200, 750);
            addActor(titleImage);

            Table table = new Table();
            for (Upgrade upgrade : Upgrade.values()) {
                table.add(new SingleItem(upgrade));
                table.row();
            }
            table.pack();
            table.align(Align.center);

            ScrollPane scrollPane = new ScrollPane(table);
            scrollPane.setSize(480, 670);
            scrollPane.setPosition(0, 80);
            scrollPane.setScrollingDisabled(true, true);
            addActor(scrollPane);
        }

        /**
         * One upgrade row: its level as a row of points, and a buy button with a price label while
         * the level is below 5.
         */
        class SingleItem extends Group {
            private int upgradeNum = 0;
            private Upgrade upgrade;
            private Label goldPriceLabel;
            private Table levelEnergy;

            public SingleItem(final Upgrade upgrade) {
                this.upgrade = upgrade;
                Image image = new Image(windowAtlas.findRegion("img-upgrade-" + upgrade));

                addActor(image);
                setSize(image.getWidth(), image.getHeight());
                // The current level is read from the saved config under the upgrade's enum name.
                upgradeNum = ConfigManager.getInt(upgrade.name());

                // At level 5 or higher no buy button or price label is made, and goldPriceLabel
                // stays null.
                if (upgradeNum < 5) {
                    final Button buyButton = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-buy")));
                    buyButton.setPosition(310, 20);
                    buyButton.addListener(new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                            // The price depends on the current level, so each purchase may cost a
                            // different amount.
                            int price = upgrade.getPrice(upgradeNum);
                            // The rest runs only when changeGold accepts the deduction and returns
                            // true.
                            if (GlobalVar.goldResource.changeGold(-price)) {
                                SoundManager.playSound(Assets.get("levelup.ogg", Sound.class));
                                try {
                                    // The level is raised in memory before the save; if the save
                                    // throws, the level and gold change stay, but the hide and
                                    // refresh steps are skipped.
                                    upgradeNum++;

                                    ConfigManager.configProps.put(upgrade.name(), "" + upgradeNum);
                                    ConfigManager.saveConfigProps();

                                    // Reaching level 5 hides the buy button and price, so no more
                                    // purchases are possible from this row.
                                    if (upgradeNum >= 5) {
                                        buyButton.setVisible(false);
                                        goldPriceLabel.setVisible(false);
                                    }

                                    refresh(upgradeNum);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    addActor(buyButton);

                    // The label starts empty and gets its price text from refresh.
                    goldPriceLabel = LabelFactory.createLabel("", Assets.getFont(Assets.GameFont.num6));
                    goldPriceLabel.setPosition(325, 90);
                    goldPriceLabel.setTouchable(Touchable.disabled);
                    addActor(goldPriceLabel);
                }

                levelEnergy = new Table();
                levelEnergy.defaults().space(3);
                levelEnergy.setPosition(122, 51);
                // Fills the points and price before the table is added.
                refresh(upgradeNum);
                addActor(levelEnergy);
            }

            /**
             * Rebuilds the points from scratch: clear, then one img-point per level, so level 3
             * shows three points; pack resizes the table to them.
             */
            public void refresh(int upgradeNum) {
                levelEnergy.clear();
                for (int n = 0; n < upgradeNum; n++) {
                    levelEnergy.add(new Image(windowAtlas.findRegion("img-point")));
                }
                levelEnergy.pack();
                if (goldPriceLabel != null) {
                    // The price comes from the item's own upgradeNum field, not from the argument.
                    goldPriceLabel.setText("" + upgrade.getPrice(this.upgradeNum));
                }
            }
        }
    }
}
