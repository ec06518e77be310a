/*
 * Gson models for category replies: a category's name, image and subcategories, and products whose
 * inCart and inWishList flags the UI changes in place.
 */
package com.lanranix.shop.businesslogic.category.subcategories

class CategoryInfo(val name: String, val image: String, val subCategories: ArrayList<SubCategory>)

class SubCategory(val id: String, val name: String, val image: String)

class Product(val id: String, val name: String, val price: String, val image: String, var inCart: Boolean, var inWishList: Boolean)

class CategoryInfoResponse(val data: CategoryInfo)

class CategoryProductsResponse(val products: ArrayList<Product>)
