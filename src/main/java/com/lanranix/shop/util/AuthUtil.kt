/*
 * Checks a registration User and returns a message for each of four field keys, or the empty
 * NO_ERRORS string for a field that passes.
 */
package com.lanranix.shop.util

import android.util.Patterns

import com.lanranix.shop.businesslogic.authentication.User

object AuthUtil {
    const val FIRST_NAME = "firstName"
    const val LAST_NAME = "lastName"
    const val EMAIL_KEY = "email"
    const val PASSWORD_KEY = "password"
    const val NO_ERRORS = ""

    /**
     * Every check runs, so the map always holds all four keys in this order; a five-character
     * password gets "Password is too short" and a six-character one passes.
     */
    fun validateRegisterUserInput(user: User) = mapOf(
            FIRST_NAME to if (user.firstName.isEmpty()) "Enter your first name" else NO_ERRORS,
            LAST_NAME to if (user.lastName.isEmpty()) "Enter your last name" else NO_ERRORS,
            EMAIL_KEY to if (Patterns.EMAIL_ADDRESS.matcher(user.email).matches()) NO_ERRORS else "Enter a valid email",
            PASSWORD_KEY to if (user.password.length < 6) "Password is too short" else NO_ERRORS)
}
