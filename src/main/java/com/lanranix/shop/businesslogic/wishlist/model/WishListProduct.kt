/*
 * Gson models of the wish list reply; price stays text.
 */
package com.lanranix.shop.businesslogic.wishlist.model

data class WishListProduct(val id: String, val name: String, val price: String, val image: String)

data class WishListResponse(val products: ArrayList<WishListProduct>)
