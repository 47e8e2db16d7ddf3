// Stand-in for Umeng's analytics SDK: the record interface com.umeng.analytics.a.g that the
// project's error record d implements.
package com.umeng.analytics.a;

import org.json.JSONObject;

public interface g {
    /** Whether the record holds everything it needs. */
    boolean a();

    /** Writes the record into json. */
    void b(JSONObject json) throws Exception;

    /** Reads the record from json. */
    void a(JSONObject json);
}
