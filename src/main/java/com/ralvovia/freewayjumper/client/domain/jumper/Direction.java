/*
 * Lists three directions, front, left and right, as plain constants.
 */
package com.ralvovia.freewayjumper.client.domain.jumper;

public enum Direction {
    front,
    left,
    right
}
