/*
 * Fetches the customer's orders as a typed list, and also offers that same reply as a JSONObject
 * by writing it back to JSON with Gson.
 */
package com.lanranix.shop.businesslogic.orders

import com.google.gson.Gson
import com.lanranix.shop.businesslogic.ApiClient
import com.lanranix.shop.businesslogic.orders.model.OrdersResponse
import com.lanranix.shop.ui.orders.OrdersContract

import io.reactivex.Single

import org.json.JSONObject
import retrofit2.http.GET

class OrdersManger : OrdersContract.Model {
    private interface OrdersService {
        @GET("orders")
        fun orders(): Single<OrdersResponse>
    }

    private val service = ApiClient.create(OrdersService::class.java)

    /**
     * Each call makes its own orders request; the resulting JSON holds an orders array.
     */
    override fun getOrderInfo(): Single<JSONObject> = getOrdersList().map { JSONObject(Gson().toJson(it)) }

    override fun getOrdersList(): Single<OrdersResponse> = service.orders()
}
