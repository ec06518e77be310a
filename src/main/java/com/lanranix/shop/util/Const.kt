/*
 * String keys, each spelled as its own name, shared across screens.
 */
package com.lanranix.shop.util

object Const {
    const val categoryInfoAndProducts = "categoryInfoAndProducts"
    const val categoryId = "categoryId"
    const val subCategoryTitle = "subCategoryTitle"
    const val cartProducts = "cartProducts"
}
