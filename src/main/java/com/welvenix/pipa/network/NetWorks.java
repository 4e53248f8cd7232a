/*
 * Static entry points for each backend call. Every method takes a Flowable from the shared
 * Retrofit service and passes it through setSubscribe. It returns a Disposable that the caller can
 * dispose to stop receiving the result.
 */
package com.welvenix.pipa.network;

import com.welvenix.pipa.bean.LoginBean;
import com.welvenix.pipa.bean.PayBean;
import com.welvenix.pipa.bean.PayStateBean;
import com.welvenix.pipa.bean.PriceBean;
import com.welvenix.pipa.bean.UnionBean;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/*
 * 保存网络请求对象.
 */
public class NetWorks extends RetrofitUtils {
    // 获取RetrofitService
    protected static final UrlManager.NetService service = getRetrofit().create(UrlManager.NetService.class);


    /**
     * Subscribing starts the request, so calling any of these methods sends the request at once;
     * the subscriber receives the parsed bean or the error.
     */
    public static Disposable getToken(CommonSubscriber<UnionBean> Sub, String token) {
        return setSubscribe(service.getToken(token), Sub);
    }


    /**
     * The map's entries become query parameters of the login POST, as declared in UrlManager.
     */
    public static Disposable getLoginDetail(CommonSubscriber<LoginBean> Sub, HashMap<String, String> map) {
        return setSubscribe(service.getLoginDetail(map), Sub);
    }

    public static Disposable getPay(CommonSubscriber<PayBean> Sub, HashMap<String, String> map) {
        return setSubscribe(service.getPay(map), Sub);
    }

    public static Disposable getPayState(CommonSubscriber<PayStateBean> Sub, String token) {
        return setSubscribe(service.getPayState(token), Sub);
    }

    public static Disposable getPrice(CommonSubscriber<PriceBean> Sub) {
        return setSubscribe(service.getPrice(), Sub);
    }

    // 为Flowable对象设置线程
    public static <T> Disposable setSubscribe(Flowable<T> flowable, CommonSubscriber<T> subscriber) {
        // subscribeWith returns the subscriber passed in, so the same object is both the result
        // handler and the returned Disposable; the RxUtils transformer is composed in before
        // subscribing so it applies to the whole chain.
        return flowable.compose(RxUtils.applyFSchedulers()).subscribeWith(subscriber);
    }
}
