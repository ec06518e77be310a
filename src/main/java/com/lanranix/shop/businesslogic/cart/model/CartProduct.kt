/*
 * Gson models of the cart reply: each line has its key, product id, prices as text, quantity and
 * options, plus the cart's subtotal.
 */
package com.lanranix.shop.businesslogic.cart.model

data class CartOption(val name: String, val value: String)

data class CartProduct(val key: String, val productId: String, val name: String, val image: String, val price: String,
                       val total: String, val quantity: Int, val cartOption: ArrayList<CartOption>)

data class CartProductsResponse(val products: ArrayList<CartProduct>, val subTotal: String)
