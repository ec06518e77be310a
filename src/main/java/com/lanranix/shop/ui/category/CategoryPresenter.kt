/*
 * Loads one category's details and its products page by page, keeps both so they can be saved as
 * state, and forwards cart and wish list toggles to the server. Every request runs on the io
 * scheduler and reports on the main thread; failures are only logged. Product pages are appended
 * to one list, so the saved state holds every page loaded so far.
 */
package com.lanranix.shop.ui.category

import android.util.Log
import com.lanranix.shop.businesslogic.cart.CartManger
import com.lanranix.shop.businesslogic.category.CategoryManger
import com.lanranix.shop.businesslogic.category.subcategories.*
import com.lanranix.shop.businesslogic.wishlist.WishListManger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategoryPresenter(private val categoryId: String) : CategoryContract.Presenter {
    private var view: CategoryContract.View? = null
    private var info: CategoryInfoResponse? = null
    private val products = ArrayList<Product>()
    private val categoryManger = CategoryManger()
    private val cartManger = CartManger()
    private val wishListManger = WishListManger()

    /**
     * Built fresh on each read from what has loaded so far; info stays null until its reply
     * arrives.
     */
    override val state get() = CategoryState(CategoryProductsResponse(products), info)

    /**
     * Attaches without loading anything.
     */
    override fun subscribe(view: CategoryContract.View) { this.view = view }

    override fun subscribe(view: CategoryContract.View, state: CategoryContract.State?) {
        this.view = view
        if (state == null) {
            getCategoryInfo()
            // A fresh start loads from offset 0 with an empty filter.
            getCategoryProducts("", 0)
        } else {
            state.lastCategoryInfo?.let(::showInfo)
            state.lastCategoryProducts?.let(::showProducts)
        }
    }

    override fun subscribe(view: CategoryContract.View, query: String) {
        this.view = view
        // Loads the first page filtered by the query; results are added to any products already
        // held.
        getCategoryProducts(query, 0)
    }

    override fun unSubscribe() { view = null }

    override fun getCategoryInfo() = call(categoryManger.getCategoryInfo(categoryId), ::showInfo)

    override fun getCategoryProducts(filter: String?, start: Int) = call(categoryManger.getCategoryProducts(categoryId, filter, start), ::showProducts)

    private fun showInfo(response: CategoryInfoResponse) {
        info = response
        view?.setCategoryInfo(response.data)
    }

    private fun showProducts(response: CategoryProductsResponse) {
        products.addAll(response.products)
        view?.setCategoryProducts(response.products)
    }

    /**
     * Toggle calls ignore the reply; the adapter has already flipped the product's flag.
     */
    override fun onAddToCartClicked(product: Product) = call(cartManger.addToCart(product.id, null))

    override fun onRemoveFromCartClicked(product: Product) = call(cartManger.removeFromCart(product.id))

    override fun onAddToWishListClicked(product: Product) = call(wishListManger.addToWishList(product.id))

    override fun onRemoveFromWishList(product: Product) = call(wishListManger.removeFromWishList(product.id))

    private fun <T> call(request: Single<T>, onSuccess: (T) -> Unit = {}) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, { Log.e("Category", it.message.toString()) })
    }
}
