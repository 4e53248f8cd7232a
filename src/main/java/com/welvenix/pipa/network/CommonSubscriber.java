/*
 * Base for request callbacks: errors are logged through SystemUtil.print and completion is
 * ignored, so subclasses need only onNext.
 */
package com.welvenix.pipa.network;

import com.welvenix.pipa.utils.SystemUtil;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 网络请求的订阅者（可 dispose）：子类处理 onNext，失败时覆写 onError
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable t) {
        // Subclasses override this and call super to keep the log line.
        SystemUtil.print("#########request failed:" + t);
    }

    @Override
    public void onComplete() {

    }
}
