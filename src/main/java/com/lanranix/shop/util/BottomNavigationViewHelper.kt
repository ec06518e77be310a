/*
 * Turns off the shifting mode of a support-library BottomNavigationView: first the private flag of
 * its menu view, set by reflection, then each item's own mode.
 */
package com.lanranix.shop.util

import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.util.Log

object BottomNavigationViewHelper {
    /** Keeps every item's label shown: the menu view shifts items when it has more than three. */
    fun disableShiftMode(view: BottomNavigationView) {
        // The first child must be the BottomNavigationMenuView; otherwise this cast throws
        // ClassCastException, which the catch below does not handle.
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {
            // If the class has no field with this name, NoSuchFieldException is thrown; it is
            // caught below and only logged, so items keep shifting.
            val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShiftingMode(false)
                // Sets each item's checked state again so that it is drawn in the new mode.
                item.setChecked(item.itemData.isChecked)
            }
        } catch (e: ReflectiveOperationException) {
            Log.e("BottomNavigationHelper", "Unable to disable shift mode", e)
        }
    }
}
