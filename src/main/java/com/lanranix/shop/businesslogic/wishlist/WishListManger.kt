/*
 * Reads the wish list and posts add or remove actions to wishlist/{action}, each with the product
 * id in a one-key body. Both action replies are parsed from raw text into JSON objects, so a reply
 * that is not one ends the Single with an error.
 */
package com.lanranix.shop.businesslogic.wishlist

import com.lanranix.shop.businesslogic.ApiClient
import com.lanranix.shop.businesslogic.toJSONObject
import com.lanranix.shop.businesslogic.wishlist.model.WishListResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

private interface WishListService {
    @GET("wishlist")
    fun getWishList(): Single<WishListResponse>

    @POST("wishlist/{action}")
    fun post(@Path("action") action: String, @Body body: Map<String, String>): Single<ResponseBody>
}

class WishListManger {
    private val service = ApiClient.create(WishListService::class.java)

    fun getWishList() = service.getWishList()

    fun addToWishList(productId: String) = service.post("add", mapOf("productId" to productId)).map { it.toJSONObject() }

    fun removeFromWishList(productId: String) = service.post("remove", mapOf("productId" to productId)).map { it.toJSONObject() }
}
