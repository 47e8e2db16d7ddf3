/*
 * Drives the uncaught-error handler that MobclickAgent.onError installs with a chained exception,
 * captures the JSON line it prints and reads that line back into a new error record d. The test
 * sits in d's package to reach its package-access members. It also checks d.a() on incomplete
 * records and how d and n treat JSON that lacks a key.
 */
package com.umeng.analytics.a;

import static org.junit.Assert.*;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class ErrorRecordTest {

	@Test
	public void uncaughtErrorIsRecordedAsJsonThatReadsBack() throws Exception {
		final Throwable[] passedOn = new Throwable[1];
		// onError wraps this handler, and passedOn shows it still receives the same Throwable.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
		MobclickAgent.onError(null);
		Throwable error = new IllegalStateException("boom", new ArithmeticException("root cause"));
		PrintStream out = System.out;
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		// Log.b prints to System.out, so the JSON lands in logged; the finally puts out back and
		// clears the default handler for later tests.
		System.setOut(new PrintStream(logged, true, "UTF-8"));
		try {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
		} finally {
			System.setOut(out);
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		assertSame(error, passedOn[0]);
		String line = logged.toString("UTF-8").trim();
		// The line starts with the tag and ": ", so cutting at the first '{' leaves only the JSON.
		JSONObject json = new JSONObject(line.substring(line.indexOf('{')));

		d record = new d();
		record.a(json);
		assertTrue(record.a());
		assertTrue(record.a.contains("IllegalStateException: boom"));
		assertTrue(record.a.contains("ArithmeticException: root cause"));
		assertTrue(record.a.contains(getClass().getName()));
		assertTrue(record.g_2.matches("\\d{4}-\\d\\d-\\d\\d") && record.h.matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void recordWithoutContentOrDateFailsCheck() {
		assertFalse(new d((Throwable) null).a());
		d record = new d(new Exception());
		assertTrue(record.a());
		record.h = null;
		assertFalse(record.a());
	}

	@Test
	public void readingIncompleteJson() throws Exception {
		d record = new d("old");
		// d prints the missing key and keeps what came before it
		record.a(new JSONObject("{\"date\":\"2014-01-02\",\"time\":\"03:04:05\"}"));
		assertEquals("2014-01-02", record.g_2);
		assertEquals("03:04:05", record.h);
		assertEquals("old", record.a);
		// n passes the missing key on
		try {
			new n().a(new JSONObject("{\"date\":\"2014-01-02\"}"));
			fail();
		} catch (JSONException expected) {
		}
	}
}
