/*
 * Shows a tip popup built in the constructor from a background image, a wrapping message label and
 * an OK button. The static show helpers build the window from a message or a Throwable and add it
 * to the current screen's stage. Pressing OK plays the click sound and closes the popup. One fixed
 * message also brings up the shop window.
 */
package com.ralvovia.freewayjumper.client.actor.window;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.domain.WindowAction;
import com.ralvovia.freewayjumper.client.manager.ScreenManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.ui.ChineseLabel;
import com.ralvovia.freewayjumper.client.ui.PopupWindow;

public class TipWindow extends PopupWindow {

	/**
	 * Field initializers run before the constructor body, so the atlas is already loaded when the
	 * regions below are looked up.
	 */
	private final TextureAtlas windowAtlas = Assets.get("window-confirm.pack",
			TextureAtlas.class);

	private String tipMessage;

	private Image background;
	private Label label;
	private Button okButton;

	public TipWindow(String message) {
		super(TipWindow.class.getName());

		// A null message is replaced by fixed fallback text first, so the label, the length check
		// and tipMessage never see null.
		if (message == null) {
			message = "未知异常";
		}
		tipMessage = message;

		background = new Image(windowAtlas.findRegion("bg"));
		addActor(background);
		center(background);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Assets.getFont(Assets.GameFont.zh_CN_Min);
		style.fontColor = Color.WHITE;

		label = new ChineseLabel(message, style);
		label.setSize(350, 90);
		// Centers the 350-wide label over the background; with a 450-wide background, x is (450 -
		// 350) / 2 = 50.
		label.setPosition((background.getWidth() - 350) / 2, 120);
		// 短消息居中，长消息左对齐
		label.setAlignment(message.length() <= 20 ? Align.center : Align.left);
		label.setWrap(true);
		addActor(label);

		okButton = new Button(new TextureRegionDrawable(
				windowAtlas.findRegion("btn-ok")));
		okButton.setName("OK");
		okButton.setPosition((getWidth() - okButton.getPrefWidth()) / 2, 25);
		okButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent e, Actor a) {
				SoundManager.clickSound();
				close();
				if ("金币数量不足".equals(tipMessage)) {
					// 获取商店界面实例,如果不存在则创建,否则显示
					Actor actor = ScreenManager.findActor(ShopWindow.class
							.getSimpleName());
					// Looking the shop up by name lets an existing one be shown again instead of a
					// second being added.
					if (actor == null) {
						ScreenManager.getCurrentScreen().stage.addActor(new ShopWindow(
								false));
					} else {
						ShopWindow window = (ShopWindow) actor;
						window.show(false);
					}
				}
			}
		});
		addActor(okButton);
	}

	private static String extractMessage(Throwable t) {
		String message = extractMessageRecursively(t);
		// Falls back to toString when no throwable in the cause chain has a message.
		return message == null ? t.toString() : message;
	}

	private static String extractMessageRecursively(Throwable t) {
		// Returns the first non-null message down the cause chain; a message-less wrapper whose
		// cause says "timeout" yields "timeout".
		return t == null ? null
				: t.getMessage() == null ? extractMessageRecursively(t
						.getCause()) : t.getMessage();
	}

	// 创建提示窗口并添加到舞台
	public static TipWindow show(String message) {
		TipWindow w = new TipWindow(message);
		ScreenManager.getCurrentScreen().stage.addActor(w);
		WindowAction.scaleSwing(w);
		return w;
	}

	// 创建提示窗口并添加到舞台
	public static TipWindow show(Throwable t) {
		// Unlike show(String), no scale-in animation is applied here.
		TipWindow w = new TipWindow(extractMessage(t));
		ScreenManager.getCurrentScreen().stage.addActor(w);
		return w;
	}

	/**
	 * Extra listeners are added after the built-in one, so they run after it has closed the
	 * window.
	 */
	public void addOkButtonListener(ChangeListener listener) {
		okButton.addListener(listener);
	}
}
