/*
 * OkHttp network interceptor: when online, it makes each response cacheable for a number of
 * seconds that the caller puts in a custom "cache" request header. When offline it passes the call
 * on untouched.
 */
package com.welvenix.pipa.network;

import android.util.Log;

import com.welvenix.pipa.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Log.i("", "###########NetInterceptor");

        Request request = chain.request();

        if (NetWorkUtils.isConnected()) {// 有网的时候读请求头 "cache" 里的缓存时间

            String cacheTime = request.header("cache");

            Log.i("", "#######cacheTime:" + cacheTime);
            // A missing header means max-age=0, and a non-numeric one is logged and also leaves
            // maxAge at 0.
            if (cacheTime == null) {
                cacheTime = "0";
            }
            int maxAge = 0;
            try {
                maxAge = Integer.parseInt(cacheTime);

            } catch (Exception e) {

                Log.i("", "#######cacheTime " + "时间设置不对");
            }

            Response response = chain.proceed(request);
            return response.newBuilder().removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + maxAge).build();

        } else {

            return chain.proceed(request);
        }

    }
}
