/*
 * RecyclerView adapter that binds each Order to an order_item card showing its id, name, date and
 * status. Each holder looks up its text views lazily. When the list is empty, reporting the count
 * also tells the presenter to update the checkout button.
 */
package com.lanranix.shop.ui.orders

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanranix.shop.R
import com.lanranix.shop.businesslogic.orders.model.Order

class OrdersAdapter (private val context: Context, private val orders:List<Order>,private val presenter:OrdersContract.Presenter): RecyclerView.Adapter<OrdersAdapter.OrderHolder>()  {


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): OrderHolder {
          val card= LayoutInflater.from(parent?.context).inflate(R.layout.order_item,parent,false)
        return OrderHolder(card)
    }

    override fun getItemCount(): Int {
      // RecyclerView may call this many times, so an empty list can trigger updateCheckoutButton
      // repeatedly.
      if (orders.size==0)
          presenter.updateCheckoutButton()
        return orders.size
    }

    override fun onBindViewHolder(holder: OrderHolder?, position: Int) {
      // For example, orderId 42 is shown as "Order 42".
      holder?.orderId?.text="Order "+orders[position].orderId
      holder?.billTo?.text=orders[position].name
      holder?.invoiceDate?.text=orders[position].dateAdded
      holder?.status?.text=orders[position].status

    }


    /**
     * Each lazy lookup runs findViewById once, on first access. The result is then reused for
     * every later bind of this holder.
     */
    class OrderHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val billTo:TextView by lazy { itemView.findViewById<TextView>(R.id.tvOrdersBillTo) }
        val invoiceDate:TextView by lazy { itemView.findViewById<TextView>(R.id.tvOrdersInvoiceDate) }
        val status:TextView by lazy { itemView.findViewById<TextView>(R.id.tvOrdersStatus) }
        val orderId:TextView by lazy { itemView.findViewById<TextView>(R.id.tvOrderId) }

    }


}
