package com.lanranix.shop.util

import android.content.res.Configuration
import android.view.ContextThemeWrapper

import java.util.Locale

object LocaleUtils {
    private var locale: Locale? = null

    /** Keeps the choice in LocalSettings; activities created from now on use it. */
    fun setLocale(locale: Locale) {
        this.locale = locale
        Locale.setDefault(locale)
        LocalSettings.setLanguage(locale.language)
    }

    /** Called from an activity's constructor, before its resources exist. */
    fun updateConfig(wrapper: ContextThemeWrapper) {
        locale?.let {
            val configuration = Configuration()
            configuration.setLocale(it)
            wrapper.applyOverrideConfiguration(configuration)
        }
    }
}
