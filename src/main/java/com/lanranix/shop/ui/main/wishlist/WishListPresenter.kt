/*
 * Loads the wish list on a background thread and hands the products to the attached view on the
 * main thread; failures are only logged. Subscribing does not load, so requestWishList must be
 * called. A removal reloads the whole list once the server confirms.
 */
package com.lanranix.shop.ui.main.wishlist

import android.util.Log
import com.lanranix.shop.businesslogic.wishlist.WishListManger
import com.lanranix.shop.businesslogic.wishlist.model.WishListProduct
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WishListPresenter : WishListContract.Presenter {
    private var view: WishListContract.View? = null
    private val manger = WishListManger()

    override fun subscribe(view: WishListContract.View) {
        this.view = view
    }

    override fun unSubscribe() {
        view = null
    }

    override fun requestWishList() {
        // If the view detached before the reply arrives, the result is dropped.
        manger.getWishList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.setWishList(it.products) }, { Log.e("WishList Error: ", it.message.toString()) })
    }

    override fun onProductRemove(product: WishListProduct) {
        manger.removeFromWishList(product.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ requestWishList() }, { Log.e("WishList Error: ", it.message.toString()) })
    }
}
