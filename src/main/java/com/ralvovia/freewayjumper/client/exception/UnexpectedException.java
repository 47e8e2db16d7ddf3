/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.ralvovia.freewayjumper.client.exception;

/**
 * 程序运行中出现的意外情况
 */
public class UnexpectedException extends RuntimeException {

	public UnexpectedException(String message) {
		super(message);
	}
}
