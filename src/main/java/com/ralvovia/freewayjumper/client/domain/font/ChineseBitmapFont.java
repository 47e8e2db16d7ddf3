/*
 * Bitmap font with a wrap helper that breaks lines at any glyph that overflows the target width,
 * so text without spaces still wraps.
 */
package com.ralvovia.freewayjumper.client.domain.font;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class ChineseBitmapFont extends BitmapFont {

	public ChineseBitmapFont(FileHandle fontFile, boolean flip) {
		super(fontFile, flip);
	}

	/**
	 * Returns the length when the character is absent, so the last line runs to the end.
	 */
	private int indexOf(CharSequence text, char ch, int start) {
		int len = text.length();
		for (int i = start; i < len; i++) {
			if (text.charAt(i) == ch) {
				return i;
			}
		}
		return len;
	}

	public String getWrappedText(CharSequence str, float targetWidth) {
		if (str == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		float availableWidth = targetWidth;
		// A width of zero or less turns wrapping off.
		if (availableWidth <= 0) {
			availableWidth = Integer.MAX_VALUE;
		}

		float maxWidth = 0;
		boolean lastLineEmpty = false;

		for (int start = 0, lineStart, lineEnd, textLength = str.length(); start < textLength;) {
			lineStart = start;
			lineEnd = indexOf(str, '\n', lineStart);

			// The first newline after text only ends that line, and each further newline adds a
			// blank one, so "a\n\nb" becomes "a\n\nb\n".
			if (lineEnd == lineStart) {
				// 空行：把换行符本身算作该行内容
				lineEnd++;
				if (lastLineEmpty) {
					sb.append("\n");
				}
				lastLineEmpty = true;
			} else {
				lastLineEmpty = false;
			}

			int breakPoint = computeVisibleGlyphs(str, lineStart, lineEnd,
					availableWidth);

			// At least one glyph is taken, so a line narrower than its first glyph still moves on.
			int end = lineStart + Math.max(breakPoint, 1);
			if (!str.subSequence(lineStart, end).equals("\n")) {
				sb.append(str.subSequence(lineStart, end)).append("\n");
			}
			// A long line is cut one piece per pass, so "abcdef" with room for three glyphs gives
			// "abc\n" and then "def\n".
			start = end;
			maxWidth = Math.max(maxWidth,
					this.getBounds(str, lineStart, end).width);
		}

		return sb.toString();
	}
}
