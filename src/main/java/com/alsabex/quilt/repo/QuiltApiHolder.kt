/*
 * Wraps one QuiltApi instance so it can be passed as a value.
 */
package com.alsabex.quilt.repo

class QuiltApiHolder(
    val api: QuiltApi
)
