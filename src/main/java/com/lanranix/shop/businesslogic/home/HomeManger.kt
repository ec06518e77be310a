/*
 * Loads the top-level category list and asks the server to switch language, reading the language
 * reply as a JSON object. The category list reuses SubCategory, so each entry carries an id, name
 * and image.
 */
package com.lanranix.shop.businesslogic.home

import com.lanranix.shop.businesslogic.ApiClient
import com.lanranix.shop.businesslogic.category.subcategories.SubCategory
import com.lanranix.shop.businesslogic.toJSONObject

import io.reactivex.Single

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

class CategoriesResponse(val categories: ArrayList<SubCategory>)

class HomeManger {
    private interface HomeService {
        @GET("categories")
        fun getCategories(): Single<CategoriesResponse>

        @POST("language")
        fun switchLanguage(@Body body: Map<String, String>): Single<ResponseBody>
    }

    private val service = ApiClient.create(HomeService::class.java)

    fun getCategories(): Single<CategoriesResponse> = service.getCategories()

    /**
     * The body is a one-key object such as {"lang":"ar"}.
     */
    fun switchLanguage(lang: String): Single<JSONObject> = service.switchLanguage(mapOf("lang" to lang)).map { it.toJSONObject() }
}
