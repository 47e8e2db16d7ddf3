/*
 * Runs CopyAndMoveBy for 1 s on an image inside a group and checks both effects. The image must
 * end moved by (100, −50), and one copy must be left at its old bounds, sharing its drawable and
 * placed just before it.
 */
package com.ralvovia.freewayjumper.client.action;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

import org.junit.Test;

public class CopyAndMoveByTest {

	@Test
	public void movesAndLeavesOneCopyAtTheStart() {
		Group group = new Group();
		Image image = new Image(new BaseDrawable());
		image.setBounds(10, 20, 30, 40);
		// An empty group added first means the copy lands at index 1 rather than index 0 at the
		// start of the list.
		group.addActor(new Group());
		group.addActor(image);
		image.addAction(CopyAndMoveBy.$(100, -50, 1));
		// Twelve 0.1 s steps outlast the 1 s action, so the image ends at 10 + 100 = 110 and 20 −
		// 50 = −30.
		for (int i = 0; i < 12; i++) {
			group.act(0.1f);
		}
		assertEquals(3, group.getChildren().size);
		Image copy = (Image) group.getChildren().get(1);
		assertSame(image, group.getChildren().get(2));
		assertSame(image.getDrawable(), copy.getDrawable());
		assertEquals("10.0 20.0 30.0 40.0", copy.getX() + " " + copy.getY() + " " + copy.getWidth() + " " + copy.getHeight());
		assertEquals(110, image.getX(), 1e-3);
		assertEquals(-30, image.getY(), 1e-3);
	}
}
