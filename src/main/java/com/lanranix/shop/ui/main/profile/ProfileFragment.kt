/*
 * Inflates the profile layout and fills name and email from the customer saved in LocalSettings.
 */
package com.lanranix.shop.ui.main.profile

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanranix.shop.R
import com.lanranix.shop.util.LocalSettings

/** The logged customer's name and email, as stored at login or registration. */
class ProfileFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.profile_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no saved customer both fields keep their layout text.
        LocalSettings.getLoggedUser()?.let {
            // First and last name joined by one space.
            view.findViewById<TextView>(R.id.tvProfileName).text = it.firstName + " " + it.lastName
            view.findViewById<TextView>(R.id.tvProfileEmail).text = it.email
        }
    }
}
