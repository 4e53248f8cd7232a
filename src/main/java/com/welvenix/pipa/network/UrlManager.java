/*
 * Retrofit declaration of the backend endpoints: each method returns a Flowable of its response
 * bean. Relative paths resolve against the base URL the Retrofit instance was built with.
 */
package com.welvenix.pipa.network;

import com.welvenix.pipa.bean.LoginBean;
import com.welvenix.pipa.bean.PayBean;
import com.welvenix.pipa.bean.PayStateBean;
import com.welvenix.pipa.bean.PriceBean;
import com.welvenix.pipa.bean.UnionBean;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 访问网络的接口管理器.
 */
public class UrlManager {

	private static final int cacheTime = 5; // 缓存的时间

    /**
     * 网络接口写在这里
     */
    public interface NetService {

		@GET("plugin.php?id=xinxiu_network:extend&action=send_url&url=http://www.app-host.example/")
        Flowable<UnionBean> getToken(@Query("token") String token);

		/**
		 * Posts to the base URL with an empty query marker; the map's entries are sent as query
		 * parameters, not as a form body.
		 */
		@POST("?")
        Flowable<LoginBean> getLoginDetail(@QueryMap HashMap<String, String> map);

		@GET("source/plugin/jnpar_pay/qianshutuna.php")
        Flowable<PriceBean> getPrice();

		@POST("plugin.php?id=jnpar_pay:guitartunapay")
        Flowable<PayBean> getPay(@QueryMap HashMap<String, String> map);

		/**
		 * Looks up payment state by order number; NetWorks.getPayState passes its argument here as
		 * out_trade_no.
		 */
		@POST("plugin.php?id=jnpar_pay:query2")
        Flowable<PayStateBean> getPayState(@Query("out_trade_no") String outTradeNo);
	}

}
