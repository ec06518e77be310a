/*
 * Shows one category screen: a header image, the category name, a three-column grid of
 * subcategories and a two-column grid of its products. The companion's start launches the screen
 * with the category id as an extra, which onCreate reads to build the presenter. The presenter is
 * subscribed in onPostCreate with any state saved in onSaveInstanceState, and it pushes data back
 * through setCategoryInfo and setCategoryProducts. Cart and wish-list toggles from the product
 * adapter travel back to the presenter through onCartClicked and onWishListClicked.
 */
package com.lanranix.shop.ui.category

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.transition.Fade
import android.view.View

import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.category.subcategories.CategoryInfo
import com.lanranix.shop.businesslogic.category.subcategories.Product
import com.lanranix.shop.ui.BaseView
import com.lanranix.shop.ui.main.categories.RecyclerViewScrollListener
import com.lanranix.shop.util.Const
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.category_activity.*

import kotlin.text.replace

class CategoryActivity : BaseView(), CategoryContract.View {
    /**
     * Created on the first product batch and kept so it can be registered on the product list.
     */
    var scrollListener: RecyclerViewScrollListener? = null
    /**
     * Assigned in onCreate, before onPostCreate and the other callbacks read it; being lateinit,
     * any earlier read throws.
     */
    lateinit var presenter: CategoryContract.Presenter

    companion object {
        fun start(activity: Activity, categoryId: String) {
            // Scene transitions need API 21, so older devices get a plain start carrying the same
            // "categoryId" extra.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                activity.startActivity(Intent(activity, CategoryActivity::class.java)
                        .apply { putExtra("categoryId", categoryId) })
            else
                setupAnimation(activity, categoryId)
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private fun setupAnimation(activity: Activity, categoryId: String) {
            val options = ActivityOptions.makeSceneTransitionAnimation(activity)
            // These fades are set on the calling activity's window, so they govern how that screen
            // leaves and returns, each lasting 1000 ms.
            activity.window.exitTransition = Fade().setDuration(1000)
            activity.window.enterTransition = Fade().setDuration(1000)
            activity.window.reenterTransition = Fade().setDuration(1000)
            activity.startActivity(Intent(activity, CategoryActivity::class.java)
                    .apply { putExtra("categoryId", categoryId) }, options.toBundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.category_activity)
        // The extra key must match the one written in start.
        presenter = CategoryPresenter(intent.getStringExtra("categoryId"))
        ibBackFromCategory.setOnClickListener { onBackPressed() }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // savedInstanceState is null on a fresh launch, so the presenter then gets no earlier
        // state.
        presenter.subscribe(this, savedInstanceState?.getParcelable<CategoryState>(Const.categoryInfoAndProducts))
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onPostCreate reads back after the activity is recreated.
        outState?.putParcelable(Const.categoryInfoAndProducts, presenter.state)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the subscribe call made in onPostCreate, which a screen coming back from
        // another one doesn't repeat.
        presenter.unSubscribe()
    }

    override fun setCategoryProducts(products: List<Product>) {
        // The first call builds the adapter, the two-column grid and the scroll listener; each
        // later call only appends to the existing adapter.
        if (rvCategoryProducts.adapter == null) {
            rvCategoryProducts.adapter = CategoryProductsAdapter(this, products, true, ::onCartClicked, ::onWishListClicked)
            val gridManager = GridLayoutManager(this, 2)
            rvCategoryProducts.layoutManager = gridManager
            rvCategoryProducts.isNestedScrollingEnabled = false

            // Inside apply, this is the listener, so the activity's presenter is named explicitly
            // when handing it over.
            scrollListener = RecyclerViewScrollListener(gridManager).apply { setPresenter(this@CategoryActivity.presenter) }
            rvCategoryProducts.addOnScrollListener(scrollListener!!)
        } else {
            // An empty batch leaves the list unchanged.
            if (products.size > 0)
                (rvCategoryProducts.adapter as CategoryProductsAdapter).addItems(products)
        }
    }

    override fun setCategoryInfo(categoryInfo: CategoryInfo) {
        try {
            ivCategoryHeader.visibility = View.GONE
            // Picasso fetches the image and places it into the header view.
            Picasso.with(this).load(categoryInfo.image).into(ivCategoryHeader)
        } catch (error: OutOfMemoryError) {

        }

        ivCategoryHeader.visibility = View.VISIBLE
        // Names may contain the HTML entity "&amp;". It is replaced with "&", ignoring case.
        tvSubCategoryName.text = categoryInfo.name.replace("&amp;", "&", true)
        rvSubCategories.layoutManager = GridLayoutManager(this, 3)
        rvSubCategories.adapter = SubCategoriesAdapter(this, categoryInfo.subCategories)
        rvSubCategories.isNestedScrollingEnabled = false
    }

    private fun onCartClicked(status: Boolean, product: Product) {
        // Passed to the product adapter as a function reference; status true adds the product to
        // the cart and false removes it.
        if (status)
            presenter.onAddToCartClicked(product)
        else
            presenter.onRemoveFromCartClicked(product)
    }

    private fun onWishListClicked(status: Boolean, product: Product) {
        // Same toggle pattern as onCartClicked, but for the wish list.
        if (status)
            presenter.onAddToWishListClicked(product)
        else
            presenter.onRemoveFromWishList(product)
    }
}
