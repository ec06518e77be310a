/*
 * Holds a nullable view reference between subscribe and unSubscribe. switchLanguage sends the
 * request through HomeManger on the IO scheduler and handles the result on the main thread.
 */
package com.lanranix.shop.ui.main

import android.util.Log

import com.lanranix.shop.businesslogic.home.HomeManger
import com.lanranix.shop.util.LocaleUtils

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.json.JSONObject

class MainPresenter : MainContract.Presenter {
    private var view: MainContract.View? = null
    private val manger = HomeManger()

    override fun subscribe(view: MainContract.View) {
        this.view = view
    }

    override fun unSubscribe() {
        this.view = null
    }


    override fun switchLanguage(lang: String) {
        // Success and error end the same way: the locale is set from lang and the view restarts if
        // it is still subscribed; an error is also logged first.
        manger.switchLanguage(lang).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<JSONObject> {
            override fun onSubscribe(d: Disposable) {}

            override fun onError(e: Throwable) {
                Log.e("HomePresenter Class", e.message.toString())
                LocaleUtils.setLocale(Locale(lang))
                view?.restartActivity()
            }

            override fun onSuccess(`object`: JSONObject) {
                LocaleUtils.setLocale(Locale(lang))
                view?.restartActivity()
            }
        })
    }
}
