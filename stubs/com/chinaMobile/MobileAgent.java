// Stand-in for China Mobile's statistics SDK (com.chinaMobile.MobileAgent), which no package
// registry serves. Does nothing.
package com.chinaMobile;

import android.content.Context;

public class MobileAgent {
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
