/*
 * Declares the cart screen's MVP contract. The view shows products and a subtotal, the presenter
 * receives the row events, and the model returns Single results for loading, removing, updating
 * and adding cart items. The state keeps the last cart response, which may be null.
 */
package com.lanranix.shop.ui.cart

import com.lanranix.shop.MvpArcheticture
import com.lanranix.shop.businesslogic.cart.model.CartProduct
import com.lanranix.shop.businesslogic.cart.model.CartProductsResponse

import io.reactivex.Single

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

interface CartContract {

    interface Presenter: MvpArcheticture.BaseStatefulPresenter<View, State>{
        fun onProductRemove(cartProduct: CartProduct)
        fun updateCheckoutButton()
        fun onProductQuantityChange(cartProduct: CartProduct, quantity: String)
    }

    interface View : MvpArcheticture.BaseView {
        fun setCartProduct(product:  ArrayList<CartProduct>)
        fun setSubTotal(subTotal: String)
        /**
         * Overload that takes a string resource id instead of ready text.
         */
        fun setSubTotal(message: Int)
        fun updateCheckoutButton()
    }

    interface Model: MvpArcheticture.BaseModel {
        fun getCartProducts() : Single<CartProductsResponse>
        fun removeFromCart(productId: String) : Single<JSONObject>
        fun updateQuantity(key: String, quantity: String): Single<JSONObject>
        /**
         * Options may be null when the product has none.
         */
        fun addToCart(productId: String, mOption: HashMap<String, String>?): Single<JSONArray>
    }

    interface State: MvpArcheticture.BaseState {
        val lastCartProducts: CartProductsResponse?
    }

}
