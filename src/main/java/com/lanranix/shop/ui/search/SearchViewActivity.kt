/*
 * Shows a two-column product grid for either a search query or a category, reusing the category
 * screen's layout and presenter contract. Callers open it through start, which adds fade scene
 * transitions from Lollipop on. handleIntent creates a presenter from the intent: a search action
 * subscribes with the query, and a category id extra subscribes and requests that category's
 * products. The presenter answers through setCategoryProducts, which creates or refills the grid
 * adapter. Cart and wish list toggles from the adapter go back to the presenter, and onNewIntent
 * and onDestroy unsubscribe the current presenter.
 */
package com.lanranix.shop.ui.search

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityOptions
import android.app.SearchManager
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
import com.lanranix.shop.ui.category.CategoryContract
import com.lanranix.shop.ui.category.CategoryPresenter
import com.lanranix.shop.ui.category.CategoryProductsAdapter
import com.lanranix.shop.util.Const
import kotlinx.android.synthetic.main.category_activity.*

class SearchViewActivity : BaseView(), CategoryContract.View {

    companion object {

        /**
         * Always passes both the category id and the subcategory title as extras, since
         * handleIntent needs the title whenever an id is present; below Lollipop it starts with no
         * transition.
         */
        fun start(activity: Activity, categoryId: String, subCategoryTitle: String ) {

            // if the version is lower than lollipop, don't animate
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val intent = Intent(activity, SearchViewActivity::class.java )
                intent.putExtra(Const.categoryId, categoryId )
                intent.putExtra(Const.subCategoryTitle, subCategoryTitle)
                activity.startActivity(intent)
                return

            }
            setupAnimation(activity, categoryId, subCategoryTitle)

        }

        /**
         * Sets 1000 ms fades for exit, enter and reenter on the calling activity's window, so
         * those transitions stay on that window after this launch.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private fun setupAnimation(activity: Activity, categoryId: String, subCategoryTitle: String) {
            val animation = ActivityOptions.makeSceneTransitionAnimation(activity)

            activity.window.exitTransition = Fade().setDuration(1000)

            activity.window.enterTransition = Fade().setDuration(1000)

            activity.window.reenterTransition = Fade().setDuration(1000)

            val intent = Intent(activity, SearchViewActivity::class.java )
            intent.putExtra(Const.categoryId, categoryId )
            intent.putExtra(Const.subCategoryTitle, subCategoryTitle)
            activity.startActivity(intent, animation.toBundle())
        }
    }

    // Must be assigned by handleIntent before onNewIntent or onDestroy call unSubscribe on it.
    lateinit var presenter: CategoryContract.Presenter
    private lateinit var title: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.category_activity)

        ibBackFromCategory.setOnClickListener { onBackPressed() }

        handleIntent(intent)
    }

    // A new intent delivered to this instance is handled like the launching one and replaces the
    // presenter, which is detached first.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        presenter.unSubscribe()
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {

        // In the search case the presenter gets an empty category id, and the query is passed to
        // subscribe and also shown as the title.
        if (Intent.ACTION_SEARCH == intent?.action) {

            val query = intent.getStringExtra(SearchManager.QUERY)

            title = query

            presenter = CategoryPresenter("")
            presenter.subscribe(this, title)
        }

        // This check is independent of the search check, so if an intent carries both, the
        // category presenter replaces the search one.
        val categoryId = intent?.getStringExtra(Const.categoryId)
        if(null != categoryId) {
            presenter = CategoryPresenter(categoryId)
            presenter.subscribe(this)
            // The title extra is required whenever a category id is present.
            title = intent?.getStringExtra(Const.subCategoryTitle)!!

            // Only the category path requests products explicitly here.
            presenter.getCategoryProducts("", 0)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unSubscribe()
    }

    override fun setCategoryInfo(categoryInfo: CategoryInfo) {
        // no op
    }

    // Hides the header and subcategory list; an empty result hides the grid and shows the empty
    // label instead.
    override fun setCategoryProducts(products: List<Product>) {
        tvSubCategoryName.text = title

        ivCategoryHeader.visibility = View.GONE
        rvSubCategories.visibility = View.GONE
        lbl_empty.visibility = View.GONE

        if (products.size == 0) {
            rvCategoryProducts.visibility = View.GONE
            lbl_empty.visibility = View.VISIBLE
        } else rvCategoryProducts.visibility = View.VISIBLE

        // The first result creates the adapter, a two-column grid and non-nested scrolling; later
        // results reuse that adapter.
        if (rvCategoryProducts.adapter == null) {
            rvCategoryProducts.adapter = CategoryProductsAdapter(this, products, true, this::onCartClicked, this::onWishListClicked)
            rvCategoryProducts.layoutManager = GridLayoutManager(this, 2)
            rvCategoryProducts.isNestedScrollingEnabled = false
        }

        else {
            // Each later list is a new search's result: it replaces the existing items.
            if (products.size > 0) {
                (rvCategoryProducts.adapter as CategoryProductsAdapter).clearItems()
                (rvCategoryProducts.adapter as CategoryProductsAdapter).addItems(products)
            } else {
                (rvCategoryProducts.adapter as CategoryProductsAdapter).clearItems()
            }
        }
    }

    // The adapter reports the new toggle state: true adds the product to the cart, false removes
    // it.
    private fun onCartClicked(status: Boolean, product: Product) {
        if(status) {
            presenter.onAddToCartClicked(product)
        }
        else {
            presenter.onRemoveFromCartClicked(product)
        }
    }

    // Same toggle rule as the cart: true adds to the wish list, false removes.
    private fun onWishListClicked(status: Boolean, product: Product) {
        if(status) {
            presenter.onAddToWishListClicked(product)
        }
        else {
            presenter.onRemoveFromWishList(product)
        }
    }
}
