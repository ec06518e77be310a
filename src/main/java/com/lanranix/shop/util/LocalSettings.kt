/*
 * Keeps the values in the private "shop_settings" SharedPreferences file. init must run before any
 * other call, since the lateinit preferences field throws otherwise.
 */
package com.lanranix.shop.util

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.lanranix.shop.businesslogic.authentication.model.Customer

/** What the app keeps on the device: the login status, the logged customer and the language. */
object LocalSettings {
    private lateinit var preferences: SharedPreferences
    private val gson = Gson()

    fun init(context: Context) {
        preferences = context.getSharedPreferences("shop_settings", Context.MODE_PRIVATE)
    }

    fun getUserLoginStatus() = preferences.getBoolean("login_status", false)

    /**
     * apply updates the in-memory value at once and writes to disk in the background.
     */
    fun setUserLoginStatus(status: Boolean) = preferences.edit().putBoolean("login_status", status).apply()

    /**
     * The customer is stored as Gson JSON; the result is null when no customer was ever saved.
     */
    fun getLoggedUser(): Customer? =
            preferences.getString("logged_user", null)?.let { gson.fromJson(it, Customer::class.java) }

    fun setLoggedUser(customer: Customer) = preferences.edit().putString("logged_user", gson.toJson(customer)).apply()

    fun getLanguage(): String? = preferences.getString("language", null)

    fun setLanguage(language: String) = preferences.edit().putString("language", language).apply()
}
