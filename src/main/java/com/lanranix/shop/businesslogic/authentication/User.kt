/*
 * Registration fields, written by Gson as the register request body.
 */
package com.lanranix.shop.businesslogic.authentication

data class User(val firstName: String, val lastName: String, val email: String, val password: String)
