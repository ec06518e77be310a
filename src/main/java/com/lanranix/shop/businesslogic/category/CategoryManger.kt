/*
 * Reads a category's details and one page of its products from the server as typed Singles.
 * Products come from products with category, filter and start query parameters; Retrofit leaves
 * filter out of the URL when it is null, and start is the offset of the first product wanted.
 */
package com.lanranix.shop.businesslogic.category

import com.lanranix.shop.businesslogic.ApiClient
import com.lanranix.shop.businesslogic.category.subcategories.*
import com.lanranix.shop.ui.category.CategoryContract
import io.reactivex.Single
import retrofit2.http.*

class CategoryManger : CategoryContract.Model {
    private interface Service {
        @GET("products")
        fun getProducts(@Query("category") category: String, @Query("filter") filter: String?, @Query("start") start: Int): Single<CategoryProductsResponse>

        @GET("category/{id}")
        fun getInfo(@Path("id") id: String): Single<CategoryInfoResponse>
    }

    private val service = ApiClient.create(Service::class.java)

    override fun getCategoryProducts(categoryId: String, filter: String?, start: Int) = service.getProducts(categoryId, filter, start)

    override fun getCategoryInfo(categoryId: String) = service.getInfo(categoryId)
}
