/*
 * A customer as the server returns it after login or registration.
 */
package com.lanranix.shop.businesslogic.authentication.model

data class Customer(val id: String, val firstName: String, val lastName: String, val email: String)
