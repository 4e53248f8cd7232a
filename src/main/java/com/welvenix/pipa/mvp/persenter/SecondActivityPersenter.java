/*
 * Fetches the price and interval with one NetWorks request and passes the two strings to the view
 * unparsed. When the request fails, it logs through the base class and calls onLoadFailed.
 */
package com.welvenix.pipa.mvp.persenter;

import android.content.Context;

import com.welvenix.pipa.bean.PriceBean;
import com.welvenix.pipa.mvp.views.ISecondActivityViews;
import com.welvenix.pipa.network.CommonSubscriber;
import com.welvenix.pipa.network.NetWorks;

public class SecondActivityPersenter {

    private Context mContext;
    private ISecondActivityViews mView;

    public SecondActivityPersenter(Context context, ISecondActivityViews view) {
        this.mContext = context;
        this.mView = view;
    }

    /*
     *  会员价格与弹窗间隔（秒）
     * */
    public void getPrice() {
        // Each call starts its own request and reports back on its own.
        NetWorks.getPrice(new CommonSubscriber<PriceBean>() {
            @Override
            public void onNext(PriceBean priceBean) {
                mView.updatePrice(priceBean.getPrice(), priceBean.getFtime());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.onLoadFailed();
            }
        });
    }
}
