/*
 * Pairs a main-screen view that can restart itself with a presenter that switches the app
 * language.
 */
package com.lanranix.shop.ui.main

import com.lanranix.shop.MvpArcheticture

interface MainContract {

    interface View : MvpArcheticture.BaseView {
        fun restartActivity()
    }

    interface Presenter : MvpArcheticture.BasePresenter<MainContract.View> {
        fun switchLanguage(lang: String)
    }
}
