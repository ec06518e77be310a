/*
 * Talks to the cart endpoints: reads the cart as a typed response and posts remove, update and add
 * actions to cart/{action}, parsing each raw reply itself. Remove and update replies are read as
 * JSON objects, while the add reply is read as a JSON array; a reply of the other shape ends the
 * Single with an error.
 */
package com.lanranix.shop.businesslogic.cart

import com.lanranix.shop.businesslogic.ApiClient
import com.lanranix.shop.businesslogic.cart.model.CartProductsResponse
import com.lanranix.shop.businesslogic.toJSONObject
import com.lanranix.shop.ui.cart.CartContract
import io.reactivex.Single
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

private interface CartService {
    @GET("cart")
    fun getCart(): Single<CartProductsResponse>

    @POST("cart/{action}")
    fun post(@Path("action") action: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Single<ResponseBody>
}

class CartManger : CartContract.Model {
    private val service = ApiClient.create(CartService::class.java)

    override fun getCartProducts() = service.getCart()

    override fun removeFromCart(productId: String) = service.post("remove", mapOf("key" to productId)).map { it.toJSONObject() }

    override fun updateQuantity(key: String, quantity: String) =
            service.post("update", mapOf("key" to key, "quantity" to quantity)).map { it.toJSONObject() }

    override fun addToCart(productId: String, mOption: HashMap<String, String>?) =
            service.post("add", mapOf("productId" to productId, "options" to mOption)).map { JSONArray(it.string()) }
}
