/*
 * OkHttp application interceptor: with no connection it forces the request to be answered from the
 * cache. With a connection it passes the request on unchanged.
 */
package com.welvenix.pipa.network;

import android.util.Log;

import com.welvenix.pipa.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 负责没网的时候，从缓存里边取数据
 */
public class NoNetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Log.i("", "###########NoNetInterceptor");

        Request request = chain.request();
        if (!NetWorkUtils.isConnected()) {

            // FORCE_CACHE keeps OkHttp off the network, so only a stored response can satisfy the
            // call.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();

            Log.i("", "###########无网络设置_common");

            Response response = chain.proceed(request);
            // Only the headers of the returned response change here; the cache-only lookup has
            // already been made by proceed above.
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + (3600))// 3600秒取缓存
                    .removeHeader("Pragma")
                    .build();
        } else {
            return chain.proceed(request);
        }

    }
}
