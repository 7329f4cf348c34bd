package com.evnenor.common.factory.data;

import android.support.annotation.StringRes;

/**
 * 数据源定义
 */

public interface DataSource {

    /**
     * 成功和失败都是公用的
     *
     * @param <T> 泛型
     */
   public interface Callback<T> extends SucceedCallback<T> , FailedCallback{
    }

    /**
     * 只关心成功的接口
     *
     * @param <T> 泛型
     */
   public interface SucceedCallback<T>{
        //数据加载成功，但不一定返回数据
        void onDataLoadSucceed(T DataModel);
    }

    /**
     * 只关心失败的接口
     */
    public interface FailedCallback{
        //数据加载失败
        void onFailed(@StringRes int StrRes);
        /**
         * Implementers must provide both onError and onFailed. Each receives a resource id.
         */
        void onError(@StringRes int StrRes);
    }
}
