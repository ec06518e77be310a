/*
 * Carries the category's loaded products and details across recreation as one Gson JSON string of
 * the whole object, rebuilt by Gson on read. Either part may be null when it had not loaded, and
 * the presenter then skips showing it.
 */
package com.lanranix.shop.ui.category

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.lanranix.shop.businesslogic.category.subcategories.*

class CategoryState(override val lastCategoryProducts: CategoryProductsResponse?,
        override val lastCategoryInfo: CategoryInfoResponse?) : CategoryContract.State {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CategoryState> {
        override fun createFromParcel(parcel: Parcel) = Gson().fromJson(parcel.readString(), CategoryState::class.java)

        override fun newArray(size: Int) = arrayOfNulls<CategoryState>(size)
    }
}
