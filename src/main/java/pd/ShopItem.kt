package pd

import com.alsabex.api.model.common.Action
import com.alsabex.api.model.shop.Data

/**
 * One product of a quilt shop product page.
 */
data class ShopItem(val data: Data?, val action: Action?)
