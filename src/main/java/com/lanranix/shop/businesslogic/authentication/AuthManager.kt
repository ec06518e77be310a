/*
 * Sends registration and login requests as JSON POSTs through the shared client and returns each
 * reply as a Single of LoginResponse. The proxy is made when an AuthManager is built, so
 * ApiClient.init must already have run.
 */
package com.lanranix.shop.businesslogic.authentication

import com.lanranix.shop.businesslogic.ApiClient
import com.lanranix.shop.businesslogic.authentication.model.LoginResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

class AuthManager {
    private interface AuthService {
        @POST("register")
        fun register(@Body user: User): Single<LoginResponse>

        @POST("login")
        fun login(@Body body: Map<String, String>): Single<LoginResponse>
    }

    private val service = ApiClient.create(AuthService::class.java)

    fun registerViaEmail(user: User): Single<LoginResponse> = service.register(user)

    /**
     * Credentials go as a two-key JSON object, email and password, as given.
     */
    fun login(email: String, password: String): Single<LoginResponse> =
            service.login(mapOf("email" to email, "password" to password))
}
