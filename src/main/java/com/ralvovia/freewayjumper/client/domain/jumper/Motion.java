/*
 * Lists five motion states as plain constants with no data.
 */
package com.ralvovia.freewayjumper.client.domain.jumper;

public enum Motion {
    jump, die, stand, drive, kickout
}
