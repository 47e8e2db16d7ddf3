/*
 * HUD widget that shows the player's gold and applies changes to it. Pressing the background
 * button opens the shop, reusing a ShopWindow found by name or adding a new one to the current
 * screen's stage. changeGold refuses spending below zero with a tip and an error sound; otherwise
 * it updates GlobalVar.gold, animates or sets the label, and saves the value to the config
 * properties. draw brings the label back to GlobalVar.gold whenever no animation is running, and
 * keeps the widget in front.
 */
package com.ralvovia.freewayjumper.client.actor.widget;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.action.ChangeNum;
import com.ralvovia.freewayjumper.client.actor.component.LabelFactory;
import com.ralvovia.freewayjumper.client.actor.window.ShopWindow;
import com.ralvovia.freewayjumper.client.actor.window.TipWindow;
import com.ralvovia.freewayjumper.client.domain.Config;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.manager.UserDefinedColor;

import java.io.IOException;

/**
 * 游戏金币展示控件
 */
public class GoldResource extends Group {
    /**
     * 显示金币
     */
    private Label goldLabel;

    public GoldResource() {
        super();
        // Fixed size and position in stage units; the button and label are placed relative to this
        // group.
        setSize(148, 43);
        setPosition(320, 745);

        final Button button = new Button(new TextureRegionDrawable(Assets.getCommonAtlas().findRegion("bg-gold")));
        button.setPosition(0, 0);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(final ChangeListener.ChangeEvent event, final Actor actor) {
                SoundManager.clickSound();
                // The window is found by its simple class name, and a found actor is cast to
                // ShopWindow.
                Actor shopVidow = ScreenManager.findActor(ShopWindow.class.getSimpleName());
                if (shopVidow == null) {
                    ScreenManager.getCurrentScreen().stage.addActor(new ShopWindow(false));
                } else {
                    ((ShopWindow)shopVidow).show(false);
                }
            }
        });
        addActor(button);

        // The label starts from the global gold value, which draw and ChangeNum later read back as
        // an integer.
        goldLabel = LabelFactory.createLabel(Integer.toString(GlobalVar.gold), UserDefinedColor.GOLD);
        goldLabel.setPosition(30, 20);
        goldLabel.setSize(110, 5);
        // 居中
        goldLabel.setAlignment(1);
        addActor(goldLabel);

        // With touch disabled on the label, presses go through to the button behind it.
        goldLabel.setTouchable(Touchable.disabled);
    }

    public boolean changeGold(int amount){
        boolean isSuccess;
        // amount is negative when spending: with 30 gold, -50 gives -20, which is refused and
        // leaves gold unchanged.
        if (GlobalVar.gold + amount < 0) {
            TipWindow.show("金币数量不足");
            SoundManager.playSound(Assets.get("error.ogg", Sound.class));
            isSuccess = false;
        } else {
            GlobalVar.gold += amount;
            // Off stage, actions are not advanced by a stage, so the label is set directly.
            if (getStage() == null) {
                goldLabel.setText(String.valueOf(GlobalVar.gold));
            } else {
                // Clearing calls setActor(null) on any running ChangeNum, which writes its final
                // sum, so the new count starts from the previous total.
                goldLabel.clearActions();
                goldLabel.addAction(ChangeNum.$(amount, 1.5f));
            }

            try {
                // Saved on every successful change; an IOException is only printed, and gold and
                // the return value stay as updated.
                ConfigManager.configProps.setProperty(Config.gold.name(), Integer.toString(GlobalVar.gold));
                ConfigManager.saveConfigProps();
            } catch (IOException e) {
                e.printStackTrace();
            }
            isSuccess = true;
        }

        return isSuccess;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Once no action is running, a label that differs from GlobalVar.gold, for example after
        // gold changed elsewhere, is reset to it.
        if (goldLabel.getActions().size == 0 && GlobalVar.gold != Integer.valueOf(goldLabel.getText().toString())) {
            goldLabel.setText(String.valueOf(GlobalVar.gold));
        }
        // Called on every draw, so the widget stays above siblings added later.
        toFront();
        super.draw(batch, parentAlpha);
    }
}
