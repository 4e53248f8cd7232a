/*
 * Lazily builds one Retrofit instance that uses OkHttp3Utils' client, Gson for bodies and RxJava2
 * call adapters.
 */
package com.welvenix.pipa.network;

import com.welvenix.pipa.constant.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：后台地址默认 Constant.BASE_URL，系统属性 pipa.base_url 可改（运行/测试指向本机）
 */
public class RetrofitUtils {

    private static Retrofit mRetrofit;

    public static Retrofit getRetrofit() {
        if (null == mRetrofit) {
            // The base URL is read only at this first build, so later changes to the property do
            // not affect this instance; Retrofit requires it to end with "/".
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("pipa.base_url", Constant.BASE_URL))
                    .client(OkHttp3Utils.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
