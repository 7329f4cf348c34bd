package com.evnenor.common.factory.presenter;

import android.support.annotation.StringRes;

/**
 *用于提供基本的职责定义
 */

public interface BaseContract {
    //给ui的接口

    interface View<T extends Presenter> {
        //错误
        void showError(@StringRes int str);
        //网络错误
        void showNetError(@StringRes int str);

        //加载框架
        void showLoading();

        /**
         * 分配presenter
         *
         * @param presenter t
         */
        void setPresenter(T presenter);
    }

    //给Presenter的接口
   public interface Presenter {
        //开始
        void start();

        //结束隐藏
        void destroy();
    }
}
