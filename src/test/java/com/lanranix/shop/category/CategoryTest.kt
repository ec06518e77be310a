/*
 * Opens the category screen for category 20 and the search screen against the stub server. The
 * tests check the cart and wish-list toggles, paging, restoring after a stop or a recreation,
 * subcategory results and search results.
 */
package com.lanranix.shop.category

import android.content.Intent
import android.view.View
import com.lanranix.shop.R
import com.lanranix.shop.ShopTest
import com.lanranix.shop.ui.category.CategoryActivity
import com.lanranix.shop.ui.search.SearchViewActivity
import kotlinx.android.synthetic.main.category_activity.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf

class CategoryTest : ShopTest() {
    /**
     * The category id goes in the "categoryId" extra; idling lets the first page load.
     */
    private fun open() = buildActivity(CategoryActivity::class.java, Intent().putExtra("categoryId", "20")).setup().also { idle() }

    private fun search(intent: Intent) = buildActivity(SearchViewActivity::class.java, intent).setup().also { idle() }

    @Test
    fun categoryTogglesPagesAndRestores() {
        val controller = open()
        val products = controller.get().rvCategoryProducts
        // In the first round, tapping both boxes of the first product adds 101 to the cart and the
        // wish list; in the second round, tapping them again removes it from both.
        for (added in listOf(setOf("101"), setOf())) {
            for (id in listOf(R.id.cbProductCart, R.id.cbProductWishList)) products.getChildAt(0).findViewById<View>(id).performClick()
            idle()
            assertEquals(listOf(added, added), listOf(server.cart.keys, server.wishList))
        }
        // One page holds four products.
        assertEquals(4, products.adapter.itemCount)
        // Stopping and restarting must leave the list as it was, with no reload and no reset.
        controller.pause().stop().restart().start().resume() // back from another screen
        // Both scrolls ask for the next page before either reply arrives; 7 items afterwards, 4 +
        // 3, means that page was added only once.
        repeat(2) { products.scrollBy(0, 200) } // both before the page arrives
        idle()
        assertEquals(7, products.adapter.itemCount)

        // With the server stopped, the recreated activity cannot fetch anything, so its title and
        // its seven products must come from saved state.
        server.stop()
        val restored = controller.recreate().get()
        assertEquals("Men & Women", restored.tvSubCategoryName.text.toString())
        assertEquals(7, restored.rvCategoryProducts.adapter.itemCount)
    }

    @Test
    fun subcategoryAndSearchShowProducts() {
        val category = open().get()
        // The first subcategory starts the search screen, and the started intent is built into a
        // new SearchViewActivity.
        category.rvSubCategories.getChildAt(0).performClick()
        val shirts = search(shadowOf(category).nextStartedActivity).get()
        assertEquals("Shirts", shirts.tvSubCategoryName.text.toString())
        assertEquals(3, shirts.rvCategoryProducts.adapter.itemCount)

        // The upper-case query "SHOE" still finds two products.
        val intent = Intent(Intent.ACTION_SEARCH).putExtra("query", "SHOE")
        val controller = search(intent)
        assertEquals(2, controller.get().rvCategoryProducts.adapter.itemCount)
        controller.newIntent(intent.putExtra("query", "none"))
        idle()
        assertTrue(controller.get().lbl_empty.isShown)
        // A repeated query after an empty result must show the list again each time, with the same
        // two items.
        repeat(2) {
            controller.newIntent(intent.putExtra("query", "SHOE"))
            idle()
            assertTrue(controller.get().rvCategoryProducts.isShown)
            assertEquals(2, controller.get().rvCategoryProducts.adapter.itemCount)
        }
    }
}
