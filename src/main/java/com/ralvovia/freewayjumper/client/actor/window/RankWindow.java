/*
 * Popup listing the ranking entries from RankManager as stacked rows, each showing a place badge,
 * the jumper's portrait and the score. Rows are laid out in a Table inside a ScrollPane that clips
 * them to a 480 by 420 area. A close button closes the popup, and the window opens with a scale
 * swing animation.
 */
package com.ralvovia.freewayjumper.client.actor.window;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvovia.freewayjumper.client.Assets;
import com.ralvovia.freewayjumper.client.actor.component.LabelFactory;
import com.ralvovia.freewayjumper.client.domain.Rank;
import com.ralvovia.freewayjumper.client.domain.WindowAction;
import com.ralvovia.freewayjumper.client.manager.RankManager;
import com.ralvovia.freewayjumper.client.manager.SoundManager;
import com.ralvovia.freewayjumper.client.manager.UserDefinedColor;
import com.ralvovia.freewayjumper.client.ui.PopupWindow;

public class RankWindow extends PopupWindow {
    private final TextureAtlas windowAtlas = Assets.get("window-rank.pack", TextureAtlas.class);

    public RankWindow() {
        Image bg = new Image(windowAtlas.findRegion("bg"));
        this.addActor(bg);
        this.center(bg);

        Table table = new Table();
        table.defaults().space(5);
        // Place numbers start at 1 and follow the order of the list RankManager returns.
        int i = 1;
        for (Rank rank : RankManager.getRankList()) {
            SingleItem item = new SingleItem(rank, i);
            table.add(item);
            table.row();
            i++;
        }

        table.align(Align.top);
        // pack sizes the table to its rows before it goes into the scroll pane.
        table.pack();

        ScrollPane scrollPane = new ScrollPane(table);
        scrollPane.setSize(480, 420);
        scrollPane.setPosition(0, 50);
        // With scrolling disabled on both axes, rows beyond the 420 px height stay clipped and
        // cannot be scrolled into view.
        scrollPane.setScrollingDisabled(true, true);

        this.addActor(scrollPane);

        Button close = new Button(new TextureRegionDrawable(windowAtlas.findRegion("btn-close")));
        close.setPosition(360, 480);
        close.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.clickSound();
                close();
            }
        });
        addActor(close);

        WindowAction.scaleSwing(this);
    }

    class SingleItem extends Group {

        public SingleItem(Rank rank, int pos) {
            Image rowBackground = new Image(windowAtlas.findRegion("lbl-bg-rank"));
            this.addActor(rowBackground);
            // The row takes the size of its background so the table lays rows out by it.
            this.setSize(rowBackground.getWidth(), rowBackground.getHeight());

            // The place badge comes from region img-rank-<pos>, so the atlas needs one region per
            // listed place; places 1 to 3 use a different offset from the rest.
            Image rankImage = new Image(windowAtlas.findRegion("img-rank-" + pos));
            if (pos <= 3) {
                rankImage.setPosition(30, 0);
            } else {
                rankImage.setPosition(50, 20);
            }
            this.addActor(rankImage);

            // The portrait region is picked by the jumper's enum name.
            Image protrait = new Image(windowAtlas.findRegion("protrait-" + rank.getJumper().name()));
            protrait.setPosition(190, 8);
            this.addActor(protrait);

            Label score = LabelFactory.createLabel(
                    String.valueOf(rank.getScore()),
                    Assets.getFont(Assets.GameFont.num13),
                    UserDefinedColor.SKY_BLUE);
            score.setPosition(335, 17);
            score.setSize(90, 40);
            // Right alignment in the 90 px box keeps scores of any digit count flush against x
            // 425.
            score.setAlignment(Align.right);
            this.addActor(score);
            score.setTouchable(Touchable.disabled);
        }
    }
}
