/*
 * Holds a date string and a time string, filled at construction from the first two space-separated
 * parts of g.a(), and writes them to or reads them from JSON under the keys date and time.
 */
package com.umeng.analytics.a;

import com.umeng.common.Log;

import org.json.JSONObject;

public class n {
    protected final String i = "date";
    protected final String j_2 = "time";
    public String g_2;
    public String h;

    public n() {
        String dateTime = com.umeng.common.util.g.a();
        // If the string has no space, dateList has one element and reading index 1 throws.
        String[] dateList = dateTime.split(" ");
        this.g_2 = dateList[0];
        this.h = dateList[1];
    }

    public boolean a() {
        if (this.g_2 == null || this.h == null) {
            Log.b("MobclickAgent", "Date or Time is not initialized");
            return false;
        }
        return true;
    }

    public void b(JSONObject json) throws Exception {
        json.put("date", this.g_2);
        json.put("time", this.h);
    }

    public void a(JSONObject json) throws Exception {
        this.g_2 = json.getString("date");
        this.h = json.getString("time");
    }
}
