package sphere.widget

import com.alsabex.selfcare.v2.sphere.service.model.User

class GenderAdapter protected constructor() : BaseSpinnerAdapter<User.Gender?>(null, null) {
    /**
     * Uses the gender's key as the row label; a null item shows blank.
     */
    override fun getLabel(position: Int): String? {
        return getItem(position)?.key
    }
}
