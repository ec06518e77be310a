/*
 * Wraps the customer object in the login and register replies.
 */
package com.lanranix.shop.businesslogic.authentication.model

data class LoginResponse(val customer: Customer)
