/*
 * Builds one shared Retrofit instance that parses JSON with Gson and returns RxJava 2 types, and
 * hands out service proxies from it; create before init fails because retrofit is still unset.
 */
package com.lanranix.shop.businesslogic

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The one Retrofit client; its base URL is the string resource base_url. */
object ApiClient {
    lateinit var retrofit: Retrofit

    fun init(baseUrl: String) {
        retrofit = Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}

/**
 * Reads the whole body as text; a body that is not a JSON object throws JSONException.
 */
fun ResponseBody.toJSONObject() = JSONObject(string())
