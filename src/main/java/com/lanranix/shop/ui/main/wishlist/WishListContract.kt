/*
 * The wish list screen's contract: the view takes a product list, and the presenter loads the list
 * and removes products.
 */
package com.lanranix.shop.ui.main.wishlist

import com.lanranix.shop.MvpArcheticture
import com.lanranix.shop.businesslogic.wishlist.model.WishListProduct

interface WishListContract {
    interface View : MvpArcheticture.BaseView {
        fun setWishList(products: ArrayList<WishListProduct>)
    }

    interface Presenter : MvpArcheticture.BasePresenter<View> {
        fun requestWishList()
        fun onProductRemove(product: WishListProduct)
    }
}
