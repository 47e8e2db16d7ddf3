/*
 * Shortcuts that build a Label with a fresh LabelStyle from a font and an optional color; the
 * text-only overloads use the default font from Assets.
 */
package com.ralvovia.freewayjumper.client.actor.component;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvovia.freewayjumper.client.Assets;

/**
 * Label快速创建工具
 */
public class LabelFactory {
    public static Label createLabel(String text){
        return createLabel(text, Assets.getDefaultFont());
    }

    public static Label createLabel(String text, Color color){
        return createLabel(text, Assets.getDefaultFont(), color);
    }

    public static Label createLabel(String text, BitmapFont font){
        // The style gets a null font color.
        return new Label(text, new Label.LabelStyle(font, null));
    }

    public static Label createLabel(String text, BitmapFont font, Color color){
        return new Label(text, new Label.LabelStyle(font, color));
    }
}
