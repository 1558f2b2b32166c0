package sphere.widget

import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry

class ShopCountryAdapter protected constructor() : BaseSpinnerAdapter<ShopCountry?>(null, null) {
    /**
     * Labels each row with the country name; a null item shows blank.
     */
    override fun getLabel(position: Int): String? {
        return getItem(position)?.name
    }
}
