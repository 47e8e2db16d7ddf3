/*
 * Kinds of game event that a Task names as the source of its progress.
 */
package com.ralvovia.freewayjumper.client.domain.task;

public enum TaskTrigger {
    play,
    score,
    finish,
    jump,
    continue_jump,
    long_jump,
    takedown,
    special_jumper,
    time,
    oncoming,
    close_escape
}
