/*
 * The guide has two steps per frame: shouldChangeNext decides from the frame time, and next
 * advances.
 */
package com.ralvovia.freewayjumper.client.guide;

/**
 * 新手引导, GameScreen在每帧渲染时询问是否进入下一步
 */
public interface GuideService {

	public boolean shouldChangeNext(float delta);

	public void next();
}
