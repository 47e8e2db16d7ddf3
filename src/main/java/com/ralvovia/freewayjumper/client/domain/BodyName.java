/*
 * Four body name constants with no data or behaviour attached.
 */
package com.ralvovia.freewayjumper.client.domain;

public enum BodyName {
	npc, jumper, npcCar, myCar
}
