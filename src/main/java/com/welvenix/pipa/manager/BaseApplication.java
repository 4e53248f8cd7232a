/*
 * Application object that, in onCreate, stores itself and its application context in statics, then
 * creates and registers the WXAPI, subscribes to the refresh broadcast and calls
 * LogUtils.creatNewFile. getInstance and getContext return null until onCreate has run.
 */
package com.welvenix.pipa.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.pipa.utils.LogUtils;
import com.welvenix.pipa.utils.SystemUtil;

import java.io.IOException;

public class BaseApplication extends Application {

    private static BaseApplication application;
    private WechatBroadcastReceiver receiver;
    private IWXAPI api;
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // mContext is set before initSdk because registerReceiver passes it to createWXAPI.
        mContext = getApplicationContext();
        application = this;
        initSdk();
    }

    /**
     * Sets up the SDK; onCreate calls it once, so getApi is ready for login and payment.
     */
    public void initSdk(){
        //注册广播+创建文件夹
        registerReceiver();
        creatFloder();
    }

    //创建文件夹
    private void creatFloder(){
        // An IOException is only printed, so startup continues without the file.
        try {
            SystemUtil.print("########creatFloder:"+LogUtils.creatNewFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static BaseApplication getInstance(){
        return application;
    }

    public IWXAPI getApi(){
        return api;
    }

    public void registerReceiver() {
        api = WXAPIFactory.createWXAPI(mContext, null, true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        receiver = new WechatBroadcastReceiver();
        // This two-argument call is Context's registerReceiver, not a recursive call to this
        // no-argument method.
        registerReceiver(receiver, filter);
    }

    public void unRegisterReceiver(){
        // The null check and reset let unRegisterReceiver be called more than once; Android throws
        // if a receiver that is not registered is unregistered.
        if(receiver != null){
        unregisterReceiver(receiver);
        receiver = null;
        }
    }

    class WechatBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registers the app id again each time the refresh broadcast arrives and logs whether
            // it succeeded.
            boolean result = api.registerApp("YOUR_WECHAT_APP_ID");
            Log.i("", "==========flag:"+result);
        }
    }

    public static Context getContext(){
        return mContext;
    }
}
