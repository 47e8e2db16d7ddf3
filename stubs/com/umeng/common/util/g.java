// Stand-in for Umeng's SDK helper com.umeng.common.util.g: the current date and time.
package com.umeng.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class g {
    /** Current date and time as "yyyy-MM-dd HH:mm:ss" (date, one space, time). */
    public static String a() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
