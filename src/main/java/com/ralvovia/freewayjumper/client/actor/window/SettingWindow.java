/*
 * Builds the settings popup: a background, a close button, two on/off rows for sound and
 * vibration, and a sensitivity slider. Each control changes the matching global flag or value
 * first. It then writes the new value into ConfigManager.configProps and calls saveConfigProps
 * right away, so a change persists without a separate save step. The rows and the window share one
 * texture atlas. The window's scale-swing action is started only after every child has been added.
 */
package com.ralvovia.freewayjumper.client.actor.window;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.GlobalVar;
import com.ralvovia.freewayjumper.client.domain.Config;
import com.ralvovia.freewayjumper.client.domain.WindowAction;
import com.ralvovia.freewayjumper.client.manager.ConfigManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.manager.VibrateManager;
import com.ralvovia.freewayjumper.client.ui.PopupWindow;

import java.io.IOException;

public class SettingWindow extends PopupWindow {
    /**
     * Loaded once per window; the inner SingleSetting rows read it too, so it must be set before
     * any row is built.
     */
    private final TextureAtlas windowAtlas = Assets.get("window-setting.pack", TextureAtlas.class);

    public SettingWindow() {

        TextureAtlas.AtlasRegion bgAtlasRegion = windowAtlas.findRegion("bg");
        Image bg = new Image(bgAtlasRegion);
        addActor(bg);
        // The background is centred in the popup; the other controls use fixed offsets from the
        // window origin.
        center(bg);

        Button closeButton = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-close")));
        closeButton.setPosition(360, 400);
        closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                close();
            }
        });
        addActor(closeButton);

        // Sound and vibration rows use the same layout, stacked 115 units apart at y 295 and 180;
        // each row reads its own starting state.
        SingleSetting soundSetting = new SingleSetting(Config.sound);
        soundSetting.setPosition(0, 295);
        addActor(soundSetting);
        SingleSetting vibrateSetting = new SingleSetting(Config.vibrate);
        vibrateSetting.setPosition(0, 180);
        addActor(vibrateSetting);

        final Slider.SliderStyle sliderStyle = new Slider.SliderStyle(new TextureRegionDrawable(windowAtlas.findRegion("slider-bg-sen")), new TextureRegionDrawable(windowAtlas.findRegion("slider-knob-sen")));
        // Horizontal slider from 1 to 100 in steps of 1.
        final Slider slider = new Slider(1, 100, 1, false, sliderStyle);
        slider.setWidth(300);
        slider.setPosition(80, 85);
        // The value is set before the listener is attached, so opening the window does not trigger
        // a save.
        slider.setValue(GlobalVar.sensi);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GlobalVar.sensi = slider.getValue();
                // The float value is stored as text, so a position of 42 is saved as "42.0" under
                // the sensi key.
                ConfigManager.configProps.put(Config.sensi.name(), "" + slider.getValue());
                try {
                    // A failed save is only printed; GlobalVar.sensi keeps the new value for the
                    // rest of the session.
                    ConfigManager.saveConfigProps();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        addActor(slider);

        WindowAction.scaleSwing(this);
    }

    /**
     * One toggle row: a button, plus an on image and label and an off image and label, with
     * exactly one pair visible.
     */
    class SingleSetting extends Group {
        private Button settingButton;
        private Image settingOnImage;
        private Image settingOnLabel;
        private Image settingOffImage;
        private Image settingOffLabel;

        public SingleSetting(final Config config) {
            settingButton = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-bg")));
            settingButton.setPosition(240, 0);
            settingButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    SoundManager.clickSound();
                    // Stays true for a Config that is neither sound nor vibrate, so such a row
                    // always saves and shows "on".
                    boolean on = true;

                    if (config.equals(Config.sound)) {
                        // Sound is flipped, then music is restarted or stopped to match the new
                        // flag at once.
                        SoundManager.soundEnabled = !SoundManager.soundEnabled;
                        on = SoundManager.soundEnabled;
                        if (on) {
                            SoundManager.replayMusic();
                        } else {
                            SoundManager.stopMusic();
                        }
                    } else if (config.equals(Config.vibrate)) {
                        VibrateManager.vibrateEnabled = !VibrateManager.vibrateEnabled;
                        on = VibrateManager.vibrateEnabled;
                    }

                    // Boolean.toString gives "true" or "false", saved under the enum name, for
                    // example sound.
                    ConfigManager.configProps.put(config.name(), Boolean.toString(on));
                    try {
                        ConfigManager.saveConfigProps();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The visible pair is switched even if the save failed.
                    refresh(on);
                }
            });
            addActor(settingButton);

            // Region names come from the enum name, so Config.sound uses img-sound-on,
            // lbl-sound-on, img-sound-off and lbl-sound-off.
            settingOnImage = new Image(windowAtlas.findRegion("img-" + config.name() + "-on"));
            // These images are drawn over the button; turning off their touch lets taps reach the
            // button underneath.
            settingOnImage.setTouchable(Touchable.disabled);
            settingOnImage.setPosition(60, 10);
            addActor(settingOnImage);

            settingOnLabel = new Image(windowAtlas.findRegion("lbl-" + config.name() + "-on"));
            settingOnLabel.setTouchable(Touchable.disabled);
            settingOnLabel.setPosition(260, 20);
            addActor(settingOnLabel);

            settingOffImage = new Image(windowAtlas.findRegion("img-" + config.name() + "-off"));
            settingOffImage.setTouchable(Touchable.disabled);
            settingOffImage.setPosition(60, 10);
            addActor(settingOffImage);

            settingOffLabel = new Image(windowAtlas.findRegion("lbl-" + config.name() + "-off"));
            settingOffLabel.setTouchable(Touchable.disabled);
            settingOffLabel.setPosition(260, 20);
            addActor(settingOffLabel);

            // The starting pair shown follows the manager flags, not the saved properties.
            boolean on = true;
            if (config.equals(Config.sound)) {
                on = SoundManager.soundEnabled;
            } else if (config.equals(Config.vibrate)) {
                on = VibrateManager.vibrateEnabled;
            }

            refresh(on);
        }

        /**
         * Shows the on pair and hides the off pair when on is true, and the reverse when it is
         * false; both pairs sit at the same positions.
         */
        public void refresh(boolean on) {
            if (on) {
                settingOnImage.setVisible(true);
                settingOnLabel.setVisible(true);
                settingOffImage.setVisible(false);
                settingOffLabel.setVisible(false);
            } else {
                settingOnImage.setVisible(false);
                settingOnLabel.setVisible(false);
                settingOffImage.setVisible(true);
                settingOffLabel.setVisible(true);
            }
        }
    }
}
