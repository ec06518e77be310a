package com.lanranix.shop.ui

import android.support.v7.app.AppCompatActivity
import android.view.View

import com.lanranix.shop.util.LocaleUtils

open class BaseView : AppCompatActivity() {
    //Needs to update the app language when the view is created
    init {
        LocaleUtils.updateConfig(this)
    }

    companion object {
        // AppCompatActivity 25.3.1 declares findViewById without the type parameter that the screens pass
        @Suppress("UNCHECKED_CAST")
        fun <T : View> AppCompatActivity.findViewById(id: Int): T = findViewById(id) as T
    }
}
