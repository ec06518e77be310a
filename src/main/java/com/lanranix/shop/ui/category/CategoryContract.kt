/*
 * Defines the category screen's MVP contract. The presenter asks the Model for category info and
 * product batches as RxJava Singles, keeps the latest responses in State, and hands results to the
 * View's two setters. The presenter also receives the view's cart and wish-list actions.
 */
package com.lanranix.shop.ui.category

import com.lanranix.shop.MvpArcheticture
import com.lanranix.shop.businesslogic.category.subcategories.CategoryInfo
import com.lanranix.shop.businesslogic.category.subcategories.CategoryInfoResponse
import com.lanranix.shop.businesslogic.category.subcategories.CategoryProductsResponse
import com.lanranix.shop.businesslogic.category.subcategories.Product

import io.reactivex.Single

interface CategoryContract {
    interface View : MvpArcheticture.BaseView {
        fun setCategoryInfo(categoryInfo: CategoryInfo)
        fun setCategoryProducts(products: List<Product>)
    }

    interface Model : MvpArcheticture.BaseModel {
        /**
         * filter may be null; start is passed through from the presenter's getCategoryProducts.
         */
        fun getCategoryProducts(categoryId: String, filter: String?, start: Int): Single<CategoryProductsResponse>
        fun getCategoryInfo(categoryId: String): Single<CategoryInfoResponse>
    }

    interface State : MvpArcheticture.BaseState {
        /**
         * Nullable, so a state that holds no response yet can still be represented and saved.
         */
        val lastCategoryProducts: CategoryProductsResponse?
        val lastCategoryInfo: CategoryInfoResponse?
    }

    interface Presenter : MvpArcheticture.BaseSearchPresenter<View, State> {
        fun getCategoryInfo()
        fun getCategoryProducts(filter: String?, start: Int)

        fun onAddToCartClicked(product: Product)
        fun onRemoveFromCartClicked(product: Product)
        fun onAddToWishListClicked(product: Product)
        fun onRemoveFromWishList(product: Product)
    }
}
