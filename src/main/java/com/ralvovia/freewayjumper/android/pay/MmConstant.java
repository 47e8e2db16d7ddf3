package com.ralvovia.freewayjumper.android.pay;

/**
 * Holds the app credentials passed to Purchase.setAppInfo and a server address constant.
 */
public class MmConstant {
    //应用写进后台的APPID APPKEY
    public final static String APPID = "YOUR_APP_ID";
    public final static String APPKEY = "YOUR_APP_KEY";

    //AS服务器的URL
    public final static String server_url = "http://ospd.mmarket.com:8089/trust";
}
