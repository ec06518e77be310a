/*
 * Starts the app by loading local settings, building the shared API client from the base_url
 * resource and applying any saved language.
 */
package com.lanranix.shop

import android.app.Application

import com.lanranix.shop.businesslogic.ApiClient
import com.lanranix.shop.util.LocalSettings
import com.lanranix.shop.util.LocaleUtils

import java.util.Locale

class ShopApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        LocalSettings.init(this)
        ApiClient.init(getString(R.string.base_url))
        LocalSettings.getLanguage()?.let { LocaleUtils.setLocale(Locale(it)) }
    }
}
