/*
 * Asks for the next page of category products when the grid scrolls to its last item, using the
 * current item count as start.
 */
package com.lanranix.shop.ui.main.categories

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.lanranix.shop.ui.category.CategoryContract

class RecyclerViewScrollListener(private val gridManager: GridLayoutManager) : RecyclerView.OnScrollListener() {
    private var presenter: CategoryContract.Presenter? = null
    private var requestedAt = 0

    fun setPresenter(presenter: CategoryContract.Presenter) {
        this.presenter = presenter
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        val count = gridManager.itemCount
        // requestedAt blocks repeats for one count: with 20 items it asks once for start 20, then
        // waits until the count grows.
        if (count > requestedAt && gridManager.findLastVisibleItemPosition() == count - 1) {
            requestedAt = count
            presenter?.getCategoryProducts("", count)
        }
    }
}
