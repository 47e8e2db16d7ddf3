/*
 * Configuration keys, each holding its default as text, so numbers and booleans are also stored as
 * Strings.
 */
package com.ralvovia.freewayjumper.client.domain;

public enum Config {
	gold("0"), sound("true"), vibrate("true"), sensi("50"), register("false"), lastJumper(
			"nobody"), firstPlay("true"), endpoint("0000000");

	private String defaultValue;

	Config(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
}
