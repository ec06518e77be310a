/*
 * Interfaces for the orders screen. The view receives orders or is told to show its empty state,
 * and the model supplies Single results. The presenter adds updateCheckoutButton so the adapter
 * can reach the view.
 */
package com.lanranix.shop.ui.orders

import com.lanranix.shop.MvpArcheticture
import com.lanranix.shop.businesslogic.orders.model.Order
import com.lanranix.shop.businesslogic.orders.model.OrdersResponse

import io.reactivex.Single

import org.json.JSONObject

 interface OrdersContract {
  interface View : MvpArcheticture.BaseView{
      fun setOrdersInfo()
      fun setOrdersList(orders: List<Order>)
      fun updateCheckoutButton()
  }

  interface Model : MvpArcheticture.BaseModel{
        fun getOrderInfo(): Single<JSONObject>
        fun getOrdersList(): Single<OrdersResponse>

    }

   interface Presenter : MvpArcheticture.BasePresenter<View>{
        fun updateCheckoutButton( )
   }
}
