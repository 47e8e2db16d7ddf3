// Stand-in for Umeng's SDK logger (com.umeng.common.Log). Prints to System.out, so it also works
// outside Android (android.util.Log needs the Android runtime).
package com.umeng.common;

public class Log {
    public static void b(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }
}
