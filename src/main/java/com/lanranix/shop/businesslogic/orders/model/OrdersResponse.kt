/*
 * Gson models of the orders reply; date and status stay as the server's text.
 */
package com.lanranix.shop.businesslogic.orders.model

data class Order(val orderId: String, val name: String, val dateAdded: String, val status: String)

data class OrdersResponse(val orders: ArrayList<Order>)
