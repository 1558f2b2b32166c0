package models

import com.alsabex.api.model.common.Action
import com.alsabex.api.model.shop.Data

/**
 * One offer of a quilt shop page; category is the kind of tile the page gives it (e.g. "sphere").
 */
data class Offer(val data: Data?, val action: Action?, val category: String?)
