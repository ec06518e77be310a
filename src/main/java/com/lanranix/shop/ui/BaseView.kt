package com.lanranix.shop.ui

import android.support.v7.app.AppCompatActivity

import com.lanranix.shop.util.LocaleUtils

open class BaseView : AppCompatActivity() {
    //Needs to update the app language when the view is created
    init {
        LocaleUtils.updateConfig(this)
    }
}
