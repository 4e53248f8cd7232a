/*
 * Builds one shared OkHttpClient on first use and returns that same client afterward;
 * cancleRequest stops every call on it.
 */
package com.welvenix.pipa.network;

import android.util.Log;

import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.utils.SystemUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 工具类
 */
public class OkHttp3Utils {

	/**
	 * Stays null until getOkHttpClient is first called, which is why cancleRequest checks it.
	 */
	private static OkHttpClient mOkHttpClient;// okhttp


	/**
	 * Forwards each log line to Logcat and to SystemUtil.print, but gets nothing while its level
	 * is NONE.
	 */
	static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
			new HttpLoggingInterceptor.Logger() {
				@Override
				public void log(String message) {
					Log.i("RetrofitLog", "retrofitBack ================================= " + message);
					SystemUtil.print("#################message:"+message);
				}
			});

	/**
	 * 获取带拦截器的 OkHttpClient 单例
	 */
	public static OkHttpClient getOkHttpClient() {
		if (null == mOkHttpClient) {

			// 不记录请求与响应：其中有令牌、签名与支付数据
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

			// Timeouts come from Constant and are read as seconds. Application interceptors run in
			// the order added, logging first and then offline cache forcing; NetInterceptor runs
			// only for calls that actually reach the network.
			mOkHttpClient = new OkHttpClient.Builder()
					.connectTimeout(Constant.CONNECT_TIME, TimeUnit.SECONDS)
					.writeTimeout(Constant.WRITE_TIME, TimeUnit.SECONDS)
					.readTimeout(Constant.READ_TIME, TimeUnit.SECONDS)
					.retryOnConnectionFailure(true)
					.addInterceptor(loggingInterceptor)
					.addInterceptor(new NoNetInterceptor())
					.addNetworkInterceptor(new NetInterceptor())
					.build();
		}
		return mOkHttpClient;
	}

    public static void cancleRequest(){
        if(mOkHttpClient!=null){

            // Cancels both queued and running calls; does nothing if no client has been built yet.
            mOkHttpClient.dispatcher().cancelAll();
        }
    }
}
