package sphere.widget

import android.content.Context
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry

/**
 * Spinner adapter listing shop countries by name; a null item or name leaves the row blank.
 */
class ShopCountryAdapter (context: Context?, items: List<ShopCountry?>?) : BaseSpinnerAdapter<ShopCountry?>(context, items) {
    override fun getLabel(position: Int): String? {
        return getItem(position)?.name
    }
}
