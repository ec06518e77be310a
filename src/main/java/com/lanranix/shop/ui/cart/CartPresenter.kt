/*
 * Drives the cart screen: it fetches the cart on a background thread, shows products and subtotal
 * on the main thread, and keeps the last cart as its state so a recreated screen can show it
 * without a request. Remove and quantity changes post the change, then fetch the whole cart again
 * before showing it. A failed request only replaces the subtotal text with an error message.
 */
package com.lanranix.shop.ui.cart

import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.cart.CartManger
import com.lanranix.shop.businesslogic.cart.model.CartProduct
import com.lanranix.shop.businesslogic.cart.model.CartProductsResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CartPresenter : CartContract.Presenter {
    private var view: CartContract.View? = null
    private val manger = CartManger()
    override var state: CartContract.State = CartState(null)
        private set

    override fun subscribe(view: CartContract.View) = subscribe(view, null)

    override fun subscribe(view: CartContract.View, state: CartContract.State?) {
        this.view = view
        // No state, or a state without a cart, falls back to a server load.
        state?.lastCartProducts?.let { show(it) } ?: load(manger.getCartProducts())
    }

    override fun unSubscribe() {
        view = null
    }

    override fun updateCheckoutButton() {
        view?.updateCheckoutButton()
    }

    override fun onProductRemove(cartProduct: CartProduct) =
            load(manger.removeFromCart(cartProduct.key).flatMap { manger.getCartProducts() })

    override fun onProductQuantityChange(cartProduct: CartProduct, quantity: String) =
            load(manger.updateQuantity(cartProduct.key, quantity).flatMap { manger.getCartProducts() })

    private fun load(cart: Single<CartProductsResponse>) {
        cart.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ show(it) }, { view?.setSubTotal(R.string.cart_error) })
    }

    private fun show(cart: CartProductsResponse) {
        state = CartState(cart)
        view?.setCartProduct(cart.products)
        view?.setSubTotal(cart.subTotal)
    }
}
