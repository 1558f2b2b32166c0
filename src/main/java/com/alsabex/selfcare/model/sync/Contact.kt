/*
 * Identifies one contact by id, name and phone, and is Java-serializable.
 */
package com.alsabex.selfcare.model.sync

import java.io.Serializable

data class Contact(
    val id: String,
    val name: String,
    val phone: String
): Serializable
