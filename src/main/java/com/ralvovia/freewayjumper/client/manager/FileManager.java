/*
 * Stores text files in local storage. The first line of each file is an MD5 check of a
 * per-installation salt plus the content. write adds that line and read verifies it, returning
 * only the content. addSalt must run before either, because both build the check from the salt
 * field.
 */
package com.ralvovia.freewayjumper.client.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 本地存储. 每个文件首行是加盐的校验值, 校验不符的文件不被读取
 */
public class FileManager {
	private static final String SALT_FILE = "salt";
	/**
	 * Set by addSalt; check uses it on every read and write.
	 */
	private static String salt;

	/**
	 * The salt is made once per installation and kept in local storage.
	 */
	public static void addSalt() {
		FileHandle file = Gdx.files.local(SALT_FILE);
		if (!file.exists()) {
			// A random long in hex. It is written only when no salt file exists yet, so it keeps
			// its value across runs.
			file.writeString(Long.toHexString(MathUtils.random.nextLong()), false);
		}
		salt = file.readString();
	}

	/**
	 * @return null when the file is missing or was changed outside the game
	 */
	public static String read(String fileName) {
		FileHandle file = Gdx.files.local(fileName);
		if (!file.exists()) {
			return null;
		}
		String text = file.readString("UTF-8");
		// Everything before the first newline is the check; the rest is the content.
		int lineEnd = text.indexOf('\n');
		// A file with no newline, or whose first line differs from the check recomputed over the
		// rest, is treated as missing. One changed character in the content changes the check.
		if (lineEnd < 0 || !text.substring(0, lineEnd).equals(check(text.substring(lineEnd + 1)))) {
			Gdx.app.error("FileManager", "校验失败: " + fileName);
			return null;
		}
		return text.substring(lineEnd + 1);
	}

	public static void write(String fileName, String content) {
		// Overwrites the file as the check, a newline and then the content. This is the exact
		// layout read splits apart.
		Gdx.files.local(fileName).writeString(check(content) + "\n" + content, false, "UTF-8");
	}

	private static String check(String content) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Signum 1 makes the digest a positive number. Hex output drops leading zeros, so the
			// check can be shorter than 32 characters, but read recomputes it the same way.
			return new BigInteger(1, md5.digest((salt + content).getBytes("UTF-8"))).toString(16);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
