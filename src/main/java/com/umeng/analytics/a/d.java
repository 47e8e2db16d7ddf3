/*
 * Holds one text payload, built from a given string or from a throwable's rendered stack trace,
 * together with the date and time strings inherited from n. It extends n's validity check to also
 * require the payload, and it adds a context key to n's JSON form. Reading back from JSON sets all
 * three fields and prints, rather than throws, any parsing error.
 */
package com.umeng.analytics.a;

import com.umeng.common.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class d extends n implements g {
    private final String b = "context";
    public String a;

    public d() {
    }

    public d(String content) {
        this.a = content;
    }

    public d(Throwable throwInfo) {
        this.a = a(throwInfo);
    }

    @Override
    public boolean a() {
        // The payload is checked before the inherited date and time check, so a null payload
        // returns false without reaching it.
        if (this.a == null) {
            Log.b("MobclickAgent", "mContent is not initialized");
            return false;
        }
        return super.a();
    }

    @Override
    public void b(JSONObject json) throws Exception {
        json.put("date", this.g_2);
        json.put("time", this.h);
        json.put("context", this.a);
    }

    @Override
    public void a(JSONObject json) {
        if (json != null) {
            try {
                this.g_2 = json.getString("date");
                this.h = json.getString("time");
                this.a = json.getString("context");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Stack trace of the throwable followed by those of each of its causes
    private String a(Throwable aThrowable) {
        String stack = null;
        if (aThrowable != null) {
            try {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                aThrowable.printStackTrace(printWriter);
                for (Throwable cause = aThrowable.getCause(); cause != null; cause = cause.getCause()) {
                    cause.printStackTrace(printWriter);
                }
                stack = stringWriter.toString();
                printWriter.close();
                stringWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result is null when the throwable is null or when writing the trace fails.
        return stack;
    }
}
