/*
 * Hosts the libGDX game inside an Android activity and also acts as the game's payment bridge.
 * onCreate tunes the VM heap, adds a home-screen shortcut on first launch, sets up the billing SDK
 * with an IAPListener, and then builds a fullscreen RelativeLayout that holds the game view. When
 * the game calls order, the chosen Commodity is kept in the static lastOrderCommodity and the
 * purchase is started on the UI thread. IAPListener later reads that field to grant the reward.
 * The activity also stores itself in a static field and forwards pause and resume to two analytics
 * agents.
 */
package com.ralvovia.freewayjumper.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chinaMobile.MobileAgent;
import com.ralvovia.freewayjumper.android.pay.IAPListener;
import com.ralvovia.freewayjumper.android.pay.MmConstant;
import com.ralvovia.freewayjumper.client.ClientConst;
import com.ralvovia.freewayjumper.client.FreewayJumperGame;
import com.ralvovia.freewayjumper.client.pay.Commodity;
import com.ralvovia.freewayjumper.client.pay.Payable;
import com.umeng.analytics.MobclickAgent;

import dalvik.system.VMRuntime;

import mm.purchasesdk.Purchase;

public class FreewayJumperActivity extends AndroidApplication implements Payable {

    /**
     * Set in onCreate before the game is constructed, so other classes can reach this activity
     * statically; it is null until then.
     */
    public static Activity activity;
    /**
     * 16 * 1024 * 1024 = 16,777,216 bytes, the minimum heap requested from the VM.
     */
    private static final int HEAP_SIZE = 16 * 1024 * 1024;
    private static final float TARGET_HEAP_UTILIZATION = 0.75f;
    private IAPListener iapListener;
    private Purchase purchase;
    /**
     * Written by order before the purchase starts and read by IAPListener after billing succeeds;
     * only the latest order is kept, so a second order replaces the first.
     */
    public static Commodity lastOrderCommodity;
    /**
     * Root view of the activity; order posts onto it so the purchase call runs on the UI thread.
     */
    private RelativeLayout globalLayout;


    /**
     * Must run before any order call, since order uses purchase and iapListener. App info is set
     * before init, and each step catches its own exception, so init still runs if setAppInfo
     * throws.
     */
    private void initMmPurchase(){
        iapListener = new IAPListener();

        //初始化计费SDK
        purchase = Purchase.getInstance();
        try {
            purchase.setAppInfo(MmConstant.APPID, MmConstant.APPKEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            purchase.init(this, iapListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createShortCut() {
        // Asks the launcher by broadcast to add an icon that opens this activity; the duplicate
        // extra set to false asks it not to add a second copy.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //不允许重复创建
        shortcut.putExtra("duplicate", false);
        //设置快捷方式的标题
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

        //ShortcutIconResource.fromContext(第一个参数为上下文，第二个为图片资源id)
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher);
        //设置快捷方式的图标
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE , iconRes);

        //点击快捷方式跳转到的页面
        //定义一个intent对象（跳转到你那个页面的），作为Intent对象的参数
        Intent intent = new Intent(getApplicationContext(), FreewayJumperActivity.class);
        // The MAIN action and LAUNCHER category make the shortcut start the app the same way the
        // normal launcher icon does.
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        //定义一个Intent对象   作为Intent的参数
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcut);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Heap tuning is applied before the game and its assets are created.
        VMRuntime.getRuntime().setMinimumHeapSize(HEAP_SIZE);
        VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        MobclickAgent.setDebugMode(true);
        MobclickAgent.onError(this);

        // 创建快捷方式
        SharedPreferences preferences = getSharedPreferences("first",MODE_PRIVATE);
        // The flag defaults to true, so it reads true only on the first launch or after app data
        // is cleared. It is then written false every time, so later launches skip the shortcut.
        boolean isFrist=preferences.getBoolean("isfrist",true);
        if(isFrist){
            createShortCut();
        }
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("isfrist", false);
        // commit writes synchronously, so the flag is stored before startup goes on.
        editor.commit();

        // Billing is set up before the game exists, because the game may call order at any point
        // after it is built.
        initMmPurchase();

        activity = this;

        ClientConst.DEV_MODE = false;
        globalLayout = new RelativeLayout(this);

        // Clearing FORCE_NOT_FULLSCREEN keeps that flag from overriding the fullscreen flag set
        // just before.
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Uses GLES 1.x, keeps the screen awake, reads the accelerometer but not the compass, and
        // requests 2 multisample antialiasing samples.
        config.useGL20 = false;
        config.useWakelock = true;
        config.useAccelerometer = true;
        config.useCompass = false;
        config.numSamples = 2;
        // initializeForView returns the game view instead of making it the content view, so the
        // view can be placed inside globalLayout.
        View gameView = initializeForView(new FreewayJumperGame(activity), config);
        globalLayout.addView(gameView);

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setContentView(globalLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the framework teardown the process is ended, so static fields such as activity and
        // lastOrderCommodity do not carry over into the next launch.
        System.exit(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both analytics agents are told about every pause and resume so they can track sessions.
        MobileAgent.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobileAgent.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void order(final Commodity commodity) {
        // Stored before posting, so the value is already set when the SDK callback reads it.
        lastOrderCommodity = commodity;
        globalLayout.post(new Runnable() {
            public void run() {
                try {
                    // Maps Commodity to MmCommodity by constant name, so both enums must keep
                    // matching names. For example, gold_5 orders pay code 30000765825601 with
                    // count 5. An unmatched name makes valueOf throw, the exception is printed,
                    // and no order starts.
                    com.ralvovia.freewayjumper.android.pay.MmCommodity mmCommodity = com.ralvovia.freewayjumper.android.pay.MmCommodity.valueOf(commodity.name());
                    purchase.order(FreewayJumperActivity.this, mmCommodity.getPayCode(), mmCommodity.getCount(), iapListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
